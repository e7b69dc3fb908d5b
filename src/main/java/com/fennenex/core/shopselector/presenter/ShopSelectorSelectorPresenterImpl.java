/*
 * Presenter for the shop selector screen. It takes the view from the base presenter, shows a
 * loading indicator and asks the GetData interactor for the menu, passing itself as the callback.
 * When onGetData arrives, it hides loading, fills the menu and then picks which tutorial, if any,
 * to launch. onDataSetChanged only refreshes the menu from a ShopEntity and never re-checks
 * tutorials. initialize depends on the base view being set first, because it casts super.view.
 */
package com.fennenex.core.shopselector.presenter;

import com.fennenex.core.shop.model.shopentity.ShopEntity;
import com.fennenex.core.shopselector.interactor.GetData;
import com.fennenex.core.shopselector.interactor.GetDataImpl;
import com.fennenex.core.shopselector.model.shopselectorentity.ShopSelectorEntity;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.presenter.BasePresenterImpl;

public class ShopSelectorSelectorPresenterImpl extends BasePresenterImpl implements ShopSelectorPresenter, GetData.GetDataCallback {

    private ShopSelectorView view;
    private GetData getData;

    public ShopSelectorSelectorPresenterImpl(){
        this.getData = new GetDataImpl();
    }

    @Override
    public void initialize() {
        // Casts the view held by the base presenter, so setView must have been called before
        // initialize, or view stays null.
        this.view = (ShopSelectorView)super.view;
        fetchMenuItems();
    }

    private void fetchMenuItems() {
        view.showLoading();
        getData.execute(this);
    }

    @Override
    public void onGetData(ShopSelectorEntity shopEntity) {
        view.hideLoading();
        view.refreshMenu(shopEntity.getShopMenuItems());
        // Tutorials are checked only after the first load, not on later menu refreshes.
        loadTutorial();
    }


    /**********
     * EVENTS
     *********/

    @Override
    public void onDataSetChanged(ShopEntity shopEntity) {
        view.refreshMenu(shopEntity.getShopMenuItems());
    }

    /***********
     * TUTORIAL
     **********/
    private void loadTutorial() {
        final boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();

        // If a tutorial layer is already on screen, nothing is launched, so two overlays never
        // stack.
        if(!hasLayerOnScreen) {
            final boolean hasGeneralTutorial = TutorialManager.getInstance().hasUndoneSequence();
            // A pending general sequence takes priority, and then the shop-specific sequences are
            // not looked at.
            if(!hasGeneralTutorial) {
                final boolean shopTutorialDone = !TutorialManager.getInstance().hasUndoneSequence(SequenceType.SHOP);
                final boolean clubShopTutorialDone = !TutorialManager.getInstance().hasUndoneSequence(SequenceType.CLUB_SHOP);
                // The shop sequence runs before the club shop one; if both are done, no tutorial
                // launches.
                if (!shopTutorialDone) {
                    view.launchShopTutorial();
                } else if (!clubShopTutorialDone) {
                    view.launchClubShopTutorial();
                }
            } else {
                view.launchTutorial();
            }
        }
    }
}
