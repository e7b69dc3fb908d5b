/*
 * Normal league banner operations: animate the league button, show the away rival's shield,
 * position and name, set the next match and timer texts, and set the background colour.
 */
package com.fennenex.view.leaguebanner.normalleague.presenter;

public interface NormalLeagueView {
    void startLeagueBottonAnimation();

    void stopLeagueBottonAnimation();

    void setAwayShieldImage(String uri);

    void setAwayPositionText(String position);

    void setAwayPlayerName(String name);

    void setLeagueButtonText(String text);

    void setNextMatchText(String text);

    void setTimerText(String text);

    void loadBackgroundColor(int color);
}
