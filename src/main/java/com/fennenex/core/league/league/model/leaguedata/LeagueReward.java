/*
 * Gson model of one league reward, holding a prize string, a position and a clasification read
 * from Spanish JSON keys.
 */
package com.fennenex.core.league.league.model.leaguedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeagueReward implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The annotations map the JSON keys to these field names, so renaming a field keeps parsing
     * intact, while changing an annotation string breaks it.
     */
    @SerializedName("premio")
    @Expose
    private String prize;
    @SerializedName("posicion")
    @Expose
    private int position;
    @SerializedName("clasificacion")
    @Expose
    private int clasification;

    public String getPrize() {
        return prize;
    }

    public int getPosition() {
        return position;
    }

    public int getClasification() {
        return clasification;
    }
}
