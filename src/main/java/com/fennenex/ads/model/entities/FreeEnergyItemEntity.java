/*
 * Describes one free-energy offer from JSON: its kind, slot order, energy amount and promo flag. A
 * comparator sorts offers by slot.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class FreeEnergyItemEntity {

    @Expose
    @SerializedName("nombre")
    private FreeEnergyType type;
    @Expose
    @SerializedName("orden")
    private int position;
    @Expose
    @SerializedName("energia")
    private int energy;
    /**
     * Only the value 1 reads as true in isPromotion; any other int, including 2, reads as false.
     */
    @Expose
    @SerializedName("promo")
    private int isPromotion;

    public FreeEnergyType getType() {
        return type;
    }

    public int getEnergy() {
        return energy;
    }

    public boolean isPromotion() {
        return isPromotion == 1;
    }

    public int getPosition() {
        return position;
    }

    public static class ItemPositionComparator implements Comparator<FreeEnergyItemEntity> {

        @Override
        public int compare(FreeEnergyItemEntity item1, FreeEnergyItemEntity item2) {
            // Integer.compare orders by ascending position and returns a sign without subtracting,
            // so extreme positions cannot overflow the result.
            return Integer.compare(item1.getPosition(), item2.getPosition());
        }

    }

}
