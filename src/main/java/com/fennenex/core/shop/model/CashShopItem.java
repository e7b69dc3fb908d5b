/*
 * Wraps a CashShopItemEntity as a ShopItem of type CASH, with the name copied from the entity at
 * construction and the currency set to the COINS id.
 */
package com.fennenex.core.shop.model;

import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.currency.CurrencyType;

import java.io.Serializable;

public class CashShopItem extends ShopItem implements Serializable{

    private static final long serialVersionUID = -2107306932402284153L;

    private CashShopItemEntity cashShopItemEntity;

    public CashShopItem(CashShopItemEntity cashShopItemEntity) {
        this.cashShopItemEntity = cashShopItemEntity;
        this.type = ShopType.CASH;
        this.name = cashShopItemEntity.getName();
        this.currencyType = CurrencyType.COINS.getId();
    }

    @Override
    public int compareTo(ShopItem another) {
        return 0;
    }

    public CashShopItemEntity getCashShopItemEntity() {
        return cashShopItemEntity;
    }
}
