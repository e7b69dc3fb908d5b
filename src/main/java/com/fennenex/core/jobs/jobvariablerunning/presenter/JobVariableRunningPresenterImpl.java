/*
 * Drives the screen for a timed job: it fills the view with texts and images, then shows either
 * the finished layout or the running layout with a staged entry animation and a once-per-second
 * countdown. The countdown runs on a java.util.Timer whose ticks are posted to mainThread, and it
 * switches the same screen to the finished layout when the job's remaining time reaches zero.
 * Cancelling and collecting each show a loading state and run an interactor with this object as
 * callback. Each ends by closing the screen and relaunching the jobs list with the JobsManager the
 * interactor returns; on cancel that relaunch waits for the crash-flight animation to end.
 */
package com.fennenex.core.jobs.jobvariablerunning.presenter;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobpromotion.interactor.FinishJob;
import com.fennenex.core.jobs.jobpromotion.interactor.FinishJobImpl;
import com.fennenex.core.jobs.jobrunning.interactor.CancelJob;
import com.fennenex.core.jobs.jobrunning.interactor.CancelJobImpl;
import com.fennenex.core.jobs.jobselector.model.BonusData;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobStatus;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class JobVariableRunningPresenterImpl extends BasePresenterImpl
        implements JobVariableRunningPresenter, CancelJob.Callback, FinishJob.Callback
{
    /**
     * The job being shown; its status is set to JOB_FINISHED here when the countdown ends or when
     * collection succeeds.
     */
    private Job job;
    /**
     * Current countdown timer; loadTimer cancels the old one before scheduling a new one, so only
     * the latest schedule ticks.
     */
    private Timer timer;
    private MainThread mainThread;
    /**
     * Typed copy of the base presenter's view, set in initialize; every method below assumes
     * initialize has already run.
     */
    private JobVariableRunningView view;
    /**
     * Holds the manager from onJobCancelled until onAnimationEndCrashFlight passes it to
     * launchJobs; null before a cancel completes.
     */
    private JobsManager jobsManager;

    public JobVariableRunningPresenterImpl(Job job) {
        this.job = job;
        mainThread = new MainThreadImpl();
    }

    @Override
    public void initialize() {
        // Must come first, because every later step calls the typed view.
        view = (JobVariableRunningView) super.view;

        loadResources();
        loadTexts();

        // A job that is already finished when the screen opens skips the animation and the timer
        // and goes straight to the collect state.
        if(JobStatus.JOB_FINISHED == job.getStatus()) {
            loadFinishedJob();
        }
        else{
            loadRunningJob();
            animateRunningJob();
        }
    }

    /**
     * Staggers the entry animations by adding a gap to a running delay. With the values below the
     * start times are title 0 ms, world 400, flight in 800 (running 3000 ms), time 2300, reward
     * description 2700, reward 3100 and cancel button 3500. The flight variations call takes no
     * delay.
     */
    private void animateRunningJob(){
        int time = 600;
        int delay = 0;

        view.animateRunningJobTitle(time, delay);
        delay += 400;
        
        view.animateRunningJobWorld(time, delay);
        delay += 400;

        view.animateFlightIn(3000, delay);
        view.animateRunningJobFlightVariations();
        // The longer 1500 ms gap puts the time row at 2300 ms, while the 3000 ms flight-in that
        // started at 800 ms is still running.
        delay += 1500;
        
        view.animateRunningJobTime(time, delay);
        delay += 400;

        view.animateRunningJobRewardDescription(time, delay);
        delay += 400;

        view.animateRunningJobReward(time, delay);
        delay += 400;

        view.animateRunningJobCancelButton(time, delay);
    }

    /**
     * Collect state: the tick and the good-job text are shown, the clock and the timer are hidden,
     * the reward description loses its background, and cancel is swapped for collect. It runs at
     * start-up and from the last countdown tick, and overrides each property loadRunningJob sets
     * except the flight, which the countdown path removes with animateFlightOut.
     */
    private void loadFinishedJob(){
        view.showGoodJobTick();
        view.showGoodJobText();
        view.setTimeGoodJobBackground(R.drawable.bg_good_job);

        view.hideClock();
        view.hideTimerText();

        view.clearRewardDescriptionBackground();
        view.setRewardDescription(Lang.get("comun", "has_conseguido"));
        view.setRewardDescriptionColor(-12632257);
        view.setRewardDescriptionHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setRewardDescriptionSize(R.dimen._18sp);

        view.showCollectButton();
        view.hideCancelButton();
        view.setCollectButtonTint();
    }

    /**
     * Mirror of loadFinishedJob for the running state; it also starts the countdown.
     */
    private void loadRunningJob(){
        view.hideGoodJobTick();
        view.showFlight();
        view.hideGoodJobText();
        view.setTimeGoodJobBackground(R.drawable.titles_bg_jobs);

        view.showClock();
        view.showTimerText();

        view.setRewardDescription(Lang.get("trabajos", "recompensa_terminar"));
        view.setRewardDescriptionBackground(R.drawable.title_recompensa_jobs);
        view.setRewardDescriptionHeight(R.dimen._21dp);
        view.setRewardDescriptionColor(Color.WHITE);
        view.setRewardDescriptionSize(R.dimen._10sp);

        view.hideCollectButton();
        view.showCancelButton();

        loadTimer();
    }

    /**
     * Schedules a fixed-delay task whose first tick runs immediately and then every 1000 ms. Each
     * tick is posted to mainThread, so the view is touched there and not on the Timer's thread. A
     * null view context is taken as the screen being gone, and the timer is stopped instead of
     * updating.
     */
    private void loadTimer(){
        // Stops any earlier schedule, so repeated calls never leave two countdowns running.
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view.getCustomContext() == null) cancelTimer();
                        else onTimerUpdate();
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Reads the remaining seconds from the job on every tick rather than keeping a local counter.
     * At zero or below it marks the job finished, flies the flight out over 1000 ms, swaps in the
     * collect state and stops further ticks.
     */
    private void onTimerUpdate(){
        int timeToFinish = job.getTimeToFinish();
        view.setTimeToFinish(Functions.getFormattedTextFromSecsChrono(timeToFinish));

        if(timeToFinish <= 0) {
            job.setStatus(JobStatus.JOB_FINISHED);
            view.animateFlightOut(1000, 0);
            loadFinishedJob();
            cancelTimer();
        }
    }

    private void loadTexts(){
        view.setJobTitle(job.getName());

        // Negative remaining time is shown as zero.
        int timeToFinish = job.getTimeToFinish() < 0 ? 0 : job.getTimeToFinish();
        view.setTimeToFinish(Functions.getFormattedTextFromSecsChrono(timeToFinish));

        view.setRewardDescription(Lang.get("trabajos", "recompensa_terminar"));

        // Expects at least one bonus whose name parses as a base-10 int, e.g. "1500" is shown
        // through formatNumber; any other name makes parseInt throw NumberFormatException.
        BonusData bonusData = job.getBonus().get(0);
        int rewardValue = Integer.parseInt(bonusData.getName());
        view.setRewardValue(Functions.formatNumber(rewardValue));

        view.setCancelText(Lang.get("comun", "btn_cancelar"));
        view.setCollectText(Lang.get("comun", "recoger"));

        view.setGoodJobText(Lang.get("alertas", "buen_trabajo"));
    }

    private void loadResources(){
        loadBackground();
        view.setRewardImage(R.drawable.ico_cash);
        view.hidePlusSymbolInBonus();
        view.setCancelButtonTint();
        view.setRewardValueColor(Color.WHITE);
    }

    private void loadBackground(){
        // Builds the CDN key from the job's image id, e.g. id "desert" gives "jobs_bg_desert.jpg",
        // and lets Config.cdn turn the key into a URL.
        String key = "jobs_bg_" + job.getIdNameImage() + ".jpg";
        String url = Config.cdn.getUrl(key);
        view.setBackgroundImage(url);
    }

    @Override
    public void onDestroyView() {
        // Stops future ticks before the base teardown; a tick already posted still checks the view
        // context.
        cancelTimer();
        super.onDestroyView();
    }

    /**
     * Besides cancelling, this leaves a fresh unscheduled Timer in the field, so timer is non-null
     * after the first call.
     */
    private void cancelTimer(){
        if(timer != null) timer.cancel();
        timer = new Timer();
    }

    /**
     * Only opens the confirmation dialog; nothing is cancelled until onCancelDialogConfirmClick.
     */
    @Override
    public void onCancelClick() {
        String title = Lang.get("trabajos", "confirmar_cancela_titulo");
        String text = Lang.get("trabajos", "confirmar_cancela_desc");
        view.showCancelDialog(title, text);
    }

    @Override
    public void onCancelDialogConfirmClick() {
        view.hideCancelDialog();
        cancelJob();
    }

    private void cancelJob(){
        view.showLoading();
        CancelJob cancelJob = new CancelJobImpl();
        cancelJob.execute(this);
    }

    /**
     * Runs before the crash animation: the alarm notification is withdrawn and the manager is kept
     * for onAnimationEndCrashFlight. Loading is hidden here, not when the screen closes.
     */
    @Override
    public void onJobCancelled(JobsManager jobsManager) {
        unsetJobAlarm();
        this.jobsManager = jobsManager;
        view.hideLoading();
        view.animateCrashFlight(1000);
    }

    /**
     * Posts a notification update with hasToCancel set on the default EventBus, for the id built
     * from type 7 and the current user's id, e.g. user 42 gives "7#42".
     */
    private void unsetJobAlarm() {
        // Notification id has the form "<type>#<userId>"
        String noticeId = String.format("%s#%s",
                7,
                UserManager.getInstance().getUser().getId());
        UpdateUserNotifications updateUserNotification =
                new UpdateUserNotifications(noticeId, null, "");
        updateUserNotification.setHasToCancel(true);
        EventBus.getDefault().post(updateUserNotification);
    }

    /**
     * Completes the cancel flow once the crash animation ends, using the manager stored by
     * onJobCancelled.
     */
    @Override
    public void onAnimationEndCrashFlight() {
        view.hideFlight();
        view.closeFragment();
        view.launchJobs(jobsManager);
    }

    @Override
    public void onCollectClick() {
        view.showLoading();
        FinishJob finishJob = new FinishJobImpl();
        finishJob.execute(this);
    }

    /**
     * Marks the job finished locally before leaving, then hands the returned manager to the jobs
     * list.
     */
    @Override
    public void onJobFinished(JobsManager jobsManager) {
        view.hideLoading();
        job.setStatus(JobStatus.JOB_FINISHED);
        view.closeFragment();
        view.launchJobs(jobsManager);
    }
}
