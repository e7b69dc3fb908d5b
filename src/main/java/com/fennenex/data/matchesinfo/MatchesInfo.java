/*
 * Holds a JSON object of match data and the time of its last update; hasInfo is false when that
 * object is null or has no keys.
 */
package com.fennenex.data.matchesinfo;

import org.json.JSONObject;

public class MatchesInfo {

	private long lastUpdate = 0;
	private JSONObject matchesInfo = new JSONObject();

	public long getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public JSONObject getMatchesInfo() {
		return matchesInfo;
	}

	public void setMatchesInfo(JSONObject matchesInfo) {
		this.matchesInfo = matchesInfo;
	}

	public boolean hasInfo() {
		return !(matchesInfo == null || matchesInfo.length() <= 0);
	}
}
