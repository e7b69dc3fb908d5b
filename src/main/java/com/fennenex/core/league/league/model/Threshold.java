/*
 * Gson model of the minimum and maximum seconds for changing a tactic, read from min_seconds and
 * max_seconds.
 */
package com.fennenex.core.league.league.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Threshold implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * If either JSON field is missing, Gson leaves it at the int default, so that bound reads as
     * zero.
     */
    @SerializedName("min_seconds")
    @Expose
    private int minSecondsToChangeTactic;
    @SerializedName("max_seconds")
    @Expose
    private int maxSecondsToChangeTactic;

    public int getMinSecondsToChangeTactic() {
        return minSecondsToChangeTactic;
    }

    public int getMaxSecondsToChangeTactic() {
        return maxSecondsToChangeTactic;
    }
}
