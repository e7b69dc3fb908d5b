/*
 * League tutorial presenter contract, adding a hook for a tap on the league button.
 */
package com.fennenex.core.tutorial.leagues.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialLeaguePresenter extends TutorialBasePresenter {
    void onLeagueButtonClicked(boolean hasBeenTouched);
}
