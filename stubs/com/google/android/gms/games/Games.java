// Stand-in for Google Play Games: no player is ever signed in (Play services are absent), so there is
// no leaderboard or achievement screen to open and scores and achievements are not recorded.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final AchievementsApi Achievements = new AchievementsApi();

    public static final class LeaderboardsApi {
        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        }
    }

    public static final class AchievementsApi {
        public Intent getAchievementsIntent(GoogleApiClient client) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }

        public void unlock(GoogleApiClient client, String id) {
        }

        public void increment(GoogleApiClient client, String id, int numSteps) {
        }
    }
}
