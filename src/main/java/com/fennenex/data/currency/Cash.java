/*
 * Wraps an integer amount as a Currency tagged with the CASH type.
 */
package com.fennenex.data.currency;

public class Cash extends Currency {
    public Cash(int value) {
        super(CurrencyType.CASH, value);
    }
}
