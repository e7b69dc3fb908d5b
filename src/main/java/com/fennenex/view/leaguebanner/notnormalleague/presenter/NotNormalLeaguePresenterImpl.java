/*
 * Presenter for the not-normal league banner. initialize stores the navigator, pushes localized
 * texts and the planet color, then starts a countdown on a java.util.Timer. With time remaining, a
 * task runs every second and shows the shared LeaguesInfo countdown. When that countdown turns
 * negative, the task cancels itself, shows the coming-soon text and posts UpdateDelayedLeagueInfo.
 * With no time remaining, a single check fires after one minute. Timer tasks run off the main
 * thread, so the periodic task sends view updates through MainThread.
 */
package com.fennenex.view.leaguebanner.notnormalleague.presenter;

import com.fennenex.busevents.leagues.UpdateDelayedLeagueInfo;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class NotNormalLeaguePresenterImpl implements NotNormalLeaguePresenter {

    private NotNormalLeagueView view;
    /**
     * Replaced with a new instance on every cancel, because a cancelled java.util.Timer throws
     * IllegalStateException when asked to schedule again.
     */
    private Timer timer;
    private LeagueBannerNavigator navigator;
    private MainThread mainThread;

    public NotNormalLeaguePresenterImpl() {
        timer = new Timer();
        mainThread = new MainThreadImpl();
    }

    @Override
    public void setView(NotNormalLeagueView view) {
        this.view = view;
    }

    @Override
    public void initialize(LeagueBannerNavigator navigator) {
        this.navigator = navigator;
        loadTexts();
        loadResources();
        startTimer();
    }

    private void loadResources() {
        loadPlanetColor();
    }

    private void loadPlanetColor() {
        int color = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getColor();
        view.loadBackgroundColor(color);
    }

    private void loadTexts() {
        view.setNextLeagueText(Lang.get("liga", "siguiente_liga"));
        view.setLeagueButtonText(Lang.get("seccion", "liga"));
    }

    private void startTimer() {
        // Calling initialize again therefore replaces any running countdown instead of stacking a
        // second one.
        cancelTimer();
        LeaguesInfo leaguesInfo = LeaguesInfo.getInstance();
        int remainingSeconds = leaguesInfo.getCountdown();
        if (remainingSeconds > 0) {
            view.setComingSoonText(Functions.getFormattedTextFromSecs(remainingSeconds));
            // A delay of 0 with a period of 1000 ms. For example, a countdown of 90 shows its
            // formatted text at once, and the task then rereads LeaguesInfo every second.
            timer.schedule(obtainTimerTaskWithSeconds(), 0, 1000);
        } else {
            view.setComingSoonText(Lang.get("liga", "proximamente"));
            // The first run comes after 60000 ms. The task cancels the timer on that run, so
            // despite the 1000 ms period it runs only once.
            timer.schedule(obtainTimerTaskWithoutSeconds(), 60*1000, 1000);
        }
    }

    private TimerTask obtainTimerTaskWithoutSeconds() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Cancelling from inside run lets this run finish and stops every later run.
                cancelTimer();
                if (LeaguesInfo.getInstance().hasLeagueInfo()) {
                    EventBus.getDefault().post(new UpdateDelayedLeagueInfo(0));
                }
            }
        };
        return timerTask;
    }

    private TimerTask obtainTimerTaskWithSeconds() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (LeaguesInfo.getInstance().hasLeagueInfo()) {
                    // Read on the timer thread and kept final so that the posted Runnable sees the
                    // value from this tick.
                    final int remainingSeconds = LeaguesInfo.getInstance().getCountdown();
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            // Negative values are clamped, so a reading of -1 shows the formatted
                            // text for 0 for an instant before the coming-soon text replaces it.
                            view.setComingSoonText(Functions.getFormattedTextFromSecs(remainingSeconds >= 0 ? remainingSeconds : 0));
                        }
                    });
                    // Both posted Runnables run on the main thread in the order they were posted,
                    // so the clamped zero always comes before the coming-soon text.
                    if (remainingSeconds < 0) {
                        cancelTimer();
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setComingSoonText(Lang.get("liga", "proximamente"));
                                // Posts 60000 here, while the no-countdown path posts 0.
                                EventBus.getDefault().post(new UpdateDelayedLeagueInfo(60*1000));
                            }
                        });
                    }
                }
            }
        };
        return timerTask;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = new Timer();
        }
    }

    @Override
    public void onDestroyView() {
        cancelTimer();
    }

    @Override
    public void onLeagueButtonClick() {
        // navigator is null until initialize runs, so earlier clicks do nothing.
        if (navigator != null) {
            navigator.launchLeague();
        }
    }

    @Override
    public void onPlanetUp() {
        loadPlanetColor();
    }
}
