/*
 * Turns the shop selector JSON into ShopMenuItem objects. obtainShopMenuItems walks the
 * "pre_shop_items" array under "Shop". For each entry it builds the Section first, because that
 * section's FTBLink decides which ShopItem subclass each element of "data" becomes. Only then does
 * it let the menu item load its defaults.
 */
package com.fennenex.core.shopselector.model.shopselectorentity;

import com.fennenex.core.shopselector.model.EnergyItem;
import com.fennenex.core.shopselector.model.EquipmentItem;
import com.fennenex.core.shopselector.model.Section;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.shopselector.model.ShopMenuItem;
import com.fennenex.data.Data;
import com.fennenex.model.ftblink.FTBLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopSelectorParser {
	protected JSONObject jData;

	public ShopSelectorParser(JSONObject jData) {
		this.jData = jData;
	}

	public List<ShopMenuItem> obtainShopMenuItems() {
		List<ShopMenuItem> shopMenuItems = new ArrayList<ShopMenuItem>();
		// Input shape assumed here: {"Shop": {"pre_shop_items": [{"section": {...}, "data":
		// [...]}, ...]}}. Each array element gives exactly one menu item, in the same order.
		JSONArray jShopItems = Data.getInstance(jData).getJSONObject("Shop").getJSONArray("pre_shop_items").toJSONArray();
		JSONObject jShopItem;
		for (int i = 0; i < jShopItems.length(); i++) {
			jShopItem = Data.getInstance(jShopItems).getJSONObject(i).toJSONObject();
			shopMenuItems.add(obtainShopMenuItem(jShopItem));
		}

		return shopMenuItems;
	}

	private ShopMenuItem obtainShopMenuItem(JSONObject jShopItem) {
		ShopMenuItem shopMenuItem = new ShopMenuItem();
		JSONObject jSection = Data.getInstance(jShopItem).getJSONObject("section").toJSONObject();
		Section section = obtainSection(jSection);
		shopMenuItem.setSection(section);

		JSONArray jShopDataItems = Data.getInstance(jShopItem).getJSONArray("data").toJSONArray();
		// The section is already set at this point, so its link can pick the item parser.
		shopMenuItem.setShopItems(obtainShopDataItems(section.getFtbLink(), jShopDataItems));

		// Runs after the section and the items are both set, so defaults are applied to a fully
		// filled item.
		shopMenuItem.loadDefaults();

		return shopMenuItem;
	}

	private List<ShopItem> obtainShopDataItems(FTBLink ftbLink, JSONArray jShopDataItems) {
		List<ShopItem> shopItems = new ArrayList<ShopItem>();
		ShopItem shopItem;
		JSONObject jShopDataItem;
		for (int i = 0; i < jShopDataItems.length(); i++) {
			jShopDataItem = Data.getInstance(jShopDataItems).getJSONObject(i).toJSONObject();

			shopItem = null;
			// Only EQUIPMENT, ENERGY and PLAYER_SLOTS sections build items. For any other link,
			// such as CASH, shopItem stays null, is skipped, and the list comes back empty.
			if (ftbLink == FTBLink.EQUIPMENT) {
				shopItem = EquipmentItem.newInstance(jShopDataItem);
			} else if (ftbLink == FTBLink.ENERGY) {
				shopItem = EnergyItem.newInstance(jShopDataItem);
			} else if (ftbLink == FTBLink.PLAYER_SLOTS) {
				shopItem = SlotItem.newInstance(jShopDataItem);
			}

			if (shopItem != null) shopItems.add(shopItem);
		}

		return shopItems;
	}

	private Section obtainSection(JSONObject jSection) {
		Section section = new Section();
		// The numeric "type" field is turned into an FTBLink, and the "link" string is copied as
		// is.
		section.setFtbLink(FTBLink.getFTBLink(Data.getInstance(jSection).getInt("type").toInt()));
		section.setLink(Data.getInstance(jSection).getString("link").toString());

		return section;
	}
}
