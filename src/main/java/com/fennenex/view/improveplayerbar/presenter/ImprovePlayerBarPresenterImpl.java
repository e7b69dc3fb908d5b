/*
 * Drives a home-screen bar showing a footballer's improvement countdown and an accelerate action.
 * Each start hides the bar and replaces the timer, then, if a resource flag allows, fills the view
 * and ticks once per second until the countdown reaches zero. Finishing, initializing and
 * destroying stop the bar or timer.
 */
package com.fennenex.view.improveplayerbar.presenter;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

public class ImprovePlayerBarPresenterImpl implements ImprovePlayerBarPresenter {

    private ImprovePlayerBarView view;
    private ImprovePlayerBarNavigator navigator;
    private Timer timer;
    private Footballer footballer;

    @Override
    public void setView(ImprovePlayerBarView view) {
        this.view = view;
    }

    @Override
    public void onDestroyView() {
        view.cancelCircleAnimation();
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onImprovingPlayerStarted(final Footballer footballer) {
        this.footballer = footballer;
        // Besides hiding the bar, this creates the fresh Timer that the schedule below needs,
        // since a cancelled Timer rejects new tasks.
        stopBar(true);
        if (isImproveBarAvailable()) {
            view.showBar();
            view.drawPlayer(footballer);
            view.setPlayerName(Lang.get(R.string.improve_improvingPlayer).replace("$$$", footballer.getNickname()));
            view.setAccelerateText(Lang.get(R.string.training_accelerate));
            view.animateCircle();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's own thread, so stopBar gets false for the view's
                    // hideBar, and at zero the task cancels its own timer.
                    int countdown = footballer.getImproveCountdown();
                    if (countdown <= 0)
                        stopBar(false);
                    else
                        view.setChronoDisplayText(Functions.getFormattedTextFromSecs(countdown));
                }
            }, 0, 1000);
        }
    }

    private void stopBar(boolean isMainThreadSafe) {
        view.hideBar(isMainThreadSafe);
        cancelTimer();
    }

    private void cancelTimer() {
        if (timer != null)
            timer.cancel();
        // Leaves a new, unscheduled Timer here after every stop, so timer is non-null afterwards.
        timer = new Timer();
    }

    private boolean isImproveBarAvailable() {
        return view.getCustomContext().getResources().getBoolean(R.bool.improve_player_home_bar_enabled);
    }

    @Override
    public void onImprovingPlayerFinished() {
        stopBar(true);
    }

    @Override
    public void initialize() {
        stopBar(true);
    }

    @Override
    public void onAccelerateClick() {
        // footballer stays null until onImprovingPlayerStarted has run.
        if(navigator != null) navigator.launchImprovePlayer(footballer);
    }

    @Override
    public void setNavigator(ImprovePlayerBarNavigator navigator) {
        this.navigator = navigator;
    }
}
