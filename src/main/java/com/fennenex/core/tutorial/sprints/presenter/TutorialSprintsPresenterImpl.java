/*
 * Drives the sprints tutorial. On each loaded step it either points the arrow at a sprint-screen
 * element or at home, or skips the step. Each click handler advances the shared step sequence and
 * closes the tutorial. State lives in the inherited sequence and navigator and in the
 * TutorialManager singleton, which keeps the opponent count between presenter instances.
 * initialize must run before any step logic because it narrows the view and loads the current
 * step.
 */
package com.fennenex.core.tutorial.sprints.presenter;

import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialSprintsPresenterImpl extends TutorialBasePresenterImpl implements TutorialSprintsPresenter {
    private TutorialSprintsView view;

    public TutorialSprintsPresenterImpl(TutorialNavigator tutorialNavigator) {
        super(tutorialNavigator);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Narrows the inherited view to the sprints interface so the arrow and button calls below
        // compile; a view of another type fails here with ClassCastException.
        this.view = (TutorialSprintsView) super.view;
        loadStep();
    }

    @Override
    protected void doRewardAction() {

    }

    @Override
    protected void doActionStep() {
        // A zero tabbar hands off to per-step arrow placement; otherwise the arrow goes home if
        // the view asks for it, and if not, the step is skipped and the next one loaded.
        int tabbar = sequence.getCurrentStep().getTabbar();
        if (tabbar == 0) {
            placeArrow();
        } else if (view.hasToMoveArrowToHome()) {
            moveArrowToHome();
        } else {
            sequence.moveToNextStep();
            loadStep();
        }
    }

    @Override
    protected void doMessageStepActions() {

    }

    private void placeArrow() {
        int stepIndex = sequence.getCurrentStep().getIndex();
        // Step 3 is skipped when the view reports no need to point at sprints; steps 5 to 7 each
        // move the arrow and configure the matching button; any other index does nothing.
        if (stepIndex == 3) {
            if (view.hasToMoveArrowToSprints()) {
                view.moveArrowToSprints();
            } else {
                sequence.moveToNextStep();
                loadStep();
            }
        } else if (stepIndex == 5) {
            view.moveArrowToActiveSprint();
            view.configActiveSprintButton();
        } else if (stepIndex == 6) {
            view.moveArrowToOpponentList();
            view.configOpponentListButton();
        } else if (stepIndex == 7) {
            view.moveArrowToMatchResult();
            view.configMatchResultButton();
        }
    }

    @Override
    public void onTeamClicked(boolean hasBeenTouched) {

    }

    @Override
    public void onHomeClicked(boolean hasBeenTouched) {
        // Unlike the sprints and active-sprint handlers, home advances whatever the touch flag
        // says.
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    @Override
    public void onFinancesClicked(boolean hasBeenTouched) {

    }

    @Override
    public void onSprintsClicked(boolean hasBeenTouched) {
        // Only a real touch advances; false leaves the step and the tutorial open.
        if (hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    @Override
    public void onActiveSprintClicked(boolean hasBeenTouched) {
        if (hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    @Override
    public void onSingleOpponentClicked() {
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    @Override
    public void onContinueClicked() {
        int serverOpponentsPlayed = view.getServerOpponetsPlayed();
        int opponentsPlayed = TutorialManager.getInstance().getSprintOpponentsPlayed();
        // With one opponent played on the server, total is 2: counts 0, 1 and 2 each pass,
        // increment and rewind to step 6, and at 3 the sequence moves on.
        int total = 3 - serverOpponentsPlayed;

        if (opponentsPlayed <= total) {
            opponentsPlayed++;
            TutorialManager.getInstance().setSprintOpponentsPlayed(opponentsPlayed);
            // Go back to the opponent selection step for the next match
            TutorialManager.getInstance().getCurrentSequence().setStepPointer(6);
        } else {
            nextStepOrSequence();
        }
        // Runs on both branches, so the tutorial closes after every continue.
        navigator.closeTutorial();
    }

    @Override
    public void onShopClicked(boolean hasBeenTouched) {

    }

    @Override
    public void onMoreClicked(boolean hasBeenTouched) {

    }
}
