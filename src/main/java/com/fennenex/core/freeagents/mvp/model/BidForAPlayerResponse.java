/*
 * Parses a bid reply: the base constructor reads status, auctions and feeds, then the top-level
 * "mensaje" string becomes the message.
 */
package com.fennenex.core.freeagents.mvp.model;

import com.fennenex.data.Data;

public class BidForAPlayerResponse extends LoadFreeAgentsResponse{

    public BidForAPlayerResponse(String serverResponse) {
        super(serverResponse);
        parseMessage();
    }

    private void parseMessage() {
        String message = Data.getInstance(rawJsonObject).getString("mensaje").toString();
        setMessage(message);
    }
}
