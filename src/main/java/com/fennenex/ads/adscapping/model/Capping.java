/*
 * Holds the capping for one ad kind: a generic block-until time read from "generic" and
 * per-placement block-until times read from "placements". Both are in seconds since the epoch and
 * are compared with now by AdsCappingManager.
 */
package com.fennenex.ads.adscapping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class Capping<T> implements Serializable {

    private static final long serialVersionUID = -5681262339146978964L;

    @SerializedName("generic")
    @Expose
    private long timeToBlock;
    /**
     * Null when the JSON has no "placements", which AdsCappingManager treats as no per-placement
     * blocks.
     */
    @SerializedName("placements")
    @Expose
    private Map<T, Long> placements;

    public long getTimeToBlock() {
        return timeToBlock;
    }

    public Map<T, Long> getPlacements() {
        return placements;
    }
}
