/*
 * Presenter for the banner in a normal league: it gets a navigator at initialise, refreshes its
 * state, loads the planet colour and handles the league button.
 */
package com.fennenex.view.leaguebanner.normalleague.presenter;

import com.fennenex.view.leaguebanner.LeagueBannerNavigator;

public interface NormalLeaguePresenter {
    void setView(NormalLeagueView view);

    void initialize(LeagueBannerNavigator navigator);

    void refreshState();

    void onDestroyView();

    void onLeagueButtonClick();

    void loadPlanetColor();
}
