/*
 * Declares the tournament tutorial screen's side of the contract. Paired methods move the arrow
 * onto an element and then set up that element's button, covering the tournament button, the pack,
 * the first tournament in it, start, continue, preview and the challenge result's continue button,
 * and boolean queries let the presenter choose the next step.
 */
package com.fennenex.core.tutorial.tournaments.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialTournamentsView extends TutorialBaseView {
    void moveArrowToTournamentButton();
    void configTournamentButton();
    void moveArrowToPackImage();
    void configurePackButton();
    void moveArrowToFirstTournamentInPack();
    void configFirstTournamentInPackButton();
    void moveArrowToStartTournamentButton();
    void configStartTournamentButton();
    void moveArrowToContinueTournamentButton();
    void configContinueTournamentButton();
    void moveArrowToPreviewButton();
    void configurePreviewButton();
    boolean isFirstMatch();
    void moveArrowToChallengeResultContinueButton();
    void configChallengeResultContinueButton();
    boolean hasToMoveArrowToHome();
    boolean hasToMoveArrowToTournament();
}
