/*
 * Declares what a shop screen must show and launch: header and filter labels, item lists per shop
 * type and filter, buy confirmations and messages, coin and energy info bars, free-item lists,
 * offerwalls, videos and in-app purchases. Callers pass ready-made strings and int colours, so
 * text and state choices stay outside the view. Dialogs, timers and lists come in show/hide or
 * start/cancel pairs, and nothing here enforces their order.
 */
package com.fennenex.core.shop.presenter;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.ads.model.entities.FreeCoinsItemEntity;
import com.fennenex.ads.model.entities.FreeEnergyItemEntity;
import com.fennenex.ads.model.entities.FreeEnergyType;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.FreeCoinsType;
import com.fennenex.core.shop.model.ShopFilter;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface ShopView extends BaseView{
	public void setHeaderCashText(String text);
	public void setHeaderCoinsText(String text);
	public void setHeaderEnergyText(String text);
	public void setHeaderTeamValueText(String text);
	void setFilterText(String text);
	void setFilterAllText(String text);
	void setFilterGoalkeeperText(String text);
	void setFilterDefenseText(String text);
	void setFilterMidfielderText(String text);
	void setFilterForwardText(String text);
	/**
	 * Receives the item list together with the filter and shop type it was selected under.
	 */
	void refresh(ShopFilter filter, ShopType shopType, List<ShopItem> shopItems);
	void showBuyConfirmationDialog(ShopItem item);
	void hideBuyConfirmationDialog();
	void closeFragment();
	void launchTeamValue();
	void setShopTypeText(String text);
	void showBuyMessage(BuyMessage buyMessage);
	void cancelShopTimer();
	void startShopTimer();
	void launchTutorial();
	void showFilterButton();
	void hideFilterButton();
	void reloadAdapter(ShopType type);
	void launchPurchaseFlow(String id);
	/**
	 * Returns the billing library's product details for a product id; what comes back for an
	 * unknown id depends on the implementation.
	 */
	SkuDetails obtainSkuDetails(String productId);
	void launchPromotion(RookiePromotion rookiePromotion);
	void startRookiePromotionTimer();
	/**
	 * This is one of only three members returning a value, alongside obtainSkuDetails and
	 * isFilterVisible; every other member pushes state into the view.
	 */
	Promotion obtainRookiePromotion();
	void cancelRookiePromotionTimer();
	void showFilter();
	void hideFilter();
	boolean isFilterVisible();
	void launchMyAccount();
	void showNoEnoughCashMessage();
	void showNoEnoughCoinsMessage();
	void launchShopTutorial();
	void showInfoBarCoins();
	void hideInfoBarCoins();
	void setBuyCoinsInfoBarText(String text);
	void setFreeCoinsInfoBarText(String text);

	/**
	 * Each tab and each label takes its own colour, so the coins bar's buy and free tabs are
	 * styled independently; the energy setters below mirror this.
	 */
	void setBuyCoinsInfoBarTabColor(int color);
	void setBuyCoinsInfoBarTextColor(int color);
	void setFreeCoinsInfoBarTabColor(int color);
	void setFreeCoinsInfoBarTextColor(int color);

	void showInfoBarEnergy();
	void hideInfoBarEnergy();

	void setBuyEnergyInfoBarText(String text);
	void setFreeEnergyInfoBarText(String text);

	void setBuyEnergyInfoBarTabColor(int color);
	void setBuyEnergyInfoBarTextColor(int color);
	void setFreeEnergyInfoBarTabColor(int color);
	void setFreeEnergyInfoBarTextColor(int color);

	/**
	 * The main, free-coins and free-energy lists each have a separate show/hide pair, so callers
	 * choose which are visible together.
	 */
	void hideMainAdapter();
	void showMainAdapter();
	void hideFreeAdapter();
	void showFreeAdapter();
	void hideFreeEnergyAdapter();
	void showFreeEnergyAdapter();
	void hideInfoBarNormal();
	void showInfoBarNormal();
	void refreshItems(List<FreeCoinsItemEntity> items);
	void refreshEnergyItems(List<FreeEnergyItemEntity> items);

	/**
	 * The title, body and both button labels arrive as ready text, alongside the free-coins type
	 * the warning concerns.
	 */
	void showDelayWarningDialog(FreeCoinsType freeCoinsType, String tittle, String text, String yes, String no);
	void showEnergyDelayWarningDialog(FreeEnergyType freeEnergyType, String tittle, String text, String yes, String no);
	void launchTapjoyOfferwall();
	void launchSupersonicOfferwall();
	void launchVideo();
	void launchFreeEnergyVideo();
	void showNoVideosDialog(String text);
}
