// Stand-in for the anjlab billing library's transaction details, read from the purchase JSON.
package com.anjlab.android.iab.v3;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionDetails {

    public final String productId;
    public final PurchaseInfo purchaseInfo;

    public TransactionDetails(PurchaseInfo info) throws JSONException {
        JSONObject source = new JSONObject(info.responseData);
        this.purchaseInfo = info;
        this.productId = source.getString("productId");
    }
}
