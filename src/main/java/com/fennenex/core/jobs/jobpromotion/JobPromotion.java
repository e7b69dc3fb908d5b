/*
 * An Android fragment that renders a job promotion screen and hands every decision to a
 * JobPromotionPresenter. The Job arrives through the fragment's argument bundle. In
 * onActivityCreated the fragment builds the view lookup helper, creates the presenter with the
 * inherited employeeManager and that job, registers itself as the presenter's view and then
 * initializes it. Each JobPromotionView callback looks up one widget by id through vw and changes
 * its text, visibility, image or tint. The presenter decides which callbacks run and with what
 * values, including a switch to JobAreas or closing the fragment through miInterfaz.
 */
package com.fennenex.core.jobs.jobpromotion;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobareas.JobAreas;
import com.fennenex.core.jobs.jobpromotion.presenter.JobPromotionPresenter;
import com.fennenex.core.jobs.jobpromotion.presenter.JobPromotionPresenterImpl;
import com.fennenex.core.jobs.jobpromotion.presenter.JobPromotionView;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;

public class JobPromotion extends CommonFragment implements JobPromotionView {

    /**
     * Bundle key shared by newInstance, which writes the Job, and getJob, which reads it back.
     */
    private static final String PARCELLED_JOB = "parcelled_job";
    private JobPromotionPresenter presenter;
    /**
     * Null until onActivityCreated runs, and every view callback dereferences it, so the presenter
     * must not call back into this fragment before then.
     */
    private Views vw;

    /**
     * The job goes into the arguments bundle rather than a field so that it survives the framework
     * recreating the fragment, when only the arguments are restored.
     */
    public static JobPromotion newInstance(Job job) {
        JobPromotion jobPromotion = new JobPromotion();

        Bundle bundle = new Bundle();
        bundle.putParcelable(PARCELLED_JOB, job);
        jobPromotion.setArguments(bundle);

        return jobPromotion;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.job_promotion, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Job job = getJob();
        // Built before the presenter is initialized, so any view callbacks made during initialize
        // already find their widgets.
        vw = new Views(getView());
        presenter = new JobPromotionPresenterImpl(employeeManager, job);
        // The view is attached before initialize, because the presenter can only push values to a
        // view it already holds.
        presenter.setView(this);
        presenter.initialize();

        // Listeners are hooked after initialization, so a promote click always reaches a presenter
        // that exists and has been initialized.
        hookListeners();
    }

    private void hookListeners() {
        hookPromoteButton();
    }

    private void hookPromoteButton() {
        vw.get(R.id.job_promotion_iv_promote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPromoteClick();
            }
        });
    }

    private Job getJob() {
        // Fallback when there are no arguments or no parcelled job: a Job built with null, so the
        // presenter never receives a null job reference.
        Job job = new Job(null) ;

        // Both the bundle and the parcelable are checked, because getArguments is null for a
        // fragment created without newInstance.
        if (getArguments() != null && getArguments().getParcelable(PARCELLED_JOB) != null) {
            job = getArguments().getParcelable(PARCELLED_JOB);
        }

        return job;
    }

    @Override
    public void setBackgroundImage(String imageUrl) {
        ImageView ivBackground = (ImageView) vw.get(R.id.job_promotion_iv_background);
        ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, ivBackground);
    }

    @Override
    public void setBalloonText(String text) {
        TextView tvBalloonText = (TextView) vw.get(R.id.job_promotion_tv_balloon);
        tvBalloonText.setText(text);
    }

    @Override
    public void hideEmployee() {
        // INVISIBLE rather than GONE keeps the employee image's space in the layout, so
        // neighbouring views do not move, unlike the bonus rows and world image, which collapse.
        vw.get(R.id.job_promotion_iv_employee).setVisibility(View.INVISIBLE);
    }

    @Override
    public void setEmployeeImage(String imageUri) {
        ImageView ivEmployee = (ImageView) vw.get(R.id.job_promotion_iv_employee);
        ImageDownloaderProvider.get().setImageCache(imageUri, ivEmployee);
    }

    @Override
    public void setGoodJobText(String text) {
        TextView tvGoodJobText = (TextView) vw.get(R.id.job_promotion_tv_good_job);
        tvGoodJobText.setText(text);
    }

    @Override
    public void setPromoteText(String text) {
        TextView tvPromoteText = (TextView) vw.get(R.id.job_promotion_tv_promote);
        tvPromoteText.setText(text);
    }

    @Override
    public void setPromotionButtonTint() {
        ImageView ivCancel = (ImageView) vw.get(R.id.job_promotion_iv_promote);
        // Tints the promote button with a fixed green applied through a base drawable and its
        // mask.
        ImageUtils.setTint(ivCancel, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#44976B"));
    }

    @Override
    public void setJobBannerTitle(String title) {
        TextView tvJobBannerTitle = (TextView) vw.get(R.id.item_promotion_tv_job_title);
        tvJobBannerTitle.setText(title);
    }

    @Override
    public void hideBonusDescription() {
        // GONE collapses the description's space, so the layout closes up around it.
        vw.get(R.id.item_promotion_tv_bonus_description).setVisibility(View.GONE);
    }

    @Override
    public void hideWorldImage() {
        vw.get(R.id.item_promotion_iv_world).setVisibility(View.GONE);
    }

    /**
     * The three player slots each have matching show, clear, background, image and planet-color
     * callbacks, keyed by the ids ending in 1, 2 and 3.
     */
    @Override
    public void showPlayerOne() {
        vw.get(R.id.item_promotion_pv_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayerTwo() {
        vw.get(R.id.item_promotion_pv_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayerThree() {
        vw.get(R.id.item_promotion_pv_3).setVisibility(View.VISIBLE);
    }

    @Override
    public void clearPlayerOne() {
        ((PlayerView) vw.get(R.id.item_promotion_pv_1)).clearImages();
    }

    @Override
    public void clearPlayerTwo() {
        ((PlayerView) vw.get(R.id.item_promotion_pv_2)).clearImages();
    }

    @Override
    public void clearPlayerThree() {
        ((PlayerView) vw.get(R.id.item_promotion_pv_3)).clearImages();
    }

    @Override
    public void clearPlayerOneBackground() {
        // Resource id 0 removes any background drawable from the slot instead of loading a new
        // one.
        vw.get(R.id.item_promotion_pv_1).setBackgroundResource(0);
    }

    @Override
    public void setPlayerOneImage(Footballer footballer) {
        ((PlayerView) vw.get(R.id.item_promotion_pv_1)).drawPlayer(footballer);
    }

    @Override
    public void clearPlayerTwoBackground() {
        vw.get(R.id.item_promotion_pv_2).setBackgroundResource(0);
    }

    @Override
    public void setPlayerTwoImage(Footballer footballer) {
        ((PlayerView) vw.get(R.id.item_promotion_pv_2)).drawPlayer(footballer);
    }

    @Override
    public void clearPlayerThreeBackground() {
        vw.get(R.id.item_promotion_pv_3).setBackgroundResource(0);
    }

    @Override
    public void setPlayerThreeImage(Footballer footballer) {
        ((PlayerView) vw.get(R.id.item_promotion_pv_3)).drawPlayer(footballer);
    }

    @Override
    public void setDescription(String description) {
        TextView tvDescription = (TextView) vw.get(R.id.item_promotion_tv_job_description);
        tvDescription.setText(description);
    }

    @Override
    public void hideBonusOne() {
        // Bonus rows are toggled as a whole layout, so hiding one removes its image and value text
        // together.
        vw.get(R.id.item_promotion_ll_bonus_1).setVisibility(View.GONE);
    }

    @Override
    public void showBonusOne() {
        vw.get(R.id.item_promotion_ll_bonus_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void setBonusOneImage(String imageUri) {
        ImageView ivBonusOne = (ImageView) vw.get(R.id.item_promotion_iv_reward_image_1);
        ImageDownloaderProvider.get().setImageCacheTagged(imageUri, ivBonusOne);
    }

    @Override
    public void setJobBonusOneText(String name) {
        TextView tvBonusOne = (TextView) vw.get(R.id.item_promotion_tv_reward_value_1);
        tvBonusOne.setText(name);
    }

    @Override
    public void hideBonusTwo() {
        vw.get(R.id.item_promotion_ll_bonus_2).setVisibility(View.GONE);
    }

    @Override
    public void showBonusTwo() {
        vw.get(R.id.item_promotion_ll_bonus_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void setBonusTwoImage(String imageUri) {
        ImageView ivBonusTwo = (ImageView) vw.get(R.id.item_promotion_iv_reward_image_2);
        ImageDownloaderProvider.get().setImageCacheTagged(imageUri, ivBonusTwo);
    }

    @Override
    public void setBonusTwoText(String name) {
        TextView tvBonusTwo = (TextView) vw.get(R.id.item_promotion_tv_reward_value_2);
        tvBonusTwo.setText(name);
    }

    @Override
    public void launchJobAreas(Job job) {
        // Navigation goes through the inherited miInterfaz, replacing this screen with JobAreas
        // built for the same job object.
        miInterfaz.cambiarDeFragment(JobAreas.newInstance(job));
    }

    @Override
    public void closeFragment() {
        // Closing is also delegated to miInterfaz, so this fragment does not remove itself.
        miInterfaz.finishFragment();
    }

    @Override
    public void setSectionTitle(String sectionTitle) {
        TextView tvSectionTitle = (TextView) vw.get(R.id.cabecera_02_tv_seccion);
        tvSectionTitle.setText(sectionTitle);
    }

    @Override
    public void setPlayerOnePlanetColor(int planetColor) {
        // A null drawable leaves the planet's current image unchanged rather than clearing it.
        final GradientDrawable mutate = obtainCircleDrawable(planetColor);

        if (mutate != null) {
            ImageView ivPlanet = (ImageView) vw.get(R.id.item_promotion_iv_planet_1);
            ivPlanet.setImageDrawable(mutate);
        }
    }

    /**
     * Loads the circle shape and recolours a mutated copy, returning null when the resource lookup
     * yields null; the cast requires the resource to be a GradientDrawable.
     */
    private GradientDrawable obtainCircleDrawable(int planetColor) {
        final GradientDrawable gradientDrawable = (GradientDrawable) ResourcesCompat.getDrawable(getResources(),
                R.drawable.badge_bg_red_circle, null);
        GradientDrawable mutate = null;

        if (gradientDrawable != null) {
            // mutate gives this drawable its own state, so setColor does not recolour other
            // drawables loaded from the same resource; without it, setting planet two to blue
            // could also turn planet one blue.
            mutate = (GradientDrawable) gradientDrawable.mutate();
            mutate.setColor(planetColor);
        }
        return mutate;
    }

    @Override
    public void setPlayerTwoPlanetColor(int planetColor) {
        // Same pattern as player one, targeting the second planet image.
        final GradientDrawable mutate = obtainCircleDrawable(planetColor);

        if (mutate != null) {
            ImageView ivPlanet = (ImageView) vw.get(R.id.item_promotion_iv_planet_2);
            ivPlanet.setImageDrawable(mutate);
        }
    }

    @Override
    public void setPlayerThreePlanetColor(int planetColor) {
        // Same pattern again, for the third planet image.
        final GradientDrawable mutate = obtainCircleDrawable(planetColor);

        if (mutate != null) {
            ImageView ivPlanet = (ImageView) vw.get(R.id.item_promotion_iv_planet_3);
            ivPlanet.setImageDrawable(mutate);
        }
    }
}
