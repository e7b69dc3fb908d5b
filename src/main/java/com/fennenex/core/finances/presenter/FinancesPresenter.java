/*
 * Presenter contract for the finances screen, with handlers for update events (buttons, resources,
 * banner) and for the jobs, hire-employee and friends clicks.
 */
package com.fennenex.core.finances.presenter;

import com.fennenex.presenter.BasePresenter;

public interface FinancesPresenter extends BasePresenter {

	void onEventUpdateFinancesButtons();

	void onEventUpdateFinancesResources();

	void onEventUpdateBanner();

	void onJobsButtonClick();

	void onHireEmployeeClicked();

	void onFriendsButtonClick();
}
