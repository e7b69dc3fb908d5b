/*
 * Owns the fixed frame list and timings for the jobs background and drives the view's intro
 * animation. When the animation ends, it settles the view on the final image and notifies an
 * optional callback.
 */
package com.fennenex.view.jobsbackground.presenter;

import com.fennenex.core.R;
import com.fennenex.view.jobsbackground.JobsBackgroundCallback;

public class JobsBackgroundPresenterImpl implements JobsBackgroundPresenter {

    private JobsBackgroundView view;
    private int[] frames;
    private JobsBackgroundCallback callback;

    public JobsBackgroundPresenterImpl() {
        fillFrames();
    }

    /**
     * Index 0 is the starting base image; indexes 1 to 5 become the animated overlays.
     */
    private void fillFrames() {
        frames = new int[6];
        frames[0] = R.drawable.bg_jobs_home_inicio;
        frames[1] = R.drawable.bg_jobs_home_objetos1;
        frames[2] = R.drawable.bg_jobs_home_objetos2;
        frames[3] = R.drawable.bg_jobs_home_objetos3;
        frames[4] = R.drawable.bg_jobs_home_objetos4;
        frames[5] = R.drawable.bg_jobs_home_objetos5;
    }

    @Override
    public void setView(JobsBackgroundView view) {
        this.view = view;
    }

    @Override
    public void initialize() {
        view.setFirstFrameFinalImage(frames[0]);
    }

    @Override
    public void onJobsBackgroundAnimationEnd() {
        // The base image is swapped before the overlays are removed, so the final picture is
        // already in place underneath. The callback may be null.
        view.setFirstFrameFinalImage(R.drawable.bg_jobs_home_final);
        view.deleteFrames();
        if (callback != null)
            callback.onBackgroundAnimationEnd();
    }

    @Override
    public void setCallback(JobsBackgroundCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startAnimation() {
        // Each overlay slides for 300 ms, with starts spaced 100 ms apart, so the fifth overlay
        // starts 500 ms after its image loads.
        final int FRAME_ANIMATION_DURATION = 300;
        final int FRAME_ANIMATION_DELAY = 100;
        view.createImageViewHolders(frames, FRAME_ANIMATION_DURATION, FRAME_ANIMATION_DELAY);
    }
}
