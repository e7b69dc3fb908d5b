/*
 * Server response wrapper that adds, to the common status fields, the market data under the
 * "PlayersMarket" key.
 */
package com.fennenex.core.buymarket.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayersMarketEntity extends ServerResponse {
    @Expose
    @SerializedName("PlayersMarket")
    private PlayersMarket playersMarket;

    public PlayersMarket getPlayersMarket() {
        return playersMarket;
    }
}
