package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobusiEntity {
    @Expose
    @SerializedName("enable")
    private boolean isEnable;
    @Expose
    @SerializedName("key")
    private String unitKey;
    @Expose
    @SerializedName("security_token")
    private String securityToken;

    public boolean isEnable() {
        return isEnable;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
