/*
 * Menu entry for the energy shop that opens a Shop fragment of type ENERGY. The item list must be
 * stored through setData before execute runs, because execute passes along whatever list is held
 * at that moment.
 */
package com.fennenex.core.shopselector.model.shopmenuitemactions;

import com.fennenex.core.R;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.MiInterfaz;

import java.util.List;

public class ShopMenuItemEnergyImpl implements ShopMenuItemAction {
	/**
	 * Stays null until setData is called, and then Shop.newInstance receives null.
	 */
	private List<ShopItem> shopItems;

	@Override
	public String getName() {
		return Lang.get("shop", "energia");
	}

	@Override
	public int getImageResourceId() {
		return R.drawable.tienda_bg_energy_default;
	}

	@Override
	public void execute(MiInterfaz miInterfaz) {
		miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.ENERGY, shopItems));
	}

	@Override
	public void setData(List<ShopItem> shopItems) {
		this.shopItems = shopItems;
	}
}
