/*
 * Server response whose PlayersMarket key is parsed as a PlayersMarket; MyOffersEntity reads the
 * same key name into MyOffers, so the entity class picks the shape.
 */
package com.fennenex.core.buymarket.offer.model;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.buymarket.model.PlayersMarket;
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
