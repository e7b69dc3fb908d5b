/*
 * Shows a three-column grid of menu entries and turns taps on them into screen changes. The
 * fragment builds a MorePresenterImpl and gives it this object both as navigator and as view. A
 * tap goes from MoreAdapter through onItemClicked to the presenter, which answers through the
 * launch, load, badge and dialog methods here. Setup is split: the presenter is created in
 * onActivityCreated, while the adapter and presenter.initialize wait for a post on the list view.
 * Incoming events are forwarded to the presenter, and returning from hidden state reloads the
 * banner ad.
 */
package com.fennenex.core.more;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.busevents.badges.UpdateBadgesMore;
import com.fennenex.busevents.playgames.UpdatePlayGamesStatus;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.FichaEquipo;
import com.fennenex.core.Newspaper;
import com.fennenex.core.R;
import com.fennenex.core.Soporte;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.fans.Fans;
import com.fennenex.core.help.Help;
import com.fennenex.core.messages.Messages;
import com.fennenex.core.more.adapter.MoreAdapter;
import com.fennenex.core.more.model.MoreItem;
import com.fennenex.core.more.model.MoreItemType;
import com.fennenex.core.more.presenter.MoreNavigator;
import com.fennenex.core.more.presenter.MorePresenter;
import com.fennenex.core.more.presenter.MorePresenterImpl;
import com.fennenex.core.more.presenter.MoreView;
import com.fennenex.core.myaccount.MyAccount;
import com.fennenex.core.settings.Settings;
import com.fennenex.data.Lang;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.GridHorizontalSpacingDecorator;
import com.fennenex.view.FMBanner;
import com.fennenex.view.fantasypoints.FantasyPoints;
import com.fennenex.view.fantasypoints.presenter.FantasyPointsPresenter;
import com.fennenex.view.helplayer.model.HelpType;

import java.util.List;

import org.json.JSONArray;

public class More extends CommonFragment implements MoreView, MoreAdapter.MoreAdapterCallback, MoreNavigator {

    /**
     * Created in onActivityCreated; every method that forwards to it assumes that step has already
     * run.
     */
    private MorePresenter presenter;

    /**
     * Stays null until the posted runnable runs initializeAdapter, so loadItems and
     * updateMessagesBadge depend on that having happened.
     */
    private MoreAdapter moreAdapter;

    private Views vw;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.more, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        vw = new Views(getView());

        // The same object is passed as navigator in the constructor and as view through setView,
        // so the presenter reaches both roles through this fragment.
        presenter = new MorePresenterImpl(this);
        presenter.setView(this);

        // Posting defers the block until the list view's queued work runs, instead of running it
        // inside onActivityCreated.
        vw.get(R.id.more_rv).post(new Runnable() {
            @Override
            public void run() {
                // The adapter is built before initialize so that moreAdapter exists before any
                // item or badge update the presenter sends back.
                initializeAdapter();

                presenter.initialize();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the change to visible reloads the ad; hiding does nothing beyond the superclass
        // call.
        if (!hidden) {
            loadAd();
        }
    }


    private void initializeAdapter() {
        // The same count feeds the layout manager and the spacing decorator, so spacing matches
        // the grid actually drawn.
        int columns = 3;

        RecyclerView rv = (RecyclerView) vw.get(R.id.more_rv);
        // Without the list view no adapter is created and moreAdapter keeps its null value.
        if (rv != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getCustomContext(), columns);
            rv.setLayoutManager(gridLayoutManager);
            rv.addItemDecoration(new GridHorizontalSpacingDecorator(columns));
            // Item changes do not alter the list's own size, so RecyclerView can skip relaying out
            // itself when items change.
            rv.setHasFixedSize(true);

            moreAdapter = new MoreAdapter(this);
            rv.setAdapter(moreAdapter);
        }
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void setTitleSection(String title) {
        if (vw.get(R.id.cabecera_02_tv_seccion) != null) {
            ((TextView) vw.get(R.id.cabecera_02_tv_seccion)).setText(title);
        }
    }

    @Override
    public void loadItems(List<MoreItem> moreItems) {
        moreAdapter.loadItems(moreItems);
    }

    @Override
    public void onItemClicked(MoreItemType type) {
        presenter.onItemClicked(type);
    }

    @Override
    public void launchMessages() {
        miInterfaz.cambiarDeFragment(Messages.newInstance());
    }

    @Override
    public void launchMyAccount() {
        MyAccount myAccount = new MyAccount();
        miInterfaz.cambiarDeFragment(myAccount);
    }

    @Override
    public void launchTeamFile(FichaEquipo teamFile) {
        miInterfaz.cambiarDeFragment(teamFile);
    }

    @Override
    public void launchSupport() {
        Soporte support = new Soporte();
        miInterfaz.cambiarDeFragment(support);
    }

    @Override
    public void launchHelp(HelpType helpType) {
        miInterfaz.cambiarDeFragment(Help.newInstance(helpType));
    }

    @Override
    public void launchNewspaper(JSONArray jNews) {
        // Unlike the other launch methods, the newspaper is not swapped in as a fragment; it is
        // built from the received array and shown directly.
        Newspaper newspaper = new Newspaper(miInterfaz, jNews);
        newspaper.show();
    }

    @Override
    public void launchSettings() {
        Settings settings = new Settings();
        miInterfaz.cambiarDeFragment(settings);
    }

    @Override
    public void launchFantasyPoints() {
        // The view closes itself through this callback, which removes the layer whose id the view
        // reports.
        View vFantasyPoints = new FantasyPoints(getCustomContext(), new FantasyPointsPresenter.FantasyPointsCallback() {
            @Override
            public void close(int safeIdLayout) {
                miInterfaz.removeLayerById(safeIdLayout);
            }
        });
        if (vFantasyPoints != null) {
            miInterfaz.setLayer(vFantasyPoints);
        }
    }

    @Override
    public void launchFans() {
        miInterfaz.cambiarDeFragment(Fans.newInstance());
    }

    @Override
    public void showPlayGamesLoginDialog(final int type, String message, String okText) {
        // The type parameter is final so the OK handler can hand it back to the presenter
        // unchanged.
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(okText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the presenter is told, so anything the presenter
                // starts next happens with the dialog already gone.
                basicBuilder.dismiss();

                presenter.onYesPlayLoginDialogClicked(type);
            }
        });
        basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
        basicBuilder.show();
    }

    /**
     * Both onEvent handlers only relay to the presenter; from UpdatePlayGamesStatus only its type
     * value is passed on.
     */
    public void onEvent(UpdateBadgesMore event){
        presenter.onUpdateBadgesMore();
    }

    public void onEvent(UpdatePlayGamesStatus event) {
        presenter.onPlayGamesStatus(event.getType());
    }

    @Override
    public void updateMessagesBadge(int unreadMessagesNumber) {
        moreAdapter.updateMessagesBadgeNumber(unreadMessagesNumber);
    }

    public void onEventMainThread(UpdateBanner event) {
        presenter.onEventUpdateBanner();
    }

    @Override
    public void loadAd() {
        // The banner is cast from the adview id and asked for the ad tied to the MORE location.
        FMBanner fmBanner = (FMBanner) vw.get(R.id.adview);
        fmBanner.loadAd(AdLocation.MORE);
    }

    @Override
    public void launchTutorial(CommonFragment fragment) {
        miInterfaz.cambiarDeFragment(fragment);
    }
}
