/*
 * Commands the matches presenter sends to its screen: texts, shield images, the league and
 * challenge lists, the tutorial, dialogs, and navigation to history, challenge results and
 * Facebook login.
 */
package com.fennenex.core.matches.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.employees.CoachEmployee;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface MatchesView extends BaseView {

    void loadAd(AdLocation adLocation);
    void showHistoryButton();
    void refreshLeagueModels(List<LeagueModel> leagueModels);
    void loadOpponentShieldImage(String url);
    void setOpponentTeamName(String text);
    void setSectionTitle(String text);
    void setChangeLeagueButtonText(String text);
    void setHistoryButtonText(String text);
    void setUserTeamName(String text);
    void loadUserShieldImage(String url);
    void loadHistoryButtonTint();
    void launchHistory();
    void showLeagueSelector();
    void refreshChallenges(List<Challenge> challenges);
    void launchMatchesTutorial(SequenceType sequenceType);
    /**
     * The challenge and position match the arguments of the presenter's
     * onFriendWithDifferentLevelAcceptButtonClick.
     */
    void showFriendWithDifferentLevelDialog(final Challenge challenge, final int position, String message, CoachEmployee coach, String acceptButton);
    void showErrorNotEnoughEnergy();
    /**
     * The challenge result is handed over as a String, not as parsed JSON.
     */
    void launchChallengeResult(String challengeData);
    void doLoginInFacebook();
}
