/*
 * Fragment for the helps tab. It lists help entries in a RecyclerView through HelpAdapter and
 * forwards button clicks, pull-to-refresh and Facebook events to a HelpsPresenterImpl. The
 * presenter calls back through the HelpsView methods to fill the list, toggle loading, set texts
 * and switch the empty-state and button views. Setup is split across the lifecycle: views are
 * bound in onCreateView, then onActivityCreated prepares the list and refresh layout, creates the
 * presenter and only then attaches click listeners. Confirming a help goes through the activity's
 * FacebookManager, and the presenter hears back only on a successful reply.
 */
package com.fennenex.core.friends.sections.helps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.busevents.friends.OnFacebookConnected;
import com.fennenex.busevents.friends.OnFacebookFriendsUpdated;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.friends.sections.helps.adapter.HelpAdapter;
import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.core.friends.sections.helps.presenter.HelpsPresenter;
import com.fennenex.core.friends.sections.helps.presenter.HelpsPresenterImpl;
import com.fennenex.core.friends.sections.helps.presenter.HelpsView;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;

import java.util.List;

/**
 *
 * Clase principal de la pantalla de ayudas.
 *
 */
public class Helps extends CommonFragment implements HelpsView, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Button btSelectAll;
    private Button btAccept;
    /**
     * Owns the displayed and checked help entries; refreshHelps and getCheckedHelps both delegate
     * to it.
     */
    private HelpAdapter adapter;
    /**
     * Created in onActivityCreated, so it is still null while onCreateView runs.
     */
    private HelpsPresenter presenter;
    private TextView tvNoHelps;
    private LinearLayout llButtonsLayer;

    public static Helps newInstance() {
        return new Helps();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.helps, container, false);
        Views vw = new Views(view);
        bindViews(vw);
        return view;
    }

    /**
     *
     * Enlaza todos los {@link android.view.View} que se encuentran en la pantalla
     *
     * @param vw Wrapper de {@link android.view.View}
     *
     */
    private void bindViews(Views vw) {
        recyclerView = (RecyclerView) vw.get(R.id.helps_rv);
        swipeRefreshLayout = (SwipeRefreshLayout) vw.get(R.id.helps_srl);
        btAccept = (Button) vw.get(R.id.helps_bt_accept);
        btSelectAll = (Button) vw.get(R.id.helps_bt_select_all);
        tvNoHelps = (TextView) vw.get(R.id.helps_tv_no_helps);
        llButtonsLayer = (LinearLayout) vw.get(R.id.helps_ll_buttons_layer);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list and refresh layout are prepared before the presenter exists, so any view
        // callback made during presenter.initialize finds the adapter and refresh listener in
        // place. Listeners are hooked last, so a click can never reach a null presenter.
        initializeRecyclerView();
        initSwipeRefreshLayout();
        presenter = new HelpsPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
    }

    /**
     *
     * Anclar todos los listener a los eventos de los elementos que pueden interactuar
     * con el usuario.
     *
     */
    private void hookListeners() {
        hookSelectAllListener();
        hookAcceptListener();
    }

    private void hookAcceptListener() {
        btAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAcceptButtonClick();
            }
        });
    }

    private void hookSelectAllListener() {
        btSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSelectAllButtonClick();
            }
        });
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    /**
     *
     * Inicializa todo lo referente al {@link RecyclerView} que muestra la lista de
     * ayudas.
     */
    private void initializeRecyclerView() {
        // The pixel size for entry images comes from a dimension resource, so it scales with
        // screen density before it is handed to the adapter.
        int imageSize = getResources().getDimensionPixelSize(R.dimen._30dp);
        adapter = new HelpAdapter(imageSize);
        // Declares that adapter content changes do not alter the RecyclerView's own size, which
        // lets it skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     *
     * Se ejecuta cada vez que se evento {@link OnFacebookConnected} es publicado.
     * Ese evento es publicado cuándo el usuario se conecta a su cuenta de Facebook
     *
     * @param onFacebookConnected Evento publicado
     *
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(OnFacebookConnected onFacebookConnected) {
        // FriendsPresenterImpl posts this event after a Facebook login, so a login started from
        // the friends host screen reaches this tab.
        presenter.onFacebookConnected();
    }

    /**
     *
     * Se ejecuta cada vez que se evento {@link OnFacebookFriendsUpdated} es publicado.
     * Ese evento es publicado cuándo los amigos de Facebook de un usuario cambian.
     *
     * @param onFacebookFriendsUpdated Evento publicado
     *
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(OnFacebookFriendsUpdated onFacebookFriendsUpdated) {
        presenter.onFacebookFriendsUpdated();
    }

    /**
     *
     * Inicializa todo lo relacionao con el {@link SwipeRefreshLayout}
     *
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // While refreshing, the spinner cycles through these four colours in order.
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
    }

    @Override
    public void onRefresh() {
        // Fired by the pull gesture; the presenter decides what to reload and when to call
        // hideLoading.
        presenter.onSwipeRefresh();
    }

    /**
     * Showing is deferred with post, which queues it on the view's message queue instead of
     * running it at once. hideLoading below is not deferred and takes effect immediately.
     */
    @Override
    public void showLoading() {
        /*
         * Por si acaso, cuándo se ejecuta el post, se mira primero que la vista
         * del SwipeRefreshLayout no sea nula
         */
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void refreshHelps(List<HelpEntity> helps) {
        adapter.refreshHelps(helps);
    }

    @Override
    public void setSelectAllButtonText(String text) {
        btSelectAll.setText(text);
    }

    @Override
    public void setAcceptButtonText(String text) {
        btAccept.setText(text);
    }

    @Override
    public List<HelpEntity> getCheckedHelps() {
        // Which entries are checked is tracked only by the adapter; this fragment keeps no
        // selection state of its own.
        return adapter.getCheckedHelps();
    }

    /**
     * Asks the activity's FacebookManager to confirm the current entry's Facebook request for its
     * friend. The host activity must be a MainActivity, or the cast throws.
     */
    @Override
    public void sendHelpRequestFacebookConfirmation(String message, HelpEntity currentHelpEntity,
                                                    final List<HelpEntity> processedHelps) {
        ((MainActivity) getActivity()).getFacebookManager().sendHelpRequestFacebookConfirmation(getActivity(),
                currentHelpEntity.getFacebookRequestId(), currentHelpEntity.getFacebookFriendId(),
                message, new FacebookManager.GenericCallback<Object>() {

                    @Override
                    public void onSuccess(Object result) {
                        // The whole processedHelps list, not just the current entry, is reported
                        // once the request succeeds.
                        presenter.notifyHelpFriendRequest(processedHelps);
                    }

                    // On error the presenter gets no call, so processedHelps is reported only
                    // after a successful reply.
                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    public void showOnProcessedRequestsDialog(String title, String message) {
        // Builds a basic dialog with the finance employee image, the given title and message, and
        // an OK button.
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setEmployeeImage(employeeManager.getFinance());
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(null, null);
        basicBuilder.show();
    }

    @Override
    public void setNoHelpsText(String text) {
        tvNoHelps.setText(text);
    }

    @Override
    public void hideNoHelps() {
        tvNoHelps.setVisibility(View.GONE);
    }

    @Override
    public void showNoHelps() {
        tvNoHelps.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideButtonsLayer() {
        // INVISIBLE keeps the buttons' space in the layout, whereas the no-helps text uses GONE
        // and frees its space.
        llButtonsLayer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showButtonsLayer() {
        llButtonsLayer.setVisibility(View.VISIBLE);
    }
}
