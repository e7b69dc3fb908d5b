/*
 * Wraps an integer amount as a Currency tagged with the COINS type.
 */
package com.fennenex.data.currency;

public class Coins extends Currency {
    public Coins(int value) {
        super(CurrencyType.COINS, value);
    }
}
