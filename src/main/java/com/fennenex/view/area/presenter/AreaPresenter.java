/*
 * Presenter contract that binds an AreaView to one JobArea and drives its animation, lock and
 * hidden gift.
 */
package com.fennenex.view.area.presenter;

import com.fennenex.core.jobs.jobselector.model.JobArea;

public interface AreaPresenter {
    void setView(AreaView view);

    void initialize(JobArea area);

    void startAreaAnimation();

    void onAreaAnimationEnd();

    void onLock();

    void revealHiddenGift();
}
