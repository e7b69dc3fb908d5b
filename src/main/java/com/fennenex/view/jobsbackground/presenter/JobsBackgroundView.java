/*
 * Builds timed frame holders from resource ids, deletes them, and sets the first frame's final
 * image.
 */
package com.fennenex.view.jobsbackground.presenter;

public interface JobsBackgroundView {
    void createImageViewHolders(int[] frames, int frameAnimationDuration, int frameAnimationDelay);

    void deleteFrames();

    void setFirstFrameFinalImage(int resourceId);
}
