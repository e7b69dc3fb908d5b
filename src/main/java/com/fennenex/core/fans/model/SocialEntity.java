/*
 * Gson model of the user's social data: fan count, the list of fan prizes, and a tutorial fan
 * code.
 */
package com.fennenex.core.fans.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SocialEntity {

    @Expose
    @SerializedName("socios")
    private int fansSize;

    @Expose
    @SerializedName("premios")
    private List<FansPrize> prizes = new ArrayList<>();

    @Expose
    @SerializedName("tutorial_fan_code")
    private String tutorialFanCode;

    public int getFansSize() {
        return fansSize;
    }

    public List<FansPrize> getPrizes() {
        return prizes;
    }

    public String getTutorialFanCode() {
        return tutorialFanCode;
    }
}
