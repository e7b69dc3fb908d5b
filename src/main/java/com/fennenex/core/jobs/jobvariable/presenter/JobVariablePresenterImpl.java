/*
 * Presenter for the variable-job screen: it keeps the slider's raw progress and derives from it
 * the circle percentage, the duration in hours and the reward value, using the last stretch entry
 * as the slider maximum. A confirm click starts DoJob unless a drag is in progress; on success it
 * schedules a completion notification over EventBus, closes the screen and opens the running-job
 * screen. The video path loads an ad through the view, registers the opt-in reward when it pays
 * out, then shows the shortened duration and locks the slider. setView must be called before
 * initialize.
 */
package com.fennenex.core.jobs.jobvariable.presenter;

import android.graphics.Color;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobpreview.interactor.DoJob;
import com.fennenex.core.jobs.jobpreview.interactor.DoJobImpl;
import com.fennenex.core.jobs.jobpreview.interactor.JobRegisterOptinVideoReward;
import com.fennenex.core.jobs.jobpreview.interactor.JobRegisterOptinVideoRewardImpl;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class JobVariablePresenterImpl extends BasePresenterImpl implements JobVariablePresenter, DoJob.Callback,
        VideoCallback, JobRegisterOptinVideoReward.Callback{

    private JobVariableView view;
    private EmployeeManager employeeManager;
    private Job job;
    /**
     * Raw seek bar progress, 0 until the first change; hours, percentage and reward are all
     * derived from it.
     */
    private int progress;
    /**
     * True while the user's finger is on the slider; confirm clicks are ignored meanwhile.
     */
    private boolean isDoVariableJobLocked;
    private int personalizedColor;

    public JobVariablePresenterImpl(EmployeeManager employeeManager, Job job) {
        this.employeeManager = employeeManager;
        this.job = job;
        this.progress = 0;
        this.isDoVariableJobLocked = false;
    }

    @Override
    public void initialize() {
        // Narrows the base presenter's view to this screen's interface; null if setView was not
        // called first.
        view = (JobVariableView) super.view;
        personalizedColor = Functions.getPersonalizedColor(view.getCustomContext());

        view.setSeekBarStretch(job.getStretch());
        loadTexts();
        loadResources();
        updateDurationValue();
        updateRewardValue();
    }

    private void loadVideoRewardButton() {
        if(!AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.JOBS))
            view.hideWatchVideoRewardButton();
        else
            configureVideoRewardButton();
    }

    private void configureVideoRewardButton() {
        view.showWatchVideoRewardButton();
        // Save-time fraction as a whole percentage, e.g. 0.25 becomes 25, substituted for "$$$" in
        // the text.
        int extraCash = Math.round(100 * AdsManagerSingleton.getInstance().getVideoRewards().getSections().getJobs().getSaveTimePct());
        view.setWatchVideoRewardText(Lang.get("video_reward", "time_off").replace("$$$", String.valueOf(extraCash)));
    }

    private void updateRewardValue() {
        view.setRewardValue(Functions.formatNumber(progress));
    }

    private void updateDurationValue() {
        int hours = getHours();
        view.setDurationValueText(hours + " " + Lang.get("comun", "horas"));
    }

    private int getHours() {
        // Assumes a non-empty stretch list whose last entry is the slider maximum; a zero maximum
        // is replaced by 1 to avoid dividing by zero.
        int stretchSize = job.getStretch().size();
        int maxStretch = job.getStretch().get(stretchSize - 1);
        if (maxStretch == 0)
            maxStretch = 1;
        // Progress is scaled so the maximum maps to 10 and truncated, e.g. progress 36 with
        // maximum 48 gives 360 / 48 = 7.5, shown as 7 hours.
        return (int) ((progress * (float) 10) / (float) maxStretch);
    }

    private void loadResources() {
        loadEmployeeImage();
        // Shows or hides the video button depending on the ads capping for the JOBS location.
        loadVideoRewardButton();

        view.setCloseBarColor(personalizedColor);
        view.setCancelButtonTint();
        view.setOkButtonTint();
        view.setSeekBarColor(personalizedColor);
        view.setRewardImage(R.drawable.ico_cash);
        view.hidePlusSymbolInBonus();
    }

    private void loadEmployeeImage() {
        // Uses the finance employee's image for pose 1.
        String url = employeeManager.getFinance().getImageUrlForPose(1);
        view.setEmployeeImage(url);
    }

    private void loadTexts() {
        view.setAllPlayersText(Lang.get("trabajos", "all_team"));
        view.setDurationText(Lang.get("subasta", "duracion"));
        view.setBalloonText(Lang.get("trabajos", "info_slider"));
        view.setJobName(job.getName());
        view.setPromotionDurationText(Lang.get("trabajos", "elige_duracion"));
        view.setRewardText(Lang.get("comun", "recompensa"));
        view.setCancelButtonText(Lang.get("comun", "btn_cancelar"));
        view.setOkButtonText(Lang.get("trabajos", "do_job"));
        view.setExtraBonusText(Lang.get("video_reward", "extra_bonus"));
        view.setWatchVideoText(Lang.get("video_reward", "ver_video"));
    }

    @Override
    public void onSeekBarProgressChange(int progress, boolean fromUser) {
        // Stored first because getHours, used by updateDurationValue, reads the field.
        this.progress = progress;
        view.setCircleProgress(getPercentProgress(progress));
        updateDurationValue();
        updateRewardValue();
    }

    @Override
    public void onDoVariableJobClick() {
        // Clicks arriving during a drag are dropped, so the job is not started with a stretch that
        // is still changing.
        if(!isDoVariableJobLocked){
            view.showLoading();

            DoJob doJob = new DoJobImpl();
            // Sends the slider's current stretch with job type THREE; onDoingJob receives the
            // result.
            doJob.execute(JobType.THREE, view.getCurrentStretch(), this);
        }
    }

    @Override
    public void onStartTrackingTouch() {
        isDoVariableJobLocked = true;
    }

    @Override
    public void onStopTrackingTouch() {
        isDoVariableJobLocked = false;
    }

    private int getPercentProgress(int progress) {
        int maxStretch = job.getStretch().get(job.getStretch().size()-1);
        if(maxStretch == 0)
            maxStretch = 1;
        // Percentage of the maximum stretch, truncated, e.g. progress 12 of 48 gives 25.
        return (int) (progress*(float)100/(float)maxStretch);
    }

    @Override
    public void onCancelClick() {
        view.closeFragment();
    }

    @Override
    public void onDoingJob(JobsManager jobsManager) {
        // The alarm uses the manager's job of this job's type, while the running screen gets the
        // manager's current job.
        setJobAlarm(jobsManager.getJob(job.getType()));
        view.hideLoading();
        view.closeFragment();
        Job updatedJob = jobsManager.getCurrentJob();
        view.launchJobVariableRunning(updatedJob);
    }

    private void setJobAlarm(Job updateJob) {
        // Time to finish is added as seconds to the current time to get the notification moment.
        int countdown = updateJob.getTimeToFinish();
        String notificationText = Lang.get("notif_push", "trabajo_terminado");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, countdown);
        // Notification id is a fixed prefix and the user's id joined by '#'.
        String notificationId = String.format("%s#%s", 7,  UserManager.getInstance().getUser().getId());
        UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(notificationId, calendar, notificationText);
        EventBus.getDefault().post(updateUserNotifications);
    }

    @Override
    public void onVideoRewardClick() {
        view.showLoading();
        view.loadVideo(VideoLocation.JOBS, this);
    }

    @Override
    public void onReward(VideoLocation videoLocation, String securityToken, MetricData metricData) {
        // Detaches before registering the reward so this presenter stops receiving further video
        // events.
        view.detachVideoCallback(this);
        JobRegisterOptinVideoReward jobRegisterOptinVideoReward = new JobRegisterOptinVideoRewardImpl();
        jobRegisterOptinVideoReward.execute(metricData, this, job.getIdNameImage());
    }

    @Override
    public void onVideoLoaded() {
        // Once a video has loaded the button is hidden, so it cannot be used again on this screen.
        view.hideWatchVideoRewardButton();
    }

    @Override
    public void onError() {
        // On failure the callback is detached, loading is hidden, and the button is removed before
        // the message is shown.
        view.detachVideoCallback(this);
        view.hideLoading();
        view.hideWatchVideoRewardButton();
        view.showInfoDialog(Lang.get("shieldcash", "videos_no_disponibles"));
    }

    @Override
    public void onJobRegisterOptinVideoReward(JSONObject jData) {
        view.hideLoading();

        // Current hours reduced by the save-time fraction, e.g. 8 hours at 0.25 gives 6.0, shown
        // as "6"; at 0.3 it gives 5.6, shown as "5.6".
        float hours = (float) getHours() * (1 - AdsManagerSingleton.getInstance().getVideoRewards()
                .getSections().getJobs().getSaveTimePct());
        String hoursText;
        if(hours%1 == 0)
            hoursText = String.format(Locale.getDefault(), "%d", Math.round(hours));
        else
            hoursText = String.format(Locale.getDefault(), "%.1f", hours);

        view.setDurationValueText(hoursText + " " + Lang.get("comun", "horas"));
        view.setDurationValueColor(Color.parseColor("#F9CE4E"));
        // Locks the slider so a later progress change cannot replace the reduced duration text
        // through updateDurationValue.
        view.blockSeekBar();
    }
}
