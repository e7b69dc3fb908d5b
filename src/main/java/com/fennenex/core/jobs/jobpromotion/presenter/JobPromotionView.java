/*
 * Screen contract for the job promotion screen. Each of the three player slots and the two bonus
 * slots has its own show, hide or clear, image and colour methods, so the presenter addresses a
 * slot by method name instead of by index. launchJobAreas passes a Job on to the next screen.
 */
package com.fennenex.core.jobs.jobpromotion.presenter;

import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface JobPromotionView extends BaseView {
    void setBackgroundImage(String imageUrl);
    void setBalloonText(String text);
    void hideEmployee();
    void setGoodJobText(String text);
    void setPromoteText(String text);
    void setPromotionButtonTint();
    void setJobBannerTitle(String title);
    void hideBonusDescription();
    void hideWorldImage();
    void showPlayerOne();
    void showPlayerTwo();
    void showPlayerThree();
    void clearPlayerOne();
    void clearPlayerTwo();
    void clearPlayerThree();
    void clearPlayerOneBackground();
    /**
     * Player images are set from a Footballer, while the bonus and employee images take strings.
     */
    void setPlayerOneImage(Footballer footballer);
    void clearPlayerTwoBackground();
    void setPlayerTwoImage(Footballer footballer);
    void clearPlayerThreeBackground();
    void setPlayerThreeImage(Footballer footballer);
    void setDescription(String description);
    void hideBonusOne();
    void showBonusOne();
    void setBonusOneImage(String imageUri);
    void setJobBonusOneText(String name);
    void hideBonusTwo();
    void showBonusTwo();
    void setBonusTwoImage(String imageUri);
    void setBonusTwoText(String name);
    void launchJobAreas(Job job);
    void closeFragment();
    void setSectionTitle(String sectionTitle);
    void setPlayerOnePlanetColor(int planetColor);
    void setPlayerTwoPlanetColor(int planetColor);
    void setPlayerThreePlanetColor(int planetColor);
    void setEmployeeImage(String imageUri);
}
