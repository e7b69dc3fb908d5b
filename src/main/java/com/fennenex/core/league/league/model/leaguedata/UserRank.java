/*
 * Gson model of one row of a league table: user id, name and franchise id, points, matches played,
 * won, drawn and lost, and totals for and against. The annotations map the keys, which are short
 * Spanish abbreviations.
 */
package com.fennenex.core.league.league.model.leaguedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserRank implements Serializable {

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
    /**
     * Nothing here ties the counts together; the number of matches played is read as sent and is
     * not the sum of won, drawn and lost.
     */
    @SerializedName("ptos")
    @Expose
    private int points;
    @SerializedName("pj")
    @Expose
    private int playedMatches;
    @SerializedName("pg")
    @Expose
    private int wonMatches;
    @SerializedName("pe")
    @Expose
    private int drawMatches;
    @SerializedName("pp")
    @Expose
    private int lostMatches;
    /**
     * gf and gc are stored as pointsInFavor and pointsAgainst, so getPointsInFavor returns the gf
     * value, not the points field.
     */
    @SerializedName("gf")
    @Expose
    private int pointsInFavor;
    @SerializedName("gc")
    @Expose
    private int pointsAgainst;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getFranchiseId() {
        return franchiseId;
    }

    public int getPoints() {
        return points;
    }

    public int getPlayedMatches() {
        return playedMatches;
    }

    public int getWonMatches() {
        return wonMatches;
    }

    public int getDrawMatches() {
        return drawMatches;
    }

    public int getLostMatches() {
        return lostMatches;
    }

    public int getPointsInFavor() {
        return pointsInFavor;
    }

    public int getPointsAgainst() {
        return pointsAgainst;
    }
}
