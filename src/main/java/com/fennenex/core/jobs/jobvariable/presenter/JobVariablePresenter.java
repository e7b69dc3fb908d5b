/*
 * Presenter for the variable job screen; it receives seek bar progress with a fromUser flag, touch
 * start and stop, and the job, cancel and video reward clicks.
 */
package com.fennenex.core.jobs.jobvariable.presenter;

import com.fennenex.presenter.BasePresenter;

public interface JobVariablePresenter extends BasePresenter {
    void onSeekBarProgressChange(int progress, boolean fromUser);
    void onDoVariableJobClick();
    void onStartTrackingTouch();
    void onStopTrackingTouch();
    void onCancelClick();
    void onVideoRewardClick();
}
