/*
 * Notifies a listener once the jobs background animation has ended.
 */
package com.fennenex.view.jobsbackground;

public interface JobsBackgroundCallback {
    void onBackgroundAnimationEnd();
}
