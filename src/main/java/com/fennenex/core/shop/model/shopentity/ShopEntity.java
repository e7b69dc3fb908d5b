/*
 * Builds a shop model from a JSON payload by handing it and the shop type to a ShopParser, then
 * copying the parsed menu items, updated items and buy message onto a new entity. The entity
 * extends the selector entity with a list of updated shop items and a buy message, which stays
 * null until set.
 */
package com.fennenex.core.shop.model.shopentity;

import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.shopselector.model.shopselectorentity.ShopSelectorEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopEntity extends ShopSelectorEntity {
	private List<ShopItem> updatedShopItems;
	private BuyMessage buyMessage;
	
	/**
	 * The three parser calls are independent and read separate parts of the same payload, so their
	 * order does not matter.
	 */
	public static ShopEntity newInstance(ShopType shopType, JSONObject jData){
		ShopParser parser = new ShopParser(shopType, jData);
		ShopEntity shopEntity = new ShopEntity();
		
		shopEntity.setShopMenuItems(parser.obtainShopMenuItems());
		shopEntity.setUpdatedShopItems(parser.obtainUpdatedShopItems());
		shopEntity.setBuyMessage(parser.obtainBuyMessage());
		
		return shopEntity;
	}
	
	/**
	 * The list starts empty so the getter returns a list until a setter replaces it.
	 */
	public ShopEntity(){
		updatedShopItems = new ArrayList<>();
	}

	public List<ShopItem> getUpdatedShopItems() {
		return updatedShopItems;
	}

	public void setUpdatedShopItems(List<ShopItem> updatedShopItems) {
		this.updatedShopItems = updatedShopItems;
	}

	public BuyMessage getBuyMessage() {
		return buyMessage;
	}

	public void setBuyMessage(BuyMessage buyMessage) {
		this.buyMessage = buyMessage;
	}
	
}
