/*
 * Lists the kinds of free-coins offer, each with a string id, and maps an id back to a constant,
 * with UNKNOWN as the fallback.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum FreeCoinsType {
    UNKNOWN("NONE"),
    @Expose
    @SerializedName("mail")
    MAIL("mail"),
    @Expose
    @SerializedName("facebook")
    FACEBOOK("facebook"),
    @Expose
    @SerializedName("ftb")
    FTB("ftb"),
    @Expose
    @SerializedName("supersonic")
    SUPERSONIC("supersonic"),
    @Expose
    @SerializedName("tapjoy")
    TAPJOY("tapjoy"),
    @Expose
    @SerializedName("videos")
    VIDEOS("videos");

    private final String value;

    FreeCoinsType(String value) {
        this.value = value;
    }

    /**
     * Compares ignoring case, so "Facebook" returns FACEBOOK. "none" matches UNKNOWN's own id, and
     * a null or unlisted id falls through to UNKNOWN.
     */
    public static FreeCoinsType getFootType(String id) {
        for (FreeCoinsType type : values()) {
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
