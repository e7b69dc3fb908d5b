/*
 * Supplies spy data for the current user. If the cached copy belongs to the league's next round,
 * it is read from the cache; otherwise it is fetched from the server and cached. execute stores
 * the state, and run does the work on threadExecutor's thread, posts the result to the callback on
 * the main thread and closes the cache on every path.
 */
package com.fennenex.core.spy.spymain.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.spy.spymain.model.LeagueSpyData;
import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.cachedatabase.SpyDataCache;
import com.fennenex.db.cachedatabase.SpyDataCacheImpl;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.HashMap;
import java.util.Map;

public class GetSpyDataImpl extends InteractorImpl implements GetSpyData {

	private int currentRound;
	private GetSpyData.Callback callback;
	private SpyDataCache spyDataCache;
	/**
	 * When true, the cache is still read but its content is ignored, and the server is always
	 * asked.
	 */
	private boolean hasToForceReload;

	public GetSpyDataImpl(boolean hasToForceReload) {
		this.hasToForceReload = hasToForceReload;
	}

	@Override
	public void execute(int currentRound, GetSpyData.Callback callback) {
		super.callback = callback;
		this.callback = callback;
		this.currentRound = currentRound;
		this.spyDataCache = new SpyDataCacheImpl(UserManager.getInstance().getUser().getId(), callback.getContext());
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		//Check if has cached data
		SpyData spyData = spyDataCache.getSpyData();

		// Example: with a cache stored under round 12 and a LeaguesInfo next round of 12, the
		// cached data is returned. If the next round is 13, or the cache is empty, the server is
		// called.
		if(!this.hasToForceReload && hasValidSpyData(spyData)) {
			//Use cached data
			notifyOnGetSpyData(spyData);

			//Close cache
			spyDataCache.close();
		} else {
			//Call server to get spy data
			Map<String, String> params = new HashMap<>();
			//INFO: No params needed

			try {
				String json = Connect.getInstance().execute("League/getSpyData", params);
				udpateData(json);
				LeagueSpyData leagueSpyData = gson.fromJson(json, LeagueSpyData.class);
				notifyStatusServerError(leagueSpyData);
				if(!ErrorManager.isError(leagueSpyData)) {
					// Fresh data is stored under the round passed to execute; hasValidSpyData
					// later compares that round against LeaguesInfo's next round.
					spyData = leagueSpyData.getSpyData();

					//Cache data
					spyDataCache.saveSpyData(spyData, currentRound);

					//Notify data
					notifyOnGetSpyData(spyData);
				}
			} catch (Exception exception) {
				//Error
				notifyOnConnectionError(exception.getMessage());
			}

			//Close cache
			spyDataCache.close();
		}
	}

	private boolean hasValidSpyData(SpyData spyData) {
		boolean hasValidSpyData = false;

		//Compare rounds
		if(spyData != null) {
			// This local shadows the field, so validity is judged against LeaguesInfo's next round
			// and not against the round passed to execute.
			int currentRound = LeaguesInfo.getInstance().getNextRound();
			int cachedRound = spyDataCache.getRound();
			if(currentRound == cachedRound) {
				hasValidSpyData = true;
			}
		}

		return hasValidSpyData;
	}

	private void notifyOnGetSpyData(final SpyData spyData) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onGetSpyData(spyData);
			}
		});
	}
}
