/*
 * Footballer kind that Gson maps from "0", "1" or "2"; getId returns the matching int, and an
 * unlisted value reads as null.
 */
package com.fennenex.data.footballer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum LimitedType implements Serializable {
    @Expose @SerializedName("0") NORMAL(0),
    @Expose @SerializedName("1") LIMITED(1),
    @Expose @SerializedName("2") PLAYER_OF_THE_DAY(2);

    private final int value;

    LimitedType(int value) {
        this.value = value;
    }

    public int getId() {
        return value;
    }
}
