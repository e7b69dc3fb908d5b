/*
 * Groups the video reward settings that Gson parses from JSON, one entity per game section.
 * VideoRewardsSections.newInstance later reads them through these getters.
 */
package com.fennenex.ads.model.entities;

import com.fennenex.ads.model.entities.videorewardssections.DailyBonusEntity;
import com.fennenex.ads.model.entities.videorewardssections.EnergyEntity;
import com.fennenex.ads.model.entities.videorewardssections.FreeCoinsEntity;
import com.fennenex.ads.model.entities.videorewardssections.JobsEntity;
import com.fennenex.ads.model.entities.videorewardssections.PlayerLevelUpEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoRewardsSectionsEntity {
    
    /**
     * A section whose key is missing stays null here, and VideoRewardsSections passes that null on
     * to the matching newInstance.
     */
    @Expose
    @SerializedName("free_coins")
    private FreeCoinsEntity freeCoinsEntity;
    @Expose
    @SerializedName("daily_bonus")
    private DailyBonusEntity dailyBonusEntity;
    /**
     * This key is camel case, unlike the snake-case keys beside it, so the JSON must spell it
     * "playerLevelUp" exactly.
     */
    @Expose
    @SerializedName("playerLevelUp")
    private PlayerLevelUpEntity playerLevelUpEntity;
    @Expose
    @SerializedName("energy")
    private EnergyEntity energyEntity;
    @Expose
    @SerializedName("jobs")
    private JobsEntity jobsEntity;

    public FreeCoinsEntity getFreeCoinsEntity() {
        return freeCoinsEntity;
    }

    public DailyBonusEntity getDailyBonusEntity() {
        return dailyBonusEntity;
    }

    public PlayerLevelUpEntity getPlayerLevelUpEntity() {
        return playerLevelUpEntity;
    }

    public EnergyEntity getEnergyEntity() {
        return energyEntity;
    }

    public JobsEntity getJobsEntity() {
        return jobsEntity;
    }

}
