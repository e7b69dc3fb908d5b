/*
 * Full-screen fragment where the player picks a duration for a variable job on a slider, then
 * confirms it, cancels, or watches a rewarded video to shorten it. Its own view is only a
 * placeholder; the real layout is inflated as a layer in the host container and wrapped in a Views
 * lookup. Seek bar and button events are forwarded to a JobVariablePresenterImpl, which calls back
 * through the JobVariableView setters to fill texts, colours, images and visibility. The host
 * (miInterfaz) owns layer stacking and fragment switching, and, as MainActivity, the ad video
 * service.
 */
package com.fennenex.core.jobs.jobvariable;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobvariable.presenter.JobVariablePresenter;
import com.fennenex.core.jobs.jobvariable.presenter.JobVariablePresenterImpl;
import com.fennenex.core.jobs.jobvariable.presenter.JobVariableView;
import com.fennenex.core.jobs.jobvariablerunning.JobVariableRunning;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.jobseekbar.JobSeekBar;
import com.fennenex.view.world.WorldCircle;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class JobVariable extends CommonFragment implements JobVariableView, SeekBar.OnSeekBarChangeListener {
    /**
     * Bundle key under which newInstance stores the Job and getJob reads it back.
     */
    private static final String PARCELLED_JOB = "parcelled_job";

    /**
     * Lookup over the inflated layer, null until inflateView succeeds; every setter below reads
     * its views through it.
     */
    private Views vw;
    private JobVariablePresenter presenter;
    /**
     * Id given to the inflated layer so closeFragment can later remove that same layer from the
     * host.
     */
    private int safeLayoutId;

    /**
     * The Job travels in the arguments Bundle rather than a field, so it is still there when the
     * fragment is recreated from its arguments.
     */
    public static JobVariable newInstance(Job job){
        JobVariable fragment = new JobVariable();

        Bundle args = new Bundle();
        args.putParcelable(PARCELLED_JOB, job);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean isFullScreenFragment() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Placeholder layout only; the visible screen is the layer that inflateView adds to the
        // host.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getJob never returns null; without arguments it yields an empty Job.
        Job job = getJob();

        inflateView();
        // If inflation failed, inflateView has already asked the host to finish this fragment, so
        // no listeners or presenter are created.
        if(vw == null)
            return;
        hookListeners();

        // setView must come before initialize, because initialize reads the view back from the
        // base presenter and immediately calls the setters below.
        presenter = new JobVariablePresenterImpl(employeeManager, job);
        presenter.setView(this);
        presenter.initialize();
    }

    private void inflateView() {
        int layoutId = R.layout.inc_job_variable;
        // The layer's id comes from LayoutIds for this layout resource, not from the resource id
        // itself.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
        // Inflated against the host's parent container with attachToRoot false; the host adds it
        // afterwards through setLayer.
        View view = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);

        if(view == null)
            miInterfaz.finishFragment();
        else{
            view.setId(safeLayoutId);
            vw = new Views(view);
            miInterfaz.setLayer(view);
        }
    }

    private Job getJob() {
        // Fallback when the arguments are missing or hold no parcel under PARCELLED_JOB.
        Job job = new Job(null);

        if(this.getArguments() != null)
            if(this.getArguments().getParcelable(PARCELLED_JOB) != null)
                job = this.getArguments().getParcelable(PARCELLED_JOB);
        return job;
    }

    private void hookListeners() {
        ((JobSeekBar) vw.get(R.id.inc_job_variable_seekbar)).setOnSeekBarChangeListener(this);

        // The cancel button and the close bar both go through the same onCancelClick handler.
        vw.get(R.id.inc_job_variable_iv_ok).setOnClickListener(v -> presenter.onDoVariableJobClick());
        vw.get(R.id.inc_job_variable_iv_cancel).setOnClickListener(v -> presenter.onCancelClick());
        vw.get(R.id.inc_job_variable_iv_close).setOnClickListener(v -> presenter.onCancelClick());
        // The accelerate button starts the rewarded-video flow.
        vw.get(R.id.inc_job_variable_cl_accelerate_button).setOnClickListener(v -> presenter.onVideoRewardClick());
    }

    /**
     * Forwards every change, whether the user dragged or not; the presenter ignores fromUser and
     * updates circle, hours and reward.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        presenter.onSeekBarProgressChange(progress, fromUser);
    }

    /**
     * Start and stop of a drag bracket the period in which the presenter ignores OK clicks.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        presenter.onStartTrackingTouch();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        presenter.onStopTrackingTouch();
    }

    @Override
    public void setCircleProgress(int progress) {
        ((WorldCircle) vw.get(R.id.inc_job_variable_world_circle)).setProgress(progress);
    }

    @Override
    public void setAllPlayersText(String text) {
        ((TextView) vw.get(R.id.inc_job_variable_tv_players)).setText(text);
    }

    @Override
    public void setDurationText(String text) {
        ((TextView) vw.get(R.id.inc_job_variable_tv_duration)).setText(text);
    }

    @Override
    public void setBalloonText(String text) {
        ((TextView) vw.get(R.id.inc_job_variable_tv_balloon)).setText(text);
    }

    @Override
    public void setJobName(String text) {
        ((TextView) vw.get(R.id.inc_job_variable_tv_title)).setText(text);
    }

    @Override
    public void setPromotionDurationText(String text) {
        ((TextView) vw.get(R.id.inc_job_variable_tv_subtitle)).setText(text);
    }

    @Override
    public void setEmployeeImage(String url) {
        ImageView ivEmployee = (ImageView) vw.get(R.id.inc_job_variable_iv_employee);

        ImageLoader.getInstance().displayImage(url, ivEmployee);
    }

    @Override
    public void setDurationValueText(String text) {
        ((TextView) vw.get(R.id.inc_job_variable_tv_duration_value)).setText(text);
    }

    @Override
    public void setSeekBarStretch(List<Integer> stretch) {
        ((JobSeekBar) vw.get(R.id.inc_job_variable_seekbar)).setStretch(stretch);
    }

    @Override
    public void setSeekBarColor(int color) {
        // The strip behind the slider gets the same colour as the progress fill.
        vw.get(R.id.inc_job_variable_v01_seekbar).setBackgroundColor(color);

        JobSeekBar seekBar = (JobSeekBar) vw.get(R.id.inc_job_variable_seekbar);
        // The progress layer of the job_seekbar drawable is replaced by a ClipDrawable over a
        // solid colour, clipped horizontally from the left, so the coloured part grows with the
        // slider's progress.
        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.job_seekbar);
        ColorDrawable colorDrawable = new ColorDrawable(color);
        ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);

        seekBar.setProgressDrawable(layerDrawable);
    }

    @Override
    public void setRewardText(String text) {
        ((TextView) vw.get(R.id.inc_job_variable_tv_reward)).setText(text);
    }

    @Override
    public void setRewardImage(int drawableId) {
        // Reward icon and value live in the item_job_not_equipment views; setNotEquipmentValue
        // writes the same TextView as setRewardValue.
        ImageView ivReward = (ImageView) vw.get(R.id.item_job_not_equipment_iv);

        ivReward.setImageResource(drawableId);
    }

    @Override
    public void setRewardValue(String reward) {
        ((TextView) vw.get(R.id.item_job_not_equipment_tv)).setText(reward);
    }

    @Override
    public void hidePlusSymbolInBonus() {
        vw.get(R.id.item_job_not_equipment_tv_plus).setVisibility(View.GONE);
    }

    @Override
    public void setCancelButtonTint() {
        ImageView ivCancel = (ImageView) vw.get(R.id.inc_job_variable_iv_cancel);
        // Same button artwork and mask as the OK button, with a different fixed tint.
        ImageUtils.setTint(ivCancel, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#9A9A9A"));
    }

    @Override
    public void setCloseBarColor(int color) {
        ImageView ivCloseBar = (ImageView) vw.get(R.id.inc_job_variable_iv_close);
        // The image becomes a solid block of the given colour before ImageUtils.setTint is applied
        // with white and the top-left lines drawable.
        ivCloseBar.setImageDrawable(new ColorDrawable(color));
        ImageUtils.setTint(ivCloseBar, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
    }

    @Override
    public void setOkButtonTint() {
        ImageView ivCancel = (ImageView) vw.get(R.id.inc_job_variable_iv_ok);
        ImageUtils.setTint(ivCancel, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#44976B"));
    }

    @Override
    public void setCancelButtonText(String text) {
        ((TextView) vw.get(R.id.inc_job_variable_tv_cancel)).setText(text);
    }

    @Override
    public void setOkButtonText(String text) {
        ((TextView) vw.get(R.id.inc_job_variable_tv_ok)).setText(text);
    }

    @Override
    public int getCurrentStretch() {
        // Stretch value read from JobSeekBar; the presenter passes it to DoJob when the job
        // starts.
        JobSeekBar jobSeekBar = (JobSeekBar) vw.get(R.id.inc_job_variable_seekbar);
        return jobSeekBar.getCurrentStretch();
    }

    @Override
    public void closeFragment() {
        // The layer was added to the host, not to this fragment's view, so it is removed by its id
        // before the fragment finishes.
        miInterfaz.removeLayerById(safeLayoutId);
        miInterfaz.finishFragment();
    }

    @Override
    public void launchJobVariableRunning(Job job) {
        // Replaces this screen with the running-job screen for the job returned by the server.
        miInterfaz.cambiarDeFragment(JobVariableRunning.newInstance(job));
    }

    @Override
    public void showWatchVideoRewardButton() {
        vw.get(R.id.inc_job_variable_cl_accelerate_button).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWatchVideoRewardButton() {
        vw.get(R.id.inc_job_variable_cl_accelerate_button).setVisibility(View.GONE);
    }

    @Override
    public void setWatchVideoText(String text) {
        ((TextView) vw.get(R.id.inc_job_variable_tv_watch_video)).setText(text);
    }

    @Override
    public void setExtraBonusText(String text) {
        ((TextView) vw.get(R.id.inc_job_variable_tv_extra_bonus)).setText(text);
    }

    @Override
    public void setWatchVideoRewardText(String text) {
        ((TextView) vw.get(R.id.inc_job_variable_tv_time_off)).setText(text);
    }

    @Override
    public void showWatchVideoRewardTimeImage() {
        vw.get(R.id.inc_job_variable_iv_watch_video).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWatchVideoRewardTimeImage() {
        // INVISIBLE keeps the image's space in the layout, unlike the equipment image, which uses
        // GONE.
        vw.get(R.id.inc_job_variable_iv_watch_video).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWatchVideoRewardEquipmentImage() {
        vw.get(R.id.inc_job_variable_iv_watch_video_equipment).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWatchVideoRewardEquipmentImage() {
        vw.get(R.id.inc_job_variable_iv_watch_video_equipment).setVisibility(View.GONE);
    }

    @Override
    public void setWatchVideoRewardEquipmentImage(int drawableId) {
        ImageView ivEquipment = (ImageView) vw.get(R.id.inc_job_variable_iv_watch_video_equipment);
        ivEquipment.setImageResource(drawableId);
    }

    /**
     * The presenter is attached as callback before loading; it detaches itself on reward or error.
     */
    @Override
    public void loadVideo(VideoLocation videoLocation, VideoCallback videoCallback) {
        ((MainActivity)miInterfaz).getFMAds().attachVideoCallback(videoCallback);
        ((MainActivity)miInterfaz).getFMAds().loadVideo(videoLocation, videoCallback);
    }

    @Override
    public void setNotEquipmentValue(String text) {
        ((TextView) vw.get(R.id.item_job_not_equipment_tv)).setText(text);
    }

    @Override
    public void setDurationValueColor(int color) {
        ((TextView) vw.get(R.id.inc_job_variable_tv_duration_value)).setTextColor(color);
    }

    @Override
    public void blockSeekBar() {
        // Used after a video reward so the user can no longer drag and overwrite the reduced
        // duration.
        vw.get(R.id.inc_job_variable_seekbar).setEnabled(false);
    }

    @Override
    public void detachVideoCallback(VideoCallback videoCallback) {
        ((MainActivity)miInterfaz).getFMAds().detachVideoCallback(videoCallback);
    }
}
