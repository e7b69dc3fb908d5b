/*
 * Shows the shop sections as a two-column grid, fills it through a presenter, and routes taps and
 * tutorials to the host via miInterfaz. onActivityCreated builds the grid first, then creates the
 * presenter and calls initialize, whose results come back through refreshMenu. UpdateShop events
 * rerun initialize, while OnShopSelectorRefresh events hand the new shop entity to the presenter.
 */
package com.fennenex.core.shopselector;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.busevents.shop.OnShopSelectorRefresh;
import com.fennenex.busevents.shop.UpdateShop;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.shopselector.adapter.MenuAdapter;
import com.fennenex.core.shopselector.model.ShopMenuItem;
import com.fennenex.core.shopselector.model.shopmenuitemactions.ShopMenuItemAction;
import com.fennenex.core.shopselector.model.shopmenuitemactions.ShopMenuItemHandler;
import com.fennenex.core.shopselector.presenter.ShopSelectorPresenter;
import com.fennenex.core.shopselector.presenter.ShopSelectorSelectorPresenterImpl;
import com.fennenex.core.shopselector.presenter.ShopSelectorView;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.GridHorizontalSpacingDecorator;

import java.util.List;

public class ShopSelector extends CommonFragment implements ShopSelectorView, MenuAdapter.Callback {

    private Views views;
    private MenuAdapter menuAdapter;
    private ShopSelectorPresenter presenter;

    public static ShopSelector newInstance() {
        return new ShopSelector();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_selector, container, false);
        // Views wraps the inflated root so initRecyclerView can find the grid by id later; it must
        // be set here, before onActivityCreated runs.
        views = new Views(view);
        return view;
    }

    //region CommonFragment life cycle
    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before initialize, because the presenter can answer through
        // refreshMenu, which uses menuAdapter directly.
        initRecyclerView();

        presenter = new ShopSelectorSelectorPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
    }
    //endregion

    //region #init
    private void initRecyclerView() {
        final int columns = 2;

        RecyclerView recyclerView = (RecyclerView) views.get(R.id.shop_selector_rv);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(getCustomContext(), columns);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridHorizontalSpacingDecorator(columns));

        menuAdapter = new MenuAdapter(this);
        recyclerView.setAdapter(menuAdapter);
    }
    //endregion

    @SuppressWarnings("unused")
    public void onEventMainThread(UpdateShop updateShop) {
        // Reloads the whole menu through the presenter; like the other event handler, it relies on
        // onActivityCreated having created presenter.
        presenter.initialize();
    }

    @Override
    public void refreshMenu(List<ShopMenuItem> shopMenuItems) {
        menuAdapter.refresh(shopMenuItems);
        // refresh only swaps the list reference without notifying, so this call is what makes the
        // grid redraw.
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(ShopMenuItem shopMenuItem) {
        final ShopMenuItemHandler shopMenuItemHandler = new ShopMenuItemHandler();
        // The action is chosen only by the item's section link; the item's own shop items become
        // its data before it runs against the host interface.
        final ShopMenuItemAction shopMenuItemAction = shopMenuItemHandler.getDefaultAction(shopMenuItem.getSection().getFtbLink());
        shopMenuItemAction.setData(shopMenuItem.getShopItems());
        shopMenuItemAction.execute(miInterfaz);
    }

    /**
     * Hands the event's shop entity to the presenter rather than calling initialize again, unlike
     * the UpdateShop handler.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(OnShopSelectorRefresh onShopSelectorRefresh) {
        presenter.onDataSetChanged(onShopSelectorRefresh.getShopEntity());
    }

    /**
     * Each tutorial launcher replaces the current fragment through miInterfaz: SHOP and CLUB_SHOP
     * pick a sequence, while launchTutorial uses the manager's overload without one.
     */
    @Override
    public void launchShopTutorial() {
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.SHOP));
    }

    @Override
    public void launchClubShopTutorial() {
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.CLUB_SHOP));
    }

    @Override
    public void launchTutorial() {
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
    }
}
