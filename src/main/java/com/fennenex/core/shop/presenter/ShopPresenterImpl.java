/*
 * Drives a shop screen that switches between cash, coins, equipment and energy modes, telling a
 * ShopView what to show and starting interactors that load or buy items. initialize sets texts,
 * header balances, tabs and info bars for the current shopType, then either shows the items
 * already held or calls fetchData, whose interactors answer through the callback methods here.
 * Header clicks change shopType and rerun initialize, so the filter, tab state and cached lists
 * carry over between modes. A purchase goes from item click to confirmation dialog, balance check,
 * BuyItemShop, then onBoughtItemShop, which posts bus events. Free coin and energy offers show a
 * delay warning before launching.
 */
package com.fennenex.core.shop.presenter;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.entities.FreeEnergyType;
import com.fennenex.busevents.shop.OnConnectItemClick;
import com.fennenex.busevents.shop.OnShopSelectorRefresh;
import com.fennenex.busevents.tutorial.OnTutorialEquipmentPurchased;
import com.fennenex.core.shop.interactor.BuyItemShop;
import com.fennenex.core.shop.interactor.BuyItemShopImpl;
import com.fennenex.core.shop.interactor.GetBoosters;
import com.fennenex.core.shop.interactor.GetBoostersImpl;
import com.fennenex.core.shop.interactor.GetEnergies;
import com.fennenex.core.shop.interactor.GetEnergiesImpl;
import com.fennenex.core.shop.interactor.GetShopItemsSkuDetails;
import com.fennenex.core.shop.interactor.GetShopItemsSkuDetailsImpl;
import com.fennenex.core.shop.model.FreeCoinsType;
import com.fennenex.core.shop.model.ShopFilter;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shop.model.shopentity.ShopEntity;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback for the four interactors it creates, and each result callback below hides
 * the loading indicator shown before its interactor started.
 */
public class ShopPresenterImpl extends BasePresenterImpl implements ShopPresenter, BuyItemShop.Callback, GetEnergies.Callback, GetBoosters.Callback, GetShopItemsSkuDetails.Callback{

	//region Variables
	private static final int TAB_COLOR_ENABLED = 0xFFE3E3E3;
	private static final int TAB_COLOR_DISABLED = 0xFF3A3A3A;
	private static final int TEXT_COLOR_ENABLED = 0xFF343B3B;
	private static final int TEXT_COLOR_DISABLED = 0xFFCBCBCB;
	/**
	 * Typed copy of the base presenter's view, set in initialize; every other method dereferences
	 * it, so none of them may run before initialize.
	 */
	private ShopView view;
	private ShopType shopType;
	/**
	 * Items for the current mode. Header clicks empty it so initialize refetches, and equipment
	 * results replace it.
	 */
	private List<ShopItem> shopItems;
	private ShopFilter filter;
	private boolean hasToOpenFreeAgents;
	/**
	 * Starts as the same list object as shopItems, so clearing shopItems in a header click also
	 * empties this cache and forces a refetch of energies until onGetEnergiesSuccess replaces it
	 * with the received list.
	 */
	private List<ShopItem> cachedEnergiesShopItems;

	/**
	 * Null until the first updateCoinsTab call, so that first call always applies the colors and
	 * adapters.
	 */
	private COINSTAB currentCoinsTab;

	private enum COINSTAB
	{
		BUY_COINS,
		FREE_COINS
	}

	private ENERGYTAB currentEnergyTab;

	private enum ENERGYTAB
	{
		BUY_ENERGY,
		FREE_ENERGY
	}
	//endregion

	//region Constructor
	public ShopPresenterImpl(ShopType shopType, List<ShopItem> shopItems, boolean hasToOpenFreeAgents){
		this.shopType = shopType;
		this.shopItems = shopItems;
		this.filter = ShopFilter.ALL;
		this.hasToOpenFreeAgents = hasToOpenFreeAgents;
		this.cachedEnergiesShopItems = shopItems;
	}
	//endregion

	//region BasePresenter implementation
	@Override public void initialize() {
		// The cast assumes the attached view implements ShopView, and it has to come before every
		// view call below.
		view = (ShopView)super.view;
		view.reloadAdapter(shopType);

		loadTexts();
		updateHeader();
		// On a rerun after a header click these calls do nothing if the tab is unchanged; for
		// example, when currentCoinsTab is already BUY_COINS, no view call is made.
		updateCoinsTab(COINSTAB.BUY_COINS);
		updateEnergyTab(ENERGYTAB.BUY_ENERGY);

		if(ShopType.EQUIPMENT == shopType) view.showFilterButton(); else view.hideFilterButton();

		if(ShopType.COINS == shopType){
			view.showInfoBarCoins();
			view.hideInfoBarNormal();
			view.hideInfoBarEnergy();
			view.refreshItems(AdsManagerSingleton.getInstance().getFreeCoins());

			// One-shot flag: it is cleared here so that a later initialize from a header click
			// switches back to the buy tab instead of opening the free tab again.
			if(hasToOpenFreeAgents){
				hasToOpenFreeAgents = false;
				updateCoinsTab(COINSTAB.FREE_COINS);
			}
		}
		else if(ShopType.ENERGY == shopType){
			view.showInfoBarEnergy();
			view.hideInfoBarNormal();
			view.hideInfoBarCoins();
			view.refreshEnergyItems(AdsManagerSingleton.getInstance().getFreeEnergy());

			if(hasToOpenFreeAgents){
				hasToOpenFreeAgents = false;
				updateEnergyTab(ENERGYTAB.FREE_ENERGY);
			}
		}
		else{
			view.hideInfoBarCoins();
			view.hideInfoBarEnergy();
			view.showInfoBarNormal();
		}

		// A non-empty list is shown directly with the current filter, while a null or empty list
		// goes through fetchData. The tutorial check runs only for equipment, just as
		// onGetBoostersSuccess does for fetched equipment.
		if(null != shopItems && shopItems.size() > 0){
			view.cancelRookiePromotionTimer();
			view.startShopTimer();
			view.refresh(filter, shopType, shopItems);
			if(ShopType.EQUIPMENT == shopType) loadTutorial();
		}
		else{
			fetchData();
		}
	}

	private void fetchData() {
		// Tutorial state is read once here and passed to the energy and booster interactors.
		boolean isTutorial = TutorialManager.getInstance().hasUndoneSequence();
		boolean isCash = ShopType.CASH == shopType;
		boolean isCoins = ShopType.COINS == shopType;
		boolean isEnergy = ShopType.ENERGY == shopType;
		boolean isEquipment = ShopType.EQUIPMENT == shopType;

		// When the energy cache is non-empty it is reused without a loading indicator; equipment
		// always calls GetBoosters.
		if(isEnergy){
			view.cancelRookiePromotionTimer();
			view.startShopTimer();

			if(null != cachedEnergiesShopItems &&
				cachedEnergiesShopItems.size() > 0){
				onGetEnergiesSuccess(cachedEnergiesShopItems);
			}
			else{
				view.showLoading();
				GetEnergies getEnergies = new GetEnergiesImpl();
				getEnergies.execute(isTutorial, this);
			}
		}
		else if(isEquipment){
			view.cancelRookiePromotionTimer();
			view.startShopTimer();
			view.showLoading();
			GetBoosters getBoosters = new GetBoostersImpl();
			getBoosters.execute(isTutorial, this);
		}
		else if(isCoins || isCash){
			view.cancelShopTimer();
			view.showLoading();
			GetShopItemsSkuDetails getShopItemsSkuDetails = new GetShopItemsSkuDetailsImpl();
			getShopItemsSkuDetails.execute(shopType, this);
			if(isCash){
				view.cancelRookiePromotionTimer();
				view.cancelShopTimer();
			}
		}
	}

	private void loadTexts() {
		view.setFilterText(Lang.get("comun", "posicion"));
		view.setFilterAllText(Lang.get("comun", "todos"));
		view.setFilterGoalkeeperText(Lang.get("comun", "portero"));
		view.setFilterDefenseText(Lang.get("comun", "defensa"));
		view.setFilterMidfielderText(Lang.get("comun", "medio"));
		view.setFilterForwardText(Lang.get("comun", "delantero"));

		// Shop types that are not listed here leave the title text unchanged.
		switch(shopType) {
			case COINS: view.setShopTypeText(Lang.get("comun", "escudos")); break;
			case CASH: view.setShopTypeText(Lang.get("comun", "cash")); break;
			case EQUIPMENT: view.setShopTypeText(Lang.get("shop", "powerups")); break;
			case ENERGY: view.setShopTypeText(Lang.get("shop", "energia")); break;
		}

		view.setBuyCoinsInfoBarText(Lang.get("shieldcash", "comprar_escudos"));
		view.setFreeCoinsInfoBarText(Lang.get("shieldcash", "escudos_gratis"));

		view.setBuyEnergyInfoBarText(Lang.get("shieldcash", "comprar_energia"));
		view.setFreeEnergyInfoBarText(Lang.get("shieldcash", "energia_gratis"));
	}

	private void updateHeader(){
		// Balances are read from the current user on each call, so initialize and
		// onHeaderDataUpdate always show current values. Energy is shown raw as current over
		// maximum: 7 and 10 give "7/10".
		view.setHeaderCashText(Functions.formatNumber(UserManager.getInstance().getUser().getCash()));
		view.setHeaderCoinsText(Functions.formatNumber(UserManager.getInstance().getUser().getCoins()));
		view.setHeaderEnergyText(String.format("%s/%s",
			UserManager.getInstance().getUser().getEnergy(),
			UserManager.getInstance().getUser().getMaxEnergy()));
		view.setHeaderTeamValueText(Functions.formatNumber(
			UserManager.getInstance().getUser().getTeamValue()));
	}
	//endregion

	//region Header clicks
	@Override public void onHeaderCashClick() {
		// Clicking the current mode does nothing. Switching modes clears the shown items so that
		// initialize reaches fetchData for the new mode.
		if(ShopType.CASH != shopType){
			shopType = ShopType.CASH;
			if(null != shopItems) shopItems.clear();
			initialize();
		}
	}

	@Override public void onHeaderCoinsClick() {
		if(ShopType.COINS != shopType){
			shopType = ShopType.COINS;
			if(null != shopItems) shopItems.clear();
			initialize();
		}
	}

	@Override public void onHeaderEnergyClick() {
		if(ShopType.ENERGY != shopType){
			shopType = ShopType.ENERGY;
			if(null != shopItems) shopItems.clear();
			initialize();
		}
	}

	@Override public void onHeaderTeamValueClick() {
		view.launchTeamValue();
	}
	//endregion

	//region Close and filter clicks
	@Override public void onCloseClick() {
		view.closeFragment();
	}

	@Override public void onFilterClick() {
		// Toggles the position filter panel.
		if(view.isFilterVisible()) view.hideFilter();
		else view.showFilter();
	}

	@Override public void onAllFilterClick() {
		view.hideFilter();
		// The stored filter is also used by later refreshes from the interactor callbacks.
		filter = ShopFilter.ALL;
		view.refresh(filter, shopType, shopItems);
	}

	@Override public void onGoalkeeperFilterClick() {
		view.hideFilter();
		filter = ShopFilter.GOALKEEPER;
		view.refresh(filter, shopType, shopItems);
	}

	@Override public void onDefenseFilterClick() {
		view.hideFilter();
		filter = ShopFilter.DEFENSE;
		view.refresh(filter, shopType, shopItems);
	}

	@Override public void onMidfielderFilterClick() {
		view.hideFilter();
		filter = ShopFilter.MIDFIELDER;
		view.refresh(filter, shopType, shopItems);
	}

	@Override public void onForwardFilterClick() {
		view.hideFilter();
		filter = ShopFilter.FORWARD;
		view.refresh(filter, shopType, shopItems);
	}
	//endregion

	//region Shop item clicks
	@Override public void onBuyShopItemClick(ShopItem item) {
		// Nothing is bought until onBuyShopItemConfirmed is called.
		view.showBuyConfirmationDialog(item);
	}
	//endregion

	//region Interactor Callbacks
	@Override public void onBoughtItemShop(ShopEntity shopEntity) {
		// The updated items are shown with the current filter. Both bus events are posted on each
		// successful purchase, whatever the shop mode.
		view.hideLoading();
		view.refresh(filter, shopType, shopEntity.getUpdatedShopItems());
		EventBus.getDefault().post(new OnShopSelectorRefresh(shopEntity));
		EventBus.getDefault().post(new OnTutorialEquipmentPurchased());
		view.showBuyMessage(shopEntity.getBuyMessage());
	}

	/**
	 * Lets the purchase interactor refresh the header balances.
	 */
	@Override public void onHeaderDataUpdate() {
		updateHeader();
	}
	//endregion

	//region Buy confirmation
	@Override public void onBuyShopItemConfirmed(ShopItem item) {
		view.hideBuyConfirmationDialog();
		// Currency type 1 is checked against coins and 2 against cash, and an undone tutorial
		// sequence skips the balance check. Example: with value 500, coins 300, type 1 and no
		// tutorial, canBuyWithCoins is false, so the not-enough-coins message shows. Any other
		// currency type is bought only during the tutorial and otherwise does nothing once the
		// dialog closes.
		boolean isCoins = 1 == item.getCurrencyType();
		boolean isCash = 2 == item.getCurrencyType();
		boolean isTutorial = TutorialManager.getInstance().hasUndoneSequence();
		boolean canBuyWithCoins = UserManager.getInstance().getUser().getCoins() >= item.getValue();
		boolean canBuyWithCash = UserManager.getInstance().getUser().getCash() >= item.getValue();

		if(isTutorial || (isCash && canBuyWithCash) || (isCoins && canBuyWithCoins))
			buyShopItem(item, isTutorial);
		else if(isCash) view.showNoEnoughCashMessage();
		else if(isCoins) view.showNoEnoughCoinsMessage();
	}
	//endregion

	//region GetEnergies, GetBoosters callback methods
	@Override public void onGetEnergiesSuccess(List<ShopItem> items) {
		view.hideLoading();
		// A null result is shown as an empty list. Because fetchData reuses only a non-empty
		// cache, an empty result is fetched again next time.
		if(null == items) items = new ArrayList<>();
		cachedEnergiesShopItems = items;
		view.refresh(filter, shopType, items);
	}

	@Override public void onGetBoostersSuccess(List<ShopItem> items) {
		view.hideLoading();
		// Stored so that filter clicks work on the fetched boosters; the tutorial is checked only
		// after the items are on screen.
		if(null == items) items = new ArrayList<>();
		shopItems = items;
		view.refresh(filter, shopType, items);
		loadTutorial();
	}
	//endregion

	//region Billing
	@Override public void onBillingProccessSuccess() {
		// Both billing outcomes only clear the loading indicator shown by onGetButtonClick.
		view.hideLoading();
	}

	@Override public void onBillingProccessError() {
		view.hideLoading();
	}

	@Override public void onGetButtonClick(String productId) {
		// The loading indicator stays on until one of the billing callbacks above runs.
		view.showLoading();
		view.launchPurchaseFlow(productId);
	}
	//endregion

	//region Rookie promotion
	@Override public void onRookiePromotionClick(RookiePromotion item) {
		// The shop fragment is closed before the promotion opens.
		view.closeFragment();
		view.launchPromotion(item);
	}
	//endregion

	//region Connect item
	@Override public void onConnectItemClick() {
		// Closes the shop, notifies bus subscribers and then opens the account screen.
		view.closeFragment();
		EventBus.getDefault().post(new OnConnectItemClick());
		view.launchMyAccount();
	}
	//endregion

	//region GetShopItems callback
	@Override public void onGetShopItems(ShopType shopType, List<ShopItem> items) {
		view.hideLoading();
		// These items are always shown unfiltered and are not stored in shopItems.
		view.refresh(ShopFilter.ALL, shopType, items);
	}
	//endregion

	//region Helper methods
	@Override public SkuDetails obtainSkuDetails(String productId){
		// These helpers hand view data and the promotion timer through the presenter by delegating
		// to the view.
		return view.obtainSkuDetails(productId);
	}

	@Override public Promotion obtainRookiePromotion(){
		return view.obtainRookiePromotion();
	}

	@Override public void startRookiePromotionTimer(){
		view.startRookiePromotionTimer();
	}

	private void buyShopItem(ShopItem item, boolean isTutorial){
		// Loading is shown before execute, and onBoughtItemShop hides it again.
		BuyItemShop buyItemShop = new BuyItemShopImpl();
		view.showLoading();
		buyItemShop.execute(shopType, item, isTutorial, this);
	}

	private void loadTutorial(){
		// Does nothing while a tutorial layer is on screen; otherwise any undone sequence takes
		// precedence over the shop-specific one.
		boolean layersOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
		if(layersOnScreen) return;

		if(TutorialManager.getInstance().hasUndoneSequence()){
			view.launchTutorial();
		}
		else{
			boolean shopTutorialNotDone = TutorialManager.getInstance().hasUndoneSequence(SequenceType.SHOP);
			if(shopTutorialNotDone) view.launchShopTutorial();
		}
	}
	//endregion

	//region Free coins
	@Override public void onBuyCoinsButtonClick() {
		updateCoinsTab(COINSTAB.BUY_COINS);
	}

	@Override public void onFreeCoinsButtonClick() {
		updateCoinsTab(COINSTAB.FREE_COINS);
	}

	private void updateCoinsTab(COINSTAB tab){
		// Selecting the active tab again does nothing. Each switch first hides the free energy
		// list; the buy tab shows the main list and the free tab shows the free coins list.
		if(currentCoinsTab != tab){
			view.hideFreeEnergyAdapter();
			currentCoinsTab = tab;
			if(COINSTAB.BUY_COINS == tab){
				view.setBuyCoinsInfoBarTabColor(TAB_COLOR_ENABLED);
				view.setBuyCoinsInfoBarTextColor(TEXT_COLOR_ENABLED);
				view.setFreeCoinsInfoBarTabColor(TAB_COLOR_DISABLED);
				view.setFreeCoinsInfoBarTextColor(TEXT_COLOR_DISABLED);
				view.showMainAdapter();
				view.hideFreeAdapter();
			}
			else if(COINSTAB.FREE_COINS == tab){
				view.setBuyCoinsInfoBarTabColor(TAB_COLOR_DISABLED);
				view.setBuyCoinsInfoBarTextColor(TEXT_COLOR_DISABLED);
				view.setFreeCoinsInfoBarTabColor(TAB_COLOR_ENABLED);
				view.setFreeCoinsInfoBarTextColor(TEXT_COLOR_ENABLED);
				view.hideMainAdapter();
				view.showFreeAdapter();
			}
		}
	}

	//region Free coins item clicks
	@Override public void onVideosItemClick() {
		// The three free-coin offers share the dialog texts and differ only in the type handed
		// back to onDelayWarningAcceptClick.
		view.showDelayWarningDialog(FreeCoinsType.TAPJOY_VIDEO,
			Lang.get("shieldcash", "escudos_gratis"),
			Lang.get("shieldcash", "puede_tardar"),
			Lang.get("comun", "btn_aceptar"),
			Lang.get("comun", "btn_cancelar")
		);
	}

	@Override public void onSupersonicItemClick() {
		view.showDelayWarningDialog(FreeCoinsType.SUPERSONIC,
			Lang.get("shieldcash", "escudos_gratis"),
			Lang.get("shieldcash", "puede_tardar"),
			Lang.get("comun", "btn_aceptar"),
			Lang.get("comun", "btn_cancelar")
		);
	}

	@Override public void onTapjoyItemClick() {
		view.showDelayWarningDialog(FreeCoinsType.TAPJOY_OFFERWALL,
			Lang.get("shieldcash", "escudos_gratis"),
			Lang.get("shieldcash", "puede_tardar"),
			Lang.get("comun", "btn_aceptar"),
			Lang.get("comun", "btn_cancelar")
		);
	}
	//endregion
	//endregion

	//region Free energy
	@Override public void onBuyEnergyButtonClick() {
		updateEnergyTab(ENERGYTAB.BUY_ENERGY);
	}

	@Override public void onFreeEnergyButtonClick() {
		updateEnergyTab(ENERGYTAB.FREE_ENERGY);
	}

	private void updateEnergyTab(ENERGYTAB tab){
		// Mirrors updateCoinsTab for energy: it hides the free coins list first and switches
		// between the main list and the free energy list. currentEnergyTab starts null, so the
		// first call from initialize always applies.
		if(currentEnergyTab != tab){
			view.hideFreeAdapter();
			currentEnergyTab = tab;
			if(ENERGYTAB.BUY_ENERGY == tab){
				view.setBuyEnergyInfoBarTabColor(TAB_COLOR_ENABLED);
				view.setBuyEnergyInfoBarTextColor(TEXT_COLOR_ENABLED);
				view.setFreeEnergyInfoBarTabColor(TAB_COLOR_DISABLED);
				view.setFreeEnergyInfoBarTextColor(TEXT_COLOR_DISABLED);
				view.showMainAdapter();
				view.hideFreeEnergyAdapter();
			}
			else if(ENERGYTAB.FREE_ENERGY == tab){
				view.setBuyEnergyInfoBarTabColor(TAB_COLOR_DISABLED);
				view.setBuyEnergyInfoBarTextColor(TEXT_COLOR_DISABLED);
				view.setFreeEnergyInfoBarTabColor(TAB_COLOR_ENABLED);
				view.setFreeEnergyInfoBarTextColor(TEXT_COLOR_ENABLED);
				view.hideMainAdapter();
				view.showFreeEnergyAdapter();
			}
		}
	}

	//region Free energy item clicks
	@Override public void onVideosEnergyItemClick() {
		// This type is handed back to onEnergyDelayWarningAcceptClick when the player accepts.
		view.showEnergyDelayWarningDialog(FreeEnergyType.VIDEOS,
			Lang.get("shieldcash", "energia_gratis"),
			Lang.get("shieldcash", "puede_tardar"),
			Lang.get("comun", "btn_aceptar"),
			Lang.get("comun", "btn_cancelar")
		);
	}
	//endregion
	//endregion

	//region Free coins delay warning
	@Override public void onDelayWarningAcceptClick(FreeCoinsType freeCoinsType) {
		switch(freeCoinsType){
			// Only the coin video shows a loading indicator; the offerwalls launch without one.
			case TAPJOY_VIDEO: view.showLoading(); view.launchVideo(); break;
			case TAPJOY_OFFERWALL: view.launchTapjoyOfferwall(); break;
			case SUPERSONIC: view.launchSupersonicOfferwall(); break;
		}
	}
	//endregion

	//region Free energy delay warning
	@Override public void onEnergyDelayWarningAcceptClick(FreeEnergyType freeEnergyType) {
		switch(freeEnergyType){
			// VIDEOS is the only handled type, and any other type does nothing.
			case VIDEOS:
				view.showLoading();
				view.launchFreeEnergyVideo();
				break;
		}
	}
	//endregion

	//region Video callbacks
	@Override public void onVideoLoaded() {
		// These clear the loading indicator shown before launchVideo or launchFreeEnergyVideo, and
		// a failure also shows the no-videos dialog.
		view.hideLoading();
	}

	@Override public void onError() {
		view.hideLoading();
		view.showNoVideosDialog(Lang.get("shieldcash", "videos_no_disponibles"));
	}
	//endregion
}
