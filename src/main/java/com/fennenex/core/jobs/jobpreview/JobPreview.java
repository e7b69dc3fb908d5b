/*
 * Shows a preview screen for one job and forwards every button press to a presenter that decides
 * what the screen shows. On activity creation the job is read from the fragment arguments, the
 * preview layout is inflated into the host's parent container as a layer, and a
 * JobPreviewPresenterImpl is created with that job, given this fragment as its view, and
 * initialized. The presenter then fills the screen by calling the JobPreviewView setters, hiders
 * and showers, which look up views by id through vw. Bonus rows are appended to one container and
 * later addressed by child index, so their indices follow the order in which the presenter
 * inflates them. The rewarded video and the move to JobRunning go through the host activity.
 */
package com.fennenex.core.jobs.jobpreview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobpreview.presenter.JobPreviewPresenter;
import com.fennenex.core.jobs.jobpreview.presenter.JobPreviewPresenterImpl;
import com.fennenex.core.jobs.jobpreview.presenter.JobPreviewView;
import com.fennenex.core.jobs.jobrunning.JobRunning;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A passive view: it keeps no job state of its own, only the view holder, the layer id and the
 * presenter, and each JobPreviewView method touches only the views it names.
 */
public class JobPreview extends CommonFragment implements JobPreviewView {

    // Domain
    private static final String PARCELLED_JOB = "parcelled_job";

    // UI
    private Views vw;
    /**
     * Derived from the layer layout id in inflateView and set as the layer root's id, so
     * closeFragment can remove exactly this layer from the host.
     */
    private int safeLayoutId;

    // Presentation
    private JobPreviewPresenter presenter;

    /**
     * The job travels as a Parcelable in the arguments rather than a field, so Android hands it
     * back when the fragment is recreated.
     */
    public static JobPreview newInstance(Job job) {
        JobPreview jobPreview = new JobPreview();
        Bundle b = new Bundle();
        b.putParcelable(PARCELLED_JOB, job);
        jobPreview.setArguments(b);
        return jobPreview;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a placeholder layout is returned here; the real preview is inflated separately and
        // handed to the host as a layer in inflateView.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public boolean isFullScreenFragment() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getJob never returns null, so the presenter always receives a job even when the
        // arguments are missing.
        Job job = getJob();

        // When inflation fails, inflateView has already asked the host to finish this fragment, so
        // the method returns without building the presenter or hooking listeners.
        inflateView();
        if(vw == null)
            return;

        // employeeManager is inherited from CommonFragment; setView comes before initialize so
        // that any view calls made while initializing reach this fragment.
        presenter = new JobPreviewPresenterImpl(employeeManager, job);
        presenter.setView(this);
        presenter.initialize();

        // Listeners are hooked last because every lambda calls into the presenter, which must
        // already exist.
        hookListeners();
    }

    private void inflateView() {
        int layoutId = R.layout.inc_job_preview;
        // The safe id is computed from the plain layout id before inflation so it is ready to tag
        // the root below.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
        // Inflated with attachToRoot false into the host's parent container; the host attaches it
        // itself through setLayer.
        View view = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
        // A null view means inflation failed: the fragment is finished and vw stays null.
        if (view == null)
            miInterfaz.finishFragment();
        else {
            // Tagging the root with safeLayoutId is what lets closeFragment find and remove this
            // layer later.
            view.setId(safeLayoutId);
            vw = new Views(view);
            miInterfaz.setLayer(view);
        }
    }

    private void hookListeners() {
        // The close bar and the cancel button both trigger the same presenter action, so they
        // always behave alike.
        vw.get(R.id.inc_job_preview_iv_close).setOnClickListener(v -> presenter.onCloseBarClick());
        vw.get(R.id.inc_job_preview_iv_cancel).setOnClickListener(v -> presenter.onCloseBarClick());
        vw.get(R.id.inc_job_preview_iv_ok).setOnClickListener(v -> presenter.onOkClick());
        // The accelerate button starts the rewarded video flow; its visibility is controlled by
        // the presenter through show and hideWatchVideoRewardButton.
        vw.get(R.id.inc_job_preview_cl_accelerate_button).setOnClickListener(v -> presenter.onVideoRewardClick());
    }

    private Job getJob() {
        // Falls back to new Job(null) when there are no arguments or no parcel under the key;
        // getParcelable is called twice, once to test and once to return.
        return getArguments() != null && getArguments().getParcelable(PARCELLED_JOB) != null
                ? getArguments().getParcelable(PARCELLED_JOB)
                : new Job(null);
    }

    @Override
    public void setEmployeeImage(String url) {
        ImageView ivEmployee = vw.get(R.id.inc_job_preview_iv_employee);
        // The employee picture is loaded with Universal Image Loader, while background, bonus and
        // reward images go through ImageDownloaderProvider instead.
        ImageLoader.getInstance().displayImage(url, ivEmployee);
    }

    @Override
    public void setJobTitle(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_title)).setText(text);
    }

    @Override
    public void setCloseBarColor(int color) {
        ImageView ivCloseBar = vw.get(R.id.inc_job_preview_iv_close);
        // The close bar image becomes a solid ColorDrawable of the given colour before
        // ImageUtils.setTint is applied to the same view.
        ivCloseBar.setImageDrawable(new ColorDrawable(color));
        ImageUtils.setTint(ivCloseBar, -1, R.drawable.lineas_top_left_popup_contenido);
    }

    @Override
    public void closeFragment() {
        // The layer was handed to the host via setLayer rather than returned from onCreateView, so
        // it is removed explicitly by the id set in inflateView before the fragment is finished.
        miInterfaz.removeLayerById(safeLayoutId);
        miInterfaz.finishFragment();
    }

    @Override
    public void setBackgroundImage(String url) {
        ImageView ivBackground = vw.get(R.id.inc_job_preview_iv_background);
        // Background image is loaded through ImageDownloaderProvider's tagged cache call, the same
        // path used for the bonus and reward images.
        ImageDownloaderProvider.get().setImageCacheTagged(url, ivBackground);
    }

    @Override
    public void setDurationText(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_duration)).setText(text);
    }

    @Override
    public void setPlayersText(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_players)).setText(text);
    }

    @Override
    public void setDurationValueTextColor(int color) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_duration_value)).setTextColor(color);
    }

    @Override
    public void setDurationValueText(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_duration_value)).setText(text);
    }

    @Override
    public void hidePlayerOne() {
        // Player rows are hidden with GONE so they give up their space; the matching show methods
        // set VISIBLE again.
        vw.get(R.id.inc_job_preview_rl_player_1).setVisibility(View.GONE);
    }

    @Override
    public void hidePlayerTwo() {
        vw.get(R.id.inc_job_preview_rl_player_2).setVisibility(View.GONE);
    }

    @Override
    public void hidePlayerThree() {
        vw.get(R.id.inc_job_preview_rl_player_3).setVisibility(View.GONE);
    }

    @Override
    public void setPlayerOneImage(Footballer footballer) {
        PlayerView playerView = vw.get(R.id.inc_job_preview_pv_1);
        // PlayerView does the drawing of the footballer; this method only picks the first player's
        // view.
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setPlayerTwoPlanetImage(int resourceId) {
        ((ImageView)vw.get(R.id.inc_job_preview_iv_planet_2)).setImageResource(resourceId);
    }

    @Override
    public void setPlayerThreePlanetImage(int resourceId) {
        ((ImageView)vw.get(R.id.inc_job_preview_iv_planet_3)).setImageResource(resourceId);
    }

    @Override
    public void showPlayerOne() {
        vw.get(R.id.inc_job_preview_rl_player_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void setPlayerThreeImage(Footballer footballer) {
        PlayerView playerView = vw.get(R.id.inc_job_preview_pv_3);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setPlayerOnePlanetImage(int resourceId) {
        ((ImageView)vw.get(R.id.inc_job_preview_iv_planet_1)).setImageResource(resourceId);
    }

    @Override
    public void setPlayerTwoImage(Footballer footballer) {
        PlayerView playerView = vw.get(R.id.inc_job_preview_pv_2);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void showPlayerTwo() {
        vw.get(R.id.inc_job_preview_rl_player_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayerThree() {
        vw.get(R.id.inc_job_preview_rl_player_3).setVisibility(View.VISIBLE);
    }

    @Override
    public void setPlayerOneName(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_player_1_name)).setText(text);
    }

    @Override
    public void setPlayerTwoName(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_player_2_name)).setText(text);
    }

    @Override
    public void setPlayerThreeName(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_player_3_name)).setText(text);
    }

    @Override
    public void setCancelButtonTint() {
        ImageView ivCancel = vw.get(R.id.inc_job_preview_iv_cancel);
        // Cancel and ok buttons share the btn_aceptar drawable and btn_accept_mask and differ only
        // in the fixed tint colour passed here, grey for cancel.
        ImageUtils.setTint(ivCancel, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#9A9A9A"));
    }

    @Override
    public void setCancelButtonText(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_cancel)).setText(text);
    }

    @Override
    public void setOkButtonText(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_ok)).setText(text);
    }

    @Override
    public void setOkButtonTint() {
        ImageView ivCancel = vw.get(R.id.inc_job_preview_iv_ok);
        // Same drawables as the cancel button with a green tint; the local variable holds the ok
        // button despite its name.
        ImageUtils.setTint(ivCancel, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#44976B"));
    }

    @Override
    public void inflateBonusEquipment() {
        // Appends one equipment row at the end of the bonus container, so its child index equals
        // the number of rows added before it by either inflate method.
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        // Inflated with attachToRoot false and then added explicitly, so each call adds exactly
        // one new row.
        View vEquipment = Layer.inflar(getActivity(), R.layout.item_job_equipment, llBonusContainer, false);
        llBonusContainer.addView(vEquipment);
    }

    @Override
    public void inflateBonusNotEquipment() {
        // Appends a not-equipment row; for example, equipment, not-equipment, equipment calls give
        // indices 0, 1 and 2, and setEquipmentName(2, text) then reaches the third row.
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        View vNotEquipment = Layer.inflar(getActivity(), R.layout.item_job_not_equipment, llBonusContainer, false);
        llBonusContainer.addView(vNotEquipment);
    }

    @Override
    public void hideBonusEquipmentPlus(int childIndex) {
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        // getChildAt returns null for an index outside the container, and findViewById finds
        // nothing in a row of the other kind, so childIndex must name an existing equipment row.
        llBonusContainer.getChildAt(childIndex).findViewById(R.id.item_job_equipment_tv_plus).setVisibility(View.GONE);
    }

    @Override
    public void showBonusEquipmentPlus(int childIndex) {
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        // Same index rule as hideBonusEquipmentPlus; VISIBLE restores the plus sign GONE removed.
        llBonusContainer.getChildAt(childIndex).findViewById(R.id.item_job_equipment_tv_plus).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBonusNotEquipmentPlus(int childIndex) {
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        // The not-equipment plus sign has its own id, so childIndex must point at a row added by
        // inflateBonusNotEquipment.
        llBonusContainer.getChildAt(childIndex).findViewById(R.id.item_job_not_equipment_tv_plus).setVisibility(View.GONE);
    }

    @Override
    public void showBonusNotEquipmentPlus(int childIndex) {
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        llBonusContainer.getChildAt(childIndex).findViewById(R.id.item_job_not_equipment_tv_plus).setVisibility(View.VISIBLE);
    }

    @Override
    public void setNotEquipmentImage(int childIndex, String url) {
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        // Every index-based setter first resolves the row by childIndex and then searches only
        // inside that row, because all rows of one kind reuse the same child ids.
        View rootView = llBonusContainer.getChildAt(childIndex);
        ImageView ivNotEquipment = rootView.findViewById(R.id.item_job_not_equipment_iv);
        // The row's image is loaded through the tagged image cache, like the other remote images
        // on this screen.
        ImageDownloaderProvider.get().setImageCacheTagged(url, ivNotEquipment);
    }

    @Override
    public void setNotEquipmentValue(int childIndex, String text) {
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        // The value text and its colour are set by separate calls, so the presenter can change one
        // without the other.
        View rootView = llBonusContainer.getChildAt(childIndex);
        ((TextView) rootView.findViewById(R.id.item_job_not_equipment_tv)).setText(text);
    }

    @Override
    public void setNotEquipmentValueColor(int childIndex, int color) {
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        View rootView = llBonusContainer.getChildAt(childIndex);
        ((TextView) rootView.findViewById(R.id.item_job_not_equipment_tv)).setTextColor(color);
    }

    @Override
    public void setEquipmentImage(int childIndex, String url) {
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        // childIndex must refer to an equipment row; the same lookup is repeated by each equipment
        // setter below.
        View rootView = llBonusContainer.getChildAt(childIndex);
        ImageView ivEquipment = rootView.findViewById(R.id.item_job_equipment_iv);
        ImageDownloaderProvider.get().setImageCacheTagged(url, ivEquipment);
    }

    @Override
    public void setEquipmentName(int childIndex, String text) {
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        View rootView = llBonusContainer.getChildAt(childIndex);
        ((TextView) rootView.findViewById(R.id.item_job_equipment_tv_name)).setText(text);
    }

    @Override
    public void setEquipmentTeamValue(int childIndex, String text) {
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        // Team value text and its colour are set separately, like the matches count below.
        View rootView = llBonusContainer.getChildAt(childIndex);
        ((TextView) rootView.findViewById(R.id.item_job_equipment_tv_team_value)).setText(text);
    }

    @Override
    public void setEquipmentTeamValueColor(int childIndex, int color) {
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        View rootView = llBonusContainer.getChildAt(childIndex);
        ((TextView) rootView.findViewById(R.id.item_job_equipment_tv_team_value)).setTextColor(color);
    }

    @Override
    public void setEquipmentMatchesCount(int childIndex, String text) {
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        View rootView = llBonusContainer.getChildAt(childIndex);
        ((TextView) rootView.findViewById(R.id.item_job_equipment_tv_matches_count)).setText(text);
    }

    @Override
    public void setEquipmentMatchesCountColor(int childIndex, int color) {
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        View rootView = llBonusContainer.getChildAt(childIndex);
        ((TextView) rootView.findViewById(R.id.item_job_equipment_tv_matches_count)).setTextColor(color);
    }

    @Override
    public void setRewardText(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_reward)).setText(text);
    }

    @Override
    public void setEquipmentPositionImage(int childIndex, int drawableId) {
        // Position image comes from a local drawable id, unlike the row's remote equipment image.
        LinearLayout llBonusContainer = vw.get(R.id.inc_job_preview_ll_bonus_container);
        View rootView = llBonusContainer.getChildAt(childIndex);
        ImageView ivEquipment = rootView.findViewById(R.id.item_job_equipment_iv_position);
        ivEquipment.setImageResource(drawableId);
    }

    @Override
    public void hideBasicContainer() {
        ((FrameLayout) vw.get(R.id.inc_job_preview_fl_container)).removeAllViews();
    }

    @Override
    public void showChangesLayout() {
        FrameLayout flContainer = vw.get(R.id.inc_job_preview_fl_container);
        // Inflated detached and then added, so each call adds one copy of the changes layout;
        // calling it twice leaves two copies in the frame.
        View changesView = Layer.inflar(getActivity(), R.layout.inc_job_preview_changes, flContainer, false);
        flContainer.addView(changesView);
    }

    @Override
    public void setChangeText(String text) {
        ((TextView)vw.get(R.id.inc_job_preview_changes_tv_info)).setText(text);
    }

    @Override
    public void hideFirstChangeRow() {
        // Each change row is hidden with GONE and shown with VISIBLE; the three rows are handled
        // independently.
        vw.get(R.id.inc_job_preview_changes_rl_1).setVisibility(View.GONE);
    }

    @Override
    public void hideSecondChangeRow() {
        vw.get(R.id.inc_job_preview_changes_rl_2).setVisibility(View.GONE);
    }

    @Override
    public void hideThirdChangeRow() {
        vw.get(R.id.inc_job_preview_changes_rl_3).setVisibility(View.GONE);
    }

    @Override
    public void showFirstChangeRow() {
        vw.get(R.id.inc_job_preview_changes_rl_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void showSecondChangeRow() {
        vw.get(R.id.inc_job_preview_changes_rl_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void showThirdChangeRow() {
        vw.get(R.id.inc_job_preview_changes_rl_3).setVisibility(View.VISIBLE);
    }

    @Override
    public void setFirstChangeLinedUpPlayer(Footballer footballer) {
        // Each change row holds a lined-up container and a substitute (new_player) container that
        // reuse the same item_player_change ids, so the lookup is scoped to the container before
        // searching for the child.
        View vContainer = vw.get(R.id.inc_job_preview_changes_1_fl_linedup);
        PlayerView playerView = vContainer.findViewById(R.id.item_player_change_pv);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setFirstChangeSustitutePlayer(Footballer footballer) {
        // Same child id as the lined-up side, reached through the row's new_player container
        // instead.
        View vContainer = vw.get(R.id.inc_job_preview_changes_1_fl_new_player);
        PlayerView playerView = vContainer.findViewById(R.id.item_player_change_pv);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setFirstChangeLinedUpPositionImage(int drawableId) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_1_fl_linedup);
        ((ImageView)vContainer.findViewById(R.id.item_player_change_iv_position)).setImageResource(drawableId);
    }

    @Override
    public void setFirstChangeLinedUpName(String text) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_1_fl_linedup);
        ((TextView)vContainer.findViewById(R.id.item_player_change_tv_name)).setText(text);
    }

    @Override
    public void setFirstChangeLinedUpPlayerValue(String text) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_1_fl_linedup);
        ((TextView)vContainer.findViewById(R.id.item_player_change_tv_player_value)).setText(text);
    }

    @Override
    public void setFirstChangeSustituteName(String text) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_1_fl_new_player);
        ((TextView)vContainer.findViewById(R.id.item_player_change_tv_name)).setText(text);
    }

    @Override
    public void setFirstChangeSustitutePositionImage(int drawableId) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_1_fl_new_player);
        ((ImageView)vContainer.findViewById(R.id.item_player_change_iv_position)).setImageResource(drawableId);
    }

    @Override
    public void setFirstChangeSustitutePlayerValue(String text) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_1_fl_new_player);
        ((TextView)vContainer.findViewById(R.id.item_player_change_tv_player_value)).setText(text);
    }

    @Override
    public void hideFirstChangeSustituteIcon() {
        View vContainer = vw.get(R.id.inc_job_preview_changes_1_fl_new_player);
        // Only the lined-up icon is ever shown and only the substitute icon ever hidden, so the
        // icon marks the player currently in the line-up.
        vContainer.findViewById(R.id.item_player_change_iv_linedup).setVisibility(View.GONE);
    }

    @Override
    public void showFirstChangeLinedUpicon() {
        View vContainer = vw.get(R.id.inc_job_preview_changes_1_fl_linedup);
        vContainer.findViewById(R.id.item_player_change_iv_linedup).setVisibility(View.VISIBLE);
    }

    @Override
    public void setFirstChangePlanetImage(int resourceId) {
        // This planet setter targets the lined-up container of the first row; the substitute side
        // has its own setter, setFirstChangeSustitutePlanetImage.
        View vContainer = vw.get(R.id.inc_job_preview_changes_1_fl_linedup);
        ((ImageView)vContainer.findViewById(R.id.item_player_change_iv_planet)).setImageResource(resourceId);
    }

    @Override
    public void setSecondChangeLineUpPlanetImage(int resourceId) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_2_fl_linedup);
        ((ImageView)vContainer.findViewById(R.id.item_player_change_iv_planet)).setImageResource(resourceId);
    }

    @Override
    public void setSecondChangeSustitutePlanetImage(int resourceId) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_2_fl_new_player);
        ((ImageView)vContainer.findViewById(R.id.item_player_change_iv_planet)).setImageResource(resourceId);
    }

    @Override
    public void setThirdChangeLineUpPlanetImage(int resourceId) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_3_fl_linedup);
        ((ImageView)vContainer.findViewById(R.id.item_player_change_iv_planet)).setImageResource(resourceId);
    }

    @Override
    public void setThirdChangeSustitutePlanetImage(int resourceId) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_3_fl_new_player);
        ((ImageView)vContainer.findViewById(R.id.item_player_change_iv_planet)).setImageResource(resourceId);
    }

    @Override
    public void showWatchVideoRewardButton() {
        // GONE removes the accelerate button from the layout entirely while the video reward is
        // not offered.
        vw.get(R.id.inc_job_preview_cl_accelerate_button).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWatchVideoRewardButton() {
        vw.get(R.id.inc_job_preview_cl_accelerate_button).setVisibility(View.GONE);
    }

    @Override
    public void setWatchVideoText(String text) {
        ((TextView)vw.get(R.id.inc_job_preview_tv_watch_video)).setText(text);
    }

    @Override
    public void setExtraBonusText(String text) {
        ((TextView)vw.get(R.id.inc_job_preview_tv_extra_bonus)).setText(text);
    }

    @Override
    public void setWatchVideoRewardText(String text) {
        ((TextView)vw.get(R.id.inc_job_preview_tv_time_off)).setText(text);
    }

    @Override
    public void showWatchVideoRewardTimeImage() {
        // Shows the time reward image; the equipment reward image has its own pair of show and
        // hide methods.
        vw.get(R.id.inc_job_preview_iv_watch_video).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWatchVideoRewardTimeImage() {
        // INVISIBLE keeps the time image's space in the layout, while the equipment image below is
        // hidden with GONE and gives up its space.
        vw.get(R.id.inc_job_preview_iv_watch_video).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWatchVideoRewardEquipmentImage() {
        vw.get(R.id.inc_job_preview_iv_watch_video_equipment).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWatchVideoRewardEquipmentImage() {
        vw.get(R.id.inc_job_preview_iv_watch_video_equipment).setVisibility(View.GONE);
    }

    @Override
    public void setWatchVideoRewardEquipmentImage(String url) {
        ImageView ivEquipment = vw.get(R.id.inc_job_preview_iv_watch_video_equipment);
        // The equipment reward image is loaded through the tagged image cache, like the bonus row
        // images.
        ImageDownloaderProvider.get().setImageCacheTagged(url, ivEquipment);
    }

    /**
     * Requires the host to be a MainActivity, since miInterfaz is cast to it; the callback is
     * attached to the ads object before the video is requested, and detachVideoCallback removes
     * the same callback.
     */
    @Override
    public void loadVideo(VideoLocation videoLocation, VideoCallback callback) {
        ((MainActivity)miInterfaz).getFMAds().attachVideoCallback(callback);
        ((MainActivity)miInterfaz).getFMAds().loadVideo(videoLocation,callback);
    }

    @Override
    public void setFirstChangeSustitutePlanetImage(int resourceId) {
        // Completes the first row's planets: this one is on the substitute side,
        // setFirstChangePlanetImage handles the lined-up side.
        View vContainer = vw.get(R.id.inc_job_preview_changes_1_fl_new_player);
        ((ImageView)vContainer.findViewById(R.id.item_player_change_iv_planet)).setImageResource(resourceId);
    }

    @Override
    public void hideSecondChangeSustituteIcon() {
        View vContainer = vw.get(R.id.inc_job_preview_changes_2_fl_new_player);
        // Hides the substitute icon of the second change row, as the first and third rows do.
        vContainer.findViewById(R.id.item_player_change_iv_linedup).setVisibility(View.GONE);
    }

    @Override
    public void setThirdChangeLinedUpPlayer(Footballer footballer) {
        // Third-row lined-up player, drawn in that row's lined-up container by its PlayerView.
        View vContainer = vw.get(R.id.inc_job_preview_changes_3_fl_linedup);
        PlayerView playerView = vContainer.findViewById(R.id.item_player_change_pv);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setThirdChangeLinedUpPositionImage(int drawableId) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_3_fl_linedup);
        ((ImageView)vContainer.findViewById(R.id.item_player_change_iv_position)).setImageResource(drawableId);
    }

    @Override
    public void setThirdChangeLinedUpName(String text) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_3_fl_linedup);
        ((TextView)vContainer.findViewById(R.id.item_player_change_tv_name)).setText(text);
    }

    @Override
    public void setThirdChangeLinedUpPlayerValue(String text) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_3_fl_linedup);
        ((TextView)vContainer.findViewById(R.id.item_player_change_tv_player_value)).setText(text);
    }

    @Override
    public void showThirdChangeLinedUpicon() {
        // Shows the lined-up icon of the third row; its substitute icon is hidden by
        // hideThirdChangeSustituteIcon.
        View vContainer = vw.get(R.id.inc_job_preview_changes_3_fl_linedup);
        vContainer.findViewById(R.id.item_player_change_iv_linedup).setVisibility(View.VISIBLE);
    }

    @Override
    public void setSecondChangeLinedUpPlayer(Footballer footballer) {
        // Second-row lined-up player, found in that row's lined-up container with the same
        // item_player_change ids as the other rows.
        View vContainer = vw.get(R.id.inc_job_preview_changes_2_fl_linedup);
        PlayerView playerView = vContainer.findViewById(R.id.item_player_change_pv);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setSecondChangeLinedUpPositionImage(int drawableId) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_2_fl_linedup);
        ((ImageView)vContainer.findViewById(R.id.item_player_change_iv_position)).setImageResource(drawableId);
    }

    @Override
    public void setSecondChangeLinedUpName(String text) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_2_fl_linedup);
        ((TextView)vContainer.findViewById(R.id.item_player_change_tv_name)).setText(text);
    }

    @Override
    public void setSecondChangeLinedUpPlayerValue(String text) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_2_fl_linedup);
        ((TextView)vContainer.findViewById(R.id.item_player_change_tv_player_value)).setText(text);
    }

    @Override
    public void showSecondChangeLinedUpicon() {
        View vContainer = vw.get(R.id.inc_job_preview_changes_2_fl_linedup);
        vContainer.findViewById(R.id.item_player_change_iv_linedup).setVisibility(View.VISIBLE);
    }

    @Override
    public void setSecondChangeSustitutePlayer(Footballer footballer) {
        // Second-row substitute, reached through its new_player container.
        View vContainer = vw.get(R.id.inc_job_preview_changes_2_fl_new_player);
        PlayerView playerView = vContainer.findViewById(R.id.item_player_change_pv);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setSecondChangeSustitutePositionImage(int drawableId) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_2_fl_new_player);
        ((ImageView)vContainer.findViewById(R.id.item_player_change_iv_position)).setImageResource(drawableId);
    }

    @Override
    public void setSecondChangeSustituteName(String text) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_2_fl_new_player);
        ((TextView)vContainer.findViewById(R.id.item_player_change_tv_name)).setText(text);
    }

    @Override
    public void setSecondChangeSustitutePlayerValue(String text) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_2_fl_new_player);
        ((TextView)vContainer.findViewById(R.id.item_player_change_tv_player_value)).setText(text);
    }

    @Override
    public void setThirdChangeSustitutePlayer(Footballer footballer) {
        // Third-row substitute player, drawn in that row's new_player container by its PlayerView.
        View vContainer = vw.get(R.id.inc_job_preview_changes_3_fl_new_player);
        PlayerView playerView = vContainer.findViewById(R.id.item_player_change_pv);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setThirdChangeSustitutePositionImage(int drawableId) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_3_fl_new_player);
        ((ImageView)vContainer.findViewById(R.id.item_player_change_iv_position)).setImageResource(drawableId);
    }

    @Override
    public void setThirdChangeSustituteName(String text) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_3_fl_new_player);
        ((TextView)vContainer.findViewById(R.id.item_player_change_tv_name)).setText(text);
    }

    @Override
    public void setThirdChangeSustitutePlayerValue(String text) {
        View vContainer = vw.get(R.id.inc_job_preview_changes_3_fl_new_player);
        ((TextView)vContainer.findViewById(R.id.item_player_change_tv_player_value)).setText(text);
    }

    @Override
    public void hideThirdChangeSustituteIcon() {
        View vContainer = vw.get(R.id.inc_job_preview_changes_3_fl_new_player);
        vContainer.findViewById(R.id.item_player_change_iv_linedup).setVisibility(View.GONE);
    }

    @Override
    public void launchJobRunning(Job job) {
        // The host replaces this fragment with a JobRunning fragment built for the given job.
        miInterfaz.cambiarDeFragment(JobRunning.newInstance(job));
    }

    /**
     * Uses the same MainActivity cast as loadVideo and removes the callback that loadVideo
     * attached.
     */
    @Override
    public void detachVideoCallback(VideoCallback callback) {
        ((MainActivity)miInterfaz).getFMAds().detachVideoCallback(callback);
    }
}
