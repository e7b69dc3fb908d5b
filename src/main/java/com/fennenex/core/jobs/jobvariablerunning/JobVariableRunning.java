/*
 * Runs the screen for a job that is in progress, as the passive view half of a presenter pair.
 * onActivityCreated reads the Job from the fragment arguments, builds the Views wrapper, wires the
 * cancel and collect buttons, then creates the presenter and initializes it. From then on the
 * presenter drives the screen by calling the setters, show/hide methods and animations below.
 * Clicks, dialog confirmation and the end of the crash animation go back to the presenter. The
 * looping flight animator is the one piece of state this class keeps, so that onDestroyView can
 * stop it.
 */
package com.fennenex.core.jobs.jobvariablerunning;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.jobs.jobselector.Jobs;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.core.jobs.jobvariablerunning.presenter.JobVariableRunningPresenter;
import com.fennenex.core.jobs.jobvariablerunning.presenter.JobVariableRunningPresenterImpl;
import com.fennenex.core.jobs.jobvariablerunning.presenter.JobVariableRunningView;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.ImageUtils;

/**
 * Implements every JobVariableRunningView callback by touching a view found through vw, so none of
 * these methods work until onActivityCreated has assigned vw.
 */
public class JobVariableRunning
        extends CommonFragment
        implements JobVariableRunningView {
    
    /**
     * The same key is written by newInstance and read by getJob, so the two must stay in step or
     * the job is lost.
     */
    private static final String PARCELLED_JOB = "parcelled_job";
    private Views vw;
    private JobVariableRunningPresenter presenter;
    /**
     * Null until the posted runnable in animateRunningJobFlightVariations runs; kept only so
     * onDestroyView can cancel the otherwise endless repeat.
     */
    private ValueAnimator flightVariationsAnimator;

    /**
     * Passes the job through the arguments Bundle rather than a field, so the framework can hand
     * it back through getArguments when it recreates the fragment.
     */
    public static JobVariableRunning newInstance(Job job) {
        JobVariableRunning jobVariableRunning = new JobVariableRunning();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARCELLED_JOB, job);
        jobVariableRunning.setArguments(bundle);
        return jobVariableRunning;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.job_variable_running, container, false);
    }

    /**
     * The order matters: vw must exist before the buttons are hooked and before
     * presenter.initialize(), which immediately calls view methods that look up children through
     * vw.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Job job = getJob();
        vw = new Views(getView());
        hookListeners();
        presenter = new JobVariableRunningPresenterImpl(job);
        presenter.setView(this);
        presenter.initialize();
    }

    /**
     * The click listeners read the presenter field only when clicked, so hooking them before the
     * presenter is assigned is fine.
     */
    private void hookListeners() {
        hookCancelButton();
        hookCollectButton();
    }

    private void hookCollectButton() {
        vw.get(R.id.job_variable_running_iv_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCollectClick();
            }
        });
    }

    private void hookCancelButton() {
        vw.get(R.id.job_variable_running_iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCancelClick();
            }
        });
    }

    /**
     * Falls back to a Job built with null when there are no arguments or no parcel under the key,
     * so the presenter is never handed a null job.
     */
    private Job getJob() {
        Job job = new Job(null);
        if (getArguments() != null && getArguments().getParcelable(PARCELLED_JOB) != null) {
            job = getArguments().getParcelable(PARCELLED_JOB);
        }
        return job;
    }


    @Override
    public void setBackgroundImage(String url) {
        ImageView ivBackground = (ImageView) vw.get(R.id.job_variable_running_iv_background);
        ImageDownloaderProvider.get().setImageCacheTagged(url, ivBackground);
    }

    @Override
    public void setJobTitle(String text) {
        ((TextView)vw.get(R.id.job_variable_running_tv_title)).setText(text);
    }

    /**
     * Notifies the presenter first, then cancels and drops the infinite flight loop before the
     * view hierarchy goes away; super is called last.
     */
    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        if (flightVariationsAnimator != null) {
            flightVariationsAnimator.cancel();
            flightVariationsAnimator = null;
        }
        super.onDestroyView();
    }

    /**
     * The only setter that checks that vw and the countdown view exist, so a call arriving while
     * vw is still null is ignored instead of throwing.
     */
    @Override
    public void setTimeToFinish(String text) {
        if(vw != null && vw.get(R.id.job_variable_running_tv_countdown) != null) {
            ((TextView) vw.get(R.id.job_variable_running_tv_countdown)).setText(text);
        }
    }

    @Override
    public void setRewardDescription(String text) {
        ((TextView) vw.get(R.id.job_variable_running_reward_description)).setText(text);
    }

    @Override
    public void hidePlusSymbolInBonus() {
        vw.get(R.id.item_job_not_equipment_tv_plus).setVisibility(View.GONE);
    }

    @Override
    public void setRewardValue(String text) {
        ((TextView)vw.get(R.id.item_job_not_equipment_tv)).setText(text);
    }

    @Override
    public void setCancelText(String text) {
        ((TextView)vw.get(R.id.job_variable_running_tv_cancel)).setText(text);
    }

    @Override
    public void setCollectText(String text) {
        ((TextView)vw.get(R.id.job_variable_running_tv_collect)).setText(text);
    }

    @Override
    public void setGoodJobText(String text) {
        ((TextView)vw.get(R.id.job_variable_running_tv_goodjob)).setText(text);
    }

    /**
     * Applies a grey tint through a mask drawable over the shared accept-button image;
     * setCollectButtonTint uses the same images with a green colour.
     */
    @Override
    public void setCancelButtonTint() {
        ImageView ivCancel = (ImageView) vw.get(R.id.job_variable_running_iv_cancel);
        ImageUtils.setTint(ivCancel, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#9A9A9A"));
    }

    @Override
    public void setCollectButtonTint() {
        ImageView ivCancel = (ImageView) vw.get(R.id.job_variable_running_iv_collect);
        ImageUtils.setTint(ivCancel, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#44976B"));
    }

    @Override
    public void hideGoodJobTick() {
        vw.get(R.id.job_variable_running_iv_goodjob_tick).setVisibility(View.GONE);

    }

    @Override
    public void hideGoodJobText() {
        vw.get(R.id.job_variable_running_tv_goodjob).setVisibility(View.GONE);
    }

    @Override
    public void setTimeGoodJobBackground(int drawableId) {
        vw.get(R.id.job_varaible_running_rl_time_good_job).setBackgroundResource(drawableId);
    }

    @Override
    public void showClock() {
        vw.get(R.id.job_variable_running_iv_clock).setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimerText() {
        vw.get(R.id.job_variable_running_tv_countdown).setVisibility(View.VISIBLE);
    }

    @Override
    public void setRewardImage(int drawableId) {
        ImageView ivCash = (ImageView) vw.get(R.id.item_job_not_equipment_iv);
        ivCash.setImageResource(drawableId);
    }

    @Override
    public void setRewardValueColor(int color) {
        ((TextView)vw.get(R.id.item_job_not_equipment_tv)).setTextColor(color);
    }

    @Override
    public void clearRewardDescriptionBackground() {
        vw.get(R.id.job_variable_running_reward_description).setBackgroundResource(0);
    }

    @Override
    public void setRewardDescriptionColor(int color) {
        ((TextView)vw.get(R.id.job_variable_running_reward_description)).setTextColor(color);
    }

    /**
     * getDimension already returns pixels for the resource, so the size is applied in
     * COMPLEX_UNIT_PX to avoid scaling it a second time.
     */
    @Override
    public void setRewardDescriptionSize(int sizeId) {
        float size = getResources().getDimension(sizeId);
        ((TextView)vw.get(R.id.job_variable_running_reward_description)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setRewardDescriptionBackground(int drawableId) {
        vw.get(R.id.job_variable_running_reward_description).setBackgroundResource(drawableId);
    }

    @Override
    public void hideCollectButton() {
        vw.get(R.id.job_variable_running_fl_collect).setVisibility(View.GONE);
    }

    @Override
    public void showCancelButton() {
        vw.get(R.id.job_variable_running_fl_cancel).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCancelButton() {
        vw.get(R.id.job_variable_running_fl_cancel).setVisibility(View.GONE);
    }

    @Override
    public void showCollectButton() {
        vw.get(R.id.job_variable_running_fl_collect).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTimerText() {
        vw.get(R.id.job_variable_running_tv_countdown).setVisibility(View.GONE);
    }

    @Override
    public void hideClock() {
        vw.get(R.id.job_variable_running_iv_clock).setVisibility(View.GONE);
    }

    @Override
    public void showGoodJobText() {
        vw.get(R.id.job_variable_running_tv_goodjob).setVisibility(View.VISIBLE);
    }

    @Override
    public void showGoodJobTick() {
        vw.get(R.id.job_variable_running_iv_goodjob_tick).setVisibility(View.VISIBLE);
    }

    /**
     * A value of zero or below is used as the raw height, so LayoutParams constants such as
     * MATCH_PARENT (-1) or WRAP_CONTENT (-2) pass straight through. A positive value is taken as a
     * dimension resource id and converted to pixels.
     */
    @Override
    public void setRewardDescriptionHeight(int sizeId) {
        float height = sizeId <= 0 ? sizeId: getResources().getDimension(sizeId);
        // The layout params object is changed in place, so the new height takes effect on the next
        // layout pass.
        vw.get(R.id.job_variable_running_reward_description).getLayoutParams().height = (int)height;
        vw.get(R.id.job_variable_running_reward_description).invalidate();
    }

    /**
     * Slides the title down from just above its resting place. measure with UNSPECIFIED yields a
     * height even before layout. It stays invisible (alpha 0) during the start delay and becomes
     * visible when the animation starts.
     */
    @Override
    public void animateRunningJobTitle(int duration, int delay) {
        final View view = vw.get(R.id.job_variable_running_tv_title);
        view.setAlpha(0);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = view.getMeasuredHeight();
        int [] position = new int[2];
        view.getLocationOnScreen(position);
        // For a measured height of 60 px, translationY goes from -60 to 0, so the view travels
        // exactly its own height.
        ObjectAnimator ty = ObjectAnimator.ofFloat(view, "translationY", -height, 0);
        ty.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setAlpha(1f);
            }
        });
        ty.setDuration(duration);
        ty.setStartDelay(delay);
        ty.start();
    }

    /**
     * Same slide-down-from-own-height pattern as the title, applied to the world container so the
     * two can be staggered through their delays.
     */
    @Override
    public void animateRunningJobWorld(int duration, int delay) {
        final View view = vw.get(R.id.job_variable_running_fl_world);
        view.setAlpha(0);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = view.getMeasuredHeight();
        int [] position = new int[2];
        view.getLocationOnScreen(position);
        ObjectAnimator ty = ObjectAnimator.ofFloat(view, "translationY", -height, 0);
        ty.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setAlpha(1f);
            }
        });

        ty.setDuration(duration);
        ty.setStartDelay(delay);
        ty.start();
    }

    /**
     * Sets alpha to 0 at once rather than waiting for the animator, so the block is hidden during
     * the start delay instead of flashing before the fade. The next three methods use the same
     * pattern.
     */
    @Override
    public void animateRunningJobTime(int duration, int delay) {
        final View view = vw.get(R.id.job_varaible_running_rl_time_good_job);
        view.setAlpha(0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alpha.setDuration(duration);
        alpha.setStartDelay(delay);
        alpha.start();
    }

    @Override
    public void animateRunningJobRewardDescription(int duration, int delay) {
        final View view = vw.get(R.id.job_variable_running_reward_description);
        view.setAlpha(0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alpha.setDuration(duration);
        alpha.setStartDelay(delay);
        alpha.start();
    }

    @Override
    public void animateRunningJobReward(int duration, int delay) {
        final View view = vw.get(R.id.inc_job_variable_running_ll_bonus_container);
        view.setAlpha(0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alpha.setDuration(duration);
        alpha.setStartDelay(delay);
        alpha.start();
    }

    @Override
    public void animateRunningJobCancelButton(int duration, int delay) {
        final View view = vw.get(R.id.job_variable_running_fl_cancel);
        view.setAlpha(0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alpha.setDuration(duration);
        alpha.setStartDelay(delay);
        alpha.start();
    }

    /**
     * Posts to the background view so its width is read after layout. Reading it earlier could
     * give 0, and the flight would then not move.
     */
    @Override
    public void animateFlightIn(final int duration, final int delay) {
        final View view = vw.get(R.id.job_variable_running_iv_flight);
        view.setAlpha(0);
        final View vBackground = vw.get(R.id.job_variable_running_iv_background);
        vBackground.post(new Runnable() {
            @Override
            public void run() {
                int backgroundWidth = vBackground.getWidth();
                // Starting at translationX equal to the background width places the flight off to
                // the right. The decelerate factor of 3 makes it arrive fast and settle slowly at
                // its laid-out position.
                ObjectAnimator tx = ObjectAnimator.ofFloat(view, "translationX", backgroundWidth, 0);
                tx.addListener(new AnimListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        view.setAlpha(1f);
                    }
                });
                tx.setInterpolator(new DecelerateInterpolator(3));
                tx.setDuration(duration);
                tx.setStartDelay(delay);
                tx.start();
            }
        });
    }

    /**
     * Starts an endless 4000 ms loop whose animated value runs linearly from 0 to 2π and is turned
     * into per-frame view changes by FlightEvaluator. The loop is started from a posted runnable
     * so it begins after the flight view has been laid out.
     */
    @Override
    public void animateRunningJobFlightVariations() {
        final View view = vw.get(R.id.job_variable_running_iv_flight);
        view.post(new Runnable() {
            @Override
            public void run() {
                int duration = 4000;
                ValueAnimator valueAnimator = ValueAnimator.ofObject(new FlightEvaluator(view), 0f, Math.PI* 2);
                valueAnimator.setDuration(duration);
                valueAnimator.setInterpolator(new LinearInterpolator());
                // With infinite repeat the animator never ends by itself, which is why it is
                // stored in flightVariationsAnimator for cancellation.
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                flightVariationsAnimator = valueAnimator;
                valueAnimator.start();
            }
        });
    }

    /**
     * Builds a basic dialog shown through miInterfaz. Only the OK button reports back, through
     * presenter.onCancelDialogConfirmClick; the cancel button gets a null listener.
     */
    @Override
    public void showCancelDialog(String title, String message) {
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setEmployeeImage(employeeManager.getFinance());
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCancelDialogConfirmClick();
            }
        });
        basicBuilder.setCancelButton(null, null);
        basicBuilder.show();
    }

    /**
     * Removes the dialog layer by the id exposed by BasicBuilder rather than keeping a reference
     * to the dialog itself.
     */
    @Override
    public void hideCancelDialog() {
        miInterfaz.removeLayerById(BasicBuilder.SAFE_LAYOUT_ID);
    }

    /**
     * Sends the flight down and to the left while tilting it to -45 degrees, speeding up as it
     * goes, then tells the presenter the crash has finished. The sizes are read now, so the views
     * must already be laid out.
     */
    @Override
    public void animateCrashFlight(int duration) {
        final View view = vw.get(R.id.job_variable_running_iv_flight);
        final View vBackground = vw.get(R.id.job_variable_running_iv_background);
        float x = vBackground.getWidth()/3f;
        float y = vBackground.getHeight();

        // Example: with a 900×600 background and the flight at y 200, translationX goes from 0 to
        // -300 and translationY from 0 to 400. The flight's top edge then lands on the bottom of
        // the background.
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("translationX", 0, -x);
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("translationY", 0, y - view.getY());
        PropertyValuesHolder rotationHolder = PropertyValuesHolder.ofFloat("rotation", 0, -45);
        ObjectAnimator txy = ObjectAnimator.ofPropertyValuesHolder(view, xHolder, yHolder, rotationHolder);
        txy.setDuration(duration);
        txy.addListener(new AnimListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end of this animation returns control to the presenter, so the
                // presenter's next step depends on this listener firing.
                presenter.onAnimationEndCrashFlight();
            }
        });
        txy.setInterpolator(new AccelerateInterpolator());
        txy.start();
    }

    @Override
    public void hideFlight() {
        vw.get(R.id.job_variable_running_iv_flight).setVisibility(View.GONE);
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    /**
     * Replaces this screen with the jobs list built from the given manager.
     */
    @Override
    public void launchJobs(JobsManager jobsManager) {
        miInterfaz.cambiarDeFragment(Jobs.newInstance(jobsManager));
    }

    @Override
    public void showFlight() {
        vw.get(R.id.job_variable_running_iv_flight).setVisibility(View.VISIBLE);
    }

    /**
     * Moves the flight left by its current x plus its own width, so its right edge finishes at the
     * parent's left edge. With x 300 and width 120, translationX goes from 0 to -420.
     */
    @Override
    public void animateFlightOut(final int duration, final int delay) {
        final View view = vw.get(R.id.job_variable_running_iv_flight);
        ObjectAnimator tx = ObjectAnimator.ofFloat(view, "translationX", 0, -view.getX() - view.getWidth());
        tx.addListener(new AnimListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden with alpha 0 at the end, so the flight stays invisible if its translation
                // is later reset; the visibility flag is left as it is.
                view.setAlpha(0);
            }
        });
        // Accelerate factor 3 starts the exit slowly and speeds up, mirroring the decelerating
        // entry in animateFlightIn.
        tx.setInterpolator(new AccelerateInterpolator(3));
        tx.setDuration(duration);
        tx.setStartDelay(delay);
        tx.start();
    }
}
