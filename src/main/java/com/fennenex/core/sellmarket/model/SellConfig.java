/*
 * Gson-mapped sale settings: agent and market tax rates, minimum and maximum range percentages,
 * and the coins cost of selling. The class has no setters, so values come only from
 * deserialization. Because the class has an implicit no-argument constructor, any key missing from
 * the JSON leaves its field at the Java default of 0.
 */
package com.fennenex.core.sellmarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SellConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("agent_tax")
    private float agentTax;

    @Expose
    @SerializedName("market_tax")
    private float marketTax;

    /**
     * Percentages are whole ints, while both taxes are floats.
     */
    @Expose
    @SerializedName("min_range_percent")
    private int minRangePercent;

    @Expose
    @SerializedName("max_range_percent")
    private int maxRangePercent;

    @Expose
    @SerializedName("sell_coins_cost")
    private int sellCoinsCost;

    public float getAgentTax() {
        return agentTax;
    }

    public float getMarketTax() {
        return marketTax;
    }

    public int getMinRangePercent() {
        return minRangePercent;
    }

    public int getMaxRangePercent() {
        return maxRangePercent;
    }

    public int getSellCoinsCost() {
        return sellCoinsCost;
    }
}
