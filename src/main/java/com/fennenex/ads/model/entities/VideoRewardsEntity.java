package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoRewardsEntity {
    @Expose
    @SerializedName("enabled")
    private boolean isEnabled;
    @Expose
    @SerializedName("sections")
    private VideoRewardsSectionsEntity sections;

    public boolean isEnabled() {
        return isEnabled;
    }

    public VideoRewardsSectionsEntity getSections() {
        return sections;
    }
}
