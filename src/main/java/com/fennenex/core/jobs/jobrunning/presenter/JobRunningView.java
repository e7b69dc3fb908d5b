/*
 * Declares everything the running-job presenter asks of its screen: labels and background,
 * countdown and cost text, button tints, three player slots, bonus rows, confirm dialogs, a
 * no-coins error, and navigation to the jobs list or a job promotion. Bonus methods take a
 * `childIndex` that the presenter passes as 0 or 1. Each bonus row is inflated first and then
 * filled through that index.
 */
package com.fennenex.core.jobs.jobrunning.presenter;

import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface JobRunningView extends BaseView {
    void closeFragment();
    void setSectionTitle(String title);
    void setJobTitle(String jobTitle);

    /**
     * The presenter calls one of these per bonus, in bonus order, before setting that bonus's
     * values.
     */
    void inflateBonusEquipment();
    void inflateBonusNotEquipment();

    /**
     * The presenter hides the plus marker for index 0 and shows it for index 1.
     */
    void showBonusEquipmentPlus(int childIndex);
    void hideBonusEquipmentPlus(int childIndex);

    void showBonusNotEquipmentPlus(int childIndex);
    void hideBonusNotEquipmentPlus(int childIndex);

    void setRewardTitle(String title);
    void setBackgroundImage(String path);
    void setCountdown(String text);
    void setFinishWorthText(String text);
    void setCancelButtonText(String text);
    void setOkButtonText(String text);

    /**
     * No color is passed; the tint comes from the implementation.
     */
    void setCancelButtonTint();
    void setOkButtonTint();

    void showFirstPlayer();
    void showSecondPlayer();
    void showThirdPlayer();

    void hideFirstPlayer();
    void hideSecondPlayer();
    void hideThirdPlayer();

    void setFirstPlayer(Footballer player);
    void setSecondPlayer(Footballer player);
    void setThirdPlayer(Footballer player);

    void setFirstPlayerName(String playerText);
    void setSecondPlayerName(String playerText);
    void setThirdPlayerName(String playerText);

    void setFirstPlayerPlanetImage(int resourceId);
    void setSecondPlayerPlanetImage(int resourceId);
    void setThirdPlayerPlanetImage(int resourceId);

    /**
     * Colors are ARGB ints: the presenter passes the personalized color for the team value and
     * white for the matches count.
     */
    void setEquipmentTeamValueColor(int childIndex, final int color);
    void setEquipmentMatchesCountColor(int childIndex, final int color);

    void setNotEquipmentValue(int childIndex, String value);
    void setNotEquipmentImage(int childIndex, String path);
    void setNotEquipmentValueColor(int childIndex, int color);

    void setEquipmentImage(int childIndex, String path);
    void setEquipmentName(int childIndex, String name);
    void setEquipmentTeamValue(int childIndex, String value);
    void setEquipmentMatchesCount(int childIndex, String value);
    void setEquipmentPositionImage(int childIndex, int resourceId);

    void showCancelDialog(String title, String description);
    void showFinishDialog(String title, String description);
    void hideCancelDialog();
    void hideFinishDialog();

    /**
     * In the presenter, both navigation calls come right after `closeFragment`.
     */
    void launchJobs(JobsManager jobsManager);
    void launchJobPromotion(Job job);

    void showErrorNoCoins();
}
