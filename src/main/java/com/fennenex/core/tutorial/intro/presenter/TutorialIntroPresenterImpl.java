/*
 * Starts the intro tutorial: initialize runs the base setup, reports the tutorial start to
 * metrics, then loads the first step. Its step hooks are empty and each click handler shown
 * ignores input, so the step flow comes from the base presenter alone.
 */
package com.fennenex.core.tutorial.intro.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;
import com.fennenex.metrics.Metrics;

public class TutorialIntroPresenterImpl extends TutorialBasePresenterImpl implements TutorialIntroPresenter {

    public TutorialIntroPresenterImpl(TutorialNavigator navigator) {
        super(navigator);
    }

    @Override
    public void initialize() {
        super.initialize();

        TutorialIntroView tView = (TutorialIntroView) view;

        // Sent on each call to initialize, before the first step is loaded.
        Metrics.getInstance().sendBeginsTutorial();
        loadStep();
    }

    @Override
    protected void doRewardAction() {
        //nothing
    }

    /**
     * Action, message and reward steps need no extra work here, so the base flow proceeds with no
     * arrow placement.
     */
    @Override
    protected void doActionStep() {
        //nothing
    }

    @Override
    protected void doMessageStepActions() {
        //nothing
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
        //not_allowed
    }

    /**
     * Home, finances, shop and more clicks are ignored whether or not they were touched.
     */
    @Override
    public void onHomeClicked(boolean hasBeenTouched) {
        //not_allowed
    }

    @Override
    public void onFinancesClicked(boolean hasBeenTouched) {
        //not_allowed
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
