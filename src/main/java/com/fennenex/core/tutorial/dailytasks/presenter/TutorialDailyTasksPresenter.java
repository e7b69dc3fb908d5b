/*
 * Daily tasks tutorial presenter contract, adding a tap hook for the mission icon.
 */
package com.fennenex.core.tutorial.dailytasks.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialDailyTasksPresenter extends TutorialBasePresenter {
    void onMissionIconClicked(boolean hasBeenTouched);
}
