/*
 * Shows a screen of three job cards with an employee image, a speech balloon and an animated
 * background, and acts as the passive view for a presenter that decides all content and timing.
 * onActivityCreated reads the parcelled JobsManager from the arguments, wraps the root and each
 * card in Views lookups, and registers itself with the background. It then creates and initializes
 * JobsPresenterImpl before hooking the card click listeners. After that, control runs one way: the
 * presenter calls the JobsView methods to fill, show, hide and animate views, and the fragment
 * only reports back card clicks, the end of the background animation and the start of the employee
 * slide. Picking a card can end in one of the launch methods, which hand a new fragment built from
 * the Job to miInterfaz.
 */
package com.fennenex.core.jobs.jobselector;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobpreview.JobPreview;
import com.fennenex.core.jobs.jobpromotion.JobPromotion;
import com.fennenex.core.jobs.jobrunning.JobRunning;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.core.jobs.jobselector.presenter.JobsPresenter;
import com.fennenex.core.jobs.jobselector.presenter.JobsPresenterImpl;
import com.fennenex.core.jobs.jobselector.presenter.JobsView;
import com.fennenex.core.jobs.jobvariable.JobVariable;
import com.fennenex.core.jobs.jobvariablerunning.JobVariableRunning;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.PlayerView;
import com.fennenex.view.jobsbackground.JobsBackground;
import com.fennenex.view.jobsbackground.JobsBackgroundCallback;

/**
 * Every JobsView method assumes onActivityCreated has already run, since the Views fields they
 * read stay null until then.
 */
public class Jobs extends CommonFragment implements JobsView, JobsBackgroundCallback {

    /**
     * Bundle key shared by newInstance, which stores the manager, and getJobsManager, which reads
     * it back.
     */
    private static final String PARCELLED_JOBS_MANAGER = "parcelled_jobs_manager";

    private JobsPresenter presenter;
    /**
     * Lookup over the whole inflated layout, used for the employee, balloon, background, header
     * title and the three card containers.
     */
    private Views vw;
    /**
     * One lookup per card, searched only inside that card, so the same item_job_* ids pick out the
     * right child in each of the three cards.
     */
    private Views vwFirstJob;
    private Views vwSecondJob;
    private Views vwThirdJob;

    // -------------------------------------------------------------------------------------------- Constructor

    public static Jobs newInstance(JobsManager jobsManager) {
        // The manager travels in the arguments bundle rather than a field because Android keeps a
        // fragment's arguments when it recreates the fragment, for example after a configuration
        // change.
        Jobs jobs = new Jobs();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARCELLED_JOBS_MANAGER, jobsManager);
        jobs.setArguments(bundle);

        return jobs;
    }

    // -------------------------------------------------------------------------------------------- Fragment Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(com.fennenex.core.R.layout.jobs, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Null when the fragment was created without arguments or without the key; the value is
        // handed to the presenter as is.
        JobsManager jobsManager = getJobsManager();

        // The lookups are built first so that any JobsView call the presenter makes during
        // initialize below can already find its views.
        vw = new Views(getView());
        vwFirstJob = new Views(vw.get(R.id.jobs_ll_job_1));
        vwSecondJob = new Views(vw.get(R.id.jobs_ll_job_2));
        vwThirdJob = new Views(vw.get(R.id.jobs_ll_job_3));

        ((JobsBackground) vw.get(R.id.jobs_jb_background)).setJobsBackgroundCallback(this);
        presenter = new JobsPresenterImpl(jobsManager, employeeManager);
        // The view has to be set before initialize, the point from which the presenter can start
        // driving it.
        presenter.setView(this);
        presenter.initialize();
        // Listeners go on last, so no click can reach the presenter before it exists and has been
        // initialized.
        hookListeners();
    }

    // -------------------------------------------------------------------------------------------- Configuration

    private JobsManager getJobsManager() {
        // Returns null if either the arguments or the parcelled entry is missing; otherwise the
        // entry is read a second time and cast to JobsManager.
        return getArguments() != null && getArguments().getParcelable(PARCELLED_JOBS_MANAGER) != null
                ? (JobsManager) getArguments().getParcelable(PARCELLED_JOBS_MANAGER) : null;
    }

    private void hookListeners() {
        // Each card only forwards its click; what a click leads to is decided by the presenter.
        vw.get(R.id.jobs_ll_job_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onFirstJobClick();
            }
        });

        vw.get(R.id.jobs_ll_job_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onSecondJobClick();
            }
        });

        vw.get(R.id.jobs_ll_job_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onThirdJobClick();
            }
        });
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    // -------------------------------------------------------------------------------------------- Background Animation Callback

    @Override
    public void onBackgroundAnimationEnd() {
        presenter.onBackgroundAnimationEnd();
    }

    // -------------------------------------------------------------------------------------------- JobsView Methods

    @Override
    public void hideEmployee() {
        // INVISIBLE rather than GONE keeps the image's space in the layout, so the other views do
        // not move when it appears later.
        vw.get(R.id.jobs_iv_employee).setVisibility(View.INVISIBLE);
    }

    @Override
    public void setEmployeeImage(String url) {
        ImageView ivEmployee = (ImageView) vw.get(R.id.jobs_iv_employee);
        // The shared downloader loads the image into the view; the view's visibility is left
        // unchanged.
        ImageDownloaderProvider.get().setImageCache(url, ivEmployee);
    }

    @Override
    public void showEmployee() {
        vw.get(R.id.jobs_iv_employee).setVisibility(View.VISIBLE);
    }

    @Override
    public void startEmployeeAnimation(int delay) {
        // The check skips the animation when the call arrives after the view is gone, since the
        // width is read from the root view.
        if (getView() != null) {
            ImageView imageView = (ImageView) vw.get(R.id.jobs_iv_employee);
            int width = getView().getWidth();
            // Slides the image in from the right: with a root 1080 px wide it starts 1080 px right
            // of its laid-out place, just past the edge, and moves to 0 in 300 ms. Visibility is
            // not touched here, so showEmployee must also be called for the slide to be seen.
            ObjectAnimator tx = ObjectAnimator.ofFloat(imageView, "translationX", width, 0);
            tx.setDuration(300);
            // The start callback reports the slide to the presenter through
            // onEmployeeAnimationStart; no other animator event is forwarded.
            tx.addListener(new AnimListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    presenter.onEmployeeAnimationStart();
                }
            });
            tx.setStartDelay(delay);
            tx.start();
        }
    }

    @Override
    public void hideBallonContainer() {
        // INVISIBLE keeps the balloon's space, and it stays hidden until startBalloonAnimation
        // makes it visible.
        vw.get(R.id.jobs_ll_balloon).setVisibility(View.INVISIBLE);
    }

    @Override
    public void setBalloonText(String text) {
        ((TextView) vw.get(R.id.jobs_tv_balloon)).setText(text);
    }

    @Override
    public void startBalloonAnimation(int delay) {
        final View vBalloon = vw.get(R.id.jobs_ll_balloon);
        // Fades the balloon from transparent to opaque over the ObjectAnimator default duration,
        // since none is set.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(vBalloon, "alpha", 0, 1);
        alpha.setStartDelay(delay);
        // Visibility is turned on from the animator's start callback rather than before start(),
        // so a balloon hidden by hideBallonContainer is not shown before the fade takes over.
        alpha.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (vBalloon != null) {
                    vBalloon.setVisibility(View.VISIBLE);
                }
            }
        });
        alpha.start();
    }

    @Override
    public void hideFirstJob() {
        vw.get(R.id.jobs_ll_job_1).setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideSecondJob() {
        vw.get(R.id.jobs_ll_job_2).setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideThirdJob() {
        vw.get(R.id.jobs_ll_job_3).setVisibility(View.INVISIBLE);
    }

    @Override
    public void startThirdJobAnimation(int delay) {
        // Skipped once the root view is gone, because its height is read below.
        if (getView() != null) {
            final View vJob = vw.get(R.id.jobs_ll_job_3);
            int[] jobLocation = new int[2];
            vJob.getLocationOnScreen(jobLocation);
            // The card's current top on screen sets the distance: with a root 1920 px tall and the
            // card's top at 1200 px, fromY is 720, so the card starts 720 px below its place and
            // rises to it. This lines up with the bottom of the root when the root begins at the
            // top of the screen.
            float fromY = getView().getHeight() - jobLocation[1];
            float toY = 0;
            ObjectAnimator ty = ObjectAnimator.ofFloat(vJob, "translationY", fromY, toY);
            ty.setStartDelay(delay);
            // The card becomes visible from the start callback, so a card hidden by hideThirdJob
            // is not shown in place before it slides.
            ty.addListener(new AnimListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (vJob != null) {
                        vJob.setVisibility(View.VISIBLE);
                    }
                }
            });
            ty.start();
        }
    }

    /**
     * Same slide-up as startThirdJobAnimation, applied to the first card; the delays passed by the
     * caller set the order in which the cards arrive.
     */
    @Override
    public void startFirstJobAnimation(int delay) {
        if (getView() != null) {
            final View vJob = vw.get(R.id.jobs_ll_job_1);
            int[] jobLocation = new int[2];
            vJob.getLocationOnScreen(jobLocation);
            float fromY = getView().getHeight() - jobLocation[1];
            float toY = 0;
            ObjectAnimator ty = ObjectAnimator.ofFloat(vJob, "translationY", fromY, toY);
            ty.setStartDelay(delay);
            ty.addListener(new AnimListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (vJob != null) {
                        vJob.setVisibility(View.VISIBLE);
                    }
                }
            });
            ty.start();
        }
    }

    /**
     * Same slide-up again for the second card, with its own delay.
     */
    @Override
    public void startSecondJobAnimation(int delay) {
        if (getView() != null) {
            final View vJob = vw.get(R.id.jobs_ll_job_2);
            int[] jobLocation = new int[2];
            vJob.getLocationOnScreen(jobLocation);
            float fromY = getView().getHeight() - jobLocation[1];
            float toY = 0;
            ObjectAnimator ty = ObjectAnimator.ofFloat(vJob, "translationY", fromY, toY);
            ty.setStartDelay(delay);
            ty.addListener(new AnimListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (vJob != null) {
                        vJob.setVisibility(View.VISIBLE);
                    }
                }
            });
            ty.start();
        }
    }

    @Override
    public void hideFirstJobWorldImage() {
        // GONE, unlike the INVISIBLE used for whole cards, removes the view from layout, so the
        // rest of the card closes the gap.
        vwFirstJob.get(R.id.item_job_iv_world).setVisibility(View.GONE);
    }

    @Override
    public void showFirstJobPlayerOne() {
        // Each player slot has its own show call, so a card can show any subset of the three.
        vwFirstJob.get(R.id.item_job_pv_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void showFirstJobPlayerTwo() {
        vwFirstJob.get(R.id.item_job_pv_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void showFirstJobPlayerThree() {
        vwFirstJob.get(R.id.item_job_pv_3).setVisibility(View.VISIBLE);
    }

    @Override
    public void clearFirstJobPlayerOne() {
        ((PlayerView) vwFirstJob.get(R.id.item_job_pv_1)).clearImages();
    }

    @Override
    public void clearFirstJobPlayerTwo() {
        ((PlayerView) vwFirstJob.get(R.id.item_job_pv_2)).clearImages();
    }

    @Override
    public void clearFirstJobPlayerThree() {
        ((PlayerView) vwFirstJob.get(R.id.item_job_pv_3)).clearImages();
    }

    @Override
    public void setFirstJobPlayerOneImage(Footballer footballer) {
        ((PlayerView) vwFirstJob.get(R.id.item_job_pv_1)).drawPlayer(footballer);
    }

    @Override
    public void setFirstJobPlayerThreeImage(Footballer footballer) {
        ((PlayerView) vwFirstJob.get(R.id.item_job_pv_3)).drawPlayer(footballer);
    }

    @Override
    public void setFirstJobPlayerTwoImage(Footballer footballer) {
        ((PlayerView) vwFirstJob.get(R.id.item_job_pv_2)).drawPlayer(footballer);
    }

    @Override
    public void setFirstJobDuration(String text) {
        ((TextView) vwFirstJob.get(R.id.item_job_tv_job_duration)).setText(text);
    }

    @Override
    public void setFirstJobDescription(String name) {
        ((TextView) vwFirstJob.get(R.id.item_job_tv_job_description)).setText(name);
    }

    @Override
    public void clearFirstJobPlayerOneBackground() {
        // Resource id 0 removes any background from the slot.
        vwFirstJob.get(R.id.item_job_pv_1).setBackgroundResource(0);
    }

    @Override
    public void clearFirstJobPlayerTwoBackground() {
        vwFirstJob.get(R.id.item_job_pv_2).setBackgroundResource(0);
    }

    @Override
    public void clearFirstJobPlayerThreeBackground() {
        vwFirstJob.get(R.id.item_job_pv_3).setBackgroundResource(0);
    }

    @Override
    public void hideFirstJobBonusOne() {
        // GONE collapses the bonus row, so a hidden bonus leaves no empty row in the card.
        vwFirstJob.get(R.id.item_job_ll_bonus_1).setVisibility(View.GONE);
    }

    @Override
    public void hideFirstJobBonusTwo() {
        vwFirstJob.get(R.id.item_job_ll_bonus_2).setVisibility(View.GONE);
    }

    @Override
    public void showFirstJobBonusOne() {
        vwFirstJob.get(R.id.item_job_ll_bonus_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void setFirstJobBonusOneImage(String uri) {
        ImageView ivBonusOne = (ImageView) vwFirstJob.get(R.id.item_job_iv_reward_image_1);
        ImageDownloaderProvider.get().setImageCacheTagged(uri, ivBonusOne);
    }

    @Override
    public void setFirstJobBonusOneText(String text) {
        ((TextView) vwFirstJob.get(R.id.item_job_tv_reward_value_1)).setText(text);
    }

    @Override
    public void showFirstJobBonusTwo() {
        vwFirstJob.get(R.id.item_job_ll_bonus_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void setFirstJobBonusTwoImage(String imageUri) {
        ImageView ivBonusOne = (ImageView) vwFirstJob.get(R.id.item_job_iv_reward_image_2);
        ImageDownloaderProvider.get().setImageCacheTagged(imageUri, ivBonusOne);
    }

    @Override
    public void setFirstJobBonusTwoText(String name) {
        ((TextView) vwFirstJob.get(R.id.item_job_tv_reward_value_2)).setText(name);
    }

    @Override
    public void hideSecondJobWorldImage() {
        // The second card offers the same calls as the first: world image removed, player slots,
        // backgrounds and bonus rows controlled one by one.
        vwSecondJob.get(R.id.item_job_iv_world).setVisibility(View.GONE);
    }

    @Override
    public void showSecondJobPlayerOne() {
        vwSecondJob.get(R.id.item_job_pv_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void showSecondJobPlayerTwo() {
        vwSecondJob.get(R.id.item_job_pv_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void showSecondJobPlayerThree() {
        vwSecondJob.get(R.id.item_job_pv_3).setVisibility(View.VISIBLE);
    }

    @Override
    public void clearSecondJobPlayerOne() {
        ((PlayerView) vwSecondJob.get(R.id.item_job_pv_1)).clearImages();
    }

    @Override
    public void clearSecondJobPlayerTwo() {
        ((PlayerView) vwSecondJob.get(R.id.item_job_pv_2)).clearImages();
    }

    @Override
    public void clearSecondJobPlayerThree() {
        ((PlayerView) vwSecondJob.get(R.id.item_job_pv_3)).clearImages();
    }

    @Override
    public void clearSecondJobPlayerOneBackground() {
        vwSecondJob.get(R.id.item_job_pv_1).setBackgroundResource(0);
    }

    @Override
    public void setSecondJobPlayerOneImage(Footballer footballer) {
        ((PlayerView) vwSecondJob.get(R.id.item_job_pv_1)).drawPlayer(footballer);
    }

    @Override
    public void clearSecondJobPlayerTwoBackground() {
        vwSecondJob.get(R.id.item_job_pv_2).setBackgroundResource(0);
    }

    @Override
    public void setSecondJobPlayerTwoImage(Footballer footballer) {
        ((PlayerView) vwSecondJob.get(R.id.item_job_pv_2)).drawPlayer(footballer);
    }

    @Override
    public void clearSecondJobPlayerThreeBackground() {
        vwSecondJob.get(R.id.item_job_pv_3).setBackgroundResource(0);
    }

    @Override
    public void setSecondJobPlayerThreeImage(Footballer footballer) {
        ((PlayerView) vwSecondJob.get(R.id.item_job_pv_3)).drawPlayer(footballer);
    }

    @Override
    public void setSecondJobDescription(String text) {
        ((TextView) vwSecondJob.get(R.id.item_job_tv_job_description)).setText(text);
    }

    @Override
    public void setSecondJobDuration(String text) {
        ((TextView) vwSecondJob.get(R.id.item_job_tv_job_duration)).setText(text);
    }

    @Override
    public void hideSecondJobBonusOne() {
        vwSecondJob.get(R.id.item_job_ll_bonus_1).setVisibility(View.GONE);
    }

    @Override
    public void showSecondJobBonusOne() {
        vwSecondJob.get(R.id.item_job_ll_bonus_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void setSecondJobBonusOneText(String text) {
        ((TextView) vwSecondJob.get(R.id.item_job_tv_reward_value_1)).setText(text);
    }

    @Override
    public void setSecondJobBonusOneImage(String uri) {
        ImageView ivBonusOne = (ImageView) vwSecondJob.get(R.id.item_job_iv_reward_image_1);
        ImageDownloaderProvider.get().setImageCacheTagged(uri, ivBonusOne);
    }

    @Override
    public void hideSecondJobBonusTwo() {
        vwSecondJob.get(R.id.item_job_ll_bonus_2).setVisibility(View.GONE);
    }

    @Override
    public void showSecondJobBonusTwo() {
        vwSecondJob.get(R.id.item_job_ll_bonus_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void setSecondJobBonusTwoImage(String uri) {
        ImageView ivBonusOne = (ImageView) vwSecondJob.get(R.id.item_job_iv_reward_image_2);
        ImageDownloaderProvider.get().setImageCacheTagged(uri, ivBonusOne);
    }

    @Override
    public void setSecondJobBonusTwoText(String text) {
        ((TextView) vwSecondJob.get(R.id.item_job_tv_reward_value_2)).setText(text);
    }

    @Override
    public void hideThirdJobPlayerOne() {
        // The JobsView methods here treat the third card the other way round: only hide calls for
        // its player slots, and only show calls for its world image and bonus description, the
        // opposite of the first two cards.
        vwThirdJob.get(R.id.item_job_pv_1).setVisibility(View.GONE);
    }

    @Override
    public void hideThirdJobPlayerTwo() {
        vwThirdJob.get(R.id.item_job_pv_2).setVisibility(View.GONE);
    }

    @Override
    public void hideThirdJobPlayerThree() {
        vwThirdJob.get(R.id.item_job_pv_3).setVisibility(View.GONE);
    }

    @Override
    public void showThirdJobWorldImage() {
        vwThirdJob.get(R.id.item_job_iv_world).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideThirdJobBonusOne() {
        vwThirdJob.get(R.id.item_job_ll_bonus_1).setVisibility(View.GONE);
    }

    @Override
    public void hideThirdJobBonusTwo() {
        vwThirdJob.get(R.id.item_job_ll_bonus_2).setVisibility(View.GONE);
    }

    @Override
    public void setThirdJobBonusDescription(String text) {
        ((TextView) vwThirdJob.get(R.id.item_job_tv_bonus_description)).setText(text);
    }

    @Override
    public void showThirdJobBonusDescription() {
        vwThirdJob.get(R.id.item_job_tv_bonus_description).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFirstJobBonusDescription() {
        vwFirstJob.get(R.id.item_job_tv_bonus_description).setVisibility(View.GONE);
    }

    @Override
    public void hideSecondJobBonusDescription() {
        vwSecondJob.get(R.id.item_job_tv_bonus_description).setVisibility(View.GONE);
    }

    @Override
    public void setThirdJobDescription(String text) {
        ((TextView) vwThirdJob.get(R.id.item_job_tv_job_description)).setText(text);
    }

    @Override
    public void setThirdJobDuration(String text) {
        ((TextView) vwThirdJob.get(R.id.item_job_tv_job_duration)).setText(text);
    }

    @Override
    public void setSectionTitle(String text) {
        ((TextView) vw.get(R.id.cabecera_02_tv_seccion)).setText(text);
    }

    @Override
    public void hideFirstJobArrow() {
        // Arrow and lock have separate show and hide calls; keeping them consistent with each
        // other is the caller's job, and a hidden one takes no space.
        vwFirstJob.get(R.id.item_job_iv_arrow).setVisibility(View.GONE);
    }

    @Override
    public void showFirstJobLock() {
        vwFirstJob.get(R.id.item_job_iv_lock).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFirstJobLock() {
        vwFirstJob.get(R.id.item_job_iv_lock).setVisibility(View.GONE);
    }

    @Override
    public void showFirstJobArrow() {
        vwFirstJob.get(R.id.item_job_iv_arrow).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSecondJobArrow() {
        vwSecondJob.get(R.id.item_job_iv_arrow).setVisibility(View.GONE);
    }

    @Override
    public void showSecondJobLock() {
        vwSecondJob.get(R.id.item_job_iv_lock).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSecondJobLock() {
        vwSecondJob.get(R.id.item_job_iv_lock).setVisibility(View.GONE);
    }

    @Override
    public void showSecondJobArrow() {
        vwSecondJob.get(R.id.item_job_iv_arrow).setVisibility(View.VISIBLE);
    }

    /**
     * For the third card only hideThirdJobLock and showThirdJobArrow exist here.
     */
    @Override
    public void hideThirdJobLock() {
        vwThirdJob.get(R.id.item_job_iv_lock).setVisibility(View.GONE);
    }

    @Override
    public void showThirdJobArrow() {
        vwThirdJob.get(R.id.item_job_iv_arrow).setVisibility(View.VISIBLE);
    }

    @Override
    public void launchJobPreview(Job job) {
        // miInterfaz.cambiarDeFragment receives a new JobPreview built from the chosen Job; the
        // launch methods below differ only in the fragment they build.
        miInterfaz.cambiarDeFragment(JobPreview.newInstance(job));
    }

    @Override
    public void launchJobVariable(Job job) {
        miInterfaz.cambiarDeFragment(JobVariable.newInstance(job));
    }

    @Override
    public void launchJobPromotion(Job job) {
        miInterfaz.cambiarDeFragment(JobPromotion.newInstance(job));
    }

    @Override
    public void launchJobVariableRunning(Job job) {
        miInterfaz.cambiarDeFragment(JobVariableRunning.newInstance(job));
    }

    @Override
    public void launchJobRunning(Job job) {
        miInterfaz.cambiarDeFragment(JobRunning.newInstance(job));
    }

    @Override
    public void closeFragment() {
        // finishFragment on miInterfaz is the only way this class leaves the screen without
        // launching another fragment.
        miInterfaz.finishFragment();
    }

    @Override
    public void startBackgroundAnimation() {
        ((JobsBackground) vw.get(R.id.jobs_jb_background)).startAnimation();
    }

    @Override
    public void setFirstJobPlayerOnePlanetColor(int color) {
        // The planet keeps its current image when obtainCircleDrawable returns null.
        GradientDrawable drawable = obtainCircleDrawable(color);
        if (drawable != null) {
            ImageView ivPlanet = (ImageView) vwFirstJob.get(R.id.item_job_iv_planet_1);
            ivPlanet.setImageDrawable(drawable);
        }
    }

    @Override
    public void setFirstJobPlayerTwoPlanetColor(int color) {
        GradientDrawable drawable = obtainCircleDrawable(color);
        if (drawable != null) {
            ImageView ivPlanet = (ImageView) vwFirstJob.get(R.id.item_job_iv_planet_2);
            ivPlanet.setImageDrawable(drawable);
        }
    }

    @Override
    public void setFirstJobPlayerThreePlanetColor(int color) {
        GradientDrawable drawable = obtainCircleDrawable(color);
        if (drawable != null) {
            ImageView ivPlanet = (ImageView) vwFirstJob.get(R.id.item_job_iv_planet_3);
            ivPlanet.setImageDrawable(drawable);
        }
    }

    private GradientDrawable obtainCircleDrawable(int color) {
        // Loads the circle shape and recolours a mutated copy. Drawables loaded from one resource
        // share state, so without mutate() setColor would recolour every other user of
        // badge_bg_red_circle; each call loads afresh, so the planets of a card can each keep
        // their own colour. color is a packed ARGB int, for example 0xFF00FF00 for opaque green.
        GradientDrawable drawable = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.badge_bg_red_circle, null);
        // Stays null, and is returned as such, when getDrawable yields null; the cast above
        // requires the resource to be a shape drawable.
        GradientDrawable drawable1 = null;
        if (drawable != null) {
            drawable1 = ((GradientDrawable) drawable.mutate());
            drawable1.setColor(color);
        }
        return drawable1;
    }

    @Override
    public void setSecondJobPlayerOnePlanetColor(int color) {
        // The second card's planets use the same circle helper; the third card has no planet
        // setters here.
        GradientDrawable drawable = obtainCircleDrawable(color);
        if (drawable != null) {
            ImageView ivPlanet = (ImageView) vwSecondJob.get(R.id.item_job_iv_planet_1);
            ivPlanet.setImageDrawable(drawable);
        }
    }

    @Override
    public void setSecondJobPlayerTwoPlanetColor(int color) {
        GradientDrawable drawable = obtainCircleDrawable(color);
        if (drawable != null) {
            ImageView ivPlanet = (ImageView) vwSecondJob.get(R.id.item_job_iv_planet_2);
            ivPlanet.setImageDrawable(drawable);
        }
    }

    @Override
    public void setSecondJobPlayerThreePlanetColor(int color) {
        GradientDrawable drawable = obtainCircleDrawable(color);
        if (drawable != null) {
            ImageView ivPlanet = (ImageView) vwSecondJob.get(R.id.item_job_iv_planet_3);
            ivPlanet.setImageDrawable(drawable);
        }
    }
}
