/*
 * Drives the running-job screen. `initialize` fills the view with texts, the background, up to
 * three assigned footballers, up to two bonus rows and the coin cost to finish now. It also starts
 * a one-second timer that posts `OnCountdownUpdated` events; `onCountdownUpdated` refreshes the
 * countdown and cost, and at zero marks the job finished and opens the promotion screen. The
 * cancel and finish buttons go through confirm dialogs to the `CancelJobImpl` and `BuyJobImpl`
 * interactors. This presenter is their callback, so the loading indicator shown before each
 * request is hidden in `onJobCancelled` or `onJobBuyed`.
 */
package com.fennenex.core.jobs.jobrunning.presenter;

import android.graphics.Color;

import com.fennenex.busevents.jobs.OnCountdownUpdated;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.core.jobs.jobrunning.interactor.BuyJob;
import com.fennenex.core.jobs.jobrunning.interactor.BuyJobImpl;
import com.fennenex.core.jobs.jobrunning.interactor.CancelJob;
import com.fennenex.core.jobs.jobrunning.interactor.CancelJobImpl;
import com.fennenex.core.jobs.jobselector.model.BonusData;
import com.fennenex.core.jobs.jobselector.model.Equipment;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobStatus;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JobRunningPresenterImpl extends BasePresenterImpl implements JobRunningPresenter, CancelJob.Callback, BuyJob.Callback {
    private JobRunningView view;

    private Job job;
    /**
     * Theme color read from the view's context in `initialize` and used for the equipment team
     * value text.
     */
    private int personalizedColor;
    /**
     * Only one timer is kept: `loadCountdown` cancels any earlier one before replacing it, and
     * both `onDestroyView` and a zero countdown cancel it.
     */
    private Timer timer;

    public JobRunningPresenterImpl(Job job) {
        this.job = job;
    }

    @Override
    public void initialize() {
        // The base view is cast once here, so `initialize` must run before any other method
        // touches `view`.
        view = (JobRunningView) super.view;

        personalizedColor = Functions.getPersonalizedColor(view.getCustomContext());

        loadResources();
        loadTexts();
        loadPlayers();
        loadCountdown();
        loadBonus();
        // Sets the cost label at once instead of waiting for the first timer event.
        updateFinishWorth();
    }

    private void loadResources() {
        loadBackground();
        view.setCancelButtonTint();
        view.setOkButtonTint();
    }

    private void loadBonus() {
        final List<BonusData> bonusDataList = job.getBonus();
        final int bonusDataListCount = bonusDataList.size();
        // At most two bonuses are shown, and any beyond the second are ignored; an empty list
        // shows no bonus row.
        if (bonusDataListCount >= 1) loadBonusOne();
        if (bonusDataListCount >= 2) loadBonusTwo();
    }

    private void loadBonusTwo() {
        // Bonus type 4 is an equipment bonus
        if (4 == job.getBonus().get(1).getType()) {
            view.inflateBonusEquipment();
            loadEquipmentBonus(1);
        } else {
            view.inflateBonusNotEquipment();
            loadNotEquipmentBonus(1);
        }
    }

    private void loadBonusOne() {
        // Bonus type 4 is an equipment bonus
        if (4 == job.getBonus().get(0).getType()) {
            view.inflateBonusEquipment();
            loadEquipmentBonus(0);
        } else {
            view.inflateBonusNotEquipment();
            loadNotEquipmentBonus(0);
        }
    }

    private void loadNotEquipmentBonus(int childIndex) {
        // The plus marker is hidden for the first bonus and shown for the second.
        if (childIndex == 0) {
            view.hideBonusNotEquipmentPlus(childIndex);
        } else {
            view.showBonusNotEquipmentPlus(childIndex);
        }

        final BonusData bonusData = job.getBonus().get(childIndex);

        // For non-equipment bonuses the name field carries the amount as a decimal string, parsed
        // and then formatted. A non-numeric name throws `NumberFormatException` here.
        view.setNotEquipmentValue(childIndex, Functions.formatNumber(Integer.parseInt(bonusData.getName())));
        view.setNotEquipmentImage(childIndex, bonusData.getImageUri());
        view.setNotEquipmentValueColor(childIndex, Color.WHITE);
    }

    private void loadEquipmentBonus(int childIndex) {
        if (childIndex == 0) {
            view.hideBonusEquipmentPlus(childIndex);
        } else {
            view.showBonusEquipmentPlus(childIndex);
        }

        // The cast relies on `loadBonusOne` and `loadBonusTwo` routing only type 4 bonuses here;
        // any other `BonusData` subclass would throw `ClassCastException`.
        final Equipment bonusData = (Equipment) job.getBonus().get(childIndex);

        view.setEquipmentImage(childIndex, bonusData.getImageUri());
        view.setEquipmentName(childIndex, bonusData.getName());
        view.setEquipmentTeamValue(childIndex, "+" + Functions.formatNumber(bonusData.getTeamValue()));
        view.setEquipmentTeamValueColor(childIndex, personalizedColor);
        view.setEquipmentMatchesCount(childIndex, "+" + Functions.formatNumber(bonusData.getMatchesCount()) + " " + Lang.get("comun", "partidos"));
        view.setEquipmentPositionImage(childIndex, Functions.getIdImgPosJugador(bonusData.getPosition()));
        view.setEquipmentMatchesCountColor(childIndex, Color.WHITE);
    }

    private void loadCountdown() {
        cancelTimer();
        timer = new Timer();
        // With delay 0 and period 1000 ms, the first event fires at once and then every second on
        // the `Timer`'s own thread. That is why the task only posts an event and does not touch
        // the view.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new OnCountdownUpdated());
            }
        }, 0, 1000);
    }

    @Override
    public void onCountdownUpdated() {
        // Negative remaining times are clamped so the label never shows below zero. For example,
        // -3 displays as 0 and also takes the finish branch.
        int countdown = job.getTimeToFinish();
        if (countdown <= 0) {
            countdown = 0;
        }
        view.setCountdown(Functions.getFormattedTextFromSecsChrono(countdown));
        updateFinishWorth();
        if (countdown <= 0) {
            // The timer is stopped first so later ticks cannot close the fragment or launch the
            // promotion a second time.
            cancelTimer();
            job.setStatus(JobStatus.JOB_FINISHED);
            view.closeFragment();
            view.launchJobPromotion(job);
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            // `Timer.cancel` has no effect when called again, so calling this after the timer has
            // already stopped changes nothing.
            timer.cancel();
        }
    }

    private void loadPlayers() {
        // All three slots are hidden first so that slots without an assigned player stay hidden;
        // players beyond the third are ignored.
        hideAllPlayers();
        final List<Integer> players = job.getPlayers();
        final int changesCount = players.size();
        if (changesCount >= 1) {
            int playerId = players.get(0);
            // Player ids are resolved against the current user's roster. Each loaded slot also
            // looks up the footballer's planet and that planet's cached image resource id.
            loadFirstPlayer(UserManager.getInstance().getUser().getRoster().getFootballerById(playerId));
        }
        if (changesCount >= 2) {
            int playerId = players.get(1);
            loadSecondPlayer(UserManager.getInstance().getUser().getRoster().getFootballerById(playerId));
        }
        if (changesCount >= 3) {
            int playerId = players.get(2);
            loadThirdPlayer(UserManager.getInstance().getUser().getRoster().getFootballerById(playerId));
        }
    }

    private void loadSecondPlayer(Footballer footballer) {
        view.showSecondPlayer();
        view.setSecondPlayer(footballer);
        view.setSecondPlayerName(footballer.getNickname());
        final Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
        final String resourceName = planet.getPlanetImage().get();
        final int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
        view.setSecondPlayerPlanetImage(resourceId);
    }

    private void loadThirdPlayer(Footballer footballer) {
        view.showThirdPlayer();
        view.setThirdPlayer(footballer);
        view.setThirdPlayerName(footballer.getNickname());
        final Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
        final String resourceName = planet.getPlanetImage().get();
        final int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
        view.setThirdPlayerPlanetImage(resourceId);
    }

    private void loadFirstPlayer(Footballer footballer) {
        view.showFirstPlayer();
        view.setFirstPlayer(footballer);
        view.setFirstPlayerName(footballer.getNickname());
        final Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
        final String resourceName = planet.getPlanetImage().get();
        final int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
        view.setFirstPlayerPlanetImage(resourceId);
    }

    private void hideAllPlayers() {
        view.hideFirstPlayer();
        view.hideSecondPlayer();
        view.hideThirdPlayer();
    }

    private void loadTexts() {
        view.setSectionTitle(Lang.get("seccion", "trabajos"));
        view.setJobTitle(job.getName());
        view.setRewardTitle(Lang.get("trabajos", "recompensa_terminar"));
        view.setCancelButtonText(Lang.get("comun", "btn_cancelar"));
        view.setOkButtonText(Lang.get("trabajos", "confirmar_finaliza_titulo"));
    }

    private void loadBackground() {
        // For example, an image id of "x" requests "jobs_bg_x.jpg" through the CDN config.
        final String url = Config.cdn.getUrl("jobs_bg_" + job.getIdNameImage() + ".jpg");
        view.setBackgroundImage(url);
    }

    @Override
    public void onDestroyView() {
        // Stops the timer so no further countdown events are posted after the view is gone.
        cancelTimer();
        super.onDestroyView();
    }

    private void updateFinishWorth() {
        final int value = getFinishWorth();
        view.setFinishWorthText(Functions.formatNumber(value));
    }

    private int getFinishWorth() {
        final int countdown = job.getTimeToFinish();
        // Cost is the remaining time divided by the job's divisor, rounded down, with a minimum of
        // 1. For example, 125 with divisor 60 gives 2, while 30 gives 0, which is raised to 1, so
        // finishing always costs at least one coin.
        int worth = (int) Math.floor((float) countdown / (float) job.getDivisor());
        if (worth < 1) {
            worth = 1;
        }
        return worth;
    }

    @Override
    public void onCancelClick() {
        final String title = Lang.get("trabajos", "confirmar_cancela_titulo");
        final String description = Lang.get("trabajos", "confirmar_cancela_desc");
        view.showCancelDialog(title, description);
    }

    @Override
    public void onCancelDialogConfirmClick() {
        view.hideCancelDialog();
        cancelJob();
    }

    private void cancelJob() {
        view.showLoading();
        CancelJob cancelJob = new CancelJobImpl();
        // This presenter receives `onJobCancelled`; the interactor runs the request on its
        // executor.
        cancelJob.execute(this);
    }

    @Override
    public void onJobCancelled(JobsManager jobsManager) {
        // The job's notification is cancelled before the view navigates to the refreshed jobs
        // list.
        unsetJobAlarm();
        view.hideLoading();
        view.closeFragment();
        view.launchJobs(jobsManager);
    }

    private void unsetJobAlarm() {
        // The notification id is 7, a '#', then the user id; for example, user 42 gives "7#42".
        // The posted event carries `hasToCancel` set to true for that id.
        final String notificationId = String.format("%s#%s", 7, UserManager.getInstance().getUser().getId());
        final UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(notificationId, null, "");
        updateUserNotifications.setHasToCancel(true);
        EventBus.getDefault().post(updateUserNotifications);
    }

    @Override
    public void onFinishClick() {
        final int finishWorth = getFinishWorth();
        // Cost is recomputed from the current remaining time and compared with the user's coins; a
        // coin count equal to the cost counts as enough.
        final boolean hasEnoughCoins = (UserManager.getInstance().getUser().getCoins() >= finishWorth) ? true : false;
        if (!hasEnoughCoins) {
            view.showErrorNoCoins();
        } else {
            final String title = Lang.get("trabajos", "confirmar_finaliza_titulo");
            // The localized description holds a $$$ placeholder, which is replaced by the
            // formatted cost.
            final String description = Lang.get("trabajos", "confirmar_finaliza_desc").replace("$$$", Functions.formatNumber(finishWorth));
            view.showFinishDialog(title, description);
        }
    }

    @Override
    public void onFinishDialogConfirmClick() {
        view.hideFinishDialog();
        buyJob();
    }

    private void buyJob() {
        view.showLoading();
        BuyJob buyJob = new BuyJobImpl();
        buyJob.execute(this);
    }

    @Override
    public void onJobBuyed(JobsManager jobsManager) {
        view.hideLoading();
        view.closeFragment();
        // The promotion opens with the current job from the refreshed list returned by the server,
        // not the local job object.
        view.launchJobPromotion(jobsManager.getCurrentJob());
    }
}
