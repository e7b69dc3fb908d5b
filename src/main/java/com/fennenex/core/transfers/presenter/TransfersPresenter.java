/*
 * Presenter contract for the transfers screen: four button-click callbacks, the tutorial check
 * that gates banners, and a banner refresh.
 */
package com.fennenex.core.transfers.presenter;

import com.fennenex.presenter.BasePresenter;

public interface TransfersPresenter extends BasePresenter {

    void onDirectPurchaseButtonClick();

    void onAuctionButtonClick();

    void onMarketSellButtonClick();

    void onMarketBuyButtonClick();

    boolean hasToLoadTutorial();

    void onEventUpdateBanner();
}
