/*
 * Gson model of one requirement, with a title, progress, total and a completed flag, each read
 * through a getter.
 */
package com.fennenex.core.planetinfo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlanetRequirement {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("progress")
    private int progress;
    @Expose
    @SerializedName("total")
    private int total;
    @Expose
    @SerializedName("completed")
    private boolean completed;

    public String getTitle() {
        return title;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    /**
     * completed comes straight from the reply; it is not computed from progress and total.
     */
    public boolean isCompleted() {
        return completed;
    }
}
