/*
 * Asks the server to skip the spy countdown. On success it sets the given SpyData's countdown to
 * 0, saves it in the per-user cache under the given round and posts it to the callback on the main
 * thread. The network call and the cache write run on threadExecutor's thread, and the cache
 * opened in execute is closed when run ends.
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

import java.util.HashMap;
import java.util.Map;

public class SkipCountdownImpl extends InteractorImpl implements SkipCountdown {

	//Params
	private SpyData spyData;
	private int round;

	//Callback
	private SkipCountdown.Callback callback;

	//Cache
	private SpyDataCache spyDataCache;

	@Override
	public void execute(SpyData spyData, int round, SkipCountdown.Callback callback) {
		this.callback = callback;
		super.callback = callback;
		this.spyData = spyData;
		this.round = round;

		//Cache setup
		this.spyDataCache = new SpyDataCacheImpl(UserManager.getInstance().getUser().getId(), callback.getContext());

		/*
		Perform in a different thread
		 */
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		/*
		NOTE: Code here is performed in a separated thread
		 */
		Map<String,String> params = new HashMap<>();
		// No parameters are sent. The response is parsed only to detect errors; the SpyData passed
		// to execute is the object that is changed and returned.
		try {
			//API call to skip countdown
			String json = Connect.getInstance().execute("League/skipCountdown", params);
			udpateData(json);
			LeagueSpyData leagueSpyData = gson.fromJson(json, LeagueSpyData.class);
			notifyStatusServerError(leagueSpyData);
			// The countdown is zeroed on the caller's own object, so every holder of that SpyData
			// sees the change.
			if(!ErrorManager.isError(leagueSpyData)) {
				//Modify data and save on cache
				spyData.setCountdown(0);
				spyDataCache.saveSpyData(spyData, round);

				//On success
				notifyOnSkipCountdown(spyData);
			}
		} catch (Exception e) {
			//Error
			notifyOnConnectionError(e.getMessage());
		}

		//Closing cache
		spyDataCache.close();
	}

	//Notifiers
	private void notifyOnSkipCountdown(final SpyData leagueSpyData) {
		// The callback runs on the main thread through mainThread.
		this.mainThread.post(new Runnable() {
			@Override
			public void run() {
				SkipCountdownImpl.this.callback.onSkipCountdown(leagueSpyData);
			}
		});
	}
}
