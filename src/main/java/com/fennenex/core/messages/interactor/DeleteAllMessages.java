/*
 * Contract for deleting all messages; the result comes back as MessagesData through the shared
 * onGetMessages callback.
 */
package com.fennenex.core.messages.interactor;

public interface DeleteAllMessages extends MainOpMessage {

    void execute(MainOpMessage.Callback callback);
}
