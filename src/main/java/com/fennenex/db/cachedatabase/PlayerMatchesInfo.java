/*
 * Cache keyed by player id. It stores a MatchesInfo, returns it as JSON, and reports its last
 * update, whether it is cached and whether it was read this session.
 */
package com.fennenex.db.cachedatabase;

import com.fennenex.data.matchesinfo.MatchesInfo;

import org.json.JSONObject;

public interface PlayerMatchesInfo extends CacheDatabase {

    void savePlayerMatchesInfo(int playerId, MatchesInfo matchesInfo);

    JSONObject getPlayerMatchesInfo(int playerId);

    boolean hasBeenReadInSession(int playerId);

    long getLastUpdate(int playerId);

    boolean isCached(int playerId);
}
