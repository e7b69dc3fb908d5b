/*
 * Fragment showing one player and a two-column grid of sales for that player, with the player and
 * Config passed through the arguments Bundle by newInstance. onActivityCreated wires the recycler
 * view and adapter first, then builds the presenter, which drives the screen through the
 * MoreOffersView setters and refreshOffers. Timer control (startListTimer, stopListTimer) and
 * update requests (onUpdateRequest) pass between the recycler view and the presenter through this
 * fragment. A tapped sale goes from the adapter to the presenter and comes back as launchOffer,
 * which switches to the Offer fragment.
 */
package com.fennenex.core.buymarket.moreoffers;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.model.Config;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.core.buymarket.moreoffers.adapter.MoreOffersAdapter;
import com.fennenex.core.buymarket.moreoffers.adapter.MoreOffersRecyclerView;
import com.fennenex.core.buymarket.moreoffers.presenter.MoreOffersPresenter;
import com.fennenex.core.buymarket.moreoffers.presenter.MoreOffersPresenterImpl;
import com.fennenex.core.buymarket.moreoffers.presenter.MoreOffersView;
import com.fennenex.core.buymarket.offer.Offer;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;

import java.util.List;

public class MoreOffers extends CommonFragment implements MoreOffersView, MoreOffersRecyclerView.MoreOffersRecyclerViewCallback, MoreOffersAdapter.MoreOffersAdapterCallback
{
    /**
     * Bundle keys shared by newInstance and the obtain methods, so both sides must use the same
     * constants.
     */
    private static final String MORE_OFFERS_PLAYER = "more_offers_player";
    private static final String MORE_OFFERS_CONFIG = "more_offers_config";

    private MoreOffersPresenter presenter;

    private Views vw;
    private MoreOffersRecyclerView recyclerView;
    private MoreOffersAdapter adapter;


    /**
     * Arguments go in a Bundle rather than fields because the framework keeps the Bundle when it
     * recreates the fragment through the empty constructor.
     */
    public static MoreOffers newInstance(Player player, Config config)
    {
        MoreOffers moreOffers = new MoreOffers();
        Bundle args = new Bundle();
        args.putSerializable(MORE_OFFERS_PLAYER, player);
        args.putSerializable(MORE_OFFERS_CONFIG, config);
        moreOffers.setArguments(args);
        return  moreOffers;
    }

    public MoreOffers()
    {

    }

    @Override
    public boolean isFullScreenFragment()
    {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.moreoffers, container, false);
        // vw is used for every later view lookup, so it must exist before onActivityCreated runs
        // initRecyclerView or the presenter calls any setter.
        vw = new Views(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before the presenter is initialized, because initialize may
        // already call refreshOffers, which uses the adapter.
        initRecyclerView();

        presenter = new MoreOffersPresenterImpl(obtainPlayer(), obtainConfig());
        presenter.setView(this);
        presenter.initialize();
    }

    private Config obtainConfig()
    {
        return (Config) getArguments().getSerializable(MORE_OFFERS_CONFIG);
    }

    private Player obtainPlayer()
    {
        return (Player) getArguments().getSerializable(MORE_OFFERS_PLAYER);
    }

    private void initRecyclerView()
    {
        // The cast requires the layout to declare this id as a MoreOffersRecyclerView.
        recyclerView = (MoreOffersRecyclerView) vw.get(R.id.moreoffers_rv);
        recyclerView.setHasFixedSize(true);
        // The second argument sets the grid to two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getCustomContext(), 2));
        // Registers this fragment as the recycler view's callback.
        recyclerView.setCallback(this);
        adapter = new MoreOffersAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setSectionText(String sectionText)
    {
        ((TextView)vw.get(R.id.cabecera_02_tv_seccion)).setText(sectionText);
    }

    @Override
    public void setPlayerName(String playerName)
    {
        ((TextView)vw.get(R.id.moreoffers_tv_name)).setText(playerName);
    }

    @Override
    public void setPlayerPositionImage(PositionType position)
    {
        ((ImageView)vw.get(R.id.moreoffers_iv_position)).setImageResource(Functions.getIdImgPosJugador(position));
    }

    @Override
    public void drawPlayer(Footballer footballer)
    {
        ((PlayerView)vw.get(R.id.moreoffers_pv)).drawPlayer(footballer, false, footballer.getRealTeamId());
    }

    @Override
    public void drawTeamShield(String shieldUrl)
    {
        // The shield image is set by URL through the shared image downloader rather than from a
        // resource.
        ImageDownloaderProvider.get().setImageCacheTagged(shieldUrl, (ImageView)vw.get(R.id.moreoffers_iv_shield));
    }

    @Override
    public void refreshOffers(List<Sale> sales, Footballer footballer)
    {
        adapter.refreshOffers(sales, footballer);
    }

    @Override
    public void onDestroyView()
    {
        // The timer is stopped before the view is torn down, so that no tick reaches the presenter
        // for a view that no longer exists.
        recyclerView.stopTimer();
        super.onDestroyView();
    }

    @Override
    public void startListTimer()
    {
        recyclerView.startTimer();
    }

    @Override
    public void stopListTimer()
    {
        recyclerView.stopTimer();
    }

    @Override
    public void onUpdateRequest()
    {
        presenter.onUpdateRequest();
    }

    @Override
    public void finish()
    {
        // miInterfaz is the host interface inherited from CommonFragment, asked here to close this
        // fragment.
        miInterfaz.finishFragment();
    }

    @Override
    public void onSaleSelected(Sale sale)
    {
        // The presenter decides what a selection does and may answer with launchOffer.
        presenter.onSaleSelected(sale);
    }

    @Override
    public void launchOffer(Sale sale, Footballer footballer, Config config)
    {
        // Replaces this screen with an Offer fragment built from the chosen sale plus the current
        // footballer and config.
        miInterfaz.cambiarDeFragment(Offer.newInstance(sale, footballer, config));
    }
}
