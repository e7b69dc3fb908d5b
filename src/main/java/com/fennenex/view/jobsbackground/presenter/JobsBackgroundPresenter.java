/*
 * Presenter for the jobs background frame animation, reporting its end through a
 * JobsBackgroundCallback set beforehand.
 */
package com.fennenex.view.jobsbackground.presenter;

import com.fennenex.view.jobsbackground.JobsBackgroundCallback;

public interface JobsBackgroundPresenter {
    void setView(JobsBackgroundView view);

    void setCallback(JobsBackgroundCallback callback);

    void initialize();

    void startAnimation();

    void onJobsBackgroundAnimationEnd();
}
