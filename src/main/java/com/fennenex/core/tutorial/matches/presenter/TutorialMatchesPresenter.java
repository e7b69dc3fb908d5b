/*
 * Matches tutorial presenter contract, adding taps on the matches button and on playing a single
 * match.
 */
package com.fennenex.core.tutorial.matches.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialMatchesPresenter extends TutorialBasePresenter {
    void onMatchesClicked(boolean hasBeenTouched);
    void onPlaySingleMatchButtonClick(boolean hasBeenTouched);
}
