/*
 * Serializable market settings read from the server's config object; both values stay 0 when their
 * keys are missing from the JSON.
 */
package com.fennenex.core.buymarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Config implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("multiplier_limit_cash")
    private int multiplierLimitCash;

    @Expose
    @SerializedName("buy_coin_cost")
    private int buyCoinCost;

    public int getMultiplierLimitCash() {
        return multiplierLimitCash;
    }

    public int getBuyCoinCost() {
        return buyCoinCost;
    }
}
