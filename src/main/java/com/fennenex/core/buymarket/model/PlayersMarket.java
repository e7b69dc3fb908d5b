/*
 * Gson-mapped market page made of config, the player list and the user's own offers. Both lists
 * start empty, so a response without those keys still leaves non-null lists.
 */
package com.fennenex.core.buymarket.model;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlayersMarket {
    @Expose
    @SerializedName("config")
    private Config config;

    @Expose
    @SerializedName("players")
    private List<Player> players = new ArrayList<>();

    @Expose
    @SerializedName("my_offers")
    private List<Offer> myOffers = new ArrayList<>();

    public Config getConfig() {
        return config;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    public List<Offer> getMyOffers() {
        return myOffers;
    }

    public void setMyOffers(List<Offer> myOffers) {
        this.myOffers = myOffers;
    }

    /**
     * The setters accept null, and this count treats a null list as 0 offers.
     */
    public int getMyOffersCount() {
        return myOffers == null ? 0 : myOffers.size();
    }
}
