/*
 * Drives the league screen. initialize fills the texts, sets button states from the LeaguesInfo
 * singleton and the user's data, asks the tactics interactor for tactics, and may start a live
 * match. Interactor results come back through the three callbacks implemented here; each hides the
 * loading indicator and hands data to the view. The leagueTactics field, set in
 * onGetTacticsSuccess, is the state that the tactic-button time check and onTacticButtonClick
 * read. setView must run before initialize, since every step uses the cast view.
 */
package com.fennenex.core.league.league.presenter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.core.league.league.database.LeagueTacticsCache;
import com.fennenex.core.league.league.interactor.GetTactics;
import com.fennenex.core.league.league.interactor.GetTacticsImpl;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.core.league.league.model.Threshold;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.league.model.leaguedata.MatchUser;
import com.fennenex.core.league.leagueround.interactor.GetLastMatch;
import com.fennenex.core.league.leagueround.interactor.GetLastMatchImpl;
import com.fennenex.core.livematch.interactor.GetPreMatch;
import com.fennenex.core.livematch.interactor.GetPreMatchImpl;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.OrdinalNumbers;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LeaguePresenterImpl extends BasePresenterImpl implements LeaguePresenter,
                                                                        GetTactics.Callback,
                                                                        GetLastMatch.Callback,
                                                                        GetPreMatch.Callback{

    /**
     * Same object as the base presenter's view, kept under the LeagueView type to reach the
     * league-only methods.
     */
    private LeagueView view;
    private LeagueTacticsCache leagueTacticsCache;
    private LeagueTactics leagueTactics;
    private GetTactics getTactics;
    private GetLastMatch getLastMatch;
    private GetPreMatch getPreMatch;

    /**
     * The interactors are built here; only the cache comes from the caller, and it is passed to
     * every tactics request.
     */
    public LeaguePresenterImpl(LeagueTacticsCache leagueTacticsCache) {
        this.leagueTacticsCache = leagueTacticsCache;
        this.getTactics = new GetTacticsImpl();
        this.getLastMatch = new GetLastMatchImpl();
        this.getPreMatch = new GetPreMatchImpl();
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (LeagueView)view;
    }

    @Override
    public void initialize() {
        loadTexts();
        loadResources();
        view.refreshLeagueBanner();
        loadTactics();

        launchLiveMatchIfNeeded();
    }

    private void launchLiveMatchIfNeeded() {
        boolean hasToLaunchLiveMatch = false;

        boolean isUserTakingPart = LeaguesInfo.getInstance().isUserTakingPart();
        boolean isLive = LeaguesInfo.getInstance().isLive();
        boolean isFinished = LeaguesInfo.getInstance().isFinished();
        // The condition reduces to taking part and (live or not finished); e.g. taking part, not
        // live and finished gives false.
        boolean isUserTakingPartAndIsNotLiveOrFinishedOrIsLive = isUserTakingPart && (!isLive && !isFinished || isLive);

        if (isUserTakingPartAndIsNotLiveOrFinishedOrIsLive) {
            // Only prime time or pre-match leads to the same path as pressing the league button.
            if (LeaguesInfo.getInstance().isPrimeTime() || LeaguesInfo.getInstance().isPreMatch()){
                hasToLaunchLiveMatch = true;
            }

            if (hasToLaunchLiveMatch) {
                onLaunchLeagueButtonClick();
            }
        }
    }

    private void loadTactics() {
        // Loading stays visible until onGetTacticsSuccess hides it.
        view.showLoading();
        this.getTactics.execute(leagueTacticsCache, this);
    }

    /**
     * Sets spy, ranking and match day buttons from the current league state on every call, and
     * resets the tactic button to disabled.
     */
    private void loadResources() {

        view.hideYourPlayersWaitInstructionsLabel();

        // Load spy button
        if(hasToHideSpyButton()){
            view.disableSpyButton();
        }else{
            view.enableSpyButton();
        }

        // Load tactic button
        view.disableTacticButton();

        // Load ranking button
        if(LeaguesInfo.getInstance().hasRanking()){
            view.enableRankingButton();
        }else{
            view.disableRankingButton();
        }

        // Load match day button
        if(LeaguesInfo.getInstance().hasRounds()){
            view.enableMatchDayButton();
        }else{
            view.disableMatchDayButton();
        }

        // Load the planet image
        int planetId = UserManager.getInstance().getUser().getPlanetId();
        Planet planet = Config.planetsManager.getPlanet(planetId);
        String planetImageName = planet.getPlanetImage().get();
        int drawable = PlanetImageCacheSingleton.getInstance().get(planetImageName);
        view.loadPlanetImage(drawable);
    }

    /**
     * Shows the button only while now lies between next match minus the max seconds and next match
     * minus the min seconds. E.g. countdown 600, max 3600, min 60: the window runs from 3000 s ago
     * to 540 s ahead, so the button is shown. Missing tactics or threshold keep it hidden.
     */
    private boolean hasToHideTacticButton() {

        boolean hasToHideTacticButton = true;

        if (leagueTactics != null && leagueTactics.getThreshold() != null){

            Threshold threshold = leagueTactics.getThreshold();

            // Both bounds are built from now plus this countdown, so only the offsets matter and
            // not the local time zone.
            int secsToNextMatch = LeaguesInfo.getInstance().getCountdown();
            Calendar nextMatchCalendar = Calendar.getInstance();
            nextMatchCalendar.add(Calendar.SECOND, secsToNextMatch);

            long nowMillis = System.currentTimeMillis();

            Calendar minCalendar = Calendar.getInstance();
            minCalendar.setTime(nextMatchCalendar.getTime());
            minCalendar.add(Calendar.SECOND, -threshold.getMaxSecondsToChangeTactic());

            Calendar maxCalendar = Calendar.getInstance();
            maxCalendar.setTime(nextMatchCalendar.getTime());
            maxCalendar.add(Calendar.SECOND, -threshold.getMinSecondsToChangeTactic());

            if (nowMillis >= minCalendar.getTimeInMillis() && nowMillis <= maxCalendar.getTimeInMillis()) {
                hasToHideTacticButton = false;
            }
        }

        return hasToHideTacticButton;
    }

    /**
     * Every label comes from Lang by section and key. Division and position are first formatted as
     * ordinals by OrdinalNumbers.
     */
    private void loadTexts() {
        // Set League text
        view.setSectionTitle(Lang.get("seccion", "liga"));

        // Set user division
        String userDivisionGt = OrdinalNumbers.getInstance().format(LeaguesInfo.getInstance().getUserDivision());
        // The ordinal comes first, followed by the division word.
        String userDivisionWithText = String.format("%s %s", userDivisionGt, Lang.get("liga", "division"));
        view.setDivisionText(userDivisionWithText);

        // Set user position
        String userPositionGt = OrdinalNumbers.getInstance().format(LeaguesInfo.getInstance().getUserPosition());
        // The position word comes first, then a colon and the ordinal.
        String userPositionWithText = String.format("%s: %s", Lang.get("comun", "posicion"), userPositionGt);
        view.setPositionText(userPositionWithText);

        // Set rewards button text
        view.setRewardsText(Lang.get("comun", "premios"));

        // Set ranking button text
        view.setRankingText(Lang.get("torneos", "clasificacion"));

        // Set matchday button text
        view.setMatchDayText(Lang.get("comun", "jornada"));

        // Set spy button text
        view.setSpyText(Lang.get("comun", "espia"));

        // Set spy your opponent text
        view.setSpyYourOpponent(Lang.get("espia", "tu_oponente"));

        // Set tactic button text
        view.setTacticText(Lang.get("comun", "tactica"));

        // Set tactic to the match button text
        view.setTacticToTheMatchText(Lang.get("tactica", "para_partido"));

        // Set your players wait instructions button text
        view.setTacticInstructionsText(Lang.get("tactica", "jugadores_instrucciones"));
    }

    @Override
    public void onRewardsButtonClick(){
        // Without awards the click is ignored.
        if (LeaguesInfo.getInstance().hasAwards()) {
            view.launchRewards();
        }
    }

    @Override
    public void onRankingButtonClick() {
        view.launchRanking();
    }

    @Override
    public void onSpyButtonClick() {
        // Needs a next match to exist. The opponent is whichever side is not the current user's
        // id, so a home user gets the away user.
        LeagueMatch leagueMatch = LeaguesInfo.getInstance().getNextMatch();

        MatchUser opponentLeagueMatch;

        if(leagueMatch.getHomeUser().getId() == UserManager.getInstance().getUser().getId()){
            opponentLeagueMatch = leagueMatch.getAwayUser();
        }else{
            opponentLeagueMatch = leagueMatch.getHomeUser();
        }

        view.launchSpy(opponentLeagueMatch.getId());
    }

    @Override
    public void onTacticButtonClick() {
        view.launchTactic(leagueTactics);
    }

    @Override
    public void onMatchDayButtonClick() {
        view.launchMatchDay();
    }

    /**
     * Hidden when the participation test used in launchLiveMatchIfNeeded fails, or when the
     * countdown is zero or less; e.g. taking part, not live, not finished, countdown 0 gives
     * hidden.
     */
    private boolean hasToHideSpyButton() {
        boolean isUserTakingPart = LeaguesInfo.getInstance().isUserTakingPart();
        boolean isLive = LeaguesInfo.getInstance().isLive();
        boolean isFinished = LeaguesInfo.getInstance().isFinished();

        return !(isUserTakingPart && (!isLive && !isFinished || isLive)) || LeaguesInfo.getInstance().getCountdown() <= 0;
    }



    @Override
    public void onLeagueUpdated() {
        initialize();
    }

    @Override
    public void onGetTacticsSuccess(LeagueTactics leagueTactics) {
        view.hideLoading();

        // Stored before hasToHideTacticButton runs, because that check reads this field.
        this.leagueTactics = leagueTactics;

        if (leagueTactics.hasSelectedTactic()){
            // A chosen tactic cancels two notifications and records the choice in preferences.
            // Without one, the wait-for-instructions label is shown.
            cancelNotifications();
            view.hideYourPlayersWaitInstructionsLabel();
        }else{
            view.showYourPlayersWaitInstructionsLabel();
        }

        if (hasToHideTacticButton()) {
            view.disableTacticButton();
        }else{
            view.enableTacticButton();
        }
    }

    /**
     * Posts two cancel events on the default EventBus with keys of the form 11#<user id> and
     * 12#<user id>. It then sets has_user_selected_tactic in the default shared preferences; apply
     * writes in the background.
     */
    private void cancelNotifications() {
        String key = String.format("%s#%s", 11, UserManager.getInstance().getUser().getId());
        UpdateUserNotifications myGPBusEvent = new UpdateUserNotifications(key, null, "");
        myGPBusEvent.setHasToCancel(true);
        EventBus.getDefault().post(myGPBusEvent);

        String key2 = String.format("%s#%s", 12, UserManager.getInstance().getUser().getId());
        UpdateUserNotifications myGPBusEvent2 = new UpdateUserNotifications(key2, null, "");
        myGPBusEvent2.setHasToCancel(true);
        EventBus.getDefault().post(myGPBusEvent2);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("has_user_selected_tactic", true);
        editor.apply();
    }

    @Override
    public void onTacticChanged(LeagueTactics newLeagueTactics) {
        onGetTacticsSuccess(newLeagueTactics);
    }

    @Override
    public void onLaunchLeagueButtonClick() {

        if (Config.config_league_live_match_enabled) {
            view.showLoading();

            if (!LeaguesInfo.getInstance().isPrimeTime() && LeaguesInfo.getInstance().isPreMatch()) {
                LeagueMatch leagueMatch = LeaguesInfo.getInstance().getNextMatch();
                Timber.i("Prematch: round -> '%s'", LeaguesInfo.getInstance().getNextRound());
                Timber.i("Prematch: '%s' vs '%s'", leagueMatch.getHomeUser().getName(), leagueMatch.getAwayUser().getName());
                Timber.i("Prematch: '%s' vs '%s'", leagueMatch.getHomeUser().getId(), leagueMatch.getAwayUser().getId());
                getPreMatch.execute(LeaguesInfo.getInstance().getNextRound(), leagueMatch, this);
            }else{
                int currentRound = LeaguesInfo.getInstance().getNextRound();
                getLastMatch.execute(currentRound, this);
            }
        }else{
            onMatchDayButtonClick();
        }
    }

    @Override
    public void onGetLastMatchSuccess(JSONObject jData){
        view.hideLoading();

        JSONObject jMatch = jData.optJSONObject("League");

        try {
            jMatch.put("has_been_processed", true);
        }catch (JSONException e){
            e.printStackTrace();
        }
        view.launchLiveMatch(jMatch);
    }

    @Override
    public void onGetPreMatchSuccess(JSONObject jData, int currentRound) {
        view.hideLoading();
        JSONObject jMatch = jData.optJSONObject("League");
        try {
            jMatch.put("current_round", currentRound);
            jMatch.put("has_been_processed", false);
        }catch (JSONException e){
            e.printStackTrace();
        }
        view.launchLiveMatch(jMatch);
    }
}
