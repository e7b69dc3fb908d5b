/*
 * Leads the player to the leagues screen and back home with an arrow. doActionStep, called from
 * the base step flow, sends tab bar 0 steps to placeArrow and every other tab bar id to the home
 * arrow, skipping a step whenever the view reports no arrow move is needed. Touched home and
 * league clicks share one handler that advances the sequence and closes the tutorial. Initialize
 * must set the narrowed view before loadStep, since each step handler uses it.
 */
package com.fennenex.core.tutorial.leagues.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialLeaguePresenterImpl extends TutorialBasePresenterImpl implements TutorialLeaguePresenter {

    /**
     * Narrowed copy of the inherited view, set in initialize and used by every step and click
     * handler.
     */
    private TutorialLeaguesView view;

    public TutorialLeaguePresenterImpl(TutorialNavigator navigator) {
        super(navigator);
    }

    @Override
    public void initialize() {
        super.initialize();
        this.view = (TutorialLeaguesView) super.view;
        loadStep();
    }

    @Override
    protected void doRewardAction() {
        //nothing
    }

    @Override
    protected void doActionStep() {
        // Any non-zero id takes the else branch. If the view reports no move to home is needed,
        // the step is skipped by advancing and reloading.
        int idTabBar = sequence.getCurrentStep().getTabbar();
        if(idTabBar == 0) {
            placeArrow();
        }else {
            if(view.hasToMoveArrowToHome()) {
                moveArrowToHome();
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
        // Only index 2 acts; other indexes on tab bar 0 place no arrow and wait.
        int step = sequence.getCurrentStep().getIndex();
        if(step == 2){
            if(view.hasToMoveArrowToLeague()) {
                view.moveArrowToLeagueButton();
            }else {
                sequence.moveToNextStep();
                loadStep();
            }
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
    public void onHomeClicked(boolean hasBeenTouched) {
        // Home and league clicks take the same path, so either one ends the tutorial once touched.
        goToNextStepIfPossible(hasBeenTouched);
    }

    @Override
    public void onLeagueButtonClicked(boolean hasBeenTouched) {
        goToNextStepIfPossible(hasBeenTouched);
    }

    @Override
    public void onFinancesClicked(boolean hasBeenTouched) {
        //not_allowed
    }

    @Override
    public void onTeamClicked(boolean hasBeenTouched) {
        //not_allowed
    }

    /**
     * A false flag does nothing; a true one advances the sequence, then asks the navigator to
     * close the tutorial.
     */
    private void goToNextStepIfPossible(boolean hasBeenTouched){
        if(hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    /**
     * Shop and more clicks, like finances and team, are ignored during this tutorial.
     */
    @Override
    public void onShopClicked(boolean hasBeenTouched) {
        //not_allowed
    }

    @Override
    public void onMoreClicked(boolean hasBeenTouched) {
        //not_allowed
    }
}
