/*
 * Names the kinds of desktop free-coins button, each with a string id, and provides a lookup that
 * falls back to UNKNOWN.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum DesktopFreeCoinsButtonType {
    UNKNOWN("unknown"),
    @Expose
    @SerializedName("desktop_free_coins_videos")
    VIDEOS("desktop_free_coins_button_videos"),
    @Expose
    @SerializedName("desktop_free_coins_tapjoy")
    TAPJOY("desktop_free_coins_button_tapjoy");

    private final String value;

    DesktopFreeCoinsButtonType(String value) {
        this.value = value;
    }

    /**
     * Matches id exactly and case-sensitively against each constant's constructor string, not its
     * SerializedName. A null or unmatched id, such as "desktop_free_coins_videos", gives UNKNOWN.
     */
    public static DesktopFreeCoinsButtonType getType(String id) {
        for (DesktopFreeCoinsButtonType type : values()) {
            if (type.getId().equals(id)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getId() {
        return value;
    }

}
