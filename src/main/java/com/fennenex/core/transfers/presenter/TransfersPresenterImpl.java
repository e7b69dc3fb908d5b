/*
 * Presenter for the transfers screen. initialize takes the base view as a TransfersView, then sets
 * the four button labels, the roster employee image, section visibility from the user's Transfers
 * flags and both market badges. It ends by either launching the tutorial or loading the transfers
 * banner, never both. Clicks map to FreeAgents modes or the buy and sell markets, and
 * hasToLoadTutorial is shared with the fragment, which also uses it to suppress banners.
 */
package com.fennenex.core.transfers.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.RosterEmployee;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.sections.Transfers;
import com.fennenex.presenter.BasePresenterImpl;

public class TransfersPresenterImpl extends BasePresenterImpl implements TransfersPresenter{

    /**
     * Assigned in initialize; the click and event methods rely on it, so initialize must run
     * first.
     */
    private TransfersView view;

    @Override
    public void initialize() {
        view = (TransfersView) super.view;
        loadTexts();
        loadEmployeeImage();
        loadSections();
        view.refreshMarketBuyBadge();
        view.refreshMarketSellBadge();
        // For example, with an undone sequence and no tutorial layer on screen the tutorial opens
        // and the ad is skipped; otherwise the transfers banner loads.
        if(hasToLoadTutorial())
            loadTutorial();
        else
            view.loadAd(AdLocation.TRANSFERS);
    }

    private void loadTutorial() {
        view.launchTutorial(TutorialManager.getInstance().getTutorialFragment());
    }

    private void loadSections() {
        Transfers transfers = UserManager.getInstance().getUser().getSections().getTransfers();
        // Each flag shows or hides its own part on every call, so a section disabled after an
        // earlier show is hidden again.
        if(transfers.isMarketEnable())
            view.showMarketSection();
        else
            view.hideMarketSection();

        if(transfers.isAuctionEnable())
            view.showAuctionButton();
        else
            view.hideAuctionButton();

        if(transfers.isMarketBuyNowEnable())
            view.showBuyNowButton();
        else
            view.hideBuyNowButton();

    }

    private void loadEmployeeImage()
    {
        // Nothing is hidden while a tutorial sequence is undone; the image is simply not loaded.
        boolean hasUndoneTutorial = TutorialManager.getInstance().hasUndoneSequence();
        if(!hasUndoneTutorial) {
            RosterEmployee rosterEmployee = FMEmployeeManager.getInstance().getRosterEmployee();
            view.loadEmployeeImage(rosterEmployee);
        }
    }

    private void loadTexts() {
        view.setDirectPurchaseText(Lang.get("seccion", "compra_directa"));
        view.setAuctionText(Lang.get("seccion", "subastas"));
        view.setMarketBuyText(Lang.get("seccion", "mercado_comprar"));
        view.setMarketSellText(Lang.get("seccion", "mercado_vender"));
    }

    @Override
    public void onDirectPurchaseButtonClick() {
        view.launchFreeAgents(FreeAgentsType.DIRECT_BUY);
    }

    @Override
    public void onAuctionButtonClick() {
        view.launchFreeAgents(FreeAgentsType.AUCTION);
    }

    @Override
    public void onMarketSellButtonClick() {
        view.launchSellMarket();
    }

    @Override
    public void onMarketBuyButtonClick() {
        view.launchBuyMarket();
    }

    /**
     * True only when a tutorial sequence is undone and no tutorial layer is already on screen.
     */
    @Override
    public boolean hasToLoadTutorial() {
        boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
        return TutorialManager.getInstance().hasUndoneSequence() && !hasLayerOnScreen;
    }

    @Override
    public void onEventUpdateBanner() {
        view.loadAd(AdLocation.TRANSFERS);
    }
}
