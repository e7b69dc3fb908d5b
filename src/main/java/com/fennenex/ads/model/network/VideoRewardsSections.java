/*
 * Converts the parsed video reward section entities into their network-side objects: free coins,
 * daily bonus, player level up, energy and jobs. Each field is first set from its type's
 * newInstance(null). newInstance then replaces all five when it is given a non-null entity.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.VideoRewardsSectionsEntity;
import com.fennenex.ads.model.network.videorewardssections.DailyBonus;
import com.fennenex.ads.model.network.videorewardssections.Energy;
import com.fennenex.ads.model.network.videorewardssections.FreeCoins;
import com.fennenex.ads.model.network.videorewardssections.Jobs;
import com.fennenex.ads.model.network.videorewardssections.PlayerLevelUp;

public class VideoRewardsSections {
    /**
     * These initializers run for every instance, including one that newInstance is about to
     * overwrite. So each section's newInstance(null) is called even when an entity is present.
     */
    private FreeCoins freeCoins = FreeCoins.newInstance(null);
    private DailyBonus dailyBonus = DailyBonus.newInstance(null);
    private PlayerLevelUp playerLevelUp = PlayerLevelUp.newInstance(null);
    private Energy energy = Energy.newInstance(null);
    private Jobs jobs = Jobs.newInstance(null);

    private VideoRewardsSections() {}

    public static VideoRewardsSections newInstance(VideoRewardsSectionsEntity entity) {
        VideoRewardsSections videoRewardsSections = new VideoRewardsSections();
        if (entity != null){
            // A section missing from the entity is passed on as null, so that section's own
            // newInstance decides its default.
            videoRewardsSections.freeCoins = FreeCoins.newInstance(entity.getFreeCoinsEntity());
            videoRewardsSections.dailyBonus = DailyBonus.newInstance(entity.getDailyBonusEntity());
            videoRewardsSections.playerLevelUp = PlayerLevelUp.newInstance(entity.getPlayerLevelUpEntity());
            videoRewardsSections.energy = Energy.newInstance(entity.getEnergyEntity());
            videoRewardsSections.jobs = Jobs.newInstance(entity.getJobsEntity());
        }
        return videoRewardsSections;
    }

    public FreeCoins getFreeCoins() {
        return freeCoins;
    }

    public DailyBonus getDailyBonus() {
        return dailyBonus;
    }

    public PlayerLevelUp getPlayerLevelUp() {
        return playerLevelUp;
    }

    public Energy getEnergy() {
        return energy;
    }

    public Jobs getJobs() {
        return jobs;
    }

}
