/*
 * Holds one tactic option read from JSON through the renamed fields, and answers two lock checks
 * from its stored division threshold and its selected flag.
 */
package com.fennenex.core.league.league.model;

import com.fennenex.data.currency.Currency;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionTactic implements Serializable {

    /**
     * Fixed so that serialized copies stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = -8822365476746716508L;

    @SerializedName("payment")
    @Expose
    private Currency currency;
    @SerializedName("division")
    @Expose
    private int minDivisionToUnlock;
    @SerializedName("order")
    @Expose
    private int order;
    @SerializedName("score")
    @Expose
    private int score;
    @SerializedName("selected")
    @Expose
    private int selected;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getMinDivisionToUnlock() {
        return minDivisionToUnlock;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * True only when planetId is 1 or lower and userDivision is above the threshold; e.g.
     * threshold 3 with division 5 gives true on planet 1 and false on planet 2.
     */
    public boolean isLockedAndUnavailable(int userDivision, int planetId){
        return planetId <= 1 && userDivision > minDivisionToUnlock;
    }

    /**
     * Any nonzero selected value counts as unlocked; zero, which is also the value when the JSON
     * omits the key, counts as locked.
     */
    public boolean isLocked(){
        return selected == 0;
    }

    public int getOrder() {
        return order;
    }

    public int getScore() {
        return score;
    }
}
