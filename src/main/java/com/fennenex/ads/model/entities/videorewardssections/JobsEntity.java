/*
 * Holds the jobs section's video reward settings from JSON: an enabled flag, a daily cap, and
 * three float percentages for extra bonus, extra cash and time saved.
 */
package com.fennenex.ads.model.entities.videorewardssections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobsEntity {
    /**
     * The JSON key is "enabled" while the field is named isEnabled. A missing key leaves false,
     * and missing numbers stay 0.
     */
    @Expose
    @SerializedName("enabled")
    private boolean isEnabled;
    @Expose
    @SerializedName("daily_cap")
    private int dailyCap;
    @Expose
    @SerializedName("extra_bonus_pct")
    private float extraBonusPct;
    @Expose
    @SerializedName("extra_cash_pct")
    private float extraCashPct;
    @Expose
    @SerializedName("save_time_pct")
    private float saveTimePct;

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public float getExtraBonusPct() {
        return extraBonusPct;
    }

    public float getExtraCashPct() {
        return extraCashPct;
    }

    public float getSaveTimePct() {
        return saveTimePct;
    }
}
