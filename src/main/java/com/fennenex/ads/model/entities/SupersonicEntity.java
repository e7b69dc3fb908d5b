package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupersonicEntity {
    @Expose
    @SerializedName("enable")
    private int isEnable;
    @Expose
    @SerializedName("key")
    private String key;

    public int isEnable() {
        return isEnable;
    }

    public String getKey() {
        return key;
    }
}
