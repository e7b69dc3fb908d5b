/*
 * Shows one job as six tappable areas plus a collect button, with all decisions left to a
 * JobAreasPresenter. The job travels in the fragment arguments and is restored in
 * onActivityCreated, where the area views are gathered, the presenter is built with the employee
 * manager and the job, bound to this view and initialised, and only then are the click listeners
 * hooked. After that the presenter drives the screen through the JobAreasView methods, and area
 * animation start and end callbacks are passed back to it. Gifts are queued per area and later
 * handed as one list to a renderer in the activity's root view. A hired-employee event runs
 * presenter initialisation again.
 */
package com.fennenex.core.jobs.jobareas;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.busevents.OnHiredEmployee;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.jobs.jobareas.presenter.JobAreasPresenter;
import com.fennenex.core.jobs.jobareas.presenter.JobAreasPresenterImpl;
import com.fennenex.core.jobs.jobareas.presenter.JobAreasView;
import com.fennenex.core.jobs.jobselector.Jobs;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobArea;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.employees.FinanceEmployee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.area.Area;
import com.fennenex.view.gifts.GiftsRenderer;
import com.fennenex.view.gifts.model.GiftType;
import com.fennenex.view.gifts.model.GiftWrapper;

import java.util.ArrayList;
import java.util.List;

public class JobAreas extends CommonFragment implements JobAreasView, Area.AreaCallback {

    //Static part
    private static final String PARCELLED_JOB = "parcelled_job";
    /**
     * Fade length in milliseconds, used by both hideView and showView.
     */
    private static final int FADE_DURATION = 200;

    //Instance part
    private Views vw;
    /**
     * The six area views, indexed 0 to 5. The presenter's childIndex values index straight into
     * this array, so it must be filled before any view method runs.
     */
    private Area[] areas;
    private JobAreasPresenter presenter;
    /**
     * Created on the first addGiftToAnimate call; entries keep adding up and animateGifts passes
     * the whole list.
     */
    private List<GiftWrapper> giftWrapperList;

    //Fragment overrides section
    public static JobAreas newInstance(Job job){

        JobAreas jobAreas = new JobAreas();
        Bundle args = new Bundle();
        args.putParcelable(PARCELLED_JOB, job);
        jobAreas.setArguments(args);
        return jobAreas;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.job_areas, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        Job job = getJob();
        vw = new Views(getView());
        initAreasViews(); // Is important that this method be before the presenter for avoid nullpointer
        presenter = new JobAreasPresenterImpl(employeeManager, job);
        presenter.setView(this);
        // Listeners are hooked after initialize, so clicks only reach a presenter that is already
        // set up.
        presenter.initialize();
        hookListeners();
    }

    private void initAreasViews() {

        // Index i holds the view with id suffix i + 1; hookAreasListener resolves ids by the same
        // rule, so both stay in step.
        areas = new Area[6];
        areas[0] = (Area) vw.get(R.id.job_areas_area_1);
        areas[1] = (Area) vw.get(R.id.job_areas_area_2);
        areas[2] = (Area) vw.get(R.id.job_areas_area_3);
        areas[3] = (Area) vw.get(R.id.job_areas_area_4);
        areas[4] = (Area) vw.get(R.id.job_areas_area_5);
        areas[5] = (Area) vw.get(R.id.job_areas_area_6);
    }

    private void hookListeners() {

        hookAreasListener();
        hookCollectListener();
    }

    private void hookCollectListener() {

        vw.get(R.id.job_areas_iv_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCollectClick();
            }
        });
    }

    private void hookAreasListener() {

        String packageName = getCustomContext().getPackageName();
        for(int i = 0; i < areas.length; i++){

            String resourceIdRaw = "job_areas_area_" + (i + 1);
            // The id is looked up by name, so index 0 maps to job_areas_area_1 and index 5 to
            // job_areas_area_6, matching initAreasViews.
            int resourceId = getResources().getIdentifier(resourceIdRaw, "id", packageName);
            View vArea = vw.get(resourceId);

            // The anonymous listener can only capture an effectively final local, so the loop
            // index is copied.
            final int finalI = i;
            vArea.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    presenter.onAreaClick(finalI);
                }
            });
        }
    }

    /**
     * Falls back to new Job(null) when there are no arguments or no parcel under the key;
     * otherwise the parcelled job is returned.
     */
    private Job getJob() {
        Job job = new Job(null);

        if((getArguments() != null) && (getArguments().getParcelable(PARCELLED_JOB) != null)) {
            //Job is parcelled always!
            Job parcelledJob = getArguments().getParcelable(PARCELLED_JOB);
            job = parcelledJob;
        }

        return job;
    }
    //End of Fragment overrides section

    //View implementation section
    @Override
    public void setBackgroundImage(String url) {

        ImageView ivBackground = (ImageView) vw.get(R.id.job_areas_iv_background);
        ImageDownloaderProvider.get().setImageCacheTagged(url, ivBackground);
    }

    @Override
    public void setBalloonText(String text) {

        ((TextView) vw.get(R.id.job_areas_tv_balloon)).setText(text);
    }

    @Override
    public void setEmployeeImage(String url) {

        ImageView ivEmployee = (ImageView) vw.get(R.id.job_areas_iv_employee);
        ImageDownloaderProvider.get().setImageCache(url, ivEmployee);
    }

    @Override
    public void showCollectButton() {

        showView(vw.get(R.id.job_areas_fl_collect));
    }

    @Override
    public void setArea(int childIndex, JobArea area) {

        // Passes this fragment as the AreaCallback, so the area's animation start and end are
        // reported back through onAreaAnimationStart and onAreaAnimationEnd.
        areas[childIndex].setArea(this, area);
    }

    @Override
    public void startAreaAnimation(int childIndex) {

        areas[childIndex].startAreaAnimation();
    }

    @Override
    public void onAreaAnimationEnd(){

        presenter.onAreaAnimationEnd();
    }

    @Override
    public void lockArea(int childIndex) {

        areas[childIndex].lock();
    }

    @Override
    public void onAreaAnimationStart() {

        presenter.onAreaAnimationStart();
    }

    @Override
    public void setCollectButtonTint() {

        ImageView ivCancel = (ImageView) vw.get(R.id.job_areas_iv_collect);
        // The colour is given as a hex string and parsed to an int before ImageUtils applies it
        // with the button drawable and its mask.
        ImageUtils.setTint(ivCancel, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#44976B"));
    }

    @Override
    public void setCollectText(String text) {

        ((TextView) vw.get(R.id.job_areas_tv_collect)).setText(text);
    }

    @Override
    public void hideCollectButton() {

        hideView(vw.get(R.id.job_areas_fl_collect));
    }

    /**
     * Animates alpha from its current value to 0 over FADE_DURATION. Visibility is set to VISIBLE
     * at the start so the fade shows even on a hidden view, and to GONE at the end so the view no
     * longer takes up layout space. A null view is ignored.
     */
    @Override
    protected void hideView(final View view) {

        if(view != null){
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0.0f);
            alpha.addListener(new AnimListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
            alpha.setDuration(FADE_DURATION);
            alpha.start();
        }
    }

    @Override
    protected void showView(final View view) {

        if(view != null) {
            // Starts from the current alpha, so a view left at 0 by hideView fades back in;
            // VISIBLE is set at the start because hideView left it GONE.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1.0f);
            alpha.addListener(new AnimListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                }
            });
            alpha.setDuration(FADE_DURATION);
            alpha.start();
        }
    }

    @Override
    public void closeFragment() {

        miInterfaz.finishFragment();
    }

    @Override
    public void launchJobs(JobsManager jobsManager) {

        // Replaces this screen with the Jobs screen for the given manager.
        miInterfaz.cambiarDeFragment(Jobs.newInstance(jobsManager));
    }

    @Override
    public void addGiftToAnimate(int childIndex, GiftType giftType) {

        if(giftWrapperList == null)
            giftWrapperList = new ArrayList<>();

        // The gift flies from the tapped area to a header container: COINS go to the coins
        // container and every other type goes to the cash container.
        View vOrigin = areas[childIndex];
        View vTarget = getTargetView(giftType);

        GiftWrapper giftWrapper = new GiftWrapper(giftType, vOrigin, vTarget);
        giftWrapperList.add(giftWrapper);
    }

    private View getTargetView(GiftType giftType) {

        int viewId = giftType == GiftType.COINS ?
                R.id.cabecera_02_fl_coins_container : R.id.cabecera_02_fl_cash_container;
        // Searched in the fragment's root view directly, not through vw.
        return getView().findViewById(viewId);
    }

    @Override
    public void animateGifts() {

        // The renderer lives in the activity layout, so it is found from the root view of the
        // parent container rather than from this fragment's views.
        View vRoot = miInterfaz.getParentViewContainer().getRootView();
        GiftsRenderer giftsRenderer = (GiftsRenderer) vRoot.findViewById(R.id.activity_main_gr_giftsrenderer);
        giftsRenderer.startAnimation(giftWrapperList);
    }

    @Override
    public void setSectionTitle(String text) {

        ((TextView) vw.get(R.id.cabecera_02_tv_seccion)).setText(text);
    }

    @Override
    public void launchHireEmployee() {

        // Parses the string "2", giving the int 2, which is passed as the type to HireEmployee.
        int type = Integer.parseInt("2");
        miInterfaz.cambiarDeFragment(HireEmployee.newInstance(type));
    }

    @Override
    public void revealHiddenGift(int childIndex) {

        areas[childIndex].revealHiddenGift();
    }
    //End view implementation section

    //Event section
    public void onEvent(OnHiredEmployee onHiredEmployee){

        int maxAreas = ((FinanceEmployee) employeeManager.getFinance()).getHabilidades().getMaxAreas();
        Functions.myLog("zzz", "Max. areas -> " + maxAreas);
        presenter.initialize();
    }
}
