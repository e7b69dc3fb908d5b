/*
 * Menu entry for the cash shop: its label is looked up through Lang and its picture is a drawable
 * resource. Running it asks miInterfaz to switch to a Shop fragment built for ShopType.CASH.
 */
package com.fennenex.core.shopselector.model.shopmenuitemactions;

import com.fennenex.core.R;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.MiInterfaz;

import java.util.List;

public class ShopMenuItemCashActionImpl implements ShopMenuItemAction {
	@Override
	public String getName() {
		return Lang.get("comun", "cash");
	}

	@Override
	public int getImageResourceId() {
		return R.drawable.tienda_bg_cash_default;
	}

	@Override
	public void execute(MiInterfaz miInterfaz) {
		miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.CASH));
	}

	/**
	 * Cash entries carry no item list, so any data handed in here is ignored and the Shop is
	 * opened without it.
	 */
	@Override
	public void setData(List<ShopItem> shopItemList) {
		// Do nothing
	}
}
