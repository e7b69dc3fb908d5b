/*
 * Fetches pre-match data for a league match from the "League/getPreMatch" endpoint on a background
 * thread. The result, the parsed JSON plus the round, goes to the callback on the main thread.
 * execute stores its arguments and schedules this object. run builds the POST from the current
 * user's side of the match, sends it and reports any server error in the response envelope. Only
 * an error-free response is parsed, and any exception becomes a connection-error notification.
 */
package com.fennenex.core.livematch.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.league.model.leaguedata.MatchUser;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetPreMatchImpl extends InteractorImpl implements GetPreMatch {

	private GetPreMatch.Callback callback;
	private int currentRound;
	private LeagueMatch leagueMatch;

	@Override
	public void execute(int currentRound, LeagueMatch leagueMatch, GetPreMatch.Callback callback) {
		// The callback goes into both the inherited field and this typed field; the success path
		// below uses the typed one.
		super.callback = callback;
		this.leagueMatch = leagueMatch;
		this.callback = callback;
		this.currentRound = currentRound;

		// All fields must be assigned before scheduling, because run reads them on the executor's
		// thread.
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		try {
			final String raw = Connect.getInstance().execute("League/getPreMatch", obtainPost());
			udpateData(raw);
			EmptyEntity emptyEntity = gson.fromJson(raw, EmptyEntity.class);
			// Runs before the isError check and gets the same envelope, so a server error is
			// reported here and the success branch is then skipped.
			notifyStatusServerError(emptyEntity);

			if (!ErrorManager.isError(emptyEntity)) {
				JSONObject jdata = new JSONObject(raw);
				notifyOnGetLastMatchSuccess(jdata);
			}
		} catch (Exception e) {
			// Any failure ends here with only its message, including network, JSON parsing, or a
			// missing user or match side.
			notifyOnConnectionError(e.getMessage());
		}
	}

	private Map<String, String> obtainPost() {
		Map<String, String> post = new HashMap<>();

		// A user matching neither side's id counts as away; for example, home id 7 and user id 9
		// send the away user as "franquicia"/"server" and the home user as rival.
		boolean isHomeUser = leagueMatch.getHomeUser().getId() == UserManager.getInstance().getUser().getId();

		MatchUser userData, opponentData;
		if (isHomeUser) {
			userData = leagueMatch.getHomeUser();
			opponentData = leagueMatch.getAwayUser();
		}
		else {
			opponentData = leagueMatch.getHomeUser();
			userData = leagueMatch.getAwayUser();
		}

		post.put("franquicia", "" + userData.getFranchiseId());
		post.put("id_planet",  "" + UserManager.getInstance().getUser().getPlanetId());
		post.put("id", "" + UserManager.getInstance().getUser().getId());
		post.put("server", userData.getServer());
		post.put("id_rival", "" + opponentData.getId());
		post.put("server_rival", "" + opponentData.getServer());
		// isHome para saber si el jugador actual es local [ 1 ] ó [ 0 ] es visitante
		post.put("local", isHomeUser ? "1" : "0");

		post.put("proyecto", "FM5");

		post.put("name_rival", opponentData.getName());
		post.put("team_rival", "" + opponentData.getFranchiseId());

		return post;
	}

	private void notifyOnGetLastMatchSuccess(final JSONObject jdata) {
		// The JSON object and currentRound are captured so the callback runs on the main thread
		// after run has returned.
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onGetPreMatchSuccess(jdata, currentRound);
			}
		});
	}
}
