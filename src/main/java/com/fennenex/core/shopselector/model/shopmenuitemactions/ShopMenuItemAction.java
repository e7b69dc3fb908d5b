/*
 * Action behind a shop menu entry: a display name and image resource, data set from shop items,
 * and execution against a MiInterfaz.
 */
package com.fennenex.core.shopselector.model.shopmenuitemactions;

import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.interfaces.MiInterfaz;

import java.util.List;

public interface ShopMenuItemAction {
	String getName();

	int getImageResourceId();

	void execute(MiInterfaz miInterfaz);

	void setData(List<ShopItem> shopItems);
}
