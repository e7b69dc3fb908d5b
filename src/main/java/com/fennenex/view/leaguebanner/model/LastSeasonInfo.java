/*
 * Gson-mapped, serializable record of the player's last league season: the season and planet ids,
 * the final position and division, the planet and division for the next season, and a reward
 * string. Reward is the only field with a setter, so it can be replaced after parsing; every other
 * field stays as parsed.
 */
package com.fennenex.view.leaguebanner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LastSeasonInfo implements Serializable {

    /**
     * Fixed serial version, so Java serialization does not derive one from the shape of the class.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("season_id")
    @Expose
    private String seasonId;
    @SerializedName("planet_id")
    @Expose
    private int planetId;
    @SerializedName("position")
    @Expose
    private int position;
    @SerializedName("division")
    @Expose
    private int division;
    @SerializedName("next_planet")
    @Expose
    private int nextPlanet;
    @SerializedName("next_division")
    @Expose
    private int nextDivision;
    @SerializedName("reward")
    @Expose
    private String reward;

    public String getSeasonId() {
        return seasonId;
    }

    public int getPlanetId() {
        return planetId;
    }

    public int getPosition() {
        return position;
    }

    public int getDivision() {
        return division;
    }

    public int getNextPlanet() {
        return nextPlanet;
    }

    public int getNextDivision() {
        return nextDivision;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
