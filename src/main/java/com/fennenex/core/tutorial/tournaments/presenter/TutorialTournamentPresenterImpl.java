/*
 * Drives the tournament part of the tutorial by turning each tutorial step into an arrow position
 * and a highlighted button on the view, and advancing when the user taps the right control.
 * doActionStep either places the arrow for the current step, sends it to the home tab, or skips to
 * the next step and reloads. Click callbacks share goToNextStepIfPossible, which only acts on a
 * real touch. It then moves on in the sequence and closes the tutorial overlay. The view field is
 * the base class view cast to TutorialTournamentsView and is shared by every step handler.
 */
package com.fennenex.core.tutorial.tournaments.presenter;

import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialTournamentPresenterImpl extends TutorialBasePresenterImpl implements TutorialTournamentPresenter {
    private TutorialTournamentsView view;

    public TutorialTournamentPresenterImpl(TutorialNavigator navigator){
        super(navigator);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Assigned after super.initialize and before loadStep, because doActionStep and placeArrow
        // read this typed field rather than the base one.
        view = (TutorialTournamentsView) super.view;
        loadStep();
    }

    @Override
    protected void doRewardAction() {
        //Not needed
    }

    @Override
    protected void doActionStep() {
        // A tabbar value of 0 means the step belongs to the current screen, so the arrow is placed
        // here. Any other value means the arrow must first go to home, or else the step is
        // skipped.
        int newFragment = sequence.getCurrentStep().getTabbar();

        if(newFragment == 0){
            placeArrow();
        }
        else if(view.hasToMoveArrowToHome()){
            moveArrowToHome();
        }
        else{
            // Skipping is done by advancing and reloading, so loadStep may run again for the
            // following step.
            sequence.moveToNextStep();
            loadStep();
        }
    }

    @Override
    protected void doMessageStepActions() {
        //Not needed
    }

    private void placeArrow(){
        int stepIndex = sequence.getCurrentStep().getIndex();

        // Step indices 4, 5, 6, 8 and 9 each point the arrow at one control and make that control
        // react. Any other index, including 7, falls to the default branch.
        switch(stepIndex){
            case 4:
                view.moveArrowToPackImage();
                view.configurePackButton();
                break;
            case 5:
                view.moveArrowToFirstTournamentInPack();
                view.configFirstTournamentInPackButton();
                break;
            case 6:
                view.moveArrowToStartTournamentButton();
                view.configStartTournamentButton();
                break;
            case 8:
                view.moveArrowToContinueTournamentButton();
                view.configContinueTournamentButton();
                break;
            case 9:
                view.moveArrowToPreviewButton();
                view.configurePreviewButton();
                break;
            default:
                // In the default branch, the arrow goes to the tournament button if the view still
                // needs it. Otherwise the step is skipped by advancing and reloading.
                if(view.hasToMoveArrowToTournament()){
                    view.moveArrowToTournamentButton();
                    view.configTournamentButton();
                }
                else{
                    sequence.moveToNextStep();
                    loadStep();
                }
                break;
        }
    }

    @Override
    public void onTeamClicked(boolean hasBeenTouched) {
        //Not needed
    }

    @Override
    public void onFinancesClicked(boolean hasBeenTouched) {
        //Not needed
    }

    @Override
    public void onHomeClicked(boolean hasBeenTouched) {
        goToNextStepIfPossible(hasBeenTouched);
    }

    @Override
    public void onShopClicked(boolean hasBeenTouched) {
        //Not needed
    }

    @Override
    public void onMoreClicked(boolean hasBeenTouched) {
        //Not needed
    }

    @Override
    public void onTournamentButtonClick(boolean hasBeenTouched) {
        goToNextStepIfPossible(hasBeenTouched);
    }

    @Override
    public void onPackButtonClick(boolean hasBeenTouched) {
        goToNextStepIfPossible(hasBeenTouched);
    }

    @Override
    public void onFirstPackTournamentClick(boolean hasBeenTouched) {
        goToNextStepIfPossible(hasBeenTouched);
    }

    @Override
    public void onStartTournamentClick(boolean hasBeenTouched) {
        goToNextStepIfPossible(hasBeenTouched);
    }

    @Override
    public void onContinueTournamentClick(boolean hasBeenTouched) {
        goToNextStepIfPossible(hasBeenTouched);
    }

    @Override
    public void onPreviewButtonClick(boolean hasBeenTouched) {
        // On the first match, the preview tap does not close the tutorial. It sets the current
        // sequence's step pointer to 7 and hides the action components instead.
        if(view.isFirstMatch()) {
            TutorialManager.getInstance().getCurrentSequence().setStepPointer(7);
            view.hideActionStepComponents();
        }
        else
            goToNextStepIfPossible(hasBeenTouched);
    }

    @Override
    public void onRetosResultadoFinalizeLoading() {
        view.moveArrowToChallengeResultContinueButton();
        view.configChallengeResultContinueButton();
    }

    @Override
    public void onRetosResultadoContinueBtnClick(boolean hasBeenTouched) {
        goToNextStepIfPossible(hasBeenTouched);
    }

    /**
     * Clicks reported without a touch are ignored. A touch advances the step or sequence first and
     * then closes the tutorial screen.
     */
    private void goToNextStepIfPossible(boolean hasBeenTouched){
        if(hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }
}
