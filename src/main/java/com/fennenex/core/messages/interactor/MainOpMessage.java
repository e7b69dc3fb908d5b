/*
 * Shared callback for the message operations: deleting all, deleting one, loading and marking as
 * read each report their outcome as a MessagesData through onGetMessages.
 */
package com.fennenex.core.messages.interactor;

import com.fennenex.core.messages.model.MessagesData;
import com.fennenex.executor.Interactor;

public interface MainOpMessage {

    interface Callback extends Interactor.Callback {
        void onGetMessages(MessagesData messagesData);
    }
}
