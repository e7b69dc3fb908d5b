package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesktopFreeCoinsButtonEntity {
    @Expose
    @SerializedName("enabled")
    private int enabled;
    @Expose
    @SerializedName("type")
    private DesktopFreeCoinsButtonType type;

    public int getEnabled() {
        return enabled;
    }

    public DesktopFreeCoinsButtonType getType() {
        return type;
    }
}
