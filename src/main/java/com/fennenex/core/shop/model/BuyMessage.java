/*
 * Title and message pair read from a JSON object under the keys titulo and mensaje. Both are empty
 * strings until newInstance fills them.
 */
package com.fennenex.core.shop.model;

import com.fennenex.data.Data;

import org.json.JSONObject;

public class BuyMessage {

    private String title = "";
    private String message = "";

    public static BuyMessage newInstance(JSONObject jMessage) {
        BuyMessage buyMessage = new BuyMessage();
        // Each read wraps the same JSONObject in Data.getInstance and converts the result with
        // toString.
        buyMessage.title = Data.getInstance(jMessage).getString("titulo").toString();
        buyMessage.message = Data.getInstance(jMessage).getString("mensaje").toString();

        return buyMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
