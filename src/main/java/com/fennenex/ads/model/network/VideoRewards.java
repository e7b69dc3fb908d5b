/*
 * Wraps the video rewards entity as one global enabled flag plus its per-section settings.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.VideoRewardsEntity;

public class VideoRewards {
    private boolean isEnabled = false;
    /**
     * Defaults to sections built from null. newInstance also builds sections from the entity even
     * when getSections returns null, so getSections here never returns null.
     */
    private VideoRewardsSections sections = VideoRewardsSections.newInstance(null);

    private VideoRewards(){}

    public static VideoRewards newInstance(VideoRewardsEntity entity){
        VideoRewards videoRewards = new VideoRewards();
        if (entity != null){
            videoRewards.isEnabled = entity.isEnabled();
            videoRewards.sections = VideoRewardsSections.newInstance(entity.getSections());
        }
        return videoRewards;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public VideoRewardsSections getSections() {
        return sections;
    }
}
