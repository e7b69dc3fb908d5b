/*
 * Maps integer ids to kinds of free-coin source.
 */
package com.fennenex.core.shop.model;

public enum FreeCoinsType {

    UNKNOWN(0),
    TAPJOY_VIDEO(1),
    SUPERSONIC(2),
    TAPJOY_OFFERWALL(3);


    private final int value;

    FreeCoinsType(int value) {
        this.value = value;
    }

    /**
     * Linear scan over the constants; an id with no match, for example 7, returns UNKNOWN, so the
     * result is never null.
     */
    public static FreeCoinsType getFreeCoinsType(int type) {
        for (FreeCoinsType freeCoinsType : FreeCoinsType.values()) {
            if (freeCoinsType.getId() == type) return freeCoinsType;
        }
        return UNKNOWN;
    }

    public int getId() {
        return value;
    }
}
