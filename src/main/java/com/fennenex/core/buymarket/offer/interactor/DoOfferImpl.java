/*
 * Sends a new offer for a players-market sale to the server on a worker thread and reports the
 * result. execute stores the offer id, amount and callback, then hands this object to the
 * inherited threadExecutor, which calls run. run posts the request, updates data from the raw
 * response, and parses that response with Gson. When the parsed entity holds no error, run
 * delivers the user's offers to the callback on the main thread.
 */
package com.fennenex.core.buymarket.offer.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.offer.model.PlayersMarketEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class DoOfferImpl extends InteractorImpl implements DoOffer {

    private DoOffer.DoOfferCallback callback;
    private int offerId;
    private int amount;
    private Gson gson;

    public DoOfferImpl() {
        gson = new GsonBuilder().create();
    }

    @Override
    public void run() {
        String rawResponse;
        // Both values are sent as decimal strings under the keys id and quantity.
        Map<String, String> post = new HashMap<>();
        post.put("id", offerId + "");
        post.put("quantity", amount + "");

        // Each failing step below reports through notifyOnConnectionError and returns. A later
        // step therefore runs only on a response that was read and handled successfully.
        try {
            rawResponse = Connect.getInstance().execute("PlayersMarket/doNewUserOffer", post);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        try {
            udpateData(rawResponse);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        final PlayersMarketEntity playersMarketEntity;
        try {
            playersMarketEntity = gson.fromJson(rawResponse, PlayersMarketEntity.class);
        } catch (JsonSyntaxException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        // notifyStatusServerError is given the entity first, and success is posted only when
        // ErrorManager finds no error. Any exception in this block, such as a null players market,
        // is reported as a connection error.
        try {
            notifyStatusServerError(playersMarketEntity);
            if (!ErrorManager.isError(playersMarketEntity)) {
                notifyDoOfferSuccess(playersMarketEntity.getPlayersMarket().getMyOffers());
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyDoOfferSuccess(final List<Offer> myOffers) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onDoOfferSuccess(myOffers);
            }
        });
    }

    /**
     * The fields are set before threadExecutor.run because run reads them. The inherited callback
     * is set as well as the typed one that notifyDoOfferSuccess uses.
     */
    @Override
    public void execute(int offerId, int amount, DoOfferCallback callback) {
        super.callback = callback;
        this.callback = callback;
        this.offerId = offerId;
        this.amount = amount;
        threadExecutor.run(this);
    }
}
