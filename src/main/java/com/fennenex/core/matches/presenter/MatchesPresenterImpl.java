/*
 * Drives the challenges screen: it picks a default league, fills the header and asks
 * GetMatchesImpl for rivals, showing them and possibly a tutorial when they arrive. Choosing the
 * league whose id is -4 can first fetch Facebook friends and then their in-game info; each
 * callback re-enters onLeagueSelectorLeagueSelected, and two once-only flags make the later pass
 * fall through to loadChallenges. Tapping a challenge checks that it is not already played, warns
 * about a level gap with a friend, checks energy, then runs PlayMatch. On success that row is
 * marked as challenged and the result screen opens.
 */
package com.fennenex.core.matches.presenter;

import android.util.SparseArray;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFacebookFriends;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFacebookFriendsImpl;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfo;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfoImpl;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.matches.interactor.GetMatches;
import com.fennenex.core.matches.interactor.GetMatchesImpl;
import com.fennenex.core.matches.interactor.PlayMatch;
import com.fennenex.core.matches.interactor.PlayMatchImpl;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.core.matches.model.PlayMatchType;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.facebook.FacebookUser;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MatchesPresenterImpl extends BasePresenterImpl implements MatchesPresenter,
        GetMatches.Callback, PlayMatch.Callback, GetFacebookFriends.Callback, GetFriendsInfo.Callback {
    private MatchesView view;
    private LeagueModel selectedLeagueModel;

    /**
     * This is the list held by Config; loadDefaultLeagueModel reads index 0, so it must not be
     * empty.
     */
    private List<LeagueModel> leagueModels = Config.config_reto_listado_grupos;
    private GetMatches getMatches = new GetMatchesImpl();
    private List<Challenge> challenges = new ArrayList<>();
    private PlayMatch playMatch = new PlayMatchImpl();

    private GetFacebookFriends getFacebookFriends = new GetFacebookFriendsImpl();
    private GetFriendsInfo getFriendsInfo = new GetFriendsInfoImpl();

    /**
     * These flags stop the friends chain from looping: the callbacks re-enter
     * onLeagueSelectorLeagueSelected, and a set flag sends that pass on to loadChallenges.
     */
    private boolean hasRequestedFacebookFriendsBefore;
    private boolean hasRequestedFacebookInGameFriendsBefore;

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (MatchesView)view;
    }

    @Override
    public void initialize() {
        // The league must be chosen first, since refreshSelectedLeagueModel and loadChallenges
        // both read selectedLeagueModel.
        loadDefaultLeagueModel();
        loadResources();
        loadTexts();
        view.loadAd(AdLocation.MATCHES);
        view.showHistoryButton();
        view.refreshLeagueModels(leagueModels);
        refreshSelectedLeagueModel();
        loadChallenges();
    }

    private void loadChallenges() {
        view.showLoading();

        SparseArray<FacebookFriend> facebookInGameFriends = UserManager.getInstance().getFacebookInGameFriends();

        // Only the friends league sends the cached in-game friends, which GetMatchesImpl uses to
        // tag matching challenges.
        if (isFacebookLeague()) {
            getMatches.execute(selectedLeagueModel, facebookInGameFriends, this);
        } else {
            getMatches.execute(selectedLeagueModel, this);
        }
    }

    private boolean isFacebookLeague() {
        return selectedLeagueModel.getId() == -4;
    }

    private void refreshSelectedLeagueModel() {
        // A league whose id equals its licence is shown as one team: team shield, and a name from
        // config_todos_equipos that stays empty when that map is null or lacks the id. Other
        // leagues get a group shield file and a localised group name.
        boolean isTeam = selectedLeagueModel.getId() == selectedLeagueModel.getLicencia();
        String shieldUrl;
        String teamName = "";

        if (isTeam) {
            shieldUrl = Config.cdn.getUrl(Functions.getTeamImgName(selectedLeagueModel.getId()));
            boolean canGetTeamName = Config.config_todos_equipos != null &&
                    Config.config_todos_equipos.containsKey("" + selectedLeagueModel.getId());
            if (canGetTeamName) {
                teamName = Config.config_todos_equipos.get("" + selectedLeagueModel.getId()).nombre;
            }
        } else {
            shieldUrl = Config.cdn.getUrl("league_group_" + selectedLeagueModel.getId() + ".png");
            teamName = Lang.get("retos", "nombre_grupo_liga_" + selectedLeagueModel.getId());
        }

        view.loadOpponentShieldImage(shieldUrl);
        view.setOpponentTeamName(teamName);
    }

    private void loadDefaultLeagueModel() {
        // With Config.lic equal to 10000 the first league stays selected; otherwise the first
        // league whose licence equals Config.lic wins, and index 0 remains when none matches.
        boolean isBox = Config.lic == 10000;

        selectedLeagueModel = leagueModels.get(0);

        if (!isBox) {
            for (int i = 0; i < leagueModels.size(); i++) {
                int currentLicense = leagueModels.get(i).getLicencia();
                boolean hasSameLicense = Config.lic == currentLicense;

                if (hasSameLicense) {
                    selectedLeagueModel = leagueModels.get(i);
                    break;
                }
            }
        }
    }

    private void loadTexts() {
        view.setSectionTitle(Lang.get("seccion", "retos"));
        view.setChangeLeagueButtonText(Lang.get("comun", "cambiar"));
        view.setHistoryButtonText(Lang.get("retos", "btn_historico"));
        view.setUserTeamName(UserManager.getInstance().getUser().getTeamName());
    }

    private void loadResources() {
        String userShieldImageUrl = Config.cdn.getUrl(Functions.getTeamImgName(
                UserManager.getInstance().getUser().getFranchiseId()));
        view.loadUserShieldImage(userShieldImageUrl);
        view.loadHistoryButtonTint();
    }

    @Override
    public void onSwipeRefreshLayoutRefresh() {
        // Pull-to-refresh and the image reload button both repeat the request for the current
        // league.
        loadChallenges();
    }

    @Override
    public void onImageReloadButtonClick() {
        loadChallenges();
    }

    @Override
    public void onHistoryButtonClick() {
        view.launchHistory();
    }

    @Override
    public void onChangeLeagueButtonClick() {
        view.showLeagueSelector();
    }

    @Override
    public void onLeagueShieldButtonClick() {
        view.showLeagueSelector();
    }

    @Override
    public void onGetMatchesSuccess(List<Challenge> challenges) {
        view.hideLoading();
        this.challenges = challenges;
        view.refreshChallenges(challenges);
        loadTutorial();
    }

    private void loadTutorial() {
        // A tutorial is considered only when at least one challenge arrived and no tutorial layer
        // is already on screen.
        boolean hasSomeMatches = challenges.size() > 0;

        if (hasSomeMatches) {
            boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
            if(!hasLayerOnScreen) {
                if (!TutorialManager.getInstance().hasUndoneSequence()) {
                    boolean hasUndoneMatchesSequence = TutorialManager.getInstance().hasUndoneSequence(SequenceType.MATCHES);
                    if (hasUndoneMatchesSequence) {
                        view.launchMatchesTutorial(SequenceType.MATCHES);
                    }
                } else {
                    view.launchMatchesTutorial(null);
                }
            }
        }
    }

    @Override
    public void onPlayChallengeButtonClick(int position) {
        // Out-of-range positions and already-challenged rows are ignored. A friend outside the
        // level window gets a warning dialog whose accept button still plays the match through
        // onFriendWithDifferentLevelAcceptButtonClick.
        if (hasChallenge(position)) {
            Challenge challenge = challenges.get(position);
            boolean hasBeenChallenged = challenge.hasBeenChallenged();

            if (!hasBeenChallenged) {
                boolean hasChallengedAFacebookFriend = challenge.isFacebookInGameFriend();

                if (hasChallengedAFacebookFriend && !canPlayWithOpponent(challenge)) {
                    String message = Lang.get("retos", "demasiada_diferencia_amigo");
                    String acceptButton = Lang.get("comun", "continuar");
                    view.showFriendWithDifferentLevelDialog(challenge, position, message, FMEmployeeManager.getInstance().getCoach(), acceptButton);
                } else {
                    playMatch(challenge, position);
                }
            }
        }
    }

    private void playMatch(Challenge challenge, int position) {
        // The user needs at least Config.config_reto_coste_energia energy; with less, the view
        // shows an error and no request is sent.
        boolean hasEnoughEnergy = UserManager.getInstance().getUser().getEnergy() >= Config.config_reto_coste_energia;

        if (!hasEnoughEnergy) {
            view.showErrorNotEnoughEnergy();
        } else {
            view.showLoading();
            // While the current tutorial sequence is MATCHES, the match is sent as the tutorial
            // type.
            PlayMatchType playMatchType = isMatchTutorial() ? PlayMatchType.PLAY_MATCH_TUTORIAL : PlayMatchType.PLAY_MATCH;
            playMatch.execute(position, playMatchType, challenge, this);
        }
    }

    private boolean isMatchTutorial() {
        boolean result = false;

        if (TutorialManager.getInstance().hasUndoneSequence()) {
            SequenceType sequenceType = TutorialManager.getInstance().getCurrentSequence().getType();
            if(SequenceType.MATCHES == sequenceType) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public void onFriendWithDifferentLevelAcceptButtonClick(Challenge challenge, int position) {
        playMatch(challenge, position);
    }

    /**
     * The allowed level gap grows with the user's level: 5 below 20, 10 from 20 to 39, 20 from 40
     * to 69, and 30 from 70 up. For example, a level 25 user against level 36 has a gap of 11,
     * above 10, so the dialog shows; against level 35 the gap is exactly 10 and passes.
     */
    private boolean canPlayWithOpponent(Challenge challenge) {
        int userLevel = UserManager.getInstance().getUser().getLevel();
        int oppponentLevel = challenge.getLevel();
        int diff;

        if (userLevel < 20) {
            diff = 5;
        } else if (userLevel >= 20 && userLevel < 40) {
            diff = 10;
        } else if (userLevel >= 40 && userLevel < 70) {
            diff = 20;
        } else {
            diff = 30;
        }

        return userLevel >= (oppponentLevel - diff) && userLevel <= (oppponentLevel + diff);
    }

    private boolean hasChallenge(int position) {
        // Positions must be below the current list size; the list is replaced on every successful
        // load.
        return challenges.size() > 0 && position < challenges.size();
    }

    @Override
    public void onPlayMatchSuccess(JSONObject jData, int position) {
        view.hideLoading();

        if (hasChallenge(position)) {
            // Once a row is marked as challenged, a later tap on it does nothing. The result
            // screen receives the reply's Matches object as a JSON string.
            challenges.get(position).setHasBeenChallenged(true);
            view.refreshChallenges(challenges);
            view.launchChallengeResult(Data.getInstance(jData).getJSONObject("Matches").toJSONObject().toString());
        }
    }

    @Override
    public void onLeagueSelectorLeagueSelected(LeagueModel leagueModel) {
        selectedLeagueModel = leagueModel;
        refreshSelectedLeagueModel();
        view.showLoading();

        List<FacebookUser> facebookFriends = UserManager.getInstance().getFacebookFriends();
        // Friends are fetched only for the friends league, only when UserManager holds none, and
        // only once. Setting the flag before execute means the re-entered call reaches
        // loadChallenges.
        boolean hasToRequestFacebookFriends = isFacebookLeague() &&
                facebookFriends.size() == 0 && !hasRequestedFacebookFriendsBefore;

        if (hasToRequestFacebookFriends) {
            hasRequestedFacebookFriendsBefore = true;
            getFacebookFriends.execute(this);
        } else {
            loadChallenges();
        }
    }

    @Override
    public void onGetFacebookFriends(List<String> facebookFriendsIds) {
        // In-game info is requested only when none is cached and it was not asked for before;
        // otherwise the selection is re-entered, and that pass now loads challenges.
        boolean canRequestFacebookInGameFriends = UserManager.getInstance()
                .getFacebookInGameFriends().size() == 0 &&
                !hasRequestedFacebookInGameFriendsBefore;

        if (canRequestFacebookInGameFriends) {
            view.showLoading();
            getFriendsInfo.execute(facebookFriendsIds, this);
        } else {
            view.hideLoading();
            onLeagueSelectorLeagueSelected(selectedLeagueModel);
        }
    }

    @Override
    public void onNotOpenedSessionError() {
        view.doLoginInFacebook();
    }

    @Override
    public void onLoginInFacebookSuccess() {
        // Clearing the flag lets the re-entered selection fetch friends again now that the login
        // has succeeded.
        hasRequestedFacebookFriendsBefore = false;
        onLeagueSelectorLeagueSelected(selectedLeagueModel);
    }

    @Override
    public void onLoginInFacebookError() {
        // Clearing the flag lets a later league selection retry the friends fetch.
        hasRequestedFacebookFriendsBefore = false;
        view.hideLoading();
    }

    @Override
    public void onGetFriendsInfo(List<FacebookFriend> friends) {
        // Setting this flag means a later friends fetch, such as one after a new login, skips the
        // in-game request. The re-entered selection loads challenges because the friends flag is
        // already set.
        hasRequestedFacebookInGameFriendsBefore = true;
        view.hideLoading();
        onLeagueSelectorLeagueSelected(selectedLeagueModel);
    }
}
