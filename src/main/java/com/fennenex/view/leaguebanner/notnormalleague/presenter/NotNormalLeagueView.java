/*
 * Texts and background colour for the banner shown when the league is not a normal one.
 */
package com.fennenex.view.leaguebanner.notnormalleague.presenter;

public interface NotNormalLeagueView {
    void loadBackgroundColor(int color);

    void setNextLeagueText(String nextLeagueText);

    void setComingSoonText(String comingSoonText);

    void setLeagueButtonText(String leagueButtonText);
}
