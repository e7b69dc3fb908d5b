/*
 * User events the matches screen forwards to its presenter: button taps, pull to refresh, league
 * choice and the result of a Facebook login. Positions refer to the challenge list.
 */
package com.fennenex.core.matches.presenter;

import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.presenter.BasePresenter;

public interface MatchesPresenter extends BasePresenter {

    void onLeagueShieldButtonClick();
    void onChangeLeagueButtonClick();
    void onHistoryButtonClick();
    void onImageReloadButtonClick();
    void onSwipeRefreshLayoutRefresh();
    void onPlayChallengeButtonClick(int position);
    void onFriendWithDifferentLevelAcceptButtonClick(Challenge challenge, int position);
    void onLeagueSelectorLeagueSelected(LeagueModel leagueModel);
    void onLoginInFacebookSuccess();
    void onLoginInFacebookError();
}
