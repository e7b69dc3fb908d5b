/*
 * Drives the friends screen through a two-step load: initialize shows the connected layer and
 * fills the texts, then GetFacebookFriends returns ids that are passed to GetFriendsInfo, whose
 * list is cached and shown. If no session is open, the view switches to the unconnected layer, and
 * a later Facebook login calls initialize again. Before a challenge, the level gap is checked: an
 * in-range friend is played straight away with the flag false, and an out-of-range friend gets a
 * dialog whose confirm plays with true. setView must come before any other call, and loading is
 * shown before each asynchronous call and hidden in its callback.
 */
package com.fennenex.core.friends.sections.yourfriends.presenter;

import com.fennenex.core.friends.sections.yourfriends.interactor.GetFacebookFriends;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFacebookFriendsImpl;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfo;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfoImpl;
import com.fennenex.core.friends.sections.yourfriends.interactor.PlayMatch;
import com.fennenex.core.friends.sections.yourfriends.interactor.PlayMatchImpl;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.FacebookConnectionInfo;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class YourFriendsPresenterImpl extends BasePresenterImpl
        implements YourFriendsPresenter, GetFacebookFriends.Callback, GetFriendsInfo.Callback, PlayMatch.Callback {

    /**
     * Null until setView runs, so any presenter call before it fails.
     */
    private YourFriendsView view;

    private GetFacebookFriends getFacebookFriends = new GetFacebookFriendsImpl();
    private GetFriendsInfo getFriendsInfo = new GetFriendsInfoImpl();
    /**
     * Replaced whole by each onGetFriendsInfo result.
     */
    private List<FacebookFriend> friends = new ArrayList<>();
    private PlayMatch playMatch = new PlayMatchImpl();


    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // Throws ClassCastException if the screen does not implement YourFriendsView.
        this.view = (YourFriendsView) view;
    }

    // Presenter

    @Override
    public void initialize() {
        // The connected state is assumed until GetFacebookFriends reports onNotOpenedSessionError.
        view.hideUnconnectedLayer();
        view.showConnectedLayer();

        loadTexts();
        updateFacebookFriends();
    }

    private void loadTexts() {
        view.setConnectWithFacebookText(Lang.get("social", "conecta_cuenta"));
        view.setFacebookButtonText(Lang.get("social", "conectar_con_facebook"));
        view.setExtraCoinsText(Lang.get("comun", "escudos_extra"));

        FacebookConnectionInfo facebookConnectionInfo = UserManager.getInstance().getUser().getConnectionInfo().getFacebookConnectionInfo();

        // The int coin count becomes a string by concatenation with an empty string.
        String coinsText = facebookConnectionInfo.getCoins() + "";
        view.setCoinsText(coinsText);
        view.setNoFriendsText(Lang.get("socios", "buscar_exp"));
    }

    private void updateFacebookFriends() {
        view.showLoading();
        getFacebookFriends.execute(this);
    }

    // GetFacebookFriends interactor callback
    @Override
    public void onGetFacebookFriends(List<String> facebookFriendsIds) {
        // Loading stays visible across this chained call until onGetFriendsInfo hides it.
        getFriendsInfo.execute(facebookFriendsIds, this);
    }

    @Override
    public void onNotOpenedSessionError() {
        view.hideLoading();
        view.hideConnectedLayer();
        view.showUnconnectedLayer();
    }

    // GetFriendsInfo interactor callback
    @Override
    public void onGetFriendsInfo(List<FacebookFriend> friends) {

        // Cache the list of facebook friends
        this.friends = friends;

        // Notify the view it must display the list of friends
        view.refreshFriends(friends);
        view.hideLoading();

        // Depending on whether there is any friend or not, display (or not) the "no friend" text.
        if (friends.size() > 0) {
            view.hideNoFriendsText();
        } else {
            view.showNoFriendsText();
        }

    }

    @Override
    public void onTeamProfileButtonClick(FacebookFriend facebookFriend) {
        view.launchTeamProfile(facebookFriend);
    }

    @Override
    public void onChallengeButtonClick(FacebookFriend facebookFriend) {

        // Validate whether the current user has enough level comparing with the given opponent/friend
        int userLevel = UserManager.getInstance().getUser().getLevel();
        int opponentLevel = facebookFriend.getLevel();

        if (hasEnoughLevel(userLevel, opponentLevel)) {

            // If so, proceed with match

            view.showLoading();
            // The false flag marks a challenge that passed the level check; the dialog confirm
            // path passes true.
            playMatch.execute(facebookFriend.getId(), facebookFriend.getServerRaw(), false, this);

        } else {

            // If not, show a warn dialog
            view.showNotEnoughLevelDialog(facebookFriend, Lang.get("alertas", "ojo"), Lang.get("retos", "demasiada_diferencia_amigo"));

        }
    }

    private boolean hasEnoughLevel(final int userLevel, final int opponentLevel) {

        int differenceFactor, lowerOpponentLimit, upperOpponentLimit;

        // The allowed gap depends only on the user's level: below 20 it is 5, 20 to 39 it is 10,
        // 40 to 69 it is 20, and 70 or more it is 30.
        if (userLevel < 20) {
            differenceFactor = 5;
        } else if (userLevel >= 20 && userLevel < 40) {
            differenceFactor = 10;
        } else if (userLevel >= 40 && userLevel < 70) {
            differenceFactor = 20;
        } else {
            differenceFactor = 30;
        }

        lowerOpponentLimit = opponentLevel - differenceFactor;
        upperOpponentLimit = opponentLevel + differenceFactor;

        // Both bounds are inclusive, which equals |user − opponent| ≤ factor. For example, user 25
        // gets factor 10, so opponent 33 gives range 23–43 and is allowed, while opponent 40 gives
        // range 30–50 and is refused.
        return userLevel >= lowerOpponentLimit && userLevel <= upperOpponentLimit;

    }

    @Override
    public void onNotEnoughLevelDialogConfirmButtonClick(FacebookFriend facebookFriend) {
        view.showLoading();
        // The user chose to play despite the gap, so the flag is true.
        playMatch.execute(facebookFriend.getId(), facebookFriend.getServerRaw(), true, this);
    }

    @Override
    public void onPlayMatch(JSONObject jData) {
        view.hideLoading();
        view.launchMatchResult(jData);
    }

    @Override
    public void onSwipeRefresh() {
        // Reruns only the friend-load chain; the texts and layers are left as they are.
        updateFacebookFriends();
    }

    @Override
    public void onFacebookButtonClick() {
        view.doFacebookLogin();
    }

    @Override
    public void onFacebookUserConnected() {
        // Rerunning initialize resets the layers and texts to the connected state and reloads the
        // friends.
        initialize();
    }

}
