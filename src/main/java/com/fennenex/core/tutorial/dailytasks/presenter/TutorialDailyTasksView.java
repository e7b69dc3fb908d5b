/*
 * Daily tasks tutorial view: points the arrow at the daily tasks icon and tells whether it must go
 * home or to the mission icon.
 */
package com.fennenex.core.tutorial.dailytasks.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialDailyTasksView extends TutorialBaseView {
    void moveArrowToDailyTasksIcon();
    void configDailyTasksButton();
    boolean hasToMoveArrowToHome();
    boolean hasToMoveArrowToMissionIcon();
}
