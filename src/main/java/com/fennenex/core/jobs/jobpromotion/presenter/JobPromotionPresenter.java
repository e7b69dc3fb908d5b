/*
 * Presenter for the job promotion screen that exposes only the promote click.
 */
package com.fennenex.core.jobs.jobpromotion.presenter;

import com.fennenex.presenter.BasePresenter;

public interface JobPromotionPresenter extends BasePresenter {
    void onPromoteClick();
}
