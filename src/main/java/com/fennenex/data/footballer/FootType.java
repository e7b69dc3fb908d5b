/*
 * Foot preference that Gson maps from "1", "2" or "3"; getId gives that number back, and any other
 * value deserializes to null.
 */
package com.fennenex.data.footballer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum FootType implements Serializable {
    @Expose @SerializedName("1") RIGHT(1),
    @Expose @SerializedName("2") LEFT(2),
    @Expose @SerializedName("3") BOTH(3);

    private final int value;

    FootType(int value) {
        this.value = value;
    }

    public int getId() {
        return value;
    }
}
