/*
 * Extends a challenge result with live-match data that Gson parses: narration, home and away
 * players (keys "local" and "visitante"), statistics, goals, current round and a processed flag.
 * firebaseMatchData and processedTimestamp have no JSON mapping, so code fills them through their
 * setters after parsing.
 */
package com.fennenex.core.livematch.model;

import com.fennenex.core.challengeresult.model.ChallengeResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveMatch extends ChallengeResult implements Serializable {

	public static String ARG_LIVE_MATCH_SEEN = "arg_live_match_seen";
	private static final long serialVersionUID = 5432684087606606797L;

	@SerializedName("narration")
	@Expose
	private Narration narration;
	@SerializedName("local")
	@Expose
	LeaguePlayer homePlayer;
	@SerializedName("visitante")
	@Expose
	LeaguePlayer awayPlayer;
	@SerializedName("statistics")
	@Expose
	private List<Stat> stats;
	@SerializedName("current_round")
	@Expose
	private int currentRound;
	@SerializedName("has_been_processed")
	@Expose
	private boolean hasBeenProcessed;
	@SerializedName("goles")
	@Expose
	List<GoalData> goals;
	private FirebaseMatchData firebaseMatchData;
	private long processedTimestamp;

	public Narration getNarration() {
		return narration;
	}

	public LeaguePlayer getHomePlayer() {
		return homePlayer;
	}

	public LeaguePlayer getAwayPlayer() {
		return awayPlayer;
	}

	public List<Stat> getStats() {
		return stats;
	}

	public int getCurrentRound() {
		return currentRound;
	}

	public boolean hasBeenProcessed() {
		// Comes from the server's "has_been_processed" key and is kept apart from the flag inside
		// firebaseMatchData.
		return hasBeenProcessed;
	}

	public long getProcessedTimestamp() {
		return processedTimestamp;
	}

	public void setProcessedTimestamp(long processedTimestamp) {
		this.processedTimestamp = processedTimestamp;
	}

	public String getMatchId() {
		// Joins both player ids with a colon, so ids 12 and 34 give "12:34"; throws if either
		// player is null.
		return String.format("%s:%s", homePlayer.getId(), awayPlayer.getId());
	}

	public FirebaseMatchData getFirebaseMatchData() {
		return firebaseMatchData;
	}

	public void setFirebaseMatchData(FirebaseMatchData firebaseMatchData) {
		this.firebaseMatchData = firebaseMatchData;
	}

	public List<GoalData> getGoals() {
		return goals;
	}
}
