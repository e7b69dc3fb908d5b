package com.fennenex.busevents.tournaments;

import org.json.JSONObject;

public class LoadRankingTournaments {
	private JSONObject tournamentJson;
	private JSONObject rewardJson;

	public LoadRankingTournaments(JSONObject tournamentJson, JSONObject rewardJson) {
		this.tournamentJson = tournamentJson;
		this.rewardJson = rewardJson;
	}

	public JSONObject getTournamentJson() {
		return tournamentJson;
	}

	public JSONObject getRewardJson() {
		return rewardJson;
	}
}
