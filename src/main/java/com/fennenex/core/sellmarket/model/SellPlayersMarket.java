/*
 * Holds the Gson-mapped sell-market response: a SellConfig under "config", the offer list under
 * "players" and one offer under "player".
 */
package com.fennenex.core.sellmarket.model;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellPlayersMarket {
    @Expose
    @SerializedName("config")
    private SellConfig config;

    @Expose
    @SerializedName("players")
    private List<Offer> footballers;

    /**
     * This field has no setter, so only Gson deserialization fills it.
     */
    @Expose
    @SerializedName("player")
    private Offer updateFootballer;

    public SellConfig getConfig() {
        return config;
    }

    public void setConfig(SellConfig config) {
        this.config = config;
    }

    public List<Offer> getFootballers() {
        return footballers;
    }

    /**
     * Replaces the whole list; this is how a collect response's offers overwrite the ones already
     * held.
     */
    public void setFootballers(List<Offer> updateFootballers) {
        this.footballers = updateFootballers;
    }

    public Offer getUpdateFootballer() {
        return updateFootballer;
    }
}
