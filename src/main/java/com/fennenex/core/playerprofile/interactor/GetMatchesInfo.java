/*
 * Contract for loading MatchesInfo for a player on a planet given lastUpdate. The callback gets
 * playerId back alongside the result.
 */
package com.fennenex.core.playerprofile.interactor;

import com.fennenex.data.matchesinfo.MatchesInfo;
import com.fennenex.executor.Interactor;

public interface GetMatchesInfo
{
	void execute(int playerId, int planetId, long lastUpdate, Callback callback);

	interface Callback extends Interactor.Callback
	{
		void onGetMatchesInfo(int playerId, MatchesInfo matchesInfo);
	}
}
