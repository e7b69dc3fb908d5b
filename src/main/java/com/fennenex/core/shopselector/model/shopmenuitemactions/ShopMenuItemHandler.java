/*
 * Maps each FTBLink a section can carry to the menu action that opens it. The six actions are
 * created once per handler and handed out again on every lookup, so state stored through setData
 * stays on the shared instance.
 */
package com.fennenex.core.shopselector.model.shopmenuitemactions;

import com.fennenex.model.ftblink.FTBLink;

import java.util.HashMap;
import java.util.Map;

public class ShopMenuItemHandler {
	private Map<FTBLink, ShopMenuItemAction> actions;

	public ShopMenuItemHandler() {
		this.actions = new HashMap<FTBLink, ShopMenuItemAction>();
		this.actions.put(FTBLink.CASH, new ShopMenuItemCashActionImpl());
		this.actions.put(FTBLink.CLUB_SHOP, new ShopMenuItemClubShopImpl());
		this.actions.put(FTBLink.COINS, new ShopMenuItemCoinsImpl());
		this.actions.put(FTBLink.ENERGY, new ShopMenuItemEnergyImpl());
		this.actions.put(FTBLink.EQUIPMENT, new ShopMenuItemEquipmentActionImpl());
		this.actions.put(FTBLink.PLAYER_SLOTS, new ShopMenuItemPlayerSlotsImpl());
	}

	public ShopMenuItemAction getDefaultAction(FTBLink ftbLink) {
		// A link with no entry, including null, gets a new do-nothing default action on each call
		// instead of null, so callers can always call execute.
		if (!actions.containsKey(ftbLink)) return new ShopMenuItemDefaultActionImp();
		return actions.get(ftbLink);
	}
}
