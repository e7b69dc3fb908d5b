/*
 * Actions the message-list screen forwards to its presenter: opening a message, deleting one or
 * all, and confirming bulk delete.
 */
package com.fennenex.core.messages.presenter;

import com.fennenex.core.messages.model.Message;
import com.fennenex.presenter.BasePresenter;

public interface MessagesPresenter extends BasePresenter {
    void onDeleteAllButtonClick();

    void onMessageClick(Message message);

    void onDeleteMessageButtonClick(Message message);

    void onDeleteAllDialogOkButtonClick();
}
