/*
 * Parses a purchase reply: after the base constructor reads status, auctions and feeds, the
 * message and the bought player are read from inside the "FreeAgents" object, unlike the bid reply
 * whose message is top-level.
 */
package com.fennenex.core.freeagents.mvp.model;

import com.fennenex.data.Data;
import com.fennenex.data.footballer.Footballer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class BuyPlayerResponse extends LoadFreeAgentsResponse {
    private Footballer footballer;

    public BuyPlayerResponse(String serverResponse) {
        super(serverResponse);
        parseMessage();
        parseBoughtPlayer();
    }

    private void parseMessage() {
        String message = Data.getInstance(rawJsonObject)
                .getJSONObject(LoadFreeAgentsResponse.FREE_AGENT_ROOT)
                    .getString("mensaje").toString();
        setMessage(message);
    }

    private void parseBoughtPlayer() {
        JSONObject playerJson = Data.getInstance(rawJsonObject)
                .getJSONObject(LoadFreeAgentsResponse.FREE_AGENT_ROOT)
                    .getJSONObject("jugador").toJSONObject();

        Gson gson = new GsonBuilder()
                .create();
        // The "jugador" object is mapped onto Footballer with Gson's default field mapping.
        footballer = gson.fromJson(playerJson.toString(), Footballer.class);
    }

    public Footballer getFootballer() {
        return footballer;
    }
}
