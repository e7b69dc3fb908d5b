/*
 * Deletes all messages on the server by posting an empty form to the truncate endpoint, then
 * reports the message list from the reply through the shared MainOpMessageImpl pipeline.
 */
package com.fennenex.core.messages.interactor;

import java.util.HashMap;
import java.util.Map;

public class DeleteAllMessagesImpl extends MainOpMessageImpl implements DeleteAllMessages {

    @Override
    public void execute(MainOpMessage.Callback callback) {
        setCallack(callback);
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        proccessRequest(post);
    }

    @Override
    String obtainEndpoint() {
        return "Mensajes/truncate";
    }
}
