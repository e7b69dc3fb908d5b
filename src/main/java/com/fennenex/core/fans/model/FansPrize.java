/*
 * Gson model of one fan milestone: the fan count it needs, whether it was collected, and its
 * reward, with type, quantity and equipment data. A percentage is kept alongside, set by callers
 * and never parsed.
 */
package com.fennenex.core.fans.model;

import com.fennenex.data.Equipment;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FansPrize {

    @Expose
    @SerializedName("socios")
    private int fanCount;

    @Expose
    @SerializedName("recogido")
    private int collected;

    @Expose
    @SerializedName("premio")
    private Reward reward;

    /**
     * Being transient keeps percentage out of Gson and Java serialization; it stays zero after
     * parsing until setPercentage fills it.
     */
    private transient int percentage;

    public int getFanCount() {
        return fanCount;
    }

    public boolean isCollected() {
        // The server sends recogido as an int; only exactly 1 counts, so 0, 2 or a missing key all
        // read as not collected.
        return collected == 1;
    }

    public Reward getReward() {
        return reward;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public static class Reward {

        @Expose
        @SerializedName("tipo")
        private GiftType type = GiftType.UNKNOWN;

        @Expose
        @SerializedName("cantidad")
        private int quantity;

        @Expose
        @SerializedName("datos")
        private Equipment data;

        public GiftType getType() {
            return type;
        }

        public int getQuantity() {
            return quantity;
        }

        public Equipment getData() {
            return data;
        }
    }
}
