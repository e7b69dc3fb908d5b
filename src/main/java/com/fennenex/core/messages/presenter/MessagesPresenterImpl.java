/*
 * Runs the message-list screen. It loads messages through a GetMessages interactor, then reports
 * the list, the unread count and badge updates, and it starts mark-as-read, single-delete and
 * delete-all operations. It passes itself as the MainOpMessage.Callback to each of the four
 * interactors, and onGetMessages is the callback shown here. The view must be set before
 * initialize, because loadResources reads the view's context for the color.
 */
package com.fennenex.core.messages.presenter;

import com.fennenex.busevents.badges.UpdateBadgeUnreadNumberMessages;
import com.fennenex.busevents.badges.UpdateBadgesMore;
import com.fennenex.core.messages.interactor.DeleteAllMessages;
import com.fennenex.core.messages.interactor.DeleteAllMessagesImpl;
import com.fennenex.core.messages.interactor.DeleteMessage;
import com.fennenex.core.messages.interactor.DeleteMessageImpl;
import com.fennenex.core.messages.interactor.GetMessages;
import com.fennenex.core.messages.interactor.GetMessagesImpl;
import com.fennenex.core.messages.interactor.MainOpMessage;
import com.fennenex.core.messages.interactor.MarkAsRead;
import com.fennenex.core.messages.interactor.MarkAsReadImpl;
import com.fennenex.core.messages.model.Message;
import com.fennenex.core.messages.model.MessagesData;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MessagesPresenterImpl extends BasePresenterImpl implements MessagesPresenter, MainOpMessage.Callback {

    private MessagesView view;

    private GetMessages getMessages = new GetMessagesImpl();
    private MarkAsRead markAsRead = new MarkAsReadImpl();
    private DeleteMessage deleteMessage = new DeleteMessageImpl();
    private DeleteAllMessages deleteAllMessages = new DeleteAllMessagesImpl();

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // The cast runs after super.setView, so a non-MessagesView still reaches the base class
        // before ClassCastException is thrown here.
        this.view = (MessagesView) view;
    }

    @Override
    public void initialize() {
        loadTexts();
        loadResources();
        updateMessages();
    }

    private void loadResources() {
        // One personalized color is read from the view's context and applied both to the
        // unread-count text and to the list items.
        int franchiseColor = Functions.getPersonalizedColor(this.view.getCustomContext());
        this.view.setUnreadMessagesTextColor(franchiseColor);
        this.view.setItemColor(franchiseColor);
    }

    private void updateMessages() {
        // The loading indicator is shown before the fetch starts; the only hideLoading call in
        // this class is in onGetMessages.
        this.view.showLoading();
        this.getMessages.execute(this);
    }

    private void loadTexts() {
        this.view.setSectionTitle(Lang.get("seccion", "mensajes"));
        this.view.setDeleteAllButtonText(Lang.get("comun", "eliminar_todos"));
        this.view.setNoMessagesText(Lang.get("mensajes", "sin_mensajes"));
    }

    @Override
    public void onGetMessages(MessagesData messagesData) {
        // String.replace substitutes every "$$$" in the localized template with the unread count.
        // For example, with 3 unread messages each "$$$" becomes "3".
        this.view.setUnreadMessagesText(Lang.get("mensajes", "mensajes_sin_leer").replace("$$$", ""+messagesData.getUnreadMessagesSize()));
        List<Message> messages = messagesData.getMessagesAsList();
        this.view.refreshMessages(messages);
        this.view.hideLoading();
        UserManager userManager = UserManager.getInstance();
        // The user's unread count is updated before both badge events are posted, so subscribers
        // that read the user see the new number.
        userManager.getUser().setUnreadMessagesCount(messagesData.getUnreadMessagesSize());
        EventBus.getDefault().post(new UpdateBadgeUnreadNumberMessages());
        EventBus.getDefault().post(new UpdateBadgesMore());
        // With at least one message, the list and delete-all button are active and the empty label
        // is hidden. An empty list inverts all three.
        if(messages.size() > 0){
            this.view.showMessagesList();
            this.view.enableDeleteAllButton();
            this.view.hideNoMessagesLabel();
        }else{
            this.view.hideMessagesList();
            this.view.disableDeleteAllButton();
            this.view.showNoMessagesLabel();
        }
    }

    @Override
    public void onDeleteAllButtonClick() {
        // Only opens the confirmation dialog, with title, content, yes and no labels. Deletion
        // waits for onDeleteAllDialogOkButtonClick.
        this.view.showDeleteAllMessagesDialog(Lang.get("alertas", "borrar_mensajes"), Lang.get("mensajes", "eliminar_todos"), Lang.get("comun", "si"), Lang.get("comun", "no"));
    }

    @Override
    public void onMessageClick(Message message) {
        // The viewer opens with the message object as it was when tapped, before mark-as-read is
        // started.
        this.view.launchMessageViewer(message);
        this.markAsRead.execute(message, this);
    }

    @Override
    public void onDeleteMessageButtonClick(Message message) {
        // Shows loading before the delete starts; the only hide in this class is in onGetMessages.
        this.view.showLoading();
        this.deleteMessage.execute(message, this);
    }

    @Override
    public void onDeleteAllDialogOkButtonClick() {
        this.view.showLoading();
        this.deleteAllMessages.execute(this);
    }
}
