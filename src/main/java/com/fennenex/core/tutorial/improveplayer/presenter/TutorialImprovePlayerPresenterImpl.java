/*
 * Guides the player through improving a player by pointing an arrow at one control at a time and
 * reacting to clicks on it. The base presenter's step hooks land in doActionStep, which picks the
 * arrow target and button setup from the current step's tab bar id and index. Team, improve and
 * add clicks advance the sequence and close the tutorial, while continue advances and reloads the
 * next step in place. The narrowed view field is set in initialize before loadStep, so every step
 * handler relies on that order.
 */
package com.fennenex.core.tutorial.improveplayer.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialImprovePlayerPresenterImpl extends TutorialBasePresenterImpl implements TutorialImprovePlayerPresenter {
    private TutorialImprovePlayerView view;

    public TutorialImprovePlayerPresenterImpl(TutorialNavigator navigator) {
        super(navigator);
    }

    @Override
    public void initialize() {
        super.initialize();
        // The cast reads the inherited view only after the base initialize has run, and must come
        // before loadStep because the step handlers call view methods through this field.
        this.view = ((TutorialImprovePlayerView) super.view);
        loadStep();
    }

    @Override
    protected void doRewardAction() {
        //nothing
    }

    @Override
    protected void doActionStep() {
        // Only tab bar ids 0 and 3 act; any other id leaves the step waiting. For id 3, if the
        // view reports the arrow need not move, the step is skipped: moveToNextStep then loadStep
        // runs the following step at once.
        int idTabBar = sequence.getCurrentStep().getTabbar();
        if (idTabBar == 0) {
            placeArrow();
        } else if (idTabBar == 3) {
            if (view.hasToMoveArrowToTeam()) {
                moveArrowToTeam();
            }else {
                sequence.moveToNextStep();
                loadStep();
            }
        }
    }

    @Override
    protected void doMessageStepActions() {
        //nothing
    }

    private void placeArrow() {
        // Only indexes 2, 5 and 6 place an arrow; index 2 is skipped the same way as tab bar 3
        // when the view reports no move is needed.
        int step = sequence.getCurrentStep().getIndex();
        if (step == 2) {
            if (view.hasToMoveArrowToImprove()) {
                view.moveArrowToImproveButton();
                view.configImproveButton();
            } else {
                sequence.moveToNextStep();
                loadStep();
            }
        } else if (step == 5) {
            view.moveArrowToFirstEmptyHolder();
            view.configFirstEmptyHolderButton();
        } else if (step == 6) {
            view.moveArrowToPlayerToImprove();
            view.configPlayerToImproveButton();
        }
    }

    /*
   _____                     _____ _ _        _            _
  / ____|                   / ____| (_)      | |          | |
 | |     ___  _ __  ___ ___ | |    | |_  ___| | _____  __| |
 | |    / _ \| '_ \/ __/ _ \| |    | | |/ __| |/ / _ \/ _` |
 | |___| (_) | | | \__ \  __/| |____| | | (__|   <  __/ (_| |
  \_____\___/|_| |_|___/\___| \_____|_|_|\___|_|\_\___|\__,_|

    */

    @Override
    public void onTeamClicked(boolean hasBeenTouched) {
        // An untouched click is ignored; a touched one advances the sequence before asking the
        // navigator to close the tutorial.
        if (hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    @Override
    public void onHomeClicked(boolean hasBeenTouched) {
        //not_allowed
    }

    @Override
    public void onFinancesClicked(boolean hasBeenTouched) {
        //not_allowed
    }

    @Override
    public void onImprovePlayerClicked(boolean hasBeenTouched) {
        if (hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    @Override
    public void onAddButtonClicked(boolean hasBeenTouched) {
        if (hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    @Override
    public void onPlayerToImprovePreview() {
        // Takes no touch flag, so any preview moves the arrow to continue and prepares that
        // button.
        view.moveArrowToContinue();
        view.configContinueButton();
    }

    @Override
    public void onContinueClicked(boolean hasBeenTouched) {
        // Unlike the other accepted clicks, this keeps the tutorial open and loads the next step.
        if(hasBeenTouched) {
            nextStepOrSequence();
            loadStep();
        }
    }

    @Override
    public void onShopClicked(boolean hasBeenTouched) {
        //not_allowed
    }

    @Override
    public void onMoreClicked(boolean hasBeenTouched) {
        //not_allowed
    }
}
