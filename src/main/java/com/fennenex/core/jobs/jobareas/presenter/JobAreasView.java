/*
 * Screen contract for the job areas screen; each area is addressed by the same child index that
 * the presenter receives in onAreaClick.
 */
package com.fennenex.core.jobs.jobareas.presenter;

import com.fennenex.core.jobs.jobselector.model.JobArea;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.gifts.model.GiftType;

public interface JobAreasView extends BaseView {
    void setBackgroundImage(String url);
    void setBalloonText(String text);
    void showCollectButton();
    void setArea(int childIndex, JobArea area);
    void startAreaAnimation(int childIndex);
    void lockArea(int childIndex);
    void setCollectButtonTint();
    void setCollectText(String text);
    void hideCollectButton();
    void closeFragment();
    /**
     * launchJobs takes a JobsManager, the same type that CollectGifts returns.
     */
    void launchJobs(JobsManager jobsManager);
    void addGiftToAnimate(int childIndex, GiftType giftType);
    void animateGifts();
    void setSectionTitle(String text);
    void revealHiddenGift(int childIndex);
    void setEmployeeImage(String url);
}
