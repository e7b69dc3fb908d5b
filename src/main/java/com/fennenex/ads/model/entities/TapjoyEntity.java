package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TapjoyEntity {
    @Expose
    @SerializedName("enable")
    private int isEnable;
    @Expose
    @SerializedName("key")
    private String key;

    public int getIsEnable() {
        return isEnable;
    }

    public String getKey() {
        return key;
    }
}
