/*
 * Drives the single-message screen. It holds the message passed at construction and, once setView
 * supplies the view, pushes localized labels, the message's fields and its image into it.
 * initialize must run after setView, because every step writes through the view field. Delete
 * announces the message on the default EventBus and then closes the screen, and go hands the link
 * type and URL back to the view.
 */
package com.fennenex.core.messages.messageview.presenter;

import com.fennenex.busevents.messages.OnDeleteMessage;
import com.fennenex.core.messages.model.Message;
import com.fennenex.data.Lang;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import de.greenrobot.event.EventBus;

public class MessageViewerPresenterImpl extends BasePresenterImpl implements MessageViewerPresenter {

    private MessageViewerView view;
    private Message message;

    public MessageViewerPresenterImpl(Message message) {
        this.message = message;
    }

    @Override
    public void setView(BaseView view) {
        // The cast means a BaseView that is not a MessageViewerView fails here with
        // ClassCastException.
        this.view = (MessageViewerView) view;
        super.setView(view);
    }

    @Override
    public void initialize() {
        loadTexts();
        loadResources();
        // The go button is shown for every link type except NONE and CLOSE. Because equals is
        // called on the constants, a null link type matches neither, and the button is shown.
        if(!FTBLink.NONE.equals(this.message.getFtbLink()) && !FTBLink.CLOSE.equals(this.message.getFtbLink())){
            this.view.showGoButton();
        }else{
            this.view.hideGoButton();
        }
    }

    private void loadResources() {
        this.view.loadImage(this.message.getImage());
    }

    private void loadTexts() {
        this.view.setSectionTitle(Lang.get("seccion", "mensajes"));
        this.view.setDeleteButtonText(Lang.get("comun", "borrar"));
        this.view.setDateText(this.message.getDateStr());
        this.view.setTitleText(this.message.getTitle());
        this.view.setDescriptionText(this.message.getDescription());
        this.view.setGoText(Lang.get("comun", "ir"));
    }

    @Override
    public void onDeleteMessageButtonClick() {
        // No deletion happens here; the message is only announced through OnDeleteMessage. The
        // event is posted before the view closes.
        EventBus.getDefault().post(new OnDeleteMessage(this.message));
        this.view.closeFragment();
    }

    @Override
    public void onGoButtonClick() {
        this.view.launchGo(this.message.getFtbLink(), this.message.getLinkUrl());
    }
}
