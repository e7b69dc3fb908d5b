/*
 * Shows a running job in an Android fragment that only displays data, while a
 * JobRunningPresenterImpl makes the decisions through the JobRunningView callbacks. The job
 * arrives as a Parcelable argument and goes to the presenter when the activity is created. The
 * presenter then pushes titles, images, up to three player slots, a countdown and a list of bonus
 * rows into the layout through the setters here. Button clicks, dialog confirmations and countdown
 * events go back to the presenter, which decides whether to show dialogs, close the screen or
 * switch to the Jobs or JobPromotion fragments. The bonus setters find rows by their child
 * position in one shared container, so rows must be inflated before any index-based setter touches
 * them.
 */
package com.fennenex.core.jobs.jobrunning;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.busevents.jobs.OnCountdownUpdated;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.jobs.jobpromotion.JobPromotion;
import com.fennenex.core.jobs.jobrunning.presenter.JobRunningPresenter;
import com.fennenex.core.jobs.jobrunning.presenter.JobRunningPresenterImpl;
import com.fennenex.core.jobs.jobrunning.presenter.JobRunningView;
import com.fennenex.core.jobs.jobselector.Jobs;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.error.errortype.ErrorNoCoins;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;

public class JobRunning extends CommonFragment implements JobRunningView {
    /**
     * Bundle key under which newInstance stores the job and getJob reads it back, so both must use
     * this same constant.
     */
    private static final String PARCELLED_JOB = "parcelled_job";

    /**
     * Lookup helper built over the inflated root in onActivityCreated; every setter goes through
     * it, so none can run before that point.
     */
    private Views                    vw;
    /**
     * Created in onActivityCreated and then used by the click listeners, the dialog listeners, the
     * countdown handler and onDestroyView.
     */
    private JobRunningPresenter      presenter;

    /**
     * Keeps the job in the fragment arguments rather than in a field, because Android restores
     * arguments when it recreates the fragment and getJob reads them back.
     */
    public static JobRunning newInstance(Job job) {
        JobRunning fragment = new JobRunning();

        Bundle args = new Bundle();
        args.putParcelable(PARCELLED_JOB, job);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.job_running, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Job job = getJob();

        // vw is built before the presenter exists, so any setter the presenter calls during
        // initialize can already find its views.
        vw          = new Views(getView());
        presenter   = new JobRunningPresenterImpl(job);

        // setView must come before initialize so the presenter has a view to fill when it starts.
        presenter.setView(this);
        presenter.initialize();

        // Listeners are attached only after initialize, so no click reaches the presenter before
        // it has been set up.
        hookListeners();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before super runs, while the fragment's views still exist.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Handles OnCountdownUpdated events; the getView check drops events that arrive once the view
     * has been destroyed, when the presenter's countdown update would write into views that are no
     * longer attached.
     */
    public void onEventMainThread(OnCountdownUpdated countdown) {
        if (getView() != null) presenter.onCountdownUpdated();
    }

    /**
     * Called once from onActivityCreated; both buttons only forward the click, and the presenter
     * decides what each click does.
     */
    private void hookListeners() {
        hookCancelButton();
        hookFinishButton();
    }

    private void hookCancelButton() {
        vw.get(R.id.job_running_iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCancelClick();
            }
        });
    }

    private void hookFinishButton() {
        vw.get(R.id.job_running_iv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFinishClick();
            }
        });
    }

    // Falls back to an empty job when none was passed in the arguments
    private Job getJob() {
        // Used when the arguments are missing or hold nothing under PARCELLED_JOB, so the
        // presenter is never built with a null job.
        Job defaultJob  = new Job(null);
        Job result      = defaultJob;

        // getParcelable is called twice; the first call only checks that a job is present before
        // it is read.
        if (getArguments() != null && getArguments().getParcelable(PARCELLED_JOB) != null) {
            result = getArguments().getParcelable(PARCELLED_JOB);
        }

        return result;
    }

    @Override
    public void setBackgroundImage(String imageUrl) {
        ImageView ivBackground = (ImageView) vw.get(R.id.job_running_iv_background);
        // The background is loaded from a URL through the image downloader rather than from a
        // resource id.
        ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, ivBackground);
    }

    @Override
    public void setSectionTitle(String title) {
        ((TextView) vw.get(R.id.cabecera_02_tv_seccion)).setText(title);
    }

    @Override
    public void setJobTitle(String title) {
        ((TextView) vw.get(R.id.job_running_tv_title)).setText(title);
    }

    @Override
    public void hideFirstPlayer() {
        // The three player slots are the containers job_running_fl_1 to job_running_fl_3; GONE
        // removes a slot from the layout entirely, so the presenter can show anywhere from zero to
        // three.
        vw.get(R.id.job_running_fl_1).setVisibility(View.GONE);
    }

    @Override
    public void hideSecondPlayer() {
        vw.get(R.id.job_running_fl_2).setVisibility(View.GONE);
    }

    @Override
    public void hideThirdPlayer() {
        vw.get(R.id.job_running_fl_3).setVisibility(View.GONE);
    }

    @Override
    public void showFirstPlayer() {
        vw.get(R.id.job_running_fl_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void setFirstPlayer(Footballer footballer) {
        // All three slots hold the same inner ids, so the player view is found from this slot's
        // container rather than from the whole screen, which keeps the lookup inside the first
        // slot.
        View        vContainer  = vw.get(R.id.job_running_fl_1);
        PlayerView  playerView  = (PlayerView) vContainer.findViewById(R.id.item_job_running_pv);

        playerView.drawPlayer(footballer);
    }

    @Override
    public void setSecondPlayer(Footballer footballer) {
        // Same lookup as setFirstPlayer, scoped to the second slot's container.
        View        vContainer  = vw.get(R.id.job_running_fl_2);
        PlayerView  playerView  = (PlayerView) vContainer.findViewById(R.id.item_job_running_pv);

        playerView.drawPlayer(footballer);
    }

    @Override
    public void showSecondPlayer() {
        vw.get(R.id.job_running_fl_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void setFirstPlayerName(String name) {
        // The name text uses the same per-slot lookup, so the three slots can show different names
        // under identical ids.
        View        vContainer  = vw.get(R.id.job_running_fl_1);
        TextView    tvName      = (TextView) vContainer.findViewById(R.id.item_job_running_tv_name);

        tvName.setText(name);
    }

    @Override
    public void setSecondPlayerName(String name) {
        View        vContainer  = vw.get(R.id.job_running_fl_2);
        TextView    tvName      = (TextView) vContainer.findViewById(R.id.item_job_running_tv_name);

        tvName.setText(name);
    }

    @Override
    public void setRewardTitle(String str) {
        ((TextView) vw.get(R.id.job_running_tv_reward_title)).setText(str);
    }

    @Override
    public void setThirdPlayer(Footballer footballer) {
        // Scoped to the third slot's container, like the other slot setters.
        View        vContainer  = vw.get(R.id.job_running_fl_3);
        PlayerView  playerView  = (PlayerView) vContainer.findViewById(R.id.item_job_running_pv);

        playerView.drawPlayer(footballer);
    }

    @Override
    public void showThirdPlayer() {
        vw.get(R.id.job_running_fl_3).setVisibility(View.VISIBLE);
    }

    @Override
    public void setThirdPlayerName(String name) {
        View        vContainer  = vw.get(R.id.job_running_fl_3);
        TextView    tvName      = (TextView) vContainer.findViewById(R.id.item_job_running_tv_name);

        tvName.setText(name);
    }

    @Override
    public void setCountdown(String countdown) {
        ((TextView) vw.get(R.id.job_running_tv_countdown)).setText(countdown);
    }

    /**
     * index is the child position in the bonus container, in the order rows were inflated. For
     * example, after inflateBonusEquipment then inflateBonusNotEquipment, index 0 is the equipment
     * row and 1 the other. An index past the last child makes getChildAt return null and the call
     * throw; an index pointing at a row of the other kind makes findViewById return null, because
     * the two row layouts use different plus ids.
     */
    @Override
    public void hideBonusEquipmentPlus(int index) {
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        View child = llBonusContainer.getChildAt(index).findViewById(R.id.item_job_equipment_tv_plus);
        child.setVisibility(View.GONE);
    }

    @Override
    public void inflateBonusEquipment() {
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        // addView appends the new row after the existing children, so its index equals the child
        // count before this call.
        View vEquipment = Layer.inflar(getActivity(), R.layout.item_job_equipment, llBonusContainer, false);
        llBonusContainer.addView(vEquipment);
    }

    @Override
    public void inflateBonusNotEquipment() {
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        // Non-equipment rows share the same container and index sequence as equipment rows.
        View vNotEquipment = Layer.inflar(getActivity(), R.layout.item_job_not_equipment, llBonusContainer, false);
        llBonusContainer.addView(vNotEquipment);
    }

    @Override
    public void hideBonusNotEquipmentPlus(int index) {
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        // Only valid for an index that holds a non-equipment row; the plus view is hidden with
        // GONE, so it takes no space.
        View child = llBonusContainer.getChildAt(index).findViewById(R.id.item_job_not_equipment_tv_plus);
        child.setVisibility(View.GONE);
    }

    @Override
    public void showBonusNotEquipmentPlus(int index) {
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        // Reverses hideBonusNotEquipmentPlus on the same row.
        View child = llBonusContainer.getChildAt(index).findViewById(R.id.item_job_not_equipment_tv_plus);
        child.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNotEquipmentValue(int index, String value) {
        // Like every index-based setter, this looks up the container and child on each call and
        // keeps no reference to the rows.
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        View itemView = llBonusContainer.getChildAt(index);
        TextView tvValue = (TextView) itemView.findViewById(R.id.item_job_not_equipment_tv);
        tvValue.setText(value);
    }

    @Override
    public void setNotEquipmentImage(int index, String imageUrl) {
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        View itemView = llBonusContainer.getChildAt(index);
        ImageView ivBonus = (ImageView) itemView.findViewById(R.id.item_job_not_equipment_iv);
        // The bonus image is loaded by URL through the image downloader, like the background.
        ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, ivBonus);
    }

    @Override
    public void showBonusEquipmentPlus(int index) {
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        // Reverses hideBonusEquipmentPlus; the index must refer to an equipment row.
        View child = llBonusContainer.getChildAt(index).findViewById(R.id.item_job_equipment_tv_plus);
        child.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEquipmentImage(int index, String imageUrl) {
        // Uses the equipment image id, so the index must point at an equipment row.
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        View itemView = llBonusContainer.getChildAt(index);
        ImageView ivBonus = (ImageView) itemView.findViewById(R.id.item_job_equipment_iv);
        ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, ivBonus);
    }

    @Override
    public void setEquipmentName(int index, String name) {
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        View itemView = llBonusContainer.getChildAt(index);
        TextView tvName = (TextView) itemView.findViewById(R.id.item_job_equipment_tv_name);
        tvName.setText(name);
    }

    @Override
    public void setEquipmentTeamValue(int index, String teamValue) {
        // Writes the same text view whose colour setEquipmentTeamValueColor changes.
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        View itemView = llBonusContainer.getChildAt(index);
        TextView tvTeamValue = (TextView) itemView.findViewById(R.id.item_job_equipment_tv_team_value);
        tvTeamValue.setText(teamValue);
    }

    /**
     * color is a packed ARGB int as TextView.setTextColor expects, not a colour resource id.
     */
    @Override
    public void setEquipmentTeamValueColor(int index, int color) {
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        View itemView = llBonusContainer.getChildAt(index);
        TextView tvTeamValue = (TextView) itemView.findViewById(R.id.item_job_equipment_tv_team_value);
        tvTeamValue.setTextColor(color);
    }

    @Override
    public void setEquipmentMatchesCount(int index, String matchesCount) {
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        View itemView = llBonusContainer.getChildAt(index);
        TextView tvMatches = (TextView) itemView.findViewById(R.id.item_job_equipment_tv_matches_count);
        tvMatches.setText(matchesCount);
    }

    /**
     * resId is a drawable resource id passed to setImageResource, unlike the packed colour ints
     * taken by the colour setters.
     */
    @Override
    public void setEquipmentPositionImage(int index, int resId) {
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        View itemView = llBonusContainer.getChildAt(index);
        ImageView ivEquipment = (ImageView) itemView.findViewById(R.id.item_job_equipment_iv_position);
        ivEquipment.setImageResource(resId);
    }

    /**
     * Colours the same matches text that setEquipmentMatchesCount writes.
     */
    @Override
    public void setEquipmentMatchesCountColor(int index, int color) {
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        View itemView = llBonusContainer.getChildAt(index);
        TextView tvMatches = (TextView) itemView.findViewById(R.id.item_job_equipment_tv_matches_count);
        tvMatches.setTextColor(color);
    }

    @Override
    public void setNotEquipmentValueColor(int index, int color) {
        LinearLayout llBonusContainer = (LinearLayout) vw.get(R.id.job_running_ll_bonus_container);
        View itemView = llBonusContainer.getChildAt(index);
        // Despite its name, tvMatches is the non-equipment value text that setNotEquipmentValue
        // writes; only its colour changes here.
        TextView tvMatches = (TextView) itemView.findViewById(R.id.item_job_not_equipment_tv);
        tvMatches.setTextColor(color);
    }

    @Override
    public void setCancelButtonText(String text) {
        ((TextView) vw.get(R.id.job_running_tv_cancel)).setText(text);
    }

    @Override
    public void setOkButtonText(String text) {
        ((TextView) vw.get(R.id.job_running_tv_ok)).setText(text);
    }

    @Override
    public void setCancelButtonTint() {
        // Both buttons use the same base drawable and mask and differ only in the tint colour
        // parsed from a fixed hex string.
        ImageView ivCancel = (ImageView)    vw.get(R.id.job_running_iv_cancel);
        ImageUtils.setTint(ivCancel, R.drawable.btn_aceptar, R.drawable.btn_accept_mask , Color.parseColor("#9A9A9A"));
    }

    @Override
    public void setOkButtonTint() {
        ImageView ivOk = (ImageView) vw.get(R.id.job_running_iv_ok);
        ImageUtils.setTint(ivOk, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#44976B"));
    }

    @Override
    public void setFinishWorthText(String text) {
        ((TextView) vw.get(R.id.job_running_tv_finish_worth)).setText(text);
    }

    @Override
    public void showCancelDialog(String title, String message) {
        // The confirmation dialog is built through the hosting interface; only its OK button calls
        // back into the presenter.
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);

        // Both dialogs show the finance employee image taken from the inherited employee manager.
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

    @Override
    public void hideCancelDialog() {
        // hideCancelDialog and hideFinishDialog remove the same layer id, so either one removes
        // whichever basic dialog is showing.
        miInterfaz.removeLayerById(BasicBuilder.SAFE_LAYOUT_ID);
    }

    @Override
    public void closeFragment() {
        // Navigation goes through the inherited host interface rather than the fragment manager
        // directly.
        miInterfaz.finishFragment();
    }

    @Override
    public void launchJobs(JobsManager jobsManager) {
        // Replaces this screen with the jobs list built from the manager the presenter supplies.
        miInterfaz.cambiarDeFragment(Jobs.newInstance(jobsManager));
    }

    @Override
    public void showFinishDialog(String title, String message) {
        // Built the same way as the cancel dialog; only the OK callback differs, going to
        // onFinishDialogConfirmClick.
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);

        basicBuilder.setEmployeeImage(employeeManager.getFinance());
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFinishDialogConfirmClick();
            }
        });
        basicBuilder.setCancelButton(null, null);

        basicBuilder.show();
    }

    @Override
    public void hideFinishDialog() {
        // Removes the same layer id that hideCancelDialog removes.
        miInterfaz.removeLayerById(BasicBuilder.SAFE_LAYOUT_ID);
    }

    @Override
    public void showErrorNoCoins() {
        // The no-coins error is built with the host interface and shown through its process call,
        // not through this fragment's layout.
        ErrorNoCoins errorNoCoins = new ErrorNoCoins(miInterfaz);
        errorNoCoins.process();
    }

    @Override
    public void launchJobPromotion(Job job) {
        // Switches to the promotion screen for the job the presenter passes, which need not be the
        // job this screen received.
        miInterfaz.cambiarDeFragment(JobPromotion.newInstance(job));
    }

    @Override
    public void setFirstPlayerPlanetImage(int resId) {
        // Planet images use the same per-slot lookup as the player setters, and resId is a
        // drawable resource id.
        View        vContainer  = vw.get(R.id.job_running_fl_1);
        ImageView   ivPlanet    = (ImageView) vContainer.findViewById(R.id.item_job_running_iv_planet);

        ivPlanet.setImageResource(resId);
    }

    @Override
    public void setSecondPlayerPlanetImage(int resId) {
        View        vContainer  = vw.get(R.id.job_running_fl_2);
        ImageView   ivPlanet    = (ImageView) vContainer.findViewById(R.id.item_job_running_iv_planet);

        ivPlanet.setImageResource(resId);
    }

    @Override
    public void setThirdPlayerPlanetImage(int resId) {
        // Scoped to the third slot, like the first and second planet setters.
        View        vContainer  = vw.get(R.id.job_running_fl_3);
        ImageView   ivPlanet    = (ImageView) vContainer.findViewById(R.id.item_job_running_iv_planet);

        ivPlanet.setImageResource(resId);
    }
}
