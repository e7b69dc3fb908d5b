/*
 * Presenter callbacks for the close bar, OK button and video reward button of the job preview
 * screen.
 */
package com.fennenex.core.jobs.jobpreview.presenter;

import com.fennenex.presenter.BasePresenter;

public interface JobPreviewPresenter extends BasePresenter {
    void onCloseBarClick();
    void onOkClick();
    void onVideoRewardClick();
}
