/*
 * Reads the "Shop" section of a payload through the Data wrapper, using the jData field the
 * selector parser supplies. It turns "updated_data" entries into shop items of the class that
 * matches the shop type, and turns "mensaje" into a buy message.
 */
package com.fennenex.core.shop.model.shopentity;

import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.EnergyItem;
import com.fennenex.core.shopselector.model.EquipmentItem;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.shopselector.model.shopselectorentity.ShopSelectorParser;
import com.fennenex.core.shopselector.model.shopselectorentity.SlotItem;
import com.fennenex.data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopParser extends ShopSelectorParser {
	private ShopType shopType;
	
	public ShopParser(ShopType shopType, JSONObject jData) {
		super(jData);
		this.shopType = shopType;
	}
	
	/**
	 * The shop type picks the item class for each entry: EQUIPMENT, ENERGY or SLOTS. With any
	 * other type every entry yields null and is skipped, so the result is an empty list rather
	 * than null.
	 */
	public List<ShopItem> obtainUpdatedShopItems(){
		JSONArray jShopDataItems = Data.getInstance(jData).getJSONObject("Shop").getJSONArray("updated_data").toJSONArray();
		List<ShopItem> shopItems = new ArrayList<>();
		for(int i=0; i<jShopDataItems.length(); i++){
			JSONObject jShopDataItem = Data.getInstance(jShopDataItems).getJSONObject(i).toJSONObject();
			ShopItem shopItem = null;
			if(ShopType.EQUIPMENT == shopType){
				shopItem = EquipmentItem.newInstance(jShopDataItem);
			}
			else if(ShopType.ENERGY == shopType){
				shopItem = EnergyItem.newInstance(jShopDataItem);
			}
			else if(ShopType.SLOTS == shopType){
				shopItem = SlotItem.newInstance(jShopDataItem);
			}
			
			// Skipping nulls means the returned list can be shorter than the JSON array.
			if(shopItem != null) shopItems.add(shopItem);
		}
		return shopItems;
	}
	
	public BuyMessage obtainBuyMessage(){
		// Unlike the item list, this reads a single object under the same "Shop" key.
		JSONObject jMessage = Data.getInstance(jData).getJSONObject("Shop").getJSONObject("mensaje").toJSONObject();
		return BuyMessage.newInstance(jMessage);
	}
}
