/*
 * Lists the display operations the running-job presenter drives: setting texts, images and
 * colours, toggling the running and finished elements, playing timed animations, and going back to
 * the jobs list. The animation methods take a duration and a start delay in milliseconds.
 */
package com.fennenex.core.jobs.jobvariablerunning.presenter;

import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.presenter.BaseView;

public interface JobVariableRunningView extends BaseView
{
    void closeFragment();
    void launchJobs(JobsManager jobsManager);

    void setBackgroundImage(String url);

    void animateRunningJobTitle(int time, int delay);
    void setJobTitle(String jobTitle);

    void animateRunningJobWorld(int time, int delay);

    void animateFlightIn(int time, int delay);
    void animateRunningJobFlightVariations();
    void showFlight();
    void hideFlight();

    void animateRunningJobTime(int time, int delay);
    void setTimeToFinish(String timeFormated);

    void showTimerText();
    void hideTimerText();

    void showClock();
    void hideClock();

    void animateRunningJobRewardDescription(int time, int delay);
    void setRewardDescription(String description);
    void setRewardDescriptionBackground(int resId);
    void setRewardDescriptionColor(int color);
    void clearRewardDescriptionBackground();
    /**
     * Receives both RelativeLayout.LayoutParams.WRAP_CONTENT and a dimension resource id from the
     * presenter, so an implementation has to tell the two kinds of value apart.
     */
    void setRewardDescriptionHeight(int height);
    void setRewardDescriptionSize(int resId);

    void setRewardImage(int resId);

    void animateRunningJobReward(int time, int delay);
    void hidePlusSymbolInBonus();
    void setRewardValue(String rewardValue);
    void setRewardValueColor(int color);

    void setGoodJobText(String text);
    void showGoodJobText();
    void hideGoodJobText();

    void showGoodJobTick();
    void hideGoodJobTick();
    void setTimeGoodJobBackground(int resId);

    void animateRunningJobCancelButton(int time, int delay);
    void setCancelButtonTint();
    void setCancelText(String text);
    void showCancelButton();
    void hideCancelButton();

    void showCollectButton();
    void hideCollectButton();
    void setCollectText(String text);
    void setCollectButtonTint();

    void showCancelDialog(String title, String description);
    void hideCancelDialog();

    /**
     * The presenter closes the screen and relaunches the jobs list only from its
     * onAnimationEndCrashFlight, so the end of this animation has to reach that method.
     */
    void animateCrashFlight(int durationTime);
    void animateFlightOut(int durationTime, int startTime);
}
