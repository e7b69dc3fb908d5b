// Stand-in for the anjlab billing library's product listing, read from the store's listing JSON.
package com.anjlab.android.iab.v3;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    public final String productId;
    public final String currency;
    public final Double priceValue;
    public final long priceLong;
    public final String priceText;

    public SkuDetails(JSONObject source) throws JSONException {
        productId = source.getString("productId");
        currency = source.getString("price_currency_code");
        priceLong = source.getLong("price_amount_micros");
        priceValue = priceLong / 1000000d;
        priceText = source.getString("price");
    }
}
