/*
 * Lists what the league presenter needs from its screen: text setters, paired enable and disable
 * calls for four buttons, navigation launches, the instructions label toggle, the banner and
 * planet image, and the live match start.
 */
package com.fennenex.core.league.league.presenter;

import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.presenter.BaseView;

import org.json.JSONObject;

public interface LeagueView extends BaseView {

    void setSectionTitle(String sectionTitle);
    void setDivisionText(String text);
    void setPositionText(String text);
    void setRewardsText(String text);
    void setRankingText(String text);
    void setMatchDayText(String text);
    void setSpyText(String text);
    void setSpyYourOpponent(String text);
    void setTacticText(String text);
    void setTacticToTheMatchText(String text);
    void setTacticInstructionsText(String text);
    void disableSpyButton();
    void enableSpyButton();
    void disableTacticButton();
    void enableTacticButton();
    void disableRankingButton();
    void enableRankingButton();
    void disableMatchDayButton();
    void enableMatchDayButton();
    void launchRewards();
    void launchRanking();
    /**
     * Receives the id of whichever side of the next match is not the current user.
     */
    void launchSpy(int opponentId);
    void launchTactic(LeagueTactics leagueTactics);
    void launchMatchDay();
    void refreshLeagueBanner();
    /**
     * Takes a drawable id resolved from the planet image cache, not an image name.
     */
    void loadPlanetImage(int drawable);
    void showYourPlayersWaitInstructionsLabel();
    void hideYourPlayersWaitInstructionsLabel();
    /**
     * Receives the "League" entry of an interactor response with has_been_processed added;
     * current_round is also added on the pre-match path.
     */
    void launchLiveMatch(JSONObject jLeaguePrematch);
}
