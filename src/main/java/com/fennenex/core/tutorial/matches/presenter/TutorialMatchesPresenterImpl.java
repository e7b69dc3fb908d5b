/*
 * Runs the matches part of the tutorial. initialize caches the matches view and loads the current
 * step. The action hook then places an arrow for the step, moves the arrow home, or advances the
 * sequence and loads again. Touches on home, matches or the single-match button call
 * nextStepOrSequence and close the tutorial, while the other tab callbacks ignore touches. The
 * view field is set only in initialize, so the hooks that use it depend on initialize having run.
 */
package com.fennenex.core.tutorial.matches.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialMatchesPresenterImpl extends TutorialBasePresenterImpl implements TutorialMatchesPresenter {

    private TutorialMatchesView view;

    public TutorialMatchesPresenterImpl(TutorialNavigator navigator) {
        super(navigator);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Narrows the base class's view to the matches-specific type; a view of any other type
        // makes this cast throw ClassCastException.
        view = (TutorialMatchesView) super.view;

        loadStep();
    }

    // PROTECTED

    @Override
    protected void doRewardAction() {
        // Only has action
    }

    @Override
    protected void doActionStep() {
        // A tabbar of 0 places an arrow according to the step index; any other value first checks
        // whether the arrow has to go home, and otherwise skips to the next step.
        int tabbar = sequence.getCurrentStep().getTabbar();

        if (tabbar == 0) {
            placeArrow();
        }
        else if (view.hasToMoveArrowToHome()) {
            moveArrowToHome();
        }
        else {
            // If the pointer moves past the last step, moveToNextStep marks the sequence as done
            // before the step is loaded again.
            sequence.moveToNextStep();
            loadStep();
        }
    }

    @Override
    protected void doMessageStepActions() {
        // Does not has message action
    }

    // PRIVATE

    private void placeArrow() {
        int stepIndex = sequence.getCurrentStep().getIndex();

        // Only index 2 and index 4 do anything here. The index is the step's position in the JSON
        // array, so empty entries that were skipped still count.
        if (stepIndex == 2) {
            if (view.hasToMoveArrowToPlayMatch()) {
                view.moveArrowToPlayMatch();
                view.configMatchesButton();
            }
            else {
                sequence.moveToNextStep();
                loadStep();
            }
        }
        else if (stepIndex == 4) {
            view.moveArrowToSingleMatch();
        }
    }

    // PUBLIC

    @Override
    public void onHomeClicked(boolean hasBeenTouched) {
        // A call with hasBeenTouched false leaves the tutorial where it is.
        if (hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    @Override
    public void onMatchesClicked(boolean hasBeenTouched) {
        if (hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    @Override
    public void onTeamClicked(boolean hasBeenTouched) {
        // Nothing
    }

    @Override
    public void onFinancesClicked(boolean hasBeenTouched) {
        // Nothing
    }

    @Override
    public void onShopClicked(boolean hasBeenTouched) {
        // Nothing
    }

    @Override
    public void onMoreClicked(boolean hasBeenTouched) {
        // Nothing
    }

    @Override
    public void onPlaySingleMatchButtonClick(boolean hasBeenTouched) {
        if (hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }
}
