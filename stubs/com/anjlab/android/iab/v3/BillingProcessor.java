// Stand-in for the anjlab Google Play billing library: Google Play billing is absent, so the
// processor answers unpaid. It owns nothing, lists no product, never initializes, and every purchase
// ends in onBillingError. Only a test's own call to testPurchase sets a purchase.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class BillingProcessor {

    /** Google Play's "billing unavailable" response code. */
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);
        void onPurchaseHistoryRestored();
        void onBillingError(int errorCode, Throwable error);
        void onBillingInitialized();
    }

    private IBillingHandler handler;
    private final Map<String, TransactionDetails> owned = new HashMap<>();
    private final Map<String, SkuDetails> listings = new HashMap<>();

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    public boolean purchase(Activity activity, String productId) {
        if (handler != null) handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
        return false;
    }

    public boolean consumePurchase(String productId) {
        return owned.remove(productId) != null;
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        return listings.get(productId);
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        handler = null;
    }

    /**
     * For tests only: records a completed purchase of details.productId (with its store listing) and
     * tells the handler, as Google Play would after a real purchase. Nothing else ever calls it.
     */
    public void testPurchase(TransactionDetails details, SkuDetails listing) {
        owned.put(details.productId, details);
        listings.put(details.productId, listing);
        if (handler != null) handler.onProductPurchased(details.productId, details);
    }
}
