/*
 * Shop categories keyed by the numeric ids the server uses in its "tipo" fields.
 */
package com.fennenex.core.shop.model;

public enum ShopType {

    COINS(1),
    CASH(2),
    ENERGY(3),
    EQUIPMENT(4),
    SLOTS(15);

    private final int value;

    ShopType(int value) {
        this.value = value;
    }

    /**
     * There is no unknown constant, so any unmatched id, for example 0 or 16, falls back to
     * EQUIPMENT instead of null.
     */
    public static ShopType getShopType(int shopTypeId) {
        for (ShopType shopType : ShopType.values()) {
            if (shopType.getId() == shopTypeId) return shopType;
        }
        return EQUIPMENT;
    }

    public int getId() {
        return value;
    }
}
