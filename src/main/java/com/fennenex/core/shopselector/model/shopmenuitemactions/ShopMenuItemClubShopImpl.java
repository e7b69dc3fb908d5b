/*
 * Menu entry that opens a new ClubShop fragment through miInterfaz. Its label comes from Lang
 * under "seccion" and "licencias". Data passed to setData is dropped because the club shop gets no
 * preloaded items.
 */
package com.fennenex.core.shopselector.model.shopmenuitemactions;

import com.fennenex.core.ClubShop;
import com.fennenex.core.R;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.MiInterfaz;

import java.util.List;

public class ShopMenuItemClubShopImpl implements ShopMenuItemAction {
	@Override
	public String getName() {
		return Lang.get("seccion", "licencias");
	}

	@Override
	public int getImageResourceId() {
		return R.drawable.tienda_bg_clubshop_default;
	}

	@Override
	public void execute(MiInterfaz miInterfaz) {
		miInterfaz.cambiarDeFragment(new ClubShop());
	}

	@Override
	public void setData(List<ShopItem> shopItemList) {
		// Do nothing
	}
}
