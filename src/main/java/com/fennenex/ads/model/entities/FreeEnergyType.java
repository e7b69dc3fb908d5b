/*
 * Lists the free-energy offer kinds, UNKNOWN and VIDEOS, and provides a case-insensitive id
 * lookup.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum FreeEnergyType {
    UNKNOWN("NONE"),
    @Expose
    @SerializedName("videos")
    VIDEOS("videos");

    private final String value;

    FreeEnergyType(String value) {
        this.value = value;
    }

    /**
     * Returns VIDEOS for "videos" in any letter case, and UNKNOWN for null or any other id.
     */
    public static FreeEnergyType getFootType(String id) {
        for (FreeEnergyType type : values()) {
            if (type.getId().equalsIgnoreCase(id)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getId() {
        return value;
    }

}
