/*
 * A collapsible league list that a host toggles with switchState and listens to through
 * setCallback. The presenter decides visibility: it hides the view at construction and calls
 * showView or hideView on each toggle. A row tap goes from the adapter to onItemSelected and then
 * to the presenter, which hides the list and calls notifyItemSelected to forward the item to the
 * host callback.
 */
package com.fennenex.core.buymarket.customview.buymarketleagueselector;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.customview.buymarketleagueselector.adapter.BuyMarketLeagueSelectorAdapter;
import com.fennenex.core.buymarket.customview.buymarketleagueselector.presenter.BuyMarketLeagueSelectorPresenter;
import com.fennenex.core.buymarket.customview.buymarketleagueselector.presenter.BuyMarketLeagueSelectorPresenterImpl;
import com.fennenex.core.buymarket.customview.buymarketleagueselector.presenter.BuyMarketLeagueSelectorView;
import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.core.more.adapter.SpacesItemDecoration;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;

import java.util.List;

/**
 * League selector view for the buy market. Its content is inflated lazily the first time it is shown,
 * and its presenter is created and wired manually in {@link #init()}.
 */
public class BuyMarketLeagueSelector extends FrameLayout implements BuyMarketLeagueSelectorView, BuyMarketLeagueSelectorAdapter.BuyMarketLeagueSelectorCallback {
    private Views vw;
    private BuyMarketLeagueSelectorPresenter presenter;
    private BuyMarketLeagueSelectorAdapter adapter;
    private BuyMarketLeagueSelectorCallback callback;

    public BuyMarketLeagueSelector(Context context) {
        super(context);
        init();
    }

    public BuyMarketLeagueSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BuyMarketLeagueSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, and the presenter's initialize hides the view, so a fresh
     * selector starts GONE with no inflated content and no adapter.
     */
    private void init() {
        vw = new Views(this);
        // presenter layer
        presenter = new BuyMarketLeagueSelectorPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
    }

    /**
     * Inflates without attaching and then adds the content itself; vw is rebuilt after addView so
     * that it is created over the added content.
     */
    private void inflateView() {
        View v = Layer.inflar(getContext(), R.layout.buy_market_league_selector, this, false);
        setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.buy_market_league_selector));
        addView(v);
        vw = new Views(this);
    }

    public void switchState() {
        presenter.onSwitchState();
    }

    @Override
    public void hideView() {
        setVisibility(View.GONE);
    }

    @Override
    public void showView() {
        // Both steps run only on the first show, and inflation must come before initRecyclerView
        // because the RecyclerView lives in the inflated layout.
        if (hasToInflateView()) {
            inflateView();
            initRecyclerView();

        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Creates the adapter, which stays null until this runs, so updateItems works only after the
     * first showView; the presenter's show keeps that order.
     */
    private void initRecyclerView() {
        RecyclerView rvLeagues = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvLeagues.setLayoutManager(layoutManager);
        rvLeagues.setHasFixedSize(true);
        rvLeagues.addItemDecoration(new SpacesItemDecoration(8));
        adapter = new BuyMarketLeagueSelectorAdapter(this);
        rvLeagues.setAdapter(adapter);
    }

    /**
     * True while the root of the inflated layout cannot be found, which is before the first
     * inflateView.
     */
    private boolean hasToInflateView() {
        return vw.get(R.id.buy_market_league_selector_fl_root) == null;
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void updateItems(List<LeagueSelectorItem> items) {
        // The adapter only swaps its list reference, so this full refresh is what redraws the
        // rows.
        adapter.updateItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(LeagueSelectorItem item) {
        presenter.onItemSelected(item);
    }

    @Override
    public void notifyItemSelected(LeagueSelectorItem item) {
        // With no callback set the selection is dropped, even though the presenter has already
        // hidden the view.
        if (callback != null) {
            callback.onLeagueSelected(item);
        }
    }

    public void setCallback(BuyMarketLeagueSelectorCallback callback) {
        this.callback = callback;
    }

    public interface BuyMarketLeagueSelectorCallback {
        void onLeagueSelected(LeagueSelectorItem item);
    }
}
