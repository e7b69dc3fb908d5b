/*
 * View contract for the common fragment's daily task layer: show or hide it, set its texts,
 * employee image and title, draw circular progress and bind the collect button to a task.
 */
package com.fennenex.commons.commonfragment.presenter;

import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.presenter.BaseView;

public interface CommonFragmentView extends BaseView {
    void showDailyTaskCollectLayer();

    void hideDailyTaskCollectLayer();

    void setYouGotText(String youGot);

    void setRewardText(String reward);

    void setCollectButtonText(String collect);

    void setCongratsText(String congrats);

    void setYouCompletedText(String youCompleted);

    void setEmployeeImage(String employeeImagePath);

    void setDailyTaskTitle(String title);

    /**
     * Progress is given as current out of total, e.g. 3 of 5 tasks.
     */
    void setCircularProgressTo(int current, int total);

    void hideCircularProgressLabel();

    void hookCollectButtonListener(DailyTask dailyTask);
}
