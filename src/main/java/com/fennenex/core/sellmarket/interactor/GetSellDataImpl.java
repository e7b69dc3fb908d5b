/*
 * Fetches the player's sell market data from the server on a background thread and parses it. Each
 * step, from the request through udpateData to Gson parsing, reports its failure as a connection
 * error and stops. Only an entity that ErrorManager does not flag as an error is posted to the
 * callback on the main thread.
 */
package com.fennenex.core.sellmarket.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.core.sellmarket.model.SellPlayersMarketEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class GetSellDataImpl extends InteractorImpl implements GetSellData {

    private GetSellDataCallback callback;

    @Override
    public void execute(GetSellDataCallback callback) {
        super.callback = this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        String jsonString;
        SellPlayersMarketEntity entity;
        SellPlayersMarket data;
        // The request sends no parameters; the map is empty.
        Map<String, String> params = new HashMap<>();
        try {
            jsonString = Connect.getInstance().execute("PlayersMarket/getSellData", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        try {
            // A JSONException here ends the run before parsing, reported as a connection error.
            udpateData(jsonString);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        try {
            entity = gson.fromJson(jsonString, SellPlayersMarketEntity.class);
        } catch (JsonSyntaxException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            // Called before the error check, so a server error status is handled whether or not
            // success follows.
            notifyStatusServerError(entity);
            if (!ErrorManager.isError(entity)) {
                data = entity.getSellPlayersMarket();
                notifyOnSellDataSuccess(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnSellDataSuccess(final SellPlayersMarket data) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetSellDataSuccess(data);
            }
        });
    }
}
