/*
 * Holds the daily-bonus video reward settings from JSON: an enabled flag, a daily cap, extra cash,
 * extra coins and a bonus percentage.
 */
package com.fennenex.ads.model.entities.videorewardssections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyBonusEntity {
    /**
     * Primitive fields default to 0 or false when their key is absent from the JSON.
     */
    @Expose
    @SerializedName("daily_cap")
    private int dailyCap;
    @Expose
    @SerializedName("enabled")
    private boolean enabled;
    @Expose
    @SerializedName("extra_cash")
    private int extraCash;
    @Expose
    @SerializedName("extra_coins")
    private int extraCoins;
    @Expose
    @SerializedName("extra_bonus_pct")
    private float extraBonusPct;

    public boolean isEnabled() {
        return enabled;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public int getExtraCash() {
        return extraCash;
    }

    public int getExtraCoins() {
        return extraCoins;
    }

    public float getExtraBonusPct() {
        return extraBonusPct;
    }
}
