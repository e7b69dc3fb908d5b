package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdmobEntity {
    @Expose
    @SerializedName("enable")
    private boolean isEnable;
    @Expose
    @SerializedName("banner_unit_id")
    private String bannerUnitId;
    @Expose
    @SerializedName("interstitial_unit_id")
    private String interstitialUnitId;
    @Expose
    @SerializedName("win_match_interstitial_unit_id")
    private String winMatchInterstitialUnitId;
    @Expose
    @SerializedName("newspaper_unit_id")
    private String newspaperUnitId;
    @Expose
    @SerializedName("rewarded_video_unit_id")
    private String rewardedVideoUnitId;
    @Expose
    @SerializedName("security_token")
    private String securityToken;

    public boolean isEnable() {
        return isEnable;
    }

    public String getBannerUnitId() {
        return bannerUnitId;
    }

    public String getInterstitialUnitId() {
        return interstitialUnitId;
    }

    public String getWinMatchInterstitialUnitId() {
        return winMatchInterstitialUnitId;
    }

    public String getNewspaperUnitId() {
        return newspaperUnitId;
    }

    public String getRewardedVideoUnitId() {
        return rewardedVideoUnitId;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
