/*
 * Contract for deleting one message; the result arrives as MessagesData through onGetMessages.
 */
package com.fennenex.core.messages.interactor;

import com.fennenex.core.messages.model.Message;

public interface DeleteMessage extends MainOpMessage {

    void execute(Message message, MainOpMessage.Callback callback);
}
