/*
 * Leagues tutorial view: moves the arrow to the league button and reports whether it goes home or
 * to league.
 */
package com.fennenex.core.tutorial.leagues.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialLeaguesView extends TutorialBaseView {
    void moveArrowToLeagueButton();
    boolean hasToMoveArrowToHome();
    boolean hasToMoveArrowToLeague();
}
