/*
 * Registers a new purchase as temporary on the game server at InAPPPurchases/insertTemp, making at
 * most three attempts. It then posts onTempSuccess with the same transaction, or onTempError, to
 * the main thread. execute stores the transaction and callback, then hands the interactor to
 * threadExecutor.
 */
package com.fennenex.commons.billingprocessor.interactor;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.fennenex.commons.billingprocessor.model.BillingResponseEntity;
import com.fennenex.connect.Connect;
import com.fennenex.data.Config;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.tools.Functions;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MarkPurchaseAsTempImpl extends InteractorImpl
        implements MarkPurchaseAsTemp {

    private static final int MAX_RETRIES = 3;

    private MarkPurchaseAsTemp.Callback callback;

    private TransactionDetails details;

    @Override
    public void run() {

        int retry = 0;
        boolean success = false;
        String rs_texto;

        String data = obtainData();

        Map<String, String> post = new HashMap<>();
        post.put("data", data);

        // Retry values 0 to 2 pass the test, and an IOException moves to the next attempt. A
        // response that fails to parse, or that ErrorManager flags as an error, leaves success
        // false.
        while (retry++ < MAX_RETRIES && !success) {

            try {
                rs_texto = Connect.getInstance().execute("InAPPPurchases/insertTemp", post);
            } catch (IOException e) {
                continue;
            }

            try {
                BillingResponseEntity response =
                        gson.fromJson(rs_texto, BillingResponseEntity.class);

                if (!ErrorManager.isError(response))
                    success = true;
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
                callback.onTempError();
            }
        });
    }

    private void notifyOnSuccess() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onTempSuccess(details);
            }
        });
    }

    /**
     * The payload is the unmodified purchase response data, joined by '#' with Config.ticket and
     * the signature before being passed through Functions.encriptar_chorizo.
     */
    private String obtainData() {
        String precrypt = String.format("%s#%s#%s",
                details.purchaseInfo.responseData, Config.ticket, details.purchaseInfo.signature);

        return Functions.encriptar_chorizo(precrypt, Config.config_private_key_chorizo);
    }

    @Override
    public void execute(TransactionDetails details, MarkPurchaseAsTemp.Callback callback) {
        super.callback = callback;
        // run and notifyOnSuccess read details and callback, so both are set before the interactor
        // is handed off.
        this.callback = callback;
        this.details = details;

        threadExecutor.run(this);
    }
}
