/*
 * Operations the message-list presenter calls on its screen. They set texts and colors, switch
 * between the message list and the empty label, enable or disable the delete-all button, open a
 * single message's viewer and show the delete-all confirmation dialog.
 */
package com.fennenex.core.messages.presenter;

import com.fennenex.core.messages.model.Message;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface MessagesView extends BaseView {
    void refreshMessages(List<Message> messages);

    void setItemColor(int itemColor);

    void setNoMessagesText(String text);

    void showMessagesList();

    void hideMessagesList();

    void setUnreadMessagesTextColor(int textColor);

    void setUnreadMessagesText(String text);

    void setDeleteAllButtonText(String text);

    void setSectionTitle(String text);

    void enableDeleteAllButton();

    void disableDeleteAllButton();

    void showNoMessagesLabel();

    void hideNoMessagesLabel();

    void launchMessageViewer(Message message);

    /**
     * Arguments arrive in the order title, content, confirm label, cancel label; the presenter
     * fills them from four localized strings.
     */
    void showDeleteAllMessagesDialog(String title, String content, String ok, String cancel);
}
