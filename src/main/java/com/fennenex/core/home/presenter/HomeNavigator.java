/*
 * Declares the screen changes the home presenter asks for: a purchase dialog that carries a
 * callback, and launches of step screens and game sections. The JSON-taking methods receive data
 * that HomePresenterImpl took from the home first-data response.
 */
package com.fennenex.core.home.presenter;

import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.model.ftblink.FTBLink;

import org.json.JSONArray;
import org.json.JSONObject;

public interface HomeNavigator {

    /**
     * HomePresenterImpl passes the runnable it stored in onDailyReward.
     */
    void showBuyDialog(BuyMessage buyMessage, Runnable runnable);

    void launchTapjoyAppLaunch();

    void launchPlanetInfoTutorial();

    void launchPlanetLevelUp();

    void launchDailyBonus(JSONObject jDaily);

    void launchPointsUpdate(JSONArray jPlayersPoints);

    void launchNewspaper(JSONArray jNews);

    void launchNewspaperSection(FTBLink link);

    void launchMatches();

    void launchTournaments();

    void launchSprints();

    void launchDailyTasks();

    void launchLeagueMatchResult();

    void launchLeagueSeasonResult();
}
