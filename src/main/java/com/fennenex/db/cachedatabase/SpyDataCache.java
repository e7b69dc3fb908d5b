/*
 * Cache holding one SpyData together with the round number it was saved with.
 */
package com.fennenex.db.cachedatabase;

import com.fennenex.core.spy.spymain.model.SpyData;

public interface SpyDataCache extends CacheDatabase {

    SpyData getSpyData();

    void saveSpyData(SpyData spyData, int round);

    int getRound();
}
