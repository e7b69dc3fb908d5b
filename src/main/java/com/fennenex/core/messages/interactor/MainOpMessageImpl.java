/*
 * Shared base for the message interactors. A subclass stores the callback, names its endpoint and
 * builds the post map. proccessRequest then sends the request, parses the reply into
 * MessagesEntity, and posts the resulting messages to the main thread.
 */
package com.fennenex.core.messages.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.messages.model.Message;
import com.fennenex.core.messages.model.MessagesData;
import com.fennenex.core.messages.model.MessagesEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class MainOpMessageImpl extends InteractorImpl implements MainOpMessage {

    protected MainOpMessage.Callback callback;

    abstract String obtainEndpoint();

    private LinkedHashMap<Integer, Message> obtainLinkedMessages(List<Message> messages) {
        LinkedHashMap<Integer, Message> linkedMessages = new LinkedHashMap<>();

        // Keys messages by id in server order; a duplicate id keeps its first position but takes
        // the later message, so ids 5, 3, 5 give keys 5 and 3, with the second 5's message.
        for (Message m : messages)
            linkedMessages.put(m.getId(), m);

        return linkedMessages;
    }

    void proccessRequest(Map<String, String> post) {
        // Any exception from the request, the data update, parsing or building the result,
        // including a null message list, ends in notifyOnConnectionError with that exception's
        // message.
        try {
            String data = Connect.getInstance().execute(obtainEndpoint(), post);
            udpateData(data);

            final MessagesEntity e = gson.fromJson(data, MessagesEntity.class);
            notifyStatusServerError(e);

            // Server-status notification happens before this check, and the message callback fires
            // only when ErrorManager finds no error.
            if (!ErrorManager.isError(e)) {
                final MessagesData messagesData = new MessagesData(obtainLinkedMessages(e.getMessagesData().getMessages()), e.getMessagesData().getUnreadMessagesSize());
                notifyOnGetMessages(messagesData);
            }

        } catch (final Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnGetMessages(final MessagesData messagesData) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetMessages(messagesData);
            }
        });
    }

    void setCallack(MainOpMessage.Callback callback) {
        // This field hides the inherited callback, so both are assigned the same object.
        super.callback = this.callback = callback;
    }
}
