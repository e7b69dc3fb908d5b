/*
 * Receives the tournament tutorial's user events from the view. Every click handler takes a
 * hasBeenTouched flag, and onRetosResultadoFinalizeLoading is the only event that has no argument.
 */
package com.fennenex.core.tutorial.tournaments.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialTournamentPresenter extends TutorialBasePresenter {
    void onTournamentButtonClick(boolean hasBeenTouched);
    void onPackButtonClick(boolean hasBeenTouched);
    void onFirstPackTournamentClick(boolean hasBeenTouched);
    void onStartTournamentClick(boolean hasBeenTouched);
    void onContinueTournamentClick(boolean hasBeenTouched);
    void onPreviewButtonClick(boolean hasBeenTouched);
    void onRetosResultadoFinalizeLoading();
    void onRetosResultadoContinueBtnClick(boolean hasBeenTouched);
}
