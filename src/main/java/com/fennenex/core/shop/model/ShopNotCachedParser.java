/*
 * Turns the "Shop" array of a server reply into ShopItem objects, keeping only entries whose type
 * id resolves to equipment or energy.
 */
package com.fennenex.core.shop.model;

import com.fennenex.core.shopselector.model.EnergyItem;
import com.fennenex.core.shopselector.model.EquipmentItem;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopNotCachedParser {

    private JSONObject jData;

    public ShopNotCachedParser(JSONObject jData) {
        this.jData = jData;
    }

    public List<ShopItem> obtainShopItems() {
        // Each read goes through the Data wrapper and is then unwrapped to the plain org.json
        // value.
        final JSONArray jShopDataItems = Data.getInstance(jData).getJSONArray("Shop").toJSONArray();
        final List<ShopItem> shopItems = new ArrayList<>();
        for (int i = 0; i < jShopDataItems.length(); i++) {
            ShopItem shopItem = null;
            final JSONObject jShopDataItem = Data.getInstance(jShopDataItems).getJSONObject(i).toJSONObject();
            final int type = Data.getInstance(jShopDataItem).getInt("tipo").toInt();

            // getShopType maps an unknown id to EQUIPMENT. For example, "tipo" 99 is parsed as an
            // equipment item, while ids for COINS, CASH or SLOTS leave shopItem null and the entry
            // is dropped.
            final ShopType shopType = ShopType.getShopType(type);
            if (ShopType.EQUIPMENT == shopType) {
                shopItem = EquipmentItem.newInstance(jShopDataItem);
            } else if (ShopType.ENERGY == shopType) {
                shopItem = EnergyItem.newInstance(jShopDataItem);
            }

            if (shopItem != null) {
                shopItems.add(shopItem);
            }
        }

        return shopItems;
    }
}
