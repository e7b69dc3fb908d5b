// Stand-in for Google Play Games: the Games API that a GoogleApiClient is built for; the achievements and
// leaderboards calls return the intent of Play Games' achievements / leaderboards screen, and unlock,
// increment, setSteps (which never lowers the steps) and submitScore keep what they are given for the
// signed-in player (nothing is sent anywhere).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {

    public static final Api API = new Api();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final AchievementsApi Achievements = new AchievementsApi();

    public static final class LeaderboardsApi {
        public final Map<String, Long> scores = new HashMap<>();

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            scores.put(leaderboardId, score);
        }
    }

    public static final class AchievementsApi {
        public final Set<String> unlocked = new HashSet<>();
        public final Map<String, Integer> steps = new HashMap<>();

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        public void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }

        public void increment(GoogleApiClient client, String id, int numSteps) {
            steps.merge(id, numSteps, Integer::sum);
        }

        public void setSteps(GoogleApiClient client, String id, int numSteps) {
            steps.merge(id, numSteps, Math::max);
        }
    }
}
