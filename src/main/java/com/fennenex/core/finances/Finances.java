/*
 * Finances screen acting as the view for FinancesPresenterImpl. onActivityCreated wraps the root
 * view in Views, builds the presenter with the inherited employeeManager, initializes it, and
 * hooks the friends, jobs and hire-employee buttons to presenter calls. Bus events for buttons,
 * resources, banner and tutorial completion are forwarded to the presenter. The presenter calls
 * back to toggle and label buttons and to replace the fragment through miInterfaz. The employee
 * image and the banner ad are loaded only when the tutorial manager reports no undone sequence.
 */
package com.fennenex.core.finances;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.busevents.finances.UpdateFinancesButtons;
import com.fennenex.busevents.finances.UpdateFinancesResources;
import com.fennenex.busevents.tutorial.OnTutorialFinished;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.finances.presenter.FinancesPresenter;
import com.fennenex.core.finances.presenter.FinancesPresenterImpl;
import com.fennenex.core.finances.presenter.FinancesView;
import com.fennenex.core.friends.host.Friends;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.jobs.jobpromotion.JobPromotion;
import com.fennenex.core.jobs.jobrunning.JobRunning;
import com.fennenex.core.jobs.jobselector.Jobs;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.core.jobs.jobvariablerunning.JobVariableRunning;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.FMBanner;
import com.fennenex.view.button.Button;

public class Finances extends CommonFragment implements FinancesView {
	private FinancesPresenter presenter;
	/**
	 * Set in onActivityCreated. Every widget lookup goes through it, so no view callback may run
	 * before that.
	 */
	private Views vw;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.finanzas, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() here is the layout returned by onCreateView.
		vw = new Views(getView());
		
		presenter = new FinancesPresenterImpl(employeeManager);
		presenter.setView(this);
		presenter.initialize();

		hookListeners();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The ad is requested again each time the fragment becomes visible, never when it is
		// hidden.
		if (!hidden) {
			loadAd();
		}
	}

	private void hookListeners() {
		hookFriendsListener();
		hookJobsButtonListener();
		hookHireEmployeeListener();
	}

	private void hookFriendsListener() {
		vw.get(R.id.finances_bt_friends).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onFriendsButtonClick();
			}
		});
	}

	private void hookJobsButtonListener() {
		vw.get(R.id.finances_bt_jobs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onJobsButtonClick();
			}
		});
	}
	
	private void hookHireEmployeeListener() {
		vw.get(R.id.finances_bt_hire_employe).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onHireEmployeeClicked();
			}
		});
	}
	
	@Override
	public boolean isFullScreenFragment() {
		return false;
	}
	
	@Override
	public void loadEmployeeImage(Employee financesEmployee) {
		// While a tutorial sequence is undone, the image view keeps whatever visibility the layout
		// gives it.
		if (TutorialManager.getInstance().hasUndoneSequence() == false) {
			ImageView ivEmployed = (ImageView) vw.get(R.id.finanzas_iv_employee);
			ivEmployed.setVisibility(View.VISIBLE);
			ImageDownloaderProvider.get().setImageMainSectionEmployee(ivEmployed, financesEmployee, true);
		}
	}

	@Override
	public void setFansBadgeIconText(String badgeText) {
	}

	@Override
	public void showFansBadgeIcon() {
	}

	@Override
	public void hideFansBadgeIcon() {
	}
	
	@Override
	public void launchTutorial(CommonFragment tutorialFragment) {
		// The tutorial fragment is built by the caller; this only swaps it in.
		miInterfaz.cambiarDeFragment(tutorialFragment);
	}
    
    // -----------------------------------------------------------------------------------------------------
    // EVENT HANDLER
    // -----------------------------------------------------------------------------------------------------

    public void onEvent(UpdateFinancesButtons e) {
    	// Drops an UpdateFinancesButtons event that arrives before onActivityCreated has created
    	// the presenter. Under greenrobot naming, onEvent handlers run on the posting thread.
    	if (presenter != null) {
    		presenter.onEventUpdateFinancesButtons();
    	}
    }

    public void onEvent(UpdateFinancesResources e) {
        // Calls the presenter directly, so it relies on onActivityCreated having already run.
        presenter.onEventUpdateFinancesResources();
    }

    public void onEvent(UpdateBanner e) {
        presenter.onEventUpdateBanner();
    }
    
    @Override
    public void hideJobsButton() {
    	vw.get(R.id.finances_bt_jobs).setVisibility(View.GONE);
    }
    
    @Override
    public void showJobsButton() {
    	vw.get(R.id.finances_bt_jobs).setVisibility(View.VISIBLE);
    }
	
	@Override
	public void setJobsButtonText(String jobsButtonText) {
		((Button)vw.get(R.id.finances_bt_jobs)).setText(jobsButtonText);
	}
    
    @Override
    public void launchJobs(JobsManager jobsManager) {
    	// Like the other launch methods, this hands a new fragment to
    	// miInterfaz.cambiarDeFragment; the caller chooses the job or manager.
    	miInterfaz.cambiarDeFragment(Jobs.newInstance(jobsManager));
    }
    
    @Override
    public void launchJobRunning(Job job) {
    	miInterfaz.cambiarDeFragment(JobRunning.newInstance(job));
    }
    
	@Override
	public void showHireEmployeeButton() {
		vw.get(R.id.finances_bt_hire_employe).setVisibility(View.VISIBLE);
	}
	
	@Override
	public void hideHireEmployeeButton() {
		vw.get(R.id.finances_bt_hire_employe).setVisibility(View.GONE);
	}
	
	@Override
	public void setHireEmployeeText(String hireEmployeeText) {
		((Button)vw.get(R.id.finances_bt_hire_employe)).setText(hireEmployeeText);
	}
	
	@Override
	public void launchHireEmployee() {
		// The parsed value is 2 and is passed as coachType. This launch alone uses the
		// two-argument cambiarDeFragment, with true.
		Integer coachType = Integer.parseInt("2");
		HireEmployee hireEmployee = HireEmployee.newInstance(coachType);
		miInterfaz.cambiarDeFragment(hireEmployee, true);
	}
	
	@Override
	public void launchJobPromotion(Job job) {
		miInterfaz.cambiarDeFragment(JobPromotion.newInstance(job));
	}
	
	@Override
	public void launchJobVariableRunning(Job job) {
		miInterfaz.cambiarDeFragment(JobVariableRunning.newInstance(job));
	}
	
	@Override
	public void onEventMainThread(OnTutorialFinished event) {
		presenter.onTutorialFinished();
	}
	
	@Override
	public void loadAd() {
		// Same tutorial gate as the employee image: no ad is loaded while any sequence is undone.
		if (TutorialManager.getInstance().hasUndoneSequence() == false) {
			FMBanner adview = (FMBanner) vw.get(R.id.adview);
			// A null result from the lookup is skipped instead of being dereferenced.
			if (adview != null) {
				adview.loadAd(AdLocation.FINANCES);
			}
		}
	}

	@Override
	public void setFriendsButtonText(String buttonText) {
		((Button)vw.get(R.id.finances_bt_friends)).setText(buttonText);
	}

	@Override
	public void launchFriends() {
		miInterfaz.cambiarDeFragment(Friends.newInstance());
	}

}
