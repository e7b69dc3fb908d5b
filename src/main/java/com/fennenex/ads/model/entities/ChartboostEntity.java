package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChartboostEntity {
    @Expose
    @SerializedName("enable")
    private boolean isEnable;
    @Expose
    @SerializedName("app_id")
    private String appId;
    @Expose
    @SerializedName("app_signature")
    private String appSignature;

    public boolean isEnable() {
        return isEnable;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSignature() {
        return appSignature;
    }
}
