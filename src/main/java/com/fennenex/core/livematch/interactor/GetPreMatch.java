/*
 * Interactor contract that fetches pre-match data for a LeagueMatch and round, returning a
 * JSONObject together with a round number.
 */
package com.fennenex.core.livematch.interactor;

import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface GetPreMatch {

	void execute(int currentRound, LeagueMatch leagueMatch, Callback callback);

	interface Callback extends Interactor.Callback {
		void onGetPreMatchSuccess(JSONObject jData, int currentRound);
	}
}
