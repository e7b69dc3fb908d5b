/*
 * Footballer state that Gson maps from "0" to "3", with getId returning that int; an unlisted
 * value deserializes to null, as Gson does for unknown enum names.
 */
package com.fennenex.data.footballer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum StatusType implements Serializable {
    @Expose @SerializedName("0") IDLE(0),
    @Expose @SerializedName("1") CALLED_UP(1),
    @Expose @SerializedName("2") IMPROVING(2),
    @Expose @SerializedName("3") WORKING(3);

    private final int value;

    StatusType(int value) {
        this.value = value;
    }

    public int getId() {
        return value;
    }
}
