/*
 * Position enum that Gson maps from "0" to "4"; getId returns that number and getPositionType
 * converts a number back.
 */
package com.fennenex.data.footballer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum PositionType implements Serializable {
    @Expose @SerializedName("0") ALL(0),
    @Expose @SerializedName("1") GOALKEEPER(1),
    @Expose @SerializedName("2") DEFENSE(2),
    @Expose @SerializedName("3") MIDFIELDER(3),
    @Expose @SerializedName("4") FORWARD(4);

    private final int value;

    PositionType(int value) {
        this.value = value;
    }

    /**
     * Linear scan over values(). An id with no match, such as 9, returns ALL rather than null,
     * unlike Gson's own enum mapping.
     */
    public static PositionType getPositionType(int id) {
        for (PositionType type : values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return ALL;
    }

    public int getId() {
        return value;
    }
}
