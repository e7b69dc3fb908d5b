/*
 * Runs the head-coach tutorial steps. initialize casts the inherited view and loads the current
 * step. doActionStep chooses an arrow target from the step's tabbar and index, and skips to the
 * next step when the view reports no matching arrow move. Touched team or head-coach clicks call
 * nextStepOrSequence and close the tutorial, while hire advances and loads the next step.
 */
package com.fennenex.core.tutorial.headcoach.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialHeadCoachPresenterImpl extends TutorialBasePresenterImpl implements TutorialHeadCoachPresenter {
    private TutorialHeadCoachView view;

    public TutorialHeadCoachPresenterImpl(final TutorialNavigator navigator) {
        super(navigator);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Keeps a typed view reference for the head-coach arrow calls; a view of any other type
        // throws ClassCastException here.
        view = (TutorialHeadCoachView) super.view;
        loadStep();
    }

    @Override protected void doRewardAction() {
    }

    @Override
    protected void doActionStep() {
        // Tabbar 0 places the arrow by step index; any other value points at the team, or skips
        // the step when the view has no team arrow.
        int tabbarIndex = sequence.getCurrentStep().getTabbar();
        if (tabbarIndex == 0) {
            placeArrow();
        } else if (view.hasMoveArrowToTeam()) {
            moveArrowToTeam();
        } else {
            sequence.moveToNextStep();
            // Loads right after advancing so the skipped-to step takes effect at once.
            loadStep();
        }
    }

    @Override
    protected void doMessageStepActions() {

    }

    private void placeArrow() {
        // Only indices 2 and 4 get an arrow; any other index does nothing.
        int stepIndex = sequence.getCurrentStep().getIndex();
        if (stepIndex == 2) { //Botó Head Coach
            if (view.hasMoveArrowToHeadCoach())
                view.moveArrowToHeadCoach();
            else {
                sequence.moveToNextStep();
                loadStep();
            }
        } else if (stepIndex == 4) { //Botó Contratar
            view.moveArrowToHire();
        }
    }

    /** TutorialBasePresenter*/
    @Override
    public void onTeamClicked(final boolean hasBeenTouched) {
        // An untouched click is ignored and the tutorial stays open.
        if (hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    @Override
    public void onHomeClicked(final boolean hasBeenTouched) {
    }

    @Override
    public void onFinancesClicked(final boolean hasBeenTouched) {
    }

    /** TutorialHeadCoachPresenter*/
    @Override
    public void onHeadCoachClicked(final boolean hasBeenTouched) {
        if (hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    @Override
    public void onHireClicked() {
        // Unlike the team and head-coach clicks, hire keeps the tutorial open and shows the
        // following step.
        nextStepOrSequence();
        loadStep();
    }

    @Override
    public void onShopClicked(final boolean hasBeenTouched) {
    }

    @Override
    public void onMoreClicked(final boolean hasBeenTouched) {
    }
}
