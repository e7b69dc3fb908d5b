/*
 * Contract for loading the challenges of a league. Callers may also pass a SparseArray of in-game
 * Facebook friends keyed by int. The resulting list arrives through onGetMatchesSuccess.
 */
package com.fennenex.core.matches.interactor;

import android.util.SparseArray;

import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetMatches {
    void execute(LeagueModel leagueModel, Callback callback);
    void execute(LeagueModel leagueModel, SparseArray<FacebookFriend> facebookInGameFriends, Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetMatchesSuccess(List<Challenge> challenges);
    }
}
