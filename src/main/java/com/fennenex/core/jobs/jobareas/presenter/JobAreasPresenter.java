/*
 * Presenter callbacks for the job areas screen, where each area is identified by its child index.
 */
package com.fennenex.core.jobs.jobareas.presenter;

import com.fennenex.presenter.BasePresenter;

public interface JobAreasPresenter extends BasePresenter {
    void onAreaClick(int childIndex);
    void onAreaAnimationEnd();
    void onAreaAnimationStart();
    void onCollectClick();
}
