/*
 * Presenter for a running variable job; cancelling needs a dialog confirmation, and the end of an
 * animation is reported back here.
 */
package com.fennenex.core.jobs.jobvariablerunning.presenter;

import com.fennenex.presenter.BasePresenter;

public interface JobVariableRunningPresenter extends BasePresenter {
    void onCancelClick();
    void onCancelDialogConfirmClick();
    void onAnimationEndCrashFlight();
    void onCollectClick();
}
