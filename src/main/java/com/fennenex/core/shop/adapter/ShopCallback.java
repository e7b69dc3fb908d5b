/*
 * Listener told which ShopItem's buy action was clicked.
 */
package com.fennenex.core.shop.adapter;

import com.fennenex.core.shopselector.model.ShopItem;

public interface ShopCallback {
    void onBuyShopItemClick(ShopItem shopItem);
}
