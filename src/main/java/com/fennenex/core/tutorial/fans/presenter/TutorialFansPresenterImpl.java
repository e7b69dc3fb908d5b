/*
 * Guides the user through the fans screen tutorial, building on the shared base presenter.
 * initialize casts the base view to the fans view and then loads the current step. doActionStep
 * decides where the arrow goes from the current step's tabbar and index. When the view reports
 * that no arrow move is needed, the step is skipped with moveToNextStep and loadStep. Touched fans
 * or finances clicks, and any More click, advance the sequence and close the tutorial, while
 * accepting a fan advances and reloads in place.
 */
package com.fennenex.core.tutorial.fans.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialFansPresenterImpl extends TutorialBasePresenterImpl implements TutorialFansPresenter {

    //------ VIEW ----------------------

    private TutorialFansView view;

    //------ CONSTRUCTOR ---------------

    public TutorialFansPresenterImpl(TutorialNavigator navigator){
        super(navigator);
    }

    //------ TUTORIALBASEPRESENTERIMPL METHODS ---------------

    @Override
    public void initialize() {
        super.initialize();
        // The cast runs after super.initialize() so that it reads the base view once base setup is
        // done; every hook below uses this typed field.
        view = (TutorialFansView) super.view;
        loadStep();
    }

    @Override
    protected void doRewardAction() {
        view.reloadFans();
    }

    @Override
    protected void doActionStep() {
        int tabbar = sequence.getCurrentStep().getTabbar();

        // Tabbar 0 picks an arrow target by step index; any other tabbar either points at More or
        // skips straight to the next step.
        if(tabbar == 0){
            placeArrow();
        }else {
            if((view).hasToMoveArrowToMore()){
                moveArrowToMore();
            }else {
                sequence.moveToNextStep();
                loadStep();
            }
        }
    }

    @Override
    protected void doMessageStepActions() {
    }

    //------ TUTORIALFANSPRESENTER METHODS ---------------

    private void placeArrow() {
        int step = sequence.getCurrentStep().getIndex();

        // Only indices 2 and 5 move the arrow, so other indices on tabbar 0 leave it where it is.
        if(step == 2){
            if(view.hasToMoveArrowToFans()){
                view.moveArrowToFansButton();
            }else {
                sequence.moveToNextStep();
                loadStep();
            }
        }else if(step == 5) {
            (view).moveArrowToAcceptFanButton();
        }
    }

    @Override
    public void onFansButtonClicked(boolean hasBeenTouched) {
        goToNextStepIfPossible(hasBeenTouched);
    }

    @Override
    public void onFanAccepted(boolean hasBeenTouched) {
        // Unlike the tab clicks, accepting a fan keeps the tutorial open and loads the following
        // step.
        if(hasBeenTouched){
            nextStepOrSequence();
            loadStep();
        }
    }

    @Override
    public void onFinancesClicked(boolean hasBeenTouched) {
        goToNextStepIfPossible(hasBeenTouched);
    }

    /**
     * This is shared by the fans and finances clicks, and an untouched click changes nothing.
     */
    private void goToNextStepIfPossible(boolean hasBeenTouched) {
        if(hasBeenTouched){
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    @Override
    public void onMoreClicked(boolean hasBeenTouched) {
        // This handler ignores hasBeenTouched, so any More click advances and closes.
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    /**
     * The team, home and shop tabs have no tutorial effect on this screen.
     */
    @Override
    public void onTeamClicked(boolean hasBeenTouched) {
    }

    @Override
    public void onHomeClicked(boolean hasBeenTouched) {
    }

    @Override
    public void onShopClicked(boolean hasBeenTouched) {
    }

}
