/*
 * Screen operations for the reward summary: title, medal and prize texts, plus animations keyed by
 * reputation category.
 */
package com.fennenex.core.reputation.view;

import com.fennenex.presenter.BaseView;

public interface SecondReputationScreenView extends BaseView {
    /**
     * The presenter passes the same category here and to postStarAnimation, right after hideStars.
     */
    void postProgressMaskAnimation(int category);

    void hideStars();

    void postStarAnimation(int category);

    void moveToThirdReputationScreen();

    void setScreenTitle(String title);

    void tintScreenTitle();

    void setSubtitle(String text);

    void setContinueButtonText(String text);

    void setReputationTypeText(String text);

    void setCashPrizeText(String text);

    void setCoinsPrizeText(String text);

    void setPlayersPrizeText(String text);
}
