/*
 * View contract for the finances screen, which lets a presenter load the employee image, show or
 * hide the fans badge, jobs and hire-employee buttons, set their texts, load an ad, and open the
 * tutorial, jobs, job-running, promotion, hire-employee and friends screens.
 */
package com.fennenex.core.finances.presenter;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.employees.Employee;
import com.fennenex.presenter.BaseView;

public interface FinancesView extends BaseView {

	void loadEmployeeImage(Employee financesEmployee);

	void setFansBadgeIconText(String badgeText);

	void showFansBadgeIcon();

	void hideFansBadgeIcon();

	void launchTutorial(CommonFragment tutorialFragment);

	void hideJobsButton();

	void showJobsButton();

	void setJobsButtonText(String jobsButtonText);

	/**
	 * Receives the whole JobsManager, while the running, promotion and variable-running launches
	 * each take a single Job.
	 */
	void launchJobs(JobsManager jobsManager);

	void launchJobRunning(Job job);

	void showHireEmployeeButton();

	void hideHireEmployeeButton();

	void setHireEmployeeText(String hireEmployeeText);

	void launchHireEmployee();

	void launchJobPromotion(Job job);

	void launchJobVariableRunning(Job job);

	void loadAd();

	void setFriendsButtonText(String buttonText);

	void launchFriends();
}
