/*
 * Declares the callbacks a shop screen sends to its presenter. They cover header taps, buy and
 * free buttons for coins and energy, offer and video items, position filters, promotions, item
 * purchases, billing results and closing. Each method takes only what its event carries, such as a
 * free reward type, a promotion, a promotion id or a shop item.
 */
package com.fennenex.core.shop.presenter;

import com.fennenex.ads.model.entities.FreeEnergyType;
import com.fennenex.core.shop.model.FreeCoinsType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.presenter.BasePresenter;

public interface ShopPresenter extends BasePresenter {
	void onHeaderCashClick();

	void onHeaderCoinsClick();

	void onHeaderTeamValueClick();

	void onHeaderEnergyClick();

	void onBuyCoinsButtonClick();

	void onFreeCoinsButtonClick();

	/**
	 * Carries the free energy type whose delay warning the user accepted, as the next method does
	 * for free coins.
	 */
	void onEnergyDelayWarningAcceptClick(FreeEnergyType freeEnergyType);

	void onDelayWarningAcceptClick(FreeCoinsType freeCoinsType);

	void onFreeEnergyButtonClick();

	void onTapjoyItemClick();

	void onVideosItemClick();

	void onSupersonicItemClick();

	void onAllFilterClick();

	void onGoalkeeperFilterClick();

	void onDefenseFilterClick();

	void onMidfielderFilterClick();

	void onForwardFilterClick();

	void onRookiePromotionClick(RookiePromotion rookiePromotion);

	void onConnectItemClick();

	void onGetButtonClick(String promotionId);

	void onHeaderDataUpdate();

	void onFilterClick();

	void onError();

	void onBuyEnergyButtonClick();

	/**
	 * Both purchase callbacks receive the same ShopItem, the first on tap and the second once the
	 * user confirms.
	 */
	void onBuyShopItemClick(ShopItem shopItem);

	void onBuyShopItemConfirmed(ShopItem shopItem);

	void onVideosEnergyItemClick();

	void onVideoLoaded();

	/**
	 * Billing outcomes arrive as separate success and error callbacks without a payload.
	 */
	void onBillingProccessSuccess();

	void onBillingProccessError();

	void onCloseClick();
}
