/*
 * Drives the job-areas screen: it restores the player's saved area selection and shows the areas.
 * The player picks areas until the finance employee's maximum is reached; then the rest are locked
 * and a collect button is offered. Selections are saved in default SharedPreferences, keyed by the
 * current user id, whenever an area animation starts. The collect button has two states held in
 * areGiftsCollected: the first press runs CollectGiftsImpl with this presenter as callback, and
 * after onCollectedGifts the same button closes the screen and opens the jobs view with the
 * returned JobsManager.
 */
package com.fennenex.core.jobs.jobareas.presenter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.jobs.jobareas.interactor.CollectGifts;
import com.fennenex.core.jobs.jobareas.interactor.CollectGiftsImpl;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobArea;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.employees.FinanceEmployee;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.view.gifts.model.GiftType;

import java.util.List;

public class JobAreasPresenterImpl extends BasePresenterImpl implements JobAreasPresenter, CollectGifts.Callback
{
    private EmployeeManager employeeManager;

    private JobAreasView view;

    private Job job;

    private JobsManager jobsManager;

    private boolean areGiftsCollected;

    public JobAreasPresenterImpl(EmployeeManager employeeManager, Job job)
    {
        this.employeeManager = employeeManager;
        this.job = job;
        areGiftsCollected = false;
    }

    @Override
    public void initialize()
    {
        // The typed view must be set before any other step, since every loader below calls it.
        view = (JobAreasView) super.view;
        loadResources();
        loadTexts();
        setupAreas();
        view.hideCollectButton();

        // setupAreas has already restored the saved selection, so this count includes selections
        // from earlier visits.
        int selectedAreasCount = job.getJobAreaManager().getSeletecAreasCount();

        if(selectedAreasCount > 0)
            animateSelectedAreas();

        checkMaxAreasSelected();
    }

    private void setupAreas()
    {
        loadAreas();

        for(int i = 0; i < job.getJobAreaManager().getAreasCount(); i++)
        {
            JobArea area = job.getJobAreaManager().getAreas().get(i);
            view.setArea(i, area);
        }
    }

    private void checkMaxAreasSelected()
    {
        if(hasToShowCollectButton())
        {
            view.showCollectButton();
            lockUnselectedAreas();
        }
    }

    /**
     * True once the selected count reaches the finance employee's skill limit. For example, with a
     * limit of 3 it returns false at 2 selected areas and true at 3.
     */
    private boolean hasToShowCollectButton()
    {
        // The cast assumes the manager's finance employee is a FinanceEmployee.
        FinanceEmployee financeEmployee = (FinanceEmployee) employeeManager.getFinance();

        int selectedAreasCount = job.getJobAreaManager().getSeletecAreasCount();
        int maxSelectableAreas = financeEmployee.getHabilidades().getMaxAreas();

        return selectedAreasCount >= maxSelectableAreas;
    }

    /**
     * Locks by list position, so the index passed to the view matches the index used in setArea.
     */
    private void lockUnselectedAreas()
    {
        List<JobArea> areas = job.getJobAreaManager().getAreas();

        for(int childIndex = 0; childIndex < areas.size(); childIndex++)
        {
            JobArea area = areas.get(childIndex);
            if(!area.isSelected())
                view.lockArea(childIndex);
        }
    }

    private void animateSelectedAreas()
    {
        List<JobArea> areas = job.getJobAreaManager().getAreas();

        for(int i = 0; i < areas.size(); i++)
        {
            JobArea area = areas.get(i);
            if(area.isSelected())
                view.startAreaAnimation(i);
        }
    }

    private void loadAreas()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
        int userId = UserManager.getInstance().getUser().getId();

        job.getJobAreaManager().loadSelectedAreas(preferences, userId);
    }

    private void loadTexts()
    {
        view.setBalloonText(Lang.get("trabajos", "elige_zona_promocion"));
        view.setCollectText(Lang.get("comun", "recoger"));
        view.setSectionTitle(Lang.get("seccion", "trabajos"));
    }

    private void loadResources()
    {
        loadBackground();
        loadEmployee();
        view.setCollectButtonTint();
    }

    private void loadEmployee()
    {
        Employee marketingEmployee = employeeManager.getFinance();

        view.setEmployeeImage(marketingEmployee.getImageUrlForPose(1));
    }

    private void loadBackground()
    {
        String url = Config.cdn.getUrl("jobs_bg_"+job.getIdNameImage()+".jpg");

        view.setBackgroundImage(url);
    }

    @Override
    public void onAreaClick(int childIndex)
    {
        view.startAreaAnimation(childIndex);
    }

    @Override
    public void onAreaAnimationEnd()
    {
        if(hasToShowCollectButton())
            view.showCollectButton();
    }

    private void saveAreas()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
        int userId = UserManager.getInstance().getUser().getId();

        job.getJobAreaManager().saveSelectedAreas(preferences, userId);
    }

    @Override
    public void onAreaAnimationStart()
    {
        // Persists the selection before checking the limit, so it is kept in preferences even if
        // the collect button is never pressed.
        saveAreas();

        if(hasToShowCollectButton())
            lockUnselectedAreas();
    }

    @Override
    public void onCollectClick()
    {
        // After gifts are collected the button no longer sends a request. Instead it leaves for
        // the jobs screen with the stored jobsManager.
        if(areGiftsCollected)
        {
            view.closeFragment();
            view.launchJobs(jobsManager);
        }
        else
        {
            view.showLoading();

            CollectGifts collectGifts = new CollectGiftsImpl();
            collectGifts.execute(job.getJobAreaManager().getAreas(), this);
        }
    }

    @Override
    public void onCollectedGifts(JobsManager jobsManager)
    {
        // The flag and jobsManager are set first so the next collect press takes the
        // close-and-launch branch.
        this.areGiftsCollected = true;
        this.jobsManager = jobsManager;

        view.hideLoading();
        // Clears the saved selection for this user; the button text then changes to the accept
        // label.
        clearSelectedAreas();
        view.setCollectText(Lang.get("comun", "btn_aceptar"));
        animateSelectedGiftAreas();
        revealHiddenGift();
    }

    /**
     * Reveals the gift of each area the player did not select.
     */
    private void revealHiddenGift()
    {
        List<JobArea> areas = job.getJobAreaManager().getAreas();

        for(int childIndex = 0; childIndex < areas.size(); childIndex++)
        {
            JobArea area = areas.get(childIndex);
            if(!area.isSelected())
                view.revealHiddenGift(childIndex);
        }
    }

    /**
     * Queues a coins or cash gift animation for each selected area with one of those bonus types.
     * The animations play only if no selected area has type 4. For example, selected areas with
     * types 1 and 2 queue COINS and CASH and animate, while types 1 and 4 queue COINS but never
     * call animateGifts.
     */
    private void animateSelectedGiftAreas()
    {
        List<JobArea> areas = job.getJobAreaManager().getAreas();
        boolean hasCoinsOrCash = false;
        boolean hasToAnimate = true;

        for(int i = 0; i < areas.size(); i++)
        {
            JobArea area = areas.get(i);
            if(area.isSelected())
            {
                // Bonus types: 1 = coins, 2 = cash, 4 = prevents the gift animation
                int type = area.getBonus().getType();
                boolean isCoinsOrCash = 1 == type || 2 == type;
                if(isCoinsOrCash)
                {
                    // The CASH default is always replaced by the switch, as only types 1 and 2
                    // reach it.
                    GiftType giftType = GiftType.CASH;
                    switch(type)
                    {
                        case 1:
                            giftType = GiftType.COINS;
                            break;
                        case 2:
                            giftType = GiftType.CASH;
                            break;
                    }

                    hasCoinsOrCash = true;
                    view.addGiftToAnimate(i, giftType);
                }
                else if(4 == type)
                    hasToAnimate = false;
            }
        }

        if(hasToAnimate && hasCoinsOrCash)
            view.animateGifts();
    }

    private void clearSelectedAreas()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
        int userId = UserManager.getInstance().getUser().getId();

        job.getJobAreaManager().clearSelectedAreas(preferences, userId);
    }
}
