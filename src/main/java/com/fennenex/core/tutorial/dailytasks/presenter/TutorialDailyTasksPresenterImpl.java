/*
 * Runs the daily-tasks tutorial, the step that reports tutorial completion. initialize casts the
 * base view and loads the first step. doActionStep points the arrow at the daily tasks icon at
 * step index 4 when the tabbar is 0, otherwise moves it home or skips the step. Home and mission
 * icon taps advance the sequence and close the tutorial. doRewardAction posts completion events
 * for Facebook and AppsFlyer on the default EventBus.
 */
package com.fennenex.core.tutorial.dailytasks.presenter;

import android.os.Bundle;

import com.fennenex.busevents.events.OnFacebookEvent;
import com.fennenex.busevents.thirdparties.OnAppsFlyerEvent;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class TutorialDailyTasksPresenterImpl extends TutorialBasePresenterImpl implements
        TutorialDailyTasksPresenter {

    private TutorialDailyTasksView view;

    public TutorialDailyTasksPresenterImpl(TutorialNavigator navigator) {
        super(navigator);
    }

    @Override
    public void initialize() {
        super.initialize();
        view = (TutorialDailyTasksView) super.view;
        loadStep();
    }

    @Override
    protected void doRewardAction() {
        // The Facebook event carries fb_success true in an Android Bundle under the
        // fb_mobile_tutorial_completion name.
        Bundle bundle = new Bundle();
        bundle.putBoolean("fb_success", true);
        EventBus.getDefault().post(new OnFacebookEvent("fb_mobile_tutorial_completion", bundle));

        // The AppsFlyer event takes a plain map instead, with af_success set to tutorial_finished.
        Map<String,Object> param = new HashMap<String, Object>();
        param.put("af_success", "tutorial_finished");
        EventBus.getDefault().post(new OnAppsFlyerEvent("tutorial_finished", param));
    }

    @Override
    protected void doActionStep() {
        // A tabbar of 0 uses placeArrow; any other value moves the arrow home, or skips to the
        // next step and reloads when the view says no move is needed.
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
        // Only index 4 acts; if the arrow need not move to the mission icon the step is skipped
        // and the next one loaded.
        switch (sequence.getCurrentStep().getIndex()) {
            case 4:
                if (view.hasToMoveArrowToMissionIcon()) {
                    view.moveArrowToDailyTasksIcon();
                    view.configDailyTasksButton();
                } else {
                    sequence.moveToNextStep();
                    loadStep();
                }
                break;
        }
    }

    @Override
    public void onHomeClicked(boolean hasBeenTouched) {
        // The current sequence is reset through the TutorialManager singleton before the touch
        // check, so this runs even when hasBeenTouched is false.
        TutorialManager manager = TutorialManager.getInstance();
        manager.getCurrentSequence().resetDone();

        goToNextStepIfPossible(hasBeenTouched);
    }

    @Override
    public void onMissionIconClicked(boolean hasBeenTouched) {
        // Mission icon taps advance and close whatever hasBeenTouched says.
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    @Override
    public void onFinancesClicked(boolean hasBeenTouched) {

    }

    @Override
    public void onTeamClicked(boolean hasBeenTouched) {

    }

    @Override
    public void onShopClicked(boolean hasBeenTouched) {

    }

    @Override
    public void onMoreClicked(boolean hasBeenTouched) {

    }

    /**
     * Calls with hasBeenTouched false are ignored; on a touch the step advances before the
     * tutorial closes.
     */
    private void goToNextStepIfPossible(boolean hasBeenTouched) {
        if (hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

}
