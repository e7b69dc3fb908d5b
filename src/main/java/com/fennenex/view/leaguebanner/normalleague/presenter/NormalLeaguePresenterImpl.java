/*
 * Presenter that fills the NormalLeague banner from the LeaguesInfo singleton: the round heading,
 * the live or last-match button label, the opponent's shield, ranking position and name, and the
 * planet background colour. refreshState also starts a Timer that ticks every second on its own
 * thread, reads the warm-up countdown and posts view updates through MainThread. While the
 * countdown is positive, each tick shows the time left and switches the live label and animation
 * according to isPreMatch or isPrimeTime. When it reaches zero, the tick sets the final live
 * state, stops the timer and posts an UpdateDelayedLeagueInfo event carrying 60000 on EventBus.
 * isLiveMode records whether the live label is showing, so the view is only changed when that
 * state flips.
 */
package com.fennenex.view.leaguebanner.normalleague.presenter;

import android.graphics.Color;

import com.fennenex.busevents.leagues.UpdateDelayedLeagueInfo;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.league.model.leaguedata.MatchUser;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.tools.Functions;
import com.fennenex.tools.OrdinalNumbers;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class NormalLeaguePresenterImpl implements NormalLeaguePresenter {

    private MainThread mainThread = new MainThreadImpl();
    private NormalLeagueView view;
    private Timer timer;
    private boolean isLiveMode;
    private LeagueBannerNavigator navigator;

    @Override
    public void setView(NormalLeagueView view) {
        this.view = view;
    }

    @Override
    public void initialize(LeagueBannerNavigator navigator) {
        this.navigator = navigator;
        // setView must already have been called, because the refresh writes to the view straight
        // away.
        refreshState();
    }

    @Override
    public void refreshState() {
        loadTexts();
        // Sets a white background first, then overwrites it with the planet colour.
        loadResources();

        LeagueMatch leagueMatch = LeaguesInfo.getInstance().getNextMatch();

        int awayPlayerId;
        int awayPlayerFranchise;
        String awayPlayerName;
        int awayPlayerPosition;
        MatchUser opponentMatchUser;

        // The user's opponent is the away side when the user plays at home, and the home side
        // otherwise.
        if(LeaguesInfo.getInstance().isLocalUser()){
            opponentMatchUser = leagueMatch.getAwayUser();
        }else{
            opponentMatchUser = leagueMatch.getHomeUser();
        }

        awayPlayerId = opponentMatchUser.getId();
        awayPlayerFranchise = opponentMatchUser.getFranchiseId();
        awayPlayerName = opponentMatchUser.getName();
        // An opponent missing from the ranking gets position 0, which is still passed to the
        // ordinal formatter.
        awayPlayerPosition = LeaguesInfo.getInstance().getPlayerPosition(awayPlayerId);

        String awayImageUri;
        // Builds the shield URL from the franchise image name through the configured CDN.
        awayImageUri = Config.cdn.getUrl(Functions.getTeamImgName(awayPlayerFranchise));
        view.setAwayShieldImage(awayImageUri);
        view.setAwayPositionText(OrdinalNumbers.getInstance().format(awayPlayerPosition));
        view.setAwayPlayerName(awayPlayerName);

        // Stops the previous timer and animation before scheduling a new timer, so repeated
        // refreshes never leave two tickers running; a cancelled java.util.Timer cannot schedule
        // again, so a new Timer is created.
        cancelTimer();
        view.stopLeagueBottonAnimation();

        timer = new Timer();
        // Runs with no initial delay and a one-second period on the timer's background thread.
        // That is why every view call goes through mainThread.post.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Stops ticking once the singleton holds no data, for example after a reset.
                if (!LeaguesInfo.getInstance().hasLeagueInfo()) {
                    cancelTimer();
                    return;
                }
                //Warming up
                //Obtenemos los segundos que faltan para que empiece la jornada
                final int countdown = LeaguesInfo.getInstance().getWarmingUpCountdown();
                // getWarmingUpCountdown clamps at zero, so this branch runs once the warm-up has
                // fully elapsed.
                if(countdown <= 0){
                    mainThread.post(() -> {
                        if(!LeaguesInfo.getInstance().isPreMatch() && !LeaguesInfo.getInstance().isPrimeTime()){
                            isLiveMode = false;
                        }else{
                            view.setLeagueButtonText(Lang.get("liga", "en_directo"));
                            view.startLeagueBottonAnimation();
                            isLiveMode = true;
                        }
                    });
                    // Cancels the timer from inside its own task, while the runnable posted above
                    // still runs later on the main thread.
                    cancelTimer();
                    EventBus.getDefault().post(new UpdateDelayedLeagueInfo(60000));
                }else if(mainThread != null){
                    //Estamos en estado de Warming up
                    mainThread.post(() -> {
                        String timerText;
                        final String START_TAG = Lang.get("liga", "se_juega_en");
                        // Joins the localized prefix and the formatted time left with a single
                        // space.
                        timerText = String.format("%s %s", START_TAG, Functions.getFormattedTextFromSecs(countdown));
                        view.setTimerText(timerText);

                        if(LeaguesInfo.getInstance().isPreMatch() || LeaguesInfo.getInstance().isPrimeTime()){

                            // The label and animation start only on the change into live mode,
                            // because startLeagueBottonAnimation restarts the pulse and would
                            // otherwise reset it every second.
                            if (!isLiveMode) {
                                view.setLeagueButtonText(Lang.get("liga", "en_directo"));
                                view.startLeagueBottonAnimation();
                            }
                            isLiveMode = true;
                        }else{
                            // Likewise, the pulse stops and the label switches back only on the
                            // change out of live mode.
                            if (isLiveMode) {
                                view.stopLeagueBottonAnimation();
                                view.setLeagueButtonText(Lang.get("league", "last_match"));
                            }
                            isLiveMode = false;
                        }
                    });
                }
            }
        }, 0, 1000);

    }

    private void loadResources() {
        view.loadBackgroundColor(Color.WHITE);
        loadPlanetColor();
    }

    private void loadTexts() {
        int currentRound = LeaguesInfo.getInstance().getNextRound();
        // The round number replaces the $$$ placeholder, so round 3 puts "3" into the localized
        // text.
        String nextMatch = Lang.get("liga", "next_match_round").replace("$$$", "" + currentRound);
        view.setNextMatchText(nextMatch);
        // The first label uses the same condition that the timer ticks check later.
        if(LeaguesInfo.getInstance().isPreMatch() || LeaguesInfo.getInstance().isPrimeTime()){
            view.setLeagueButtonText(Lang.get("liga", "en_directo"));
        }else{
            view.setLeagueButtonText(Lang.get("league", "last_match"));
        }
    }

    private void cancelTimer() {
        if(timer != null){
            timer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        view.stopLeagueBottonAnimation();
        cancelTimer();
    }

    @Override
    public void onLeagueButtonClick() {
        // Clicks do nothing until initialize has supplied a navigator.
        if(navigator != null){
            navigator.launchLeague();
        }
    }

    @Override
    public void loadPlanetColor() {
        int planetId = UserManager.getInstance().getUser().getPlanetId();
        // The background comes from the planet of the current user.
        int planetColor = Config.planetsManager.getPlanet(planetId).getColor();
        view.loadBackgroundColor(planetColor);
    }
}
