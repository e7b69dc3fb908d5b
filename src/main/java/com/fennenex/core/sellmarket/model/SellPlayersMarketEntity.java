/*
 * Server response wrapper that Gson fills from the PlayersMarket key; the getter returns null when
 * that key is absent.
 */
package com.fennenex.core.sellmarket.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SellPlayersMarketEntity extends ServerResponse {
    @Expose
    @SerializedName("PlayersMarket")
    private SellPlayersMarket sellPlayersMarket;

    public SellPlayersMarket getSellPlayersMarket() {
        return sellPlayersMarket;
    }
}
