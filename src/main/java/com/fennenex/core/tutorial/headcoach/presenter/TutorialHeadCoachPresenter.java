/*
 * Head coach tutorial presenter contract, adding taps on the head coach button and on hire.
 */
package com.fennenex.core.tutorial.headcoach.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialHeadCoachPresenter extends TutorialBasePresenter {
    void onHeadCoachClicked(boolean hasBeenTouched);
    void onHireClicked();
}
