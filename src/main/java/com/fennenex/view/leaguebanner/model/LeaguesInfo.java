/*
 * Keeps the latest league snapshot passed to refreshInfo in a lazily created singleton and answers
 * the banner's questions about it: countdowns, round state, the current user's match, ranking
 * positions and live timing. Most queries read leagueData directly, so refreshInfo must have been
 * given data before they are called, and hasLeagueInfo is the check for that. Matches are found by
 * round number, then by scanning that round for the id of the user from UserManager. After reset,
 * the next getInstance builds a fresh object with no data and a zero timestamp.
 */
package com.fennenex.view.leaguebanner.model;

import com.fennenex.core.league.league.model.leaguedata.LeagueData;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.league.model.leaguedata.LeagueReward;
import com.fennenex.core.league.league.model.leaguedata.UserRank;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;

import java.util.List;
import java.util.Map;

public class LeaguesInfo {

	/**
	 * Created on the first getInstance call and cleared by reset.
	 */
	private static LeaguesInfo instance;
	private LeagueData leagueData;
	/**
	 * Compared in isPrimeTime against the current time in whole seconds, so it is held in the same
	 * unit; it stays zero until setLastProcessedTimestamp is called.
	 */
	private long lastProcessedTimestamp = 0;

	private LeaguesInfo() {
	}

	public static LeaguesInfo getInstance() {
		if(instance == null)
			instance = new LeaguesInfo();
		return instance;
	}

	public boolean isLeaguesAvailable() {
		boolean isUserMinLeaguesLevel = UserManager.getInstance().getUser().getLevel() >= Config.config_min_nivel_ligas;
		boolean isLeaguesOpen = Config.config_ligas_abiertas;
		return isLeaguesOpen && isUserMinLeaguesLevel;
	}

	public boolean hasLeagueInfo() {
		return leagueData != null;
	}

	public int getCountdown() {
		int countdown;

		// Users who are not taking part, or whose rounds are over, count down to the next season;
		// everyone else counts down to the round being played.
		if (!isUserTakingPart() || isFinished())
			countdown = leagueData.getSecsToNextSeason();
		else
			countdown = leagueData.getSecsToPlayRound();

		return countdown;
	}

	public int getWarmingUpCountdown(){
		int countdown = leagueData.getSecsToPlayRoundRaw();
		// Adds 20 seconds to the raw value and clamps at zero: a raw value of -5 gives 15, and a
		// raw value of -30 gives 0.
		countdown += 20;
		if (countdown < 0) countdown = 0;
		return countdown;
	}

	public int getNextSeasonCountdown(){
		return leagueData.getSecsToNextSeason();
	}

	public boolean isFinished() {
		boolean isFinished;
		if(!hasRounds()) isFinished = true;
		else{
			int nextRound = getNextRound();
			int roundsCount = leagueData.getRounds().size();
			// With 3 rounds, a next round of 4 or -1 means finished, while 3 or 0 does not.
			isFinished = nextRound < 0 || nextRound > roundsCount;
		}
		return isFinished;
	}

	public int getRoundsCount(){
		return !hasRounds() ? 0 : leagueData.getRounds().size();
	}

	public Map<Integer, Map<Integer, LeagueMatch>> getRounds(){
		return leagueData.getRounds();
	}

	public boolean isUserTakingPart() {
		int queue = leagueData.getQueuePosition();
		// Any queue position other than 1 or 3 counts as taking part.
		return queue != 1 && queue != 3;
	}

	public int getNextRound() {
		return leagueData.getNextRound();
	}

	public void refreshInfo(LeagueData leagueData) {
		this.leagueData = leagueData;
	}

	public String getSeasonId() {
		return leagueData.getSeasonId();
	}

	public boolean isLive(){
		return false;
	}

	public LeagueMatch getNextMatch(){
		int currentRound = leagueData.getNextRound();
		return getNextMatch(currentRound);
	}



	public LeagueMatch getNextMatch(int roundId){
		LeagueMatch nextMatch = null;

		// Keep the round inside the range of available rounds
		if(roundId <= 0){
			roundId = 1;
		}
		else if(roundId > leagueData.getRounds().size()){
			roundId = leagueData.getRounds().size() ;
		}
		// Rounds are keyed by round number starting at 1. For example, roundId 0 becomes 1, and
		// roundId 7 with 5 rounds becomes 5.
		Map<Integer, LeagueMatch> round = leagueData.getRounds().get(roundId);
		LeagueMatch match;
		boolean isUserLocal, isUserAway;
		// Returns the first match in the round where the current user is either home or away, or
		// null if the user plays in none of them.
		for (Integer key : round.keySet()) {
			match = round.get(key);
			isUserLocal = match.getHomeUser().getId() == UserManager.getInstance().getUser().getId();
			isUserAway = match.getAwayUser().getId() == UserManager.getInstance().getUser().getId();

			if(isUserLocal || isUserAway){
				nextMatch = match;
				break;
			}
		}
		return nextMatch;
	}

	public LeagueMatch getLastMatch(){
		// When the next round is 1 this becomes 0, which getNextMatch clamps up to round 1.
		int lastRound = leagueData.getNextRound() - 1;
		return getNextMatch(lastRound);
	}

	public boolean hasRounds(){
		return leagueData.getRounds() != null && leagueData.getRounds().size() > 0;
	}

	public boolean hasRanking(){
		return leagueData.getRanking() != null && leagueData.getRanking().size() > 0;
	}

	public int getPlayerPosition(int playerId) {
		List<UserRank> ranking = leagueData.getRanking();
		UserRank userRank;
		// Positions are 1-based list indexes. A player missing from the ranking gets 0.
		int position = 0, ranksize = ranking.size();
		for(int index = 0; index < ranksize; index++){
			userRank = ranking.get(index);
			if(userRank.getId() == playerId){
				return index + 1;
			}
		}
		return position;
	}

	public int getUserDivision() {
		return leagueData.getDivision();
	}

	public int getUserPosition(){
		return leagueData.getPosition();
	}

	public boolean hasAwards(){
		return leagueData.getRewards() != null && leagueData.getRewards().size() > 0;
	}

	public void reset() {
		// Only the static reference is cleared. This object keeps its data, but later getInstance
		// calls create a new, empty one.
		instance = null;
	}

	public List<UserRank> getRanking() {
		return leagueData.getRanking();
	}

	public List<LeagueReward> getRewards() {
		return leagueData.getRewards();
	}

	public boolean isLocalUser(){
		// Uses the singleton rather than this object. The two are the same unless reset has been
		// called.
		LeagueMatch leagueMatch = LeaguesInfo.getInstance().getNextMatch();
		return isLocalUser(leagueMatch);
	}

	public boolean isLocalUser(LeagueMatch leagueMatch){
		int userId = UserManager.getInstance().getUser().getId();
		// True only when the user is the home side. An away user gets false.
		int localUserId = leagueMatch.getHomeUser().getId();
		return localUserId == userId;
	}

	public LastSeasonInfo getLastSeasonInfo(){
		return leagueData.getLastSeasonInfo();
	}

	public boolean isPreMatch() {
		// Pre-match applies in the first round, or once the seconds left before the round is
		// played fall to the configured warm-up time or below.
		return getNextRound() == 1 || leagueData.getSecsToPlayRound() <= Config.config_league_live_warmup_time;
	}

	public void setLastProcessedTimestamp(long lastProcessedTimestamp) {
		this.lastProcessedTimestamp = lastProcessedTimestamp;
	}

	public boolean isPrimeTime() {
		// Elapsed seconds since the last processed timestamp. Prime time lasts while this stays
		// under the configured enabled time.
		long diff = System.currentTimeMillis() / 1000 - lastProcessedTimestamp;
		return diff < Config.config_league_live_enabled_time;
	}
}
