/*
 * Server response wrapper whose League JSON property holds the LeagueTactics; the getter returns
 * null if that property is absent.
 */
package com.fennenex.core.league.league.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeagueTacticsEntity extends ServerResponse {

    @SerializedName("League")
    @Expose
    private LeagueTactics leagueTactics;

    public LeagueTactics getLeagueTactics() {
        return leagueTactics;
    }
}
