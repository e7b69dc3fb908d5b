/*
 * Holds the shop menu entries read from a JSON payload. newInstance runs ShopSelectorParser on the
 * data and stores its list, and the no-argument constructor starts with an empty list.
 */
package com.fennenex.core.shopselector.model.shopselectorentity;

import com.fennenex.core.shopselector.model.ShopMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopSelectorEntity {
	protected List<ShopMenuItem> shopMenuItems;

	public ShopSelectorEntity() {
		this.shopMenuItems = new ArrayList<ShopMenuItem>();
	}

	public static ShopSelectorEntity newInstance(JSONObject jData) {
		ShopSelectorParser shopSelectorParser = new ShopSelectorParser(jData);
		ShopSelectorEntity shopSelectorEntity = new ShopSelectorEntity();
		shopSelectorEntity.setShopMenuItems(shopSelectorParser.obtainShopMenuItems());

		return shopSelectorEntity;
	}

	public List<ShopMenuItem> getShopMenuItems() {return shopMenuItems;}

	/**
	 * Stores the given list itself, so later changes made by the caller show up here.
	 */
	public void setShopMenuItems(List<ShopMenuItem> shopMenuItems) {this.shopMenuItems = shopMenuItems;}
}
