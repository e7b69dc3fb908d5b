/*
 * Fallback entry for links with no mapped action: it has an empty name and image id 0, and execute
 * and setData both do nothing.
 */
package com.fennenex.core.shopselector.model.shopmenuitemactions;

import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.interfaces.MiInterfaz;

import java.util.List;

public class ShopMenuItemDefaultActionImp implements ShopMenuItemAction {
	@Override
	public String getName() {
		return "";
	}

	@Override
	public int getImageResourceId() {
		return 0;
	}

	@Override
	public void execute(MiInterfaz miInterfaz) {
		// Do nothing
	}

	@Override
	public void setData(List<ShopItem> shopItems) {
		// Do nothing
	}
}
