/*
 * Wraps a CoinsShopItemEntity as a ShopItem of type COINS, with the name copied from the entity at
 * construction and the currency set to the COINS id.
 */
package com.fennenex.core.shop.model;

import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.currency.CurrencyType;

import java.io.Serializable;

public class CoinsShopItem extends ShopItem implements Serializable {

    private static final long serialVersionUID = -7425933544461037627L;

    private CoinsShopItemEntity coinsShopItemEntity;

    public CoinsShopItem(CoinsShopItemEntity coinsShopItemEntity) {
        this.coinsShopItemEntity = coinsShopItemEntity;
        this.type = ShopType.COINS;
        this.name = coinsShopItemEntity.getName();
        this.currencyType = CurrencyType.COINS.getId();
    }

    @Override
    public int compareTo(ShopItem another) {
        return 0;
    }

    public CoinsShopItemEntity getCoinsShopItemEntity() {
        return coinsShopItemEntity;
    }
}
