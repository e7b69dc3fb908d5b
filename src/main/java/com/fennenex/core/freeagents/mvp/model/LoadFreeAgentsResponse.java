/*
 * Turns the free-agents server reply into a status, a list of footballers on auction and a list of
 * feed entries. The constructor parses the JSON once into rawJsonObject, which subclasses reuse
 * for their extra fields after super() returns, then reads status, players and feeds in that
 * order. All list data lives under the "FreeAgents" object.
 */
package com.fennenex.core.freeagents.mvp.model;

import com.fennenex.connect.ServerResponse;
import com.fennenex.data.Data;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.tools.Functions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadFreeAgentsResponse extends ServerResponse{

    /**
     * Key of the object holding all free-agent data; protected so purchase replies can read their
     * message and player from it.
     */
    protected final static String FREE_AGENT_ROOT = "FreeAgents";
    private List<Footballer> footballers;
    private List<Feed> feeds;
    protected JSONObject rawJsonObject;

    public LoadFreeAgentsResponse(String serverResponse) {
        try {
            rawJsonObject = new JSONObject(serverResponse);
            parseStatus();

            parsePlayers();

            // Parse feeds.
            parseFeeds();
        } catch (JSONException e) {
            // A reply that is not valid JSON is only logged; rawJsonObject and both lists stay
            // null, so the getters may return null.
            Functions.myLog("Could not parse signup info.");
        }
    }

    private void parseFeeds() {
        feeds = new ArrayList<>();

        JSONArray jFeeds = Data.getInstance(rawJsonObject)
                .getJSONObject(FREE_AGENT_ROOT)
                .getJSONArray("feed_subastas")
                .toJSONArray();
        // Each feed entry is flattened into a Feed with its nested "rival" object copied into a
        // Rival; the list keeps server order.
        for (int i = 0; i < jFeeds.length(); i++) {
            JSONObject jFeed = Data.getInstance(jFeeds).getJSONObject(i).toJSONObject();

            Feed feed = new Feed();
            feed.setTimer(Data.getInstance(jFeed).getInt("timer").toInt());
            feed.setType(Data.getInstance(jFeed).getInt("tipo_jugador").toInt());
            feed.setAmount(Data.getInstance(jFeed).getInt("cantidad").toInt());
            feed.setPlayerName(Data.getInstance(jFeed).getString("nombre_jugador").toString());

            Rival rival = new Rival();
            JSONObject jRival = Data.getInstance(jFeed).getJSONObject("rival").toJSONObject();
            rival.setId(Data.getInstance(jRival).getInt("id").toInt());
            rival.setServer(Data.getInstance(jRival).getString("server").toString());
            rival.setName(Data.getInstance(jRival).getString("nombre").toString());
            rival.setFranchiseId(Data.getInstance(jRival).getInt("id_franquicia").toInt());

            feed.setRival(rival);
            feeds.add(feed);
        }
    }

    private void parsePlayers() {
        JSONArray freeAgentsJson = Data.getInstance(rawJsonObject)
                .getJSONObject(FREE_AGENT_ROOT)
                .getJSONArray("subastas_actuales")
                .toJSONArray();
        // Created after the array is read, so an empty array yields an empty list rather than
        // null.
        footballers = new ArrayList<>();

        Gson gson = new GsonBuilder()
                .create();
        if (freeAgentsJson.length() > 0) {
            for (int i = 0; i < freeAgentsJson.length(); i++) {
                JSONObject jFootballer = Data.getInstance(freeAgentsJson).getJSONObject(i).toJSONObject();
                // Each auction object is mapped to a Footballer with Gson's default field mapping.
                Footballer footballer = gson.fromJson(jFootballer.toString(), Footballer.class);
                footballers.add(footballer);
            }
        }
    }

    private void parseStatus() {
        setStatus(Data.getInstance(rawJsonObject).getInt("status").toInt());
    }

    public List<Footballer> getFootballers() {
        return footballers;
    }

    public List<Feed> getFeeds() {
        return feeds;
    }
}
