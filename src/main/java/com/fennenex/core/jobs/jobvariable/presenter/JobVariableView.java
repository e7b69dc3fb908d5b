/*
 * Screen contract for a job of variable length, with a seek bar of stretch steps, duration and
 * reward texts, tinted buttons and an optional video reward. Unlike most view contracts here, it
 * also returns state through getCurrentStretch, which the presenter reads back.
 */
package com.fennenex.core.jobs.jobvariable.presenter;

import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface JobVariableView extends BaseView {
    void setCircleProgress(int progress);
    void setAllPlayersText(String text);
    void setDurationText(String text);
    void setBalloonText(String text);
    void setJobName(String text);
    void setPromotionDurationText(String text);
    void setDurationValueText(String text);
    /**
     * Stretch steps arrive as a list of Integer values, and getCurrentStretch returns the selected
     * step as an int, the same type as the stretch argument of DoJob's overload.
     */
    void setSeekBarStretch(List<Integer> stretch);
    void setSeekBarColor(int color);
    void setRewardImage(int drawableId);
    void setRewardValue(String reward);
    void hidePlusSymbolInBonus();
    void setCancelButtonTint();
    void setCloseBarColor(int color);
    void setOkButtonTint();
    void setCancelButtonText(String text);
    void setOkButtonText(String text);
    int getCurrentStretch();
    void closeFragment();
    void launchJobVariableRunning(Job job);
    void showWatchVideoRewardButton();
    void hideWatchVideoRewardButton();
    void setWatchVideoText(String text);
    void setExtraBonusText(String text);
    void setWatchVideoRewardText(String text);
    void showWatchVideoRewardTimeImage();
    void hideWatchVideoRewardTimeImage();
    void showWatchVideoRewardEquipmentImage();
    void hideWatchVideoRewardEquipmentImage();
    void setWatchVideoRewardEquipmentImage(int drawableId);
    /**
     * loadVideo and detachVideoCallback take the same VideoCallback type, so the presenter needs
     * to keep its instance in order to detach it later.
     */
    void loadVideo(VideoLocation videoLocation, VideoCallback videoCallback);
    void setNotEquipmentValue(String text);
    void setDurationValueColor(int color);
    void blockSeekBar();
    void detachVideoCallback(VideoCallback videoCallback);
    void setEmployeeImage(String url);
    void setRewardText(String text);
}
