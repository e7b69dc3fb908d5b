/*
 * A shop item for buying player slots, built by ShopSelectorParser for PLAYER_SLOTS sections. It
 * adds a description to the fields of ShopItem. newInstance fills everything from one JSON object,
 * using the keys "id", "currency", "tipo", "coste", "imagen", "nombre" and "desc".
 */
package com.fennenex.core.shopselector.model.shopselectorentity;

import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.Data;

import org.json.JSONObject;

public class SlotItem extends ShopItem {
	private static final long serialVersionUID = -1768153767121183455L;
	private String description;

	public SlotItem() {
		super();
		// Starts as an empty string, so getDescription does not return null on an item built
		// without newInstance.
		this.description = "";
	}

	public static SlotItem newInstance(JSONObject jData) {
		SlotItem slotItem = new SlotItem();

		slotItem.setId(Data.getInstance(jData).getInt("id").toInt());
		slotItem.setCurrencyType(Data.getInstance(jData).getInt("currency").toInt());
		// The numeric "tipo" value is mapped to a ShopType before it is stored.
		ShopType type = ShopType.getShopType(Data.getInstance(jData).getInt("tipo").toInt());
		slotItem.setType(type);
		slotItem.setValue(Data.getInstance(jData).getInt("coste").toInt());
		slotItem.setImageUrl(Data.getInstance(jData).getString("imagen").toString());
		slotItem.setName(Data.getInstance(jData).getString("nombre").toString());
		slotItem.setDescription(Data.getInstance(jData).getString("desc").toString());
		// Items parsed from data are flagged as non-empty. Items made by the plain constructor
		// keep whatever ShopItem sets by default.
		slotItem.setIsEmpty(false);

		return slotItem;
	}

	@Override
	public int compareTo(ShopItem another) {
		return 0;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
