/*
 * Presenter for a running job; cancelling and finishing each take a click followed by a separate
 * dialog confirmation.
 */
package com.fennenex.core.jobs.jobrunning.presenter;

import com.fennenex.presenter.BasePresenter;

public interface JobRunningPresenter extends BasePresenter {
    void onCountdownUpdated();
    void onCancelClick();
    void onCancelDialogConfirmClick();
    void onFinishClick();
    void onFinishDialogConfirmClick();
}
