/*
 * Presenter for the banner used outside a normal league, handling the navigator, the league button
 * and a planet-up event.
 */
package com.fennenex.view.leaguebanner.notnormalleague.presenter;

import com.fennenex.view.leaguebanner.LeagueBannerNavigator;

public interface NotNormalLeaguePresenter {
    void setView(NotNormalLeagueView view);

    void initialize(LeagueBannerNavigator navigator);

    void onDestroyView();

    void onLeagueButtonClick();

    void onPlanetUp();
}
