/*
 * Serializable market entry pairing the footballer under the "player" key with its sales and an
 * availability flag. DoUpdatePlayersImpl overwrites available from the user's offers, replacing
 * the value the server sent.
 */
package com.fennenex.core.buymarket.model;

import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Player implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("player")
    private Footballer footballer;

    @Expose
    @SerializedName("sales")
    private List<Sale> sales;

    /**
     * Defaults to false when the key is missing, as a primitive boolean.
     */
    @Expose
    @SerializedName("available")
    private boolean available;

    public Footballer getFootballer() {
        return footballer;
    }

    public List<Sale> getSales() {
        return sales;
    }

    public void setSales(List<Sale> sales) {
        this.sales = sales;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
