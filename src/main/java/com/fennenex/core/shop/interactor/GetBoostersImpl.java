/*
 * Fetches the active boosters on a worker thread by calling "Shop/getActiveBoosters" with a
 * tutorial flag. The reply goes first through udpateData and then through the status handler. If
 * ErrorManager does not flag it, ShopNotCachedParser turns it into shop items, which are posted to
 * the callback on the main thread. An IO or JSON failure at any step is reported as a connection
 * error, and run stops.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.shop.model.ShopNotCachedParser;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBoostersImpl extends InteractorImpl implements GetBoosters {

    private boolean isTutorial;
    private GetBoosters.Callback callback;

    @Override
    public void execute(boolean isTutorial, GetBoosters.Callback callback) {
        this.isTutorial = isTutorial;
        super.callback = callback;
        this.callback = callback;

        // isTutorial and both callback fields must be set before this call, because run reads them
        // on the executor's thread.
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        final JSONObject jData;
        String jSonData;
        Map<String, String> params;
        params = new HashMap<>();
        // The flag is sent as "1" or "0".
        params.put("tutorial", isTutorial ? "1" : "0");

        try {
            jSonData = Connect.getInstance().execute("Shop/getActiveBoosters", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            udpateData(jSonData);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            jData = new JSONObject(jSonData);
            notifyStatusServerError(jData);
            if (!ErrorManager.isError(jData)) {
                // The parser keeps only entries whose type resolves to equipment or energy, so the
                // list may be empty.
                final ShopNotCachedParser shopNotCachedParser = new ShopNotCachedParser(jData);
                final List<ShopItem> shopItems = shopNotCachedParser.obtainShopItems();
                notifyOnGetBoostersSuccess(shopItems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnGetBoostersSuccess(final List<ShopItem> shopItems) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetBoostersSuccess(shopItems);
            }
        });
    }
}
