/*
 * Server reply whose "mensajes" object becomes the MessagesData for the inbox.
 */
package com.fennenex.core.messages.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessagesEntity extends ServerResponse {

    @Expose
    @SerializedName("mensajes")
    private MessagesData messagesData;

    public MessagesData getMessagesData() {
        return messagesData;
    }
}
