/*
 * Describes one free-coins offer read from JSON: its slot order, kind, coin amount and promo flag.
 * A comparator sorts offers by slot.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class FreeCoinsItemEntity {

    @Expose
    @SerializedName("orden")
    private int position;

    @Expose
    @SerializedName("nombre")
    private FreeCoinsType type;

    @Expose
    @SerializedName("coins")
    private int coins;

    /**
     * Stored as an int from JSON. Only the value 1 counts as a promotion in isPromotion, so 0, 2
     * or -1 all read as false.
     */
    @Expose
    @SerializedName("promo")
    private int isPromotion;

    public FreeCoinsType getType() {
        return type;
    }

    public int getCoins() {
        return coins;
    }

    public boolean isPromotion() {
        return isPromotion == 1;
    }

    public int getPosition() {
        return position;
    }

    public static class ItemPositionComparator implements Comparator<FreeCoinsItemEntity> {

        @Override
        public int compare(FreeCoinsItemEntity item1, FreeCoinsItemEntity item2) {
            // Sorts by ascending position: positions 3 and 5 give -1, positions 5 and 3 give 1,
            // and equal positions give 0.
            return item1.getPosition() < item2.getPosition() ? -1 : item1.getPosition() > item2.getPosition() ? 1 : 0;
        }

    }

}
