/*
 * Cache database contract that stores and returns one LeagueTactics object, extending the shared
 * CacheDatabase.
 */
package com.fennenex.core.league.league.database;

import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.db.cachedatabase.CacheDatabase;

public interface LeagueTacticsCache extends CacheDatabase
{
    LeagueTactics getLeagueTactics();
    void saveLeagueTactics(LeagueTactics leagueTactics);
}
