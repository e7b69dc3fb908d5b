/*
 * Presenter for the job promotion screen. initialize fills the view with the background, the
 * finance employee's image, localized texts, and a banner of up to three players and two bonuses,
 * all read from the given job. Clicking promote starts a FinishJobImpl when the job status is
 * JOB_FINISHED; otherwise it closes the screen and opens the job areas. When finishing succeeds,
 * the job is replaced by the manager's current job and the button label is recomputed from the new
 * status.
 */
package com.fennenex.core.jobs.jobpromotion.presenter;

import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.jobs.jobpromotion.interactor.FinishJob;
import com.fennenex.core.jobs.jobpromotion.interactor.FinishJobImpl;
import com.fennenex.core.jobs.jobselector.model.BonusData;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobStatus;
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

public class JobPromotionPresenterImpl extends BasePresenterImpl implements JobPromotionPresenter, FinishJob.Callback {

    private EmployeeManager employeeManager;
    private JobPromotionView view;
    private Job job;


    public JobPromotionPresenterImpl(EmployeeManager employeeManager, Job job) {
        this.employeeManager = employeeManager;
        this.job = job;
    }

    @Override
    public void initialize() {
        // setView must have been called with a JobPromotionView before initialize, or this cast
        // fails.
        this.view = (JobPromotionView) super.view;

        loadResources();
        loadTexts();
        loadJobBanner();
    }

    private void loadJobBanner() {
        // Together these two calls hide both the world image and the bonus description in the
        // view.
        view.hideWorldImage();
        view.hideBonusDescription();

        // Slots are shown and cleared before loading, so a slot with no matching footballer stays
        // visible but empty.
        showPlayers();
        clearPlayers();
        loadPlayers(job.getPlayers());

        view.setDescription(job.getName());

        loadBonus(job.getBonus());
    }

    /**
     * Uses at most the first two entries: for example, a one-element list fills bonus one and
     * hides bonus two, and an empty list hides both.
     */
    private void loadBonus(List<BonusData> bonusList) {
        final int bonusDataListCount = bonusList.size();

        BonusData bonusDataOne = null;
        if (bonusDataListCount > 0) {
            bonusDataOne = bonusList.get(0);
        }
        loadBonusOne(bonusDataOne);

        BonusData bonusDataTwo = null;
        if (bonusDataListCount > 1) {
            bonusDataTwo = bonusList.get(1);
        }
        loadBonusTwo(bonusDataTwo);
    }

    private void loadBonusOne(BonusData bonusData) {
        if (bonusData == null) {
            view.hideBonusOne();
        } else {
            // For type 2 the name holds a number that is parsed and formatted; a non-numeric name
            // throws NumberFormatException here.
            if (bonusData.getType() == 2) {
                view.setJobBonusOneText(Functions.formatNumber(Integer.parseInt(bonusData.getName())));
            } else {
                view.setJobBonusOneText(bonusData.getName());
            }
            view.showBonusOne();
            view.setBonusOneImage(bonusData.getImageUri());
        }
    }

    private void loadBonusTwo(BonusData bonusData) {
        if (bonusData == null) {
            view.hideBonusTwo();
        } else {
            // Same numeric rule for type 2 as in loadBonusOne.
            if (bonusData.getType() == 2) {
                view.setBonusTwoText(Functions.formatNumber(Integer.parseInt(bonusData.getName())));
            } else {
                view.setBonusTwoText(bonusData.getName());
            }
            view.showBonusTwo();
            view.setBonusTwoImage(bonusData.getImageUri());
        }
    }

    private void loadPlayers(List<Integer> players) {
        // List position picks the slot: indexes 0 to 2 fill slots one to three, later ids match no
        // case and are ignored, and an id missing from the user's roster leaves its slot cleared.
        for (int i = 0; i < players.size(); i++) {
            int playerId = players.get(i);
            Footballer footballer = UserManager.getInstance().getUser().getRoster().getFootballerById(playerId);
            if (footballer != null) {
                Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
                int planetColor = planet.getColor();
                switch (i) {
                    case 0:
                        view.clearPlayerOneBackground();
                        view.setPlayerOneImage(footballer);
                        view.setPlayerOnePlanetColor(planetColor);
                        break;
                    case 1:
                        view.clearPlayerTwoBackground();
                        view.setPlayerTwoImage(footballer);
                        view.setPlayerTwoPlanetColor(planetColor);
                        break;
                    case 2:
                        view.clearPlayerThreeBackground();
                        view.setPlayerThreeImage(footballer);
                        view.setPlayerThreePlanetColor(planetColor);
                        break;
                }
            }
        }
    }

    private void clearPlayers() {
        view.clearPlayerOne();
        view.clearPlayerTwo();
        view.clearPlayerThree();
    }

    private void showPlayers() {
        view.showPlayerOne();
        view.showPlayerTwo();
        view.showPlayerThree();

    }

    private void loadTexts() {
        view.setBalloonText(Lang.get("trabajos", "promociona_trabajo"));
        view.setGoodJobText(Lang.get("alertas", "buen_trabajo"));
        view.setJobBannerTitle(Lang.get("comun", "trabajo"));
        view.setSectionTitle(Lang.get("seccion", "trabajos"));
        updatePromoteButtonText();
    }

    /**
     * Uses comun/promocionar, switched to comun/recoger when the status is JOB_FINISHED;
     * onJobFinished calls this again because the status can change.
     */
    private void updatePromoteButtonText() {
        String promotion = Lang.get("comun", "promocionar");
        if (JobStatus.JOB_FINISHED == job.getStatus()) {
            promotion = Lang.get("comun", "recoger");
        }

        view.setPromoteText(promotion);
    }

    private void loadResources() {
        loadBackground();
        loadEmployee();
        view.setPromotionButtonTint();
    }

    private void loadEmployee() {
        Employee marketingEmployee = employeeManager.getFinance();
        view.setEmployeeImage(marketingEmployee.getImageUrlForPose(2));
    }

    private void loadBackground() {
        // For example, an image id of striker gives jobs_bg_striker.jpg, which Config.cdn turns
        // into the full URL.
        String jobImage = "jobs_bg_" + job.getIdNameImage() + ".jpg";
        String backgroundImage = Config.cdn.getUrl(jobImage);
        view.setBackgroundImage(backgroundImage);
    }

    @Override
    public void onPromoteClick() {
        // A finished job is collected in place; any other status closes this screen before opening
        // JobAreas for the same job.
        boolean finished = JobStatus.JOB_FINISHED == job.getStatus();

        if (finished) {
            finishJob();
        } else {
            view.closeFragment();
            view.launchJobAreas(job);
        }
    }

    private void finishJob() {
        // The loading indicator stays until onJobFinished hides it.
        view.showLoading();
        FinishJob finishJob = new FinishJobImpl();
        finishJob.execute(this);
    }

    @Override
    public void onJobFinished(JobsManager jobsManager) {
        view.hideLoading();
        // Replaces the job with the server's current one, so the label and any later click use the
        // new status; the banner and bonuses are not reloaded.
        job = jobsManager.getCurrentJob();
        updatePromoteButtonText();
    }
}
