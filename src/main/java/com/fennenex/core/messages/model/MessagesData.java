/*
 * Message list plus unread count, either parsed from "lista" and "no_leidos" or built from a
 * LinkedHashMap.
 */
package com.fennenex.core.messages.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MessagesData {

    @Expose
    @SerializedName("lista")
    private List<Message> messages = new ArrayList<>();

    @Expose
    @SerializedName("no_leidos")
    private int unreadMessagesSize;

    public MessagesData(LinkedHashMap<Integer, Message> linkedMessages, int unreadMessagesSize) {
        // The map's values are copied into a new list in insertion order, so later changes to the
        // map do not reach this list.
        this.messages = new ArrayList<>(linkedMessages.values());
        this.unreadMessagesSize = unreadMessagesSize;
    }

    public List<Message> getMessages() {
        return messages;
    }

    /**
     * Returns the same list object as getMessages.
     */
    public List<Message> getMessagesAsList() {
        return messages;
    }

    public int getUnreadMessagesSize() {
        return unreadMessagesSize;
    }
}
