/*
 * Immutable pairing of a currency type and an integer amount, filled either by the constructor or
 * by Gson from the type and amount keys. obtainFormattedAmount hands formatting to
 * Functions.formatNumber, so the displayed text follows that helper's rules and not anything in
 * this class.
 */
package com.fennenex.data.currency;

import com.fennenex.tools.Functions;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Currency implements Serializable {
    private static final long serialVersionUID = 2710435925838414376L;

    @Expose
    @SerializedName("type")
    private CurrencyType currencyType;

    @Expose
    @SerializedName("amount")
    private int amount;

    public Currency(CurrencyType currencyType, int amount) {
        this.currencyType = currencyType;
        this.amount = amount;
    }

    public CurrencyType getCurrencyType() {
        return currencyType;
    }

    public int getAmount() {
        return amount;
    }

    public String obtainFormattedAmount() {
        return Functions.formatNumber(amount);
    }
}
