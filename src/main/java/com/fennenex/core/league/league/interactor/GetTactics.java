/*
 * Use case that takes the tactics cache as an argument together with its callback, so the caller
 * supplies the cache instance, and returns LeagueTactics.
 */
package com.fennenex.core.league.league.interactor;

import com.fennenex.core.league.league.database.LeagueTacticsCache;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.executor.Interactor;

public interface GetTactics
{
    void execute(LeagueTacticsCache leagueTacticsCache, Callback callback);

    interface Callback extends Interactor.Callback
    {
        void onGetTacticsSuccess(LeagueTactics leagueTactics);
    }
}
