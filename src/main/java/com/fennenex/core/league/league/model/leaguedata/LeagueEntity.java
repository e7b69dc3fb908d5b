/*
 * Server response wrapper whose League JSON property holds LeagueData; LeagueTacticsEntity uses
 * the same key but parses it into a different type.
 */
package com.fennenex.core.league.league.model.leaguedata;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeagueEntity extends ServerResponse {

    @SerializedName("League")
    @Expose
    private LeagueData leagueData;

    public LeagueData getLeagueData() {
        return leagueData;
    }
}
