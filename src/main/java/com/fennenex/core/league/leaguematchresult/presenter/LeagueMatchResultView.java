/*
 * Screen contract for a league match result; the name, score, name colour and shield image are set
 * separately for the local side and the away side, together with an employee image and a
 * keep-moving text that can be shown or hidden.
 */
package com.fennenex.core.league.leaguematchresult.presenter;

import com.fennenex.presenter.BaseView;

public interface LeagueMatchResultView extends BaseView {

    void setTitleText(String text);
    void setContinueButtonText(String text);
    void closeFragment();
    void loadViews();
    void setLocalUsername(String text);
    void setAwayUsername(String text);
    void setLocalScoreText(String text);
    void setAwayScoreText(String text);
    void showKeepMovingText();
    void hideKeepMovingText();
    void loadEmployeeImage(String uri);
    void setMessageText(String text);
    void setKeepMovingText(String text);
    void setLocalUsernameColor(int color);
    void setAwayUsernameColor(int color);
    void loadLocalShieldImage(String uri);
    void loadAwayShieldImage(String uri);
}
