/*
 * Registers a consumed purchase as final on the game server, retrying the request up to three
 * times. On the first accepted response it reports the purchase to Facebook, Tapjoy, GameAnalytics
 * and AppsFlyer. execute stores the transaction, listing details and callback, then hands the
 * interactor to threadExecutor. run builds the payload once, loops over the requests, and posts
 * onFinalSuccess or onFinalError to the main thread.
 */
package com.fennenex.commons.billingprocessor.interactor;

import android.os.Bundle;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.fennenex.busevents.events.OnFacebookEvent;
import com.fennenex.busevents.thirdparties.OnAppsFlyerEvent;
import com.fennenex.commons.billingprocessor.model.BillingResponseEntity;
import com.fennenex.connect.Connect;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.tools.Functions;
import com.gameanalytics.android.GameAnalytics;
import com.tapjoy.Tapjoy;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkPurchaseAsFinalImpl extends InteractorImpl
        implements MarkPurchaseAsFinal {

    private static final int MAX_RETRIES = 3;

    private MarkPurchaseAsFinal.Callback callback;

    private TransactionDetails details;
    private SkuDetails skuDetails;

    @Override
    public void run() {

        int retry = 0;
        boolean success = false;
        String rs_texto;

        String data = obtainData();

        Map<String, String> post = new HashMap<>();
        post.put("data", data);

        // The post-increment tests before counting, so retry values 0, 1 and 2 pass and at most
        // three requests are made. The loop also stops as soon as success is set, and an
        // IOException skips straight to the next attempt.
        while (retry++ < MAX_RETRIES && !success) {

            try {
                rs_texto = Connect.getInstance().execute("InAPPPurchases/insertPago", post);
            } catch (IOException e) {
                continue;
            }

            // A JSONException from udpateData is only printed, so the attempt still goes on to
            // parse the same text.
            try {
                udpateData(rs_texto);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                BillingResponseEntity response =
                        gson.fromJson(rs_texto, BillingResponseEntity.class);

                // success is set before the reporting call, so an exception thrown while reporting
                // is printed but the purchase still counts as final. Because the loop then ends,
                // third parties are notified once per run.
                if (!ErrorManager.isError(response)) {
                    success = true;
                    notifyToThirdPartiesApis(response.getInAPPPurchasesEntity().getBenefit());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (success)
            notifyOnSuccess();
        else
            notifyOnError();
    }

    private void notifyOnError() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinalError();
            }
        });
    }

    private void notifyOnSuccess() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinalSuccess(details);
            }
        });
    }

    private void notifyToThirdPartiesApis(double benefit) {
        notifyFacebookBenefit(benefit);
        notifyTapjoy();
        if (Config.config_game_analytics_abierto) {
            if (skuDetails.productId.contains("cash")) {
                // Revenue is sent as hundredths of the benefit, truncated by the cast: a benefit
                // of 2.5 becomes 250. Product ids containing neither "cash" nor "shield" get no
                // business event.
                GameAnalytics.newBusinessEvent("Comprar:Cash",
                        skuDetails.currency, (int) (benefit * 100), skuDetails.productId,
                        0f, 0f, 0f);
            } else if (skuDetails.productId.contains("shield")) {
                GameAnalytics.newBusinessEvent("Comprar:Coins",
                        skuDetails.currency, (int) (benefit * 100), skuDetails.productId,
                        0f, 0f, 0f);
            }
        }
        notifyAppsFlyer(benefit);
    }

    private void notifyAppsFlyer(double benefit) {
        Map<String, Object> dataAppsFlyer = new HashMap<>();
        dataAppsFlyer.put("af_revenue", benefit);
        dataAppsFlyer.put("af_content_id", skuDetails.productId);
        dataAppsFlyer.put("af_currency", skuDetails.currency);

        OnAppsFlyerEvent event = new OnAppsFlyerEvent("af_purchase", dataAppsFlyer);
        EventBus.getDefault().post(event);
    }

    private void notifyTapjoy() {
        // Tapjoy receives the raw purchase response data, with the remaining arguments left null.
        Tapjoy.trackPurchase(details.purchaseInfo.responseData, null, null, null);
    }

    private void notifyFacebookBenefit(double benefit) {
        Bundle params = new Bundle();
        params.putString("fb_currency", skuDetails.currency);
        params.putString("fb_content_id", skuDetails.productId);
        params.putDouble("benefit", benefit);
        params.putDouble("price_value", skuDetails.priceValue);

        EventBus.getDefault().post(new OnFacebookEvent("purchase",
                params));
    }

    /**
     * Adds the user's country and the listing's currency, price and price_long to the store's
     * purchase JSON. If that JSON cannot be parsed, the raw response is used as is. The result is
     * joined by '#' with Config.ticket and the purchase signature, then passed through
     * Functions.encriptar_chorizo with the configured key.
     */
    private String obtainData() {
        String responseData;

        try {
            JSONObject json = new JSONObject(details.purchaseInfo.responseData);

            json.put("pais", UserManager.getInstance().getUser().getCountry());
            json.put("currency", skuDetails.currency);
            json.put("price", skuDetails.priceValue);
            json.put("price_long", skuDetails.priceLong);

            responseData = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            responseData = details.purchaseInfo.responseData;
        }

        String precrypt = String.format("%s#%s#%s",
                responseData, Config.ticket, details.purchaseInfo.signature);

        return Functions.encriptar_chorizo(precrypt, Config.config_private_key_chorizo);
    }

    @Override
    public void execute(TransactionDetails details, SkuDetails skuDetails, MarkPurchaseAsFinal.Callback callback) {
        // run and the notify helpers read these fields, so all of them are set before the
        // interactor is handed to threadExecutor.
        super.callback = callback;
        this.callback = callback;
        this.details = details;
        this.skuDetails = skuDetails;

        threadExecutor.run(this);
    }
}
