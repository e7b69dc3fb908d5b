/*
 * Callbacks the transfers presenter uses to drive its screen: setting button labels, showing or
 * hiding the market section and the auction and buy-now buttons, refreshing market badges, drawing
 * the roster employee image, loading a banner for an AdLocation, and opening FreeAgents, the
 * markets or a tutorial fragment.
 */
package com.fennenex.core.transfers.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.data.employees.RosterEmployee;
import com.fennenex.presenter.BaseView;

public interface TransfersView extends BaseView {
    void setDirectPurchaseText(String text);

    void setAuctionText(String text);

    void launchFreeAgents(FreeAgentsType type);

    void loadEmployeeImage(RosterEmployee rosterEmployee);

    void setMarketBuyText(String text);

    void setMarketSellText(String text);

    void launchSellMarket();

    void launchBuyMarket();

    void hideMarketSection();

    void showMarketSection();

    void refreshMarketBuyBadge();

    void refreshMarketSellBadge();

    void showAuctionButton();

    void hideAuctionButton();

    void showBuyNowButton();

    void hideBuyNowButton();

    void launchTutorial(CommonFragment tutorialFragment);

    void loadAd(AdLocation transfers);
}
