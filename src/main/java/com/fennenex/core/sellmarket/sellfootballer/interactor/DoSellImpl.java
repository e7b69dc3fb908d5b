/*
 * Sells a footballer on the players market in the background. execute records the footballer id,
 * amount and slot, then hands this interactor to the thread executor, whose run sends those values
 * to the server. run stops at the first failing stage (request, data update or JSON parsing) and
 * reports it through notifyOnConnectionError. A parsed reply first goes through the server-error
 * check, and only a reply with no error has its success callback posted to the main thread.
 */
package com.fennenex.core.sellmarket.sellfootballer.interactor;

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

public class DoSellImpl extends InteractorImpl implements DoSell {
    private DoSellCallback callback;
    private int footballerId;
    private int amount;
    private int slot;

    @Override
    public void execute(int footballerId, int amount, int slot, DoSellCallback callback) {
        // The callback goes into both the base-class field and this class's typed field;
        // notifyOnDoSellSuccess uses the typed one.
        super.callback = this.callback = callback;

        this.footballerId = footballerId;
        this.amount = amount;
        this.slot = slot;

        // run reads the three fields later on the executor's thread, so they must be set before
        // this call.
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // Each value is sent as a decimal string; for example, amount 1500 becomes "1500".
        Map<String, String> post = new HashMap<>();
        post.put("id", footballerId + "");
        post.put("amount", amount + "");
        post.put("slot", slot + "");

        String resp;
        try {
            resp = Connect.getInstance().execute("PlayersMarket/sellPlayer", post);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            udpateData(resp);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        final SellPlayersMarketEntity sellPlayersMarketEntity;
        try {
            sellPlayersMarketEntity = gson.fromJson(resp, SellPlayersMarketEntity.class);
        } catch (JsonSyntaxException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            notifyStatusServerError(sellPlayersMarketEntity);
            if (!ErrorManager.isError(sellPlayersMarketEntity))
                notifyOnDoSellSuccess(sellPlayersMarketEntity.getSellPlayersMarket());
        } catch (Exception e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnDoSellSuccess(final SellPlayersMarket sellPlayersMarket) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onDoSellSuccess(sellPlayersMarket);
            }
        });
    }
}
