/*
 * Presenter contract for the job selector: card animation timing callbacks and one click handler
 * per job card.
 */
package com.fennenex.core.jobs.jobselector.presenter;

import com.fennenex.presenter.BasePresenter;

public interface JobsPresenter extends BasePresenter
{
	void onBackgroundAnimationEnd();
	void onEmployeeAnimationStart();
	void onFirstJobClick();
	void onSecondJobClick();
	void onThirdJobClick();
}
