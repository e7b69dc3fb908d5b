/*
 * Bridges the billing library to the game server and the event bus. A completed purchase is first
 * registered as temporary through MarkPurchaseAsTemp. On success it is consumed with the billing
 * processor and then registered as final through MarkPurchaseAsFinal, whose success posts
 * OnBillingProccessSuccess. A failure at any of these steps, or a billing error, posts
 * OnBillingProcessError, while initialization posts OnBillingInitialized.
 */
package com.fennenex.commons.billingprocessor;

import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.fennenex.busevents.billingprocessor.OnBillingInitialized;
import com.fennenex.busevents.billingprocessor.OnBillingProccessSuccess;
import com.fennenex.busevents.billingprocessor.OnBillingProcessError;
import com.fennenex.commons.billingprocessor.interactor.MarkPurchaseAsFinal;
import com.fennenex.commons.billingprocessor.interactor.MarkPurchaseAsFinalImpl;
import com.fennenex.commons.billingprocessor.interactor.MarkPurchaseAsTemp;
import com.fennenex.commons.billingprocessor.interactor.MarkPurchaseAsTempImpl;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class BillingWrapper implements BillingProcessor.IBillingHandler,
        MarkPurchaseAsTemp.Callback, MarkPurchaseAsFinal.Callback {

    private BillingProcessor billingProcessor;

    private MarkPurchaseAsFinal markPurchaseAsFinal;
    private MarkPurchaseAsTemp markPurchaseAsTemp;

    public BillingWrapper(Context context, String publisherKey) {
        // Passes itself as the billing handler, so purchase, error and initialization results from
        // the library arrive in the callbacks below.
        billingProcessor = new BillingProcessor(context, publisherKey, this);
        markPurchaseAsTemp = new MarkPurchaseAsTempImpl();
        markPurchaseAsFinal = new MarkPurchaseAsFinalImpl();
    }

    public BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Functions.myLog("zzz", "onProductPurchased: " + productId);
        // Starts the server chain with this wrapper as the callback, so the outcome returns
        // through onTempSuccess or onTempError.
        markPurchaseAsTemp.execute(details, this);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Functions.myLog("zzz", "onPurchaseHistoryRestored");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        if (error != null)
            error.printStackTrace();
        notifyBillingError();
        Functions.myLog("zzz", "onBillingError");
    }

    @Override
    public void onBillingInitialized() {
        Functions.myLog("zzz", "onBillingInitialized");
        EventBus.getDefault().post(new OnBillingInitialized());
    }

    @Override
    public void onConnectionError(boolean hasToShowDialog, String message) {

    }

    @Override
    public void onStatusServerError(ServerResponse serverResponse) {

    }

    @Override
    public void onStatusServerError(JSONObject jData) {

    }

    @Override
    public void updateAppsFlyer() {

    }

    @Override
    public void updateLevelUp() {

    }

    @Override
    public void updateBuyMessage(BuyMessage buyMessage) {

    }

    @Override
    public void launchPlanetLevelUp() {

    }

    @Override
    public void launchWorldCupPlanetLevelUp() {

    }

    @Override
    public void onTempSuccess(TransactionDetails transactionDetails) {

        // Consumption comes after the temporary record and before the final one. If it returns
        // false, the purchase is not sent as final and only the error event is posted.
        boolean isConsumed = billingProcessor.consumePurchase(transactionDetails.productId);

        if (isConsumed) {
            // The listing details supply the currency and price that the final step sends to the
            // server and to analytics.
            SkuDetails skuDetails =
                    billingProcessor.getPurchaseListingDetails(transactionDetails.productId);

            markPurchaseAsFinal.execute(transactionDetails, skuDetails, this);
        } else {
            notifyBillingError();
        }
    }

    /**
     * Every failure path funnels here, so subscribers get the same error event whatever stage
     * failed.
     */
    private void notifyBillingError() {
        EventBus.getDefault().post(new OnBillingProcessError());
    }

    @Override
    public void onTempError() {
        notifyBillingError();
    }

    @Override
    public void onFinalSuccess(TransactionDetails transactionDetails) {
        notifyBillingSuccess(transactionDetails);
    }

    private void notifyBillingSuccess(TransactionDetails transactionDetails) {
        EventBus.getDefault().post(new OnBillingProccessSuccess(transactionDetails));
    }

    @Override
    public void onFinalError() {
        notifyBillingError();
    }
}
