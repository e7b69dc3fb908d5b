/*
 * A background interactor fetches one page of buy-market players from the PlayersMarket/getBuyData
 * endpoint using the current filters. It appends those players to the list already loaded and
 * posts the merged PlayersMarket to the callback through mainThread. execute stores its arguments
 * in fields and passes this runnable to threadExecutor, and run then reads those fields on the
 * worker. Network and JSON failures go to notifyOnConnectionError, while server-reported errors go
 * to notifyStatusServerError.
 */
package com.fennenex.core.buymarket.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.buymarket.model.Filters;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.PlayersMarket;
import com.fennenex.core.buymarket.model.PlayersMarketEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class GetBuyDataImpl extends InteractorImpl implements GetBuyData {

    private Gson gson;
    private GetBuyDataCallback callback;
    private Filters filters;
    private List<Player> previousPlayers;
    private int page;

    public GetBuyDataImpl() {
        this.gson = new GsonBuilder().create();
    }

    @Override
    public void execute(Filters filters, List<Player> previousPlayers, int page, GetBuyDataCallback callback) {
        // The callback is stored both in the inherited field and in this class's own field, and
        // the success notifier below uses the typed one.
        super.callback = callback;
        this.callback = callback;
        this.filters = filters;
        this.previousPlayers = previousPlayers;
        this.page = page;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        String raw;
        PlayersMarketEntity playersMarketEntity;
        Map<String, String> post = new HashMap<>();
        // Every parameter is sent as a string, so page 2 becomes "2" and the position is sent by
        // its numeric id; the name is passed as given.
        post.put("page", "" + page);
        post.put("group_id", "" + filters.getLeagueId());
        post.put("position", "" + filters.getPositionType().getId());
        post.put("name", filters.getName());
        try {
            raw = Connect.getInstance().execute("PlayersMarket/getBuyData", post);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        try {
            // A JSONException here is reported like a network failure and ends the run before any
            // parsing.
            udpateData(raw);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        try {
            playersMarketEntity = gson.fromJson(raw, PlayersMarketEntity.class);
            // The server status is reported first, and the success path runs only when
            // ErrorManager finds no error in the response.
            notifyStatusServerError(playersMarketEntity);
            if (!ErrorManager.isError(playersMarketEntity)) {
                // updatedPlayers is the caller's own list, so it grows in place: 20 earlier
                // players plus a page of 20 gives 40 in that same list, which then replaces the
                // page's players.
                List<Player> updatedPlayers = previousPlayers;
                updatedPlayers.addAll(playersMarketEntity.getPlayersMarket().getPlayers());
                playersMarketEntity.getPlayersMarket().setPlayers(updatedPlayers);
                notifyGetBuyDataSuccess(playersMarketEntity.getPlayersMarket());
            }
        } catch (final Exception exception) {
            exception.printStackTrace();
            notifyOnConnectionError(exception.getMessage());
        }
    }

    private void notifyGetBuyDataSuccess(final PlayersMarket playersMarket) {
        // The success result is delivered through mainThread rather than on the worker thread that
        // ran the request.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetBuyDataCallbackSuccess(playersMarket);
            }
        });
    }
}
