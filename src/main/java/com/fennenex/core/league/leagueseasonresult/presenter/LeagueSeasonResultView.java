/*
 * Screen contract for the end-of-season result, with title, message, reward and next-week texts,
 * an oval and a reward layer that can be shown or hidden, and a cash coins text with a drawable
 * resource.
 */
package com.fennenex.core.league.leagueseasonresult.presenter;

import com.fennenex.model.promotions.Promotion;
import com.fennenex.presenter.BaseView;

public interface LeagueSeasonResultView extends BaseView {

    void showKeepMovingText();
    void hideKeepMovingText();
    void setTitleText(String titleText);
    void setMessageText(String messageText);
    void setKeepMovingText(String keepMovingText);
    void setContinueButtonText(String continueButtonText);
    void setRewardTitleText(String rewardTitleText);
    void showNextWeekText();
    void setNextWeekText(String nextWeekText);
    void hideNextWeekText();
    void setCashCoinsText(String cashCoinsText);
    void setCashCoinsTextDrawable(int cashCoinsTextDrawableRes);
    void closeFragment();
    void loadViews();
    void setTitleTextColor(int titleTextColor);
    void loadEmployeeImage(String imageUrl);
    void showOval();
    void showRewardLayer();
    void hideOval();
    void hideRewardLayer();
    void setOvalColor(int ovalColor);
    /**
     * Unlike the setters, getPromotion reads a Promotion back from the view, so the presenter can
     * get the one the view holds.
     */
    Promotion getPromotion();
}
