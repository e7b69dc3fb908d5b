/*
 * Fetches the rival list for one league on a worker thread and hands it back on the main thread.
 * Either execute overload stores the league, the callback and an optional set of in-game friends
 * in fields, then runs this object through threadExecutor. run posts to Matches/getRivals, parses
 * the reply into a MatchesEntity and, when no error is reported, tags each challenge whose
 * opponent is a known friend before calling onGetMatchesSuccess. Any exception is reported through
 * notifyOnConnectionError instead.
 */
package com.fennenex.core.matches.interactor;

import android.util.SparseArray;

import com.fennenex.connect.Connect;
import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.core.matches.model.MatchesEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class GetMatchesImpl extends InteractorImpl implements GetMatches {
    private GetMatches.Callback callback;
    private LeagueModel leagueModel;
    private SparseArray<FacebookFriend> facebookInGameFriends = new SparseArray<>();
    private boolean areFacebookInGameFriends;

    public GetMatchesImpl() {
        super();
    }

    @Override
    public void execute(LeagueModel leagueModel, GetMatches.Callback callback) {
        super.callback = callback;
        // Both the inherited field and this typed copy are set to the same callback;
        // notifyOnGetMatchesSuccess needs the GetMatches.Callback type.
        this.callback = callback;
        this.leagueModel = leagueModel;
        // Resetting to an empty array means a plain call made after a friends call tags no
        // challenge, because every lookup in updateChallengesFacebookData then returns null.
        this.facebookInGameFriends = new SparseArray<>();
        this.areFacebookInGameFriends = false;
        threadExecutor.run(this);
    }

    @Override
    public void execute(LeagueModel leagueModel, SparseArray<FacebookFriend> facebookInGameFriends, GetMatches.Callback callback) {
        super.callback = callback;
        this.callback = callback;
        this.facebookInGameFriends = facebookInGameFriends;
        this.areFacebookInGameFriends = true;
        this.leagueModel = leagueModel;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        // The league's toString form is what goes out as id_franquicia.
        post.put("id_franquicia", leagueModel.toString());

        if (areFacebookInGameFriends) {
            JSONArray jFacebookInGameFriends = new JSONArray();

            // Friends are serialised in the array's key order; an empty array still sends
            // lista_amigos, as an empty JSON list.
            for (int i = 0; i < facebookInGameFriends.size(); i++) {
                int key = facebookInGameFriends.keyAt(i);
                FacebookFriend facebookInGameFriend = facebookInGameFriends.get(key);
                jFacebookInGameFriends.put(facebookInGameFriend.toJSONObject());
            }

            post.put("lista_amigos", jFacebookInGameFriends.toString());
        }

        try {
            String raw = Connect.getInstance().execute("Matches/getRivals", post);
            // The raw reply goes to udpateData before parsing; parse failures land in the same
            // catch as network failures and are reported with the exception message.
            udpateData(raw);
            MatchesEntity matchesEntity = gson.fromJson(raw, MatchesEntity.class);
            notifyStatusServerError(matchesEntity);

            // Challenges are tagged and delivered only when ErrorManager finds no error; otherwise
            // nothing more is sent from here.
            if (!ErrorManager.isError(matchesEntity)) {
                List<Challenge> challenges = matchesEntity.getChallenges();
                updateChallengesFacebookData(challenges);
                notifyOnGetMatchesSuccess(challenges);
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    /**
     * Uses each challenge id as a key into facebookInGameFriends and tags the challenge only when
     * the friend stored there reports the same id; for example challenge id 42 with a friend at
     * key 42 whose getId is 42 gets flagged and linked, while a missing key leaves the challenge
     * as parsed.
     */
    private void updateChallengesFacebookData(List<Challenge> challenges) {
        for (Challenge challenge : challenges) {
            int opponentId = challenge.getId();
            if(facebookInGameFriends.get(opponentId) != null) {
                FacebookFriend currentFacebookInGameFriend = facebookInGameFriends.get(opponentId);
                if (opponentId == currentFacebookInGameFriend.getId()) {
                    challenge.setIsFacebookInGameFriend(true);
                    challenge.setFacebookInGameFriend(currentFacebookInGameFriend);
                }
            }
        }
    }

    private void notifyOnGetMatchesSuccess(final List<Challenge> challenges) {
        // The callback is posted to the main thread because run executes on the worker thread
        // started by threadExecutor.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetMatchesSuccess(challenges);
            }
        });
    }
}
