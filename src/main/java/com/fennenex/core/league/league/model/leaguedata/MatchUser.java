/*
 * Gson model of one side of a league match: user id, name, franchise id, goals scored and a server
 * string, mapped from Spanish JSON keys.
 */
package com.fennenex.core.league.league.model.leaguedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchUser implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("nombre")
    @Expose
    private String name;
    @SerializedName("id_franquicia")
    @Expose
    private int franchiseId;
    @SerializedName("goles")
    @Expose
    private int goals;
    @SerializedName("server")
    @Expose
    private String server;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getFranchiseId() {
        return franchiseId;
    }

    public int getGoals() {
        return goals;
    }

    public String getServer() {
        return server;
    }
}
