/*
 * Gson model of the getReputationData reply: the ReputationGame list, an int category and a nested
 * Prizes with cash, coins and players. It extends ServerResponse so GetReputationDataImpl can
 * check it with ErrorManager, and both classes are Serializable.
 */
package com.fennenex.core.reputation.model;

import com.fennenex.connect.ServerResponse;
import com.fennenex.data.user.model.ReputationGame;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetReputationDataResponse extends ServerResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Initialized empty, as prizes is, so a reply without the key still yields a non-null value
     * from the getter.
     */
    @Expose
    @SerializedName("juegos")
    private List<ReputationGame> reputationGames = new ArrayList<>();

    @Expose
    @SerializedName("categoria")
    private int category;

    @Expose
    @SerializedName("premios")
    private Prizes prizes = new Prizes();

    public List<ReputationGame> getReputationGames() {
        return reputationGames;
    }

    public int getCategory() {
        return category;
    }

    public Prizes getPrizes() {
        return prizes;
    }

    public static class Prizes implements Serializable {

        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("cash")
        private int cash;

        /**
         * Read from the shields key even though the field and its getter are named coins; players
         * comes from num_jugadores.
         */
        @Expose
        @SerializedName("shields")
        private int coins;

        @Expose
        @SerializedName("num_jugadores")
        private int players;

        public int getCash() {
            return cash;
        }

        public int getCoins() {
            return coins;
        }

        public int getPlayers() {
            return players;
        }
    }
}
