/*
 * Bid state whose constants Gson reads from the JSON values "0", "1" and "2". getId returns the
 * same number as an int, and an unlisted value makes Gson yield null.
 */
package com.fennenex.data.footballer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum BidStatus implements Serializable {
    @Expose @SerializedName("0") NOT_BID(0),
    @Expose @SerializedName("1") HIGHEST_BID(1),
    @Expose @SerializedName("2") OUTBIDDEN(2);

    private final int value;

    BidStatus(int value) {
        this.value = value;
    }

    public int getId() {
        return value;
    }
}
