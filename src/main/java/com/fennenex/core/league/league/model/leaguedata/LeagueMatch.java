/*
 * Holds one league fixture with its home and away users and a time value, and can report that
 * value advanced by the seconds passed since the object was built.
 */
package com.fennenex.core.league.league.model.leaguedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeagueMatch implements Serializable {

    private static final long serialVersionUID = -6120792833526714824L;

    @SerializedName("fecha")
    @Expose
    private long timestamp;
    @SerializedName("local")
    @Expose
    private MatchUser homeUser;
    @SerializedName("visitante")
    @Expose
    private MatchUser awayUser;
    private long lastUpdate = System.currentTimeMillis();

    /**
     * Adds the whole seconds elapsed, with the remainder dropped by integer division, to the
     * stored value; e.g. stored 1000 read 2.7 s later gives 1002. getDate returns the stored value
     * unchanged.
     */
    public long getTimestamp() {
        long now = System.currentTimeMillis();
        long elapsedTime = (now - lastUpdate) / 1000;

        return this.timestamp + elapsedTime;
    }

    public MatchUser getHomeUser() {
        return homeUser;
    }

    public MatchUser getAwayUser() {
        return awayUser;
    }

    public long getDate() {
        return this.timestamp;
    }
}
