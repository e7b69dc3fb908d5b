/*
 * Sprints tutorial presenter contract, adding taps on sprints, on an active sprint and on a single
 * opponent, plus a continue hook.
 */
package com.fennenex.core.tutorial.sprints.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialSprintsPresenter extends TutorialBasePresenter {
    void onSprintsClicked(boolean hasBeenTouched);
    void onActiveSprintClicked(boolean hasBeenTouched);
    void onSingleOpponentClicked();
    void onContinueClicked();
}
