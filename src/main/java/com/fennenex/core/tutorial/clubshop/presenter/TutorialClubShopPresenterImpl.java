/*
 * Runs the club-shop tutorial by reading the current step of the inherited sequence and reacting
 * to taps on the view. initialize casts the base view to the club-shop view and loads the first
 * step. doActionStep then either places the arrow by step index, moves it to the shop, or skips
 * ahead and reloads. Tap callbacks advance the step or sequence and close the tutorial, while
 * equipping a club advances and reloads in place.
 */
package com.fennenex.core.tutorial.clubshop.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialClubShopPresenterImpl extends TutorialBasePresenterImpl implements TutorialClubShopPresenter {
    private TutorialClubShopView view;

    public TutorialClubShopPresenterImpl(TutorialNavigator navigator) {
        super(navigator);
    }

    @Override
    public void initialize() {
        super.initialize();
        // The base view is read only after super.initialize() has run; a view that is not a
        // TutorialClubShopView throws ClassCastException here.
        view = (TutorialClubShopView) super.view;
        loadStep();
    }

    @Override
    protected void doRewardAction() {

    }

    @Override
    protected void doActionStep() {
        // A tabbar of 0 routes through placeArrow by step index; any other value targets the shop,
        // and if the view says no move is needed the step is skipped and the next one loaded.
        int tabbar = sequence.getCurrentStep().getTabbar();

        if (tabbar == 0) {
            placeArrow();
        } else if (view.hasToMoveArrowToShop()) {
            moveArrowToShop();
        } else {
            sequence.moveToNextStep();
            loadStep();
        }
    }

    @Override
    protected void doMessageStepActions() {

    }

    /**
     * Only indexes 2, 4 and 5 act; any other index leaves the arrow as it is and waits for input.
     */
    private void placeArrow() {
        switch (sequence.getCurrentStep().getIndex()) {

            case 2:
                if (view.hasToMoveArrowToClubShop()) {
                    view.moveArrowToClubShopButton();
                } else {
                    sequence.moveToNextStep();
                    loadStep();
                }
                break;

            case 4:
                view.moveArrowToFantasyTeam();
                view.configFantasyTeamButton();
                break;

            case 5:
                view.moveArrowToEquipButton();
                view.configEquipButton();
                break;
        }
    }

    @Override
    public void onHomeClicked(boolean hasBeenTouched) {

    }

    @Override
    public void onFinancesClicked(boolean hasBeenTouched) {
        goToNextStepIfPossible(hasBeenTouched);
    }

    @Override
    public void onClubShopButtonClicked(boolean hasBeenTouched) {
        goToNextStepIfPossible(hasBeenTouched);
    }

    @Override
    public void onFantasyTeamButtonClicked(boolean hasBeenTouched) {
        goToNextStepIfPossible(hasBeenTouched);
    }

    @Override
    public void onClubEquipped() {
        // Unlike the tap callbacks, equipping keeps the tutorial open and loads whatever step
        // follows.
        nextStepOrSequence();
        loadStep();
    }

    @Override
    public void onTeamClicked(boolean hasBeenTouched) {

    }

    /**
     * A call with hasBeenTouched false does nothing, so the step only advances on a real touch;
     * the step moves before the tutorial closes.
     */
    private void goToNextStepIfPossible(boolean hasBeenTouched) {
        if (hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    @Override
    public void onShopClicked(boolean hasBeenTouched) {
        // Shop taps advance whatever hasBeenTouched says.
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    @Override
    public void onMoreClicked(boolean hasBeenTouched) {

    }

}
