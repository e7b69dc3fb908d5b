/*
 * Lists the two currency kinds, each with a numeric id; Gson writes them as "1" and "2", and
 * getCurrencyType maps an id back to its constant.
 */
package com.fennenex.data.currency;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum CurrencyType {
    @Expose
    @SerializedName("1")
    COINS(1), @Expose @SerializedName("2") CASH(2);

    private final int value;

    CurrencyType(int type) {
        value = type;
    }

    public int getId() {
        return value;
    }

    /**
     * Matches by id with a linear scan, so an id of 2 gives CASH, and any unmatched id, such as 0
     * or 7, falls back to COINS.
     */
    public static CurrencyType getCurrencyType(int type) {
        for (CurrencyType currencyType : CurrencyType.values()) {
            boolean currencyEquals = currencyType.getId() == type;
            if (currencyEquals) {
                return currencyType;
            }
        }
        return COINS;
    }

}
