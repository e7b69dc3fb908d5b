/*
 * Use case for the league screen that delivers parsed LeagueData through onGetDataSuccess instead
 * of raw JSON.
 */
package com.fennenex.core.league.league.interactor;

import com.fennenex.core.league.league.model.leaguedata.LeagueData;
import com.fennenex.executor.Interactor;

public interface GetData
{
    void execute(Callback callback);

    interface Callback extends Interactor.Callback
    {
        void onGetDataSuccess(LeagueData leagueData);
    }
}
