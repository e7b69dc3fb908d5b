/*
 * Contract for loading messages, which are reported through the shared onGetMessages callback.
 */
package com.fennenex.core.messages.interactor;

public interface GetMessages extends MainOpMessage {

    void execute(MainOpMessage.Callback callback);
}
