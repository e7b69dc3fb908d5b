/*
 * Drives the job selector screen, which shows three job cards, through a JobsView taken from the
 * base presenter. If no JobsManager was injected, initialize shows a loading state and fetches one
 * with GetDataImpl; the result comes back through onRefreshedData. With exactly one job it routes
 * straight to that job's running, promotion or variable screen; otherwise it fills the cards. Card
 * entrance is staged: loadJobs starts the background animation, and its end callback schedules the
 * employee, balloon and job animations.
 */
package com.fennenex.core.jobs.jobselector.presenter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.jobs.jobselector.interactor.GetData;
import com.fennenex.core.jobs.jobselector.interactor.GetDataImpl;
import com.fennenex.core.jobs.jobselector.model.BonusData;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import java.util.List;

public class JobsPresenterImpl extends BasePresenterImpl implements JobsPresenter, GetData.Callback
{
	
	/**
	 * Null until data arrives when not injected; every click handler and card updater dereferences
	 * it, so they must not run before loadJobs or onRefreshedData has set it.
	 */
	private JobsManager jobsManager;
	private EmployeeManager employeeManager;
	
	private JobsView view;
	
	public JobsPresenterImpl(JobsManager jobsManager, EmployeeManager employeeManager) 
	{
		super();
		this.employeeManager = employeeManager;
		this.jobsManager = jobsManager;
	}

	@Override
	public void initialize() 
	{
		// The base class must already hold the view when initialize runs, and that view must
		// implement JobsView or the cast throws ClassCastException.
		view = (JobsView) super.view;
		
		// All cards are hidden on both paths, so nothing shows while loading and each card stays
		// hidden until its entrance animation starts.
		hideAllJobs();

		// A null manager means no data yet; the fetch passes this presenter as the
		// GetData.Callback, so loadJobs runs later from onRefreshedData.
		if (jobsManager == null)
		{
			view.showLoading();
			GetData getData = new GetDataImpl();
			getData.execute(this);
		}
		else
		{
			loadJobs();
		}
	}
	
	private void loadJobs()
	{
		// Only the background animation starts here; the employee, balloon and cards wait for
		// onBackgroundAnimationEnd, so the employee and balloon are hidden first.
		view.startBackgroundAnimation();
		loadTexts();
		view.hideBallonContainer();
		view.hideEmployee();

		updateFirstJob();
		updateSecondJob();
		updateThidJob();
		
		view.hideLoading();
		loadEmployee();
	}
	
	private void hideAllJobs() 
	{
		view.hideFirstJob();
		view.hideSecondJob();
		view.hideThirdJob();
	}

	private void loadTexts() 
	{
		view.setBalloonText(Lang.get("trabajos", "elige_uno"));		//Trabajos elige_uno;
		view.setSectionTitle(Lang.get("seccion", "trabajos"));
	}
	
	private void loadEmployee()
	{
		// The employee stays hidden after its image is set and only becomes visible in
		// onEmployeeAnimationStart.
		view.hideEmployee();
		Employee marketingEmployee = employeeManager.getFinance();
		view.setEmployeeImage(marketingEmployee.getImageUrlForPose(4));
	}

	@Override
	public void onBackgroundAnimationEnd() 
	{
		// Staggered start delays in milliseconds: employee at 0, balloon and third card at 200,
		// second card at 500, first card at 800.
		int delay = 0;

		view.startEmployeeAnimation(delay);
		
		delay = delay + 200;
		view.startBalloonAnimation(delay);
		
		view.startThirdJobAnimation(delay);
		
		delay = delay + 300;
		view.startSecondJobAnimation(delay);
		
		delay = delay + 300;
		view.startFirstJobAnimation(delay);
	}

	@Override
	public void onEmployeeAnimationStart() 
	{
		view.showEmployee();
	}
	
	/**
	 * Unlike the other two cards, this one shows no players and fixed variable-duration and
	 * variable-reward texts, and always hides the lock and shows the arrow whatever isLocked
	 * returns; onJobClick still checks isLocked.
	 */
	private void updateThidJob()
	{
		Job job = jobsManager.getJob(JobType.THREE);
		
		hideThirdJobPlayers();
		view.showThirdJobWorldImage();

		view.setThirdJobDuration(Lang.get("trabajos", "cantidad_tiempo_variable"));
		view.setThirdJobDescription(job.getName()); 
		
		hideThirdJobBonus();
		
		view.setThirdJobBonusDescription(Lang.get("trabajos", "recompensa_variable"));
		view.showThirdJobBonusDescription();
		
		view.showThirdJobArrow();
		view.hideThirdJobLock();
	}

	private void hideThirdJobBonus() 
	{
		view.hideThirdJobBonusOne();
		view.hideThirdJobBonusTwo();
	}

	private void hideThirdJobPlayers()
	{
		view.hideThirdJobPlayerOne();
		view.hideThirdJobPlayerTwo();
		view.hideThirdJobPlayerThree();
	}
	
	private void updateSecondJob()
	{
		Job job = jobsManager.getJob(JobType.TWO);
		
		view.hideSecondJobWorldImage();
		view.hideSecondJobBonusDescription();
		
		// All three player slots are shown and cleared, then only the slots that have a player are
		// filled, so a job with one player leaves slots two and three visible but empty.
		showSecondJobPlayers();
		clearSecondJobPlayers();
		loadSecondJobPlayers(job.getPlayers());
		
		view.setSecondJobDuration(Functions.getFormattedTextFromSecs(job.getDuration()));
		view.setSecondJobDescription(job.getName());
		
		loadSecondJobPBonus(job.getBonus());
		
		if(job.isLocked())
		{
			view.showSecondJobLock();
			view.hideSecondJobArrow();
		}
		else 
		{
			view.hideSecondJobLock();
			view.showSecondJobArrow();
		}
	}

	/**
	 * Only the first two bonuses are used: an empty list hides both bonus slots, one bonus hides
	 * slot two, and any bonus past the second is ignored.
	 */
	private void loadSecondJobPBonus(List<BonusData> bonusList) 
	{
		
		BonusData bonusDataOne = null;
		
		int bonusDataListCount = bonusList.size();
		
		if (bonusDataListCount > 0)
		{
			bonusDataOne = bonusList.get(0);	
		}

		loadSecondJobBonusOne(bonusDataOne);
		
		BonusData bonusDataTwo = null;
		
		if (bonusDataListCount > 1)
		{
			bonusDataTwo = bonusList.get(1);
		}
		
		loadSecondJobBonusTwo(bonusDataTwo);
	}

	/**
	 * A null bonus hides this slot; otherwise it sets the text, shows the slot and then sets its
	 * image.
	 */
	private void loadSecondJobBonusTwo(BonusData bonusData) 
	{
		if (bonusData == null)
		{
			view.hideSecondJobBonusTwo();
		}
		else
		{
			//Tipo 2: el nombre es una cantidad numérica, se muestra formateada
			if (bonusData.getType() == 2)
			{
				// For example, a name of "1500" is parsed to 1500 and passed to
				// Functions.formatNumber; a non-numeric name makes Integer.parseInt throw
				// NumberFormatException.
				view.setSecondJobBonusTwoText(Functions.formatNumber(Integer.parseInt(bonusData.getName())));
			}
			else
			{
				view.setSecondJobBonusTwoText(bonusData.getName());
			}
			
			view.showSecondJobBonusTwo();
			view.setSecondJobBonusTwoImage(bonusData.getImageUri());
		}
	}

	private void loadSecondJobBonusOne(BonusData bonusData) 
	{
		if (bonusData == null)
		{
			view.hideSecondJobBonusOne();
		}
		else
		{
			//Tipo 2: el nombre es una cantidad numérica, se muestra formateada
			if (bonusData.getType() == 2)
			{
				view.setSecondJobBonusOneText(Functions.formatNumber(Integer.parseInt(bonusData.getName())));
			}
			else
			{
				view.setSecondJobBonusOneText(bonusData.getName());
			}
			
			view.showSecondJobBonusOne();
			view.setSecondJobBonusOneImage(bonusData.getImageUri());
		}
	}

	/**
	 * The list position picks the slot (0 to 2); ids at position 3 or later fall to default and
	 * are ignored.
	 */
	private void loadSecondJobPlayers(List<Integer> players) 
	{
		for (int i = 0; i < players.size(); i++)
		{
			int playerId = players.get(i);
			
			//Obtenemos el jugador de mi equipo
			Footballer footballer = UserManager.getInstance().getUser().getRoster().getFootballerById(playerId);
			Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
			int planetColor = planet.getColor();
			
			switch (i) 
			{
				case 0:
					view.clearSecondJobPlayerOneBackground();
					view.setSecondJobPlayerOneImage(footballer);
					view.setSecondJobPlayerOnePlanetColor(planetColor);	
					break;
				case 1:
					view.clearSecondJobPlayerTwoBackground();
					view.setSecondJobPlayerTwoImage(footballer);
					view.setSecondJobPlayerTwoPlanetColor(planetColor);
					break;
				case 2:
					view.clearSecondJobPlayerThreeBackground();
					view.setSecondJobPlayerThreeImage(footballer);
					view.setSecondJobPlayerThreePlanetColor(planetColor);
				// Case 2 runs into default, which only breaks, so it behaves like the other cases.
				default:
					break;
			}				
		}
	}

	private void clearSecondJobPlayers() 
	{
		view.clearSecondJobPlayerOne();
		view.clearSecondJobPlayerTwo();
		view.clearSecondJobPlayerThree();
	}

	private void showSecondJobPlayers() 
	{
		view.showSecondJobPlayerOne();
		view.showSecondJobPlayerTwo();
		view.showSecondJobPlayerThree();
	}

	/**
	 * Built the same way as the second card, but with the first card's views and JobType.ONE.
	 */
	private void updateFirstJob() 
	{
		Job job = jobsManager.getJob(JobType.ONE);
		
		view.hideFirstJobWorldImage();
		view.hideFirstJobBonusDescription();
		
		showFirstJobPlayers();
		clearFirstJobPlayers();
		loadFirstJobPlayers(job.getPlayers());
		
		view.setFirstJobDuration(Functions.getFormattedTextFromSecs(job.getDuration()));
		view.setFirstJobDescription(job.getName());
		
		loadFirstJobPBonus(job.getBonus());
		
		if(job.isLocked())
		{
			view.showFirstJobLock();
			view.hideFirstJobArrow();
		}
		else 
		{
			view.hideFirstJobLock();
			view.showFirstJobArrow();
		}
	}

	/**
	 * Same selection as the second card's bonuses: index 0 and index 1 feed the two slots, and a
	 * missing entry becomes null so that slot is hidden.
	 */
	private void loadFirstJobPBonus(List<BonusData> bonusList) 
	{
		BonusData bonusDataOne = null;
		
		int bonusDataListCount = bonusList.size();
		
		if (bonusDataListCount > 0)
		{
			bonusDataOne = bonusList.get(0);	
		}

		loadFirstJobBonusOne(bonusDataOne);
		
		BonusData bonusDataTwo = null;
		
		if (bonusDataListCount > 1)
		{
			bonusDataTwo = bonusList.get(1);
		}
		
		loadFirstJobBonusTwo(bonusDataTwo);
	}

	private void loadFirstJobBonusTwo(BonusData bonusData) 
	{
		if (bonusData == null)
		{
			view.hideFirstJobBonusTwo();
		}
		else
		{
			//Tipo 2: el nombre es una cantidad numérica, se muestra formateada
			if (bonusData.getType() == 2)
			{
				view.setFirstJobBonusTwoText(Functions.formatNumber(Integer.parseInt(bonusData.getName())));
			}
			else
			{
				view.setFirstJobBonusTwoText(bonusData.getName());
			}
			
			view.showFirstJobBonusTwo();
			view.setFirstJobBonusTwoImage(bonusData.getImageUri());
		}
	}

	private void loadFirstJobBonusOne(BonusData bonusData) 
	{
		if (bonusData == null)
		{
			view.hideFirstJobBonusOne();
		}
		else
		{
			//Tipo 2: el nombre es una cantidad numérica, se muestra formateada
			if (bonusData.getType() == 2)
			{
				view.setFirstJobBonusOneText(Functions.formatNumber(Integer.parseInt(bonusData.getName())));
			}
			else
			{
				view.setFirstJobBonusOneText(bonusData.getName());
			}
			
			view.showFirstJobBonusOne();
			view.setFirstJobBonusOneImage(bonusData.getImageUri());
		}
	}

	/**
	 * Same slot mapping as for the second card: only the first three ids are shown, each with its
	 * roster footballer and planet colour.
	 */
	private void loadFirstJobPlayers(List<Integer> players) 
	{
		for (int i = 0; i < players.size(); i++)
		{
			int playerId = players.get(i);
			
			//Obtenemos el jugador de mi equipo
			Footballer footballer = UserManager.getInstance().getUser().getRoster().getFootballerById(playerId);
			Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
			int planetColor = planet.getColor();
			
			switch (i) 
			{
				case 0:
					view.clearFirstJobPlayerOneBackground();
					view.setFirstJobPlayerOneImage(footballer);
					view.setFirstJobPlayerOnePlanetColor(planetColor);	
					break;

				case 1:
					view.clearFirstJobPlayerTwoBackground();
					view.setFirstJobPlayerTwoImage(footballer);
					view.setFirstJobPlayerTwoPlanetColor(planetColor);
					break;

				case 2:
					view.clearFirstJobPlayerThreeBackground();
					view.setFirstJobPlayerThreeImage(footballer);
					view.setFirstJobPlayerThreePlanetColor(planetColor);
					
				default:
					break;
			}				
		}
	}

	private void clearFirstJobPlayers() 
	{
		view.clearFirstJobPlayerOne();
		view.clearFirstJobPlayerTwo();
		view.clearFirstJobPlayerThree();
	}

	private void showFirstJobPlayers() 
	{
		view.showFirstJobPlayerOne();
		view.showFirstJobPlayerTwo();
		view.showFirstJobPlayerThree();
	}

	/**
	 * Each card handler looks its job up again by type, so a click reflects the manager currently
	 * held.
	 */
	@Override
	public void onFirstJobClick() 
	{
		Job job = jobsManager.getJob(JobType.ONE);
		onJobClick(job);
	}

	@Override
	public void onSecondJobClick() 
	{
		Job job = jobsManager.getJob(JobType.TWO);
		onJobClick(job);
	}

	@Override
	public void onThirdJobClick() 
	{
		Job job = jobsManager.getJob(JobType.THREE);
		onJobClick(job);
	}
	
	/**
	 * Clicks on locked jobs do nothing; an unlocked job of type THREE opens the variable-job
	 * screen, and any other type opens the preview.
	 */
	private void onJobClick(Job job)
	{
		if (!job.isLocked()) 
		{
			if (JobType.THREE == job.getType())
			{
				view.launchJobVariable(job);
			}
			else
			{
				view.launchJobPreview(job);
			}
		}
	}

	@Override
	public void onRefreshedData(JobsManager jobsManager)
	{
		// The fetched manager is stored before routing so later clicks and card updates use it.
		this.jobsManager = jobsManager;
		view.hideLoading();
		
		// A count of exactly one is handled as a job already in progress. The selector closes and
		// the user is sent to that job; any other count fills the cards normally.
		if (jobsManager.getJobsCount() == 1)
		{
			Job job = jobsManager.getCurrentJob();
			// A job is finished when its remaining time is zero or below, e.g. 0 or -5; 30 means
			// still running.
			boolean isFinished = job.getTimeToFinish() <= 0;
			view.closeFragment();
			
			// A type THREE job goes to its running screen even when finished; only other types
			// choose between promotion and running.
			if (JobType.THREE == job.getType())
			{
				view.launchJobVariableRunning(job);
			}
			else 
			{
				if (isFinished)
				{
					view.launchJobPromotion(job);
				}
				else
				{
					//Si el trabajo aún no ha terminado, borrar las aportaciones guardadas.
					clearSelectedAreas(jobsManager);
					view.launchJobRunning(job);
				}
			}
		}
		else
		{ 
			//Si hay más de un trabajo borrar las aportaciones del trabajo actual.
			clearSelectedAreas(jobsManager);
			loadJobs();
		}
	}

	/**
	 * Borra las áreas seleccionadas guardadas del trabajo actual para el usuario.
	 */
	private void clearSelectedAreas(JobsManager jobsManager) 
	{
		// Stored areas are cleared from the default SharedPreferences for the view's context, and
		// the current user's id is passed so only that user's saved selections for the current job
		// are removed.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
		int userId = UserManager.getInstance().getUser().getId();
		jobsManager.getCurrentJob().getJobAreaManager().clearSelectedAreas(preferences, userId);
	}
}
