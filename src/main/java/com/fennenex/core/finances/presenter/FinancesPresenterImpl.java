/*
 * Runs the finances screen. When `initialize` is called, it shows the finance employee's image,
 * the localized button texts and the hire and jobs buttons as the user's finance section allows,
 * then loads the ad and may start the tutorial. The jobs button starts a `GetDataImpl` fetch with
 * this presenter as its callback, and `onRefreshedData` chooses which job screen to open. The
 * screen view is cast from the base presenter's `view` only inside `initialize`, so `initialize`
 * must run before any other method uses it.
 */
package com.fennenex.core.finances.presenter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.jobs.jobselector.interactor.GetData;
import com.fennenex.core.jobs.jobselector.interactor.GetDataImpl;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.sections.Finances;
import com.fennenex.presenter.BasePresenterImpl;

public class FinancesPresenterImpl extends BasePresenterImpl implements FinancesPresenter, GetData.Callback {
	private FinancesView view;
	private EmployeeManager employeeManager;

	public FinancesPresenterImpl(EmployeeManager employeeManager) {
		this.employeeManager = employeeManager;
	}

	@Override
	public void initialize() {
		// The typed `view` is set only here, so every helper and event handler depends on
		// `initialize` having run first.
		view = (FinancesView) super.view;

		loadEmployeeImage();
		loadTexts();
		onEventUpdateFinancesButtons();
		view.loadAd();
		loadTutorial();
	}

	private void loadTexts() {
		view.setFriendsButtonText(Lang.get("seccion", "amigos"));
		view.setJobsButtonText(Lang.get("seccion", "trabajos"));
		view.setHireEmployeeText(Lang.get("seccion", "contratar_director"));
	}

	private void loadEmployeeImage() {
		Employee financesEmployee = employeeManager.getFinance();
		view.loadEmployeeImage(financesEmployee);
	}

	private void loadTutorial() {
		boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();

		// The tutorial fragment is launched only when a sequence is still undone and no tutorial
		// layer is already showing, so two tutorial layers never stack.
		if(TutorialManager.getInstance().hasUndoneSequence() && !hasLayerOnScreen) {
			view.launchTutorial(TutorialManager.getInstance().getTutorialFragment());
		}
	}

	@Override
	public void onEventUpdateFinancesButtons() {
		Finances finances = UserManager.getInstance()
						.getUser().getSections().getFinances()
				;

		if(finances.isImproveEmployeEnable()) {
			view.showHireEmployeeButton();
		} else {
			view.hideHireEmployeeButton();
		}

		if(finances.isJobsEnable()) {
			view.showJobsButton();
		} else {
			view.hideJobsButton();
		}
	}

	@Override
	public void onEventUpdateFinancesResources() {
		loadEmployeeImage();
	}

	@Override
	public void onEventUpdateBanner() {
		view.loadAd();
	}

	@Override
	public void onJobsButtonClick() {
		view.showLoading();
		// The loading indicator stays up until the fetch reports back through `onRefreshedData`,
		// which hides it.
		GetData getData = new GetDataImpl();
		getData.execute(this);
	}

	@Override
	public void onHireEmployeeClicked() {
		view.launchHireEmployee();
	}

	@Override
	public void onRefreshedData(JobsManager jobsManager) {
		view.hideLoading();

		// If there is exactly one job, that job opens directly. Zero or several jobs open the
		// list. With one job: type `THREE` always opens the variable running screen, whatever its
		// time. Another type with time 0 opens the promotion screen. Another type with time 30 has
		// its selected areas cleared and opens the running screen.
		if(jobsManager.getJobsCount() == 1) {
			Job job = jobsManager.getCurrentJob();
			// Any time at or below zero counts as finished, so a negative remainder also leads to
			// promotion.
			boolean isFinished = job.getTimeToFinish() <= 0;

			if(JobType.THREE == job.getType()) {
				view.launchJobVariableRunning(job);
			} else {
				if (isFinished) {
					view.launchJobPromotion(job);
				} else {
					clearSelectedAreas(jobsManager);
					view.launchJobRunning(job);
				}
			}
		} else {
			clearSelectedAreas(jobsManager);
			view.launchJobs(jobsManager);
		}
	}

	private void clearSelectedAreas(JobsManager jobsManager) {
		// The default preferences and the current user's id are passed to the current job's area
		// manager, which clears the saved area selections.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
		int userId = UserManager.getInstance().getUser().getId();
		jobsManager.getCurrentJob().getJobAreaManager().clearSelectedAreas(preferences, userId);
	}

	@Override
	public void onTutorialFinished() {
		loadEmployeeImage();
	}

	@Override
	public void onFriendsButtonClick() {
		view.launchFriends();
	}
}
