/*
 * Marks one message as read on the server and reports the message list from the reply through the
 * shared request pipeline; execute stores the message for run to read.
 */
package com.fennenex.core.messages.interactor;

import com.fennenex.core.messages.model.Message;

import java.util.HashMap;
import java.util.Map;

public class MarkAsReadImpl extends MainOpMessageImpl implements MarkAsRead {

    private Message message;

    @Override
    public void execute(Message message, MainOpMessage.Callback callback) {
        setCallack(callback);
        this.message = message;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        // Sends the id as a decimal string and the special flag as "1" or "0"; for example, id 42
        // marked special gives id_mensaje "42" and especial "1".
        post.put("id_mensaje", "" + message.getId());
        post.put("especial", message.isSpecial() ? "1" : "0");
        proccessRequest(post);
    }

    @Override
    String obtainEndpoint() {
        return "Mensajes/setReadMessage";
    }
}
