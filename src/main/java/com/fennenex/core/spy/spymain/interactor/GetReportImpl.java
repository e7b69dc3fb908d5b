/*
 * Fetches the spy report on a rival from the server off the main thread, stores the returned
 * SpyData in the per-user cache under the given round, and posts it to the callback on the main
 * thread. execute records the state and hands the object to threadExecutor, whose thread then
 * calls run.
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

public class GetReportImpl extends InteractorImpl implements GetReport {

	//Callback
	private GetReport.Callback callback;

	//Params
	private int rivalId;

	//Cache
	private SpyDataCache spyDataCache;

	//Round
	private int round;

	@Override
	public void execute(int rivalId, int round, GetReport.Callback callback) {
		this.callback = callback;
		// The callback goes into both fields: this one is used by notifyOnGetReport, and the
		// inherited one is set for code in InteractorImpl.
		super.callback = callback;
		this.rivalId = rivalId;
		this.round = round;
		// The cache is opened here, on the caller's thread, for the current user. run closes it
		// whether the call succeeded, returned a server error or threw.
		this.spyDataCache = new SpyDataCacheImpl(UserManager.getInstance().getUser().getId(), callback.getContext());
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String,String> params = new HashMap<>();
		params.put("rival_id", "" + this.rivalId);
		try {
			String json = Connect.getInstance().execute("League/obtainReport", params);
			udpateData(json);
			LeagueSpyData leagueSpyData = gson.fromJson(json, LeagueSpyData.class);
			// notifyStatusServerError is called either way. A server error skips both the cache
			// write and the success callback.
			notifyStatusServerError(leagueSpyData);
			if(!ErrorManager.isError(leagueSpyData)) {
				SpyData spyData = leagueSpyData.getSpyData();

				//Save in cache
				this.spyDataCache.saveSpyData(spyData, round);

				//On success
				notifyOnGetReport(spyData);
			}
		} catch (Exception e) {
			notifyOnConnectionError(e.getMessage());
		}

		//Close cache
		this.spyDataCache.close();
	}

	//Notifiers
	private void notifyOnGetReport(final SpyData spyData) {
		this.mainThread.post(new Runnable() {
			@Override
			public void run() {
				GetReportImpl.this.callback.onGetReport(spyData);
			}
		});
	}
}
