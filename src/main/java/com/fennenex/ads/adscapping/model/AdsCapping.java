package com.fennenex.ads.adscapping.model;

import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.VideoLocation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdsCapping implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("interstitials")
    @Expose
    private Capping<AdAction> interstitialCapping;
    @SerializedName("videos")
    @Expose
    private Capping<VideoLocation> videoLocationCapping;

    public Capping<AdAction> getInterstitialCapping() {
        return interstitialCapping;
    }

    public Capping<VideoLocation> getVideoLocationCapping() {
        return videoLocationCapping;
    }
}
