package com.fennenex.ads.model.entities.videorewardssections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeCoinsEntity {
    @Expose
    @SerializedName("enabled")
    private boolean isEnabled;
    @Expose
    @SerializedName("daily_cap")
    private int dailyCap;
    @Expose
    @SerializedName("extra_coins")
    private int extraCoins;

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public int getExtraCoins() {
        return extraCoins;
    }
}
