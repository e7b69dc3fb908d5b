/*
 * Shows the message list screen as a passive view that MessagesPresenter drives. onCreateView
 * inflates the layout and binds the widgets. onActivityCreated then builds the RecyclerView
 * adapter, creates the presenter, gives it this view, calls initialize, and only after that hooks
 * the delete-all button. The presenter pushes text, colors, list contents and visibility back
 * through the MessagesView methods. Row taps, row delete taps, OnDeleteMessage events and the
 * delete-all button and dialog are all forwarded to the presenter.
 */
package com.fennenex.core.messages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.busevents.messages.OnDeleteMessage;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.messages.adapter.MessagesAdapter;
import com.fennenex.core.messages.messageview.MessageViewer;
import com.fennenex.core.messages.model.Message;
import com.fennenex.core.messages.presenter.MessagesPresenter;
import com.fennenex.core.messages.presenter.MessagesPresenterImpl;
import com.fennenex.core.messages.presenter.MessagesView;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;

import java.util.List;

public class Messages extends CommonFragment implements MessagesView, MessagesAdapter.Callback {

    /**
     * Wrapper over the inflated root view, used only by bindViews to look widgets up by id.
     */
    private Views vw;
    private Button btDeleteAll;
    private TextView tvSectionTitle;
    private TextView tvUnreadMessages;
    private TextView tvNoMessages;
    private RecyclerView recyclerView;
    private MessagesPresenter presenter;
    private MessagesAdapter messagesAdapter;

    public static Messages newInstance() {
        return new Messages();
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.messages, container, false);

        vw = new Views(v);
        bindViews();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is built before the presenter exists because refreshMessages and
        // setItemColor dereference messagesAdapter, and the presenter may call back into this view
        // from initialize.
        initRecyclerView();

        presenter = new MessagesPresenterImpl();
        presenter.setView(this);
        presenter.initialize();

        // The delete-all click listener reads presenter, so it is hooked only after the presenter
        // is assigned.
        hookListeners();
    }

    private void initRecyclerView() {
        messagesAdapter = new MessagesAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getCustomContext()));
        // Tells the RecyclerView that content changes do not change its own size, so it can skip
        // relayout of itself when the list is refreshed.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(messagesAdapter);
    }

    private void hookListeners() {
        hookDeleteAllListener();
    }

    private void hookDeleteAllListener() {
        btDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDeleteAllButtonClick();
            }
        });
    }

    private void bindViews() {
        btDeleteAll = (Button) vw.get(R.id.messages_bt_delete_all);
        tvSectionTitle = (TextView) vw.get(R.id.cabecera_02_tv_seccion);
        tvUnreadMessages = (TextView) vw.get(R.id.messages_tv_unread_messages);
        recyclerView = (RecyclerView) vw.get(R.id.messages_rv);
        tvNoMessages = (TextView) vw.get(R.id.messages_tv_no_messages);
    }

    @Override
    public void setSectionTitle(String title) {
        tvSectionTitle.setText(title);
    }

    @Override
    public void setDeleteAllButtonText(String text) {
        btDeleteAll.setText(text);
    }

    @Override
    public void setUnreadMessagesText(String text) {
        tvUnreadMessages.setText(text);
    }

    @Override
    public void refreshMessages(List<Message> messages) {
        messagesAdapter.refresh(messages);
    }

    @Override
    public void onMessageClick(Message message) {
        presenter.onMessageClick(message);
    }

    @Override
    public void onDeleteMessageButtonClick(Message message) {
        presenter.onDeleteMessageButtonClick(message);
    }

    @Override
    public void setUnreadMessagesTextColor(int franchiseColor) {
        tvUnreadMessages.setTextColor(franchiseColor);
    }

    @Override
    public void setItemColor(int franchiseColor) {
        // Only stores the color in the adapter; rows pick it up the next time they are bound, for
        // example after refreshMessages.
        messagesAdapter.setItemColor(franchiseColor);
    }

    @Override
    public void launchMessageViewer(Message message) {
        miInterfaz.cambiarDeFragment(MessageViewer.newInstance(message));
    }

    /**
     * Routes an OnDeleteMessage event to the same presenter method as a row's delete label, so
     * both paths delete a message the same way.
     */
    public void onEventMainThread(OnDeleteMessage e) {
        presenter.onDeleteMessageButtonClick(e.getMessage());
    }

    @Override
    public void showDeleteAllMessagesDialog(String title, String desc, String textOk, String textCancel) {
        DialogBuilder builder = new DialogBuilderImpl(miInterfaz);
        // The cast assumes getBuilder returns a BasicBuilder for DialogType.BASIC; b is final so
        // the OK listener below can reach it.
        final BasicBuilder b = (BasicBuilder) builder.getBuilder(DialogType.BASIC);

        b.setTitle(title);
        b.setMessage(desc);
        b.setOKButton(textOk, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog first, then lets the presenter start the delete-all; the
                // cancel button below gets a null listener.
                b.dismiss();
                presenter.onDeleteAllDialogOkButtonClick();
            }
        });
        b.setCancelButton(textCancel, null);
        b.show();
    }

    @Override
    public void showMessagesList() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMessagesList() {
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void enableDeleteAllButton() {
        // Alpha mirrors the enabled state: full opacity while clickable, half opacity in
        // disableDeleteAllButton.
        btDeleteAll.setAlpha(1f);
        btDeleteAll.setEnabled(true);
    }

    @Override
    public void disableDeleteAllButton() {
        btDeleteAll.setAlpha(.5f);
        btDeleteAll.setEnabled(false);
    }

    @Override
    public void hideNoMessagesLabel() {
        tvNoMessages.setVisibility(View.GONE);
    }

    @Override
    public void showNoMessagesLabel() {
        tvNoMessages.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNoMessagesText(String text) {
        tvNoMessages.setText(text);
    }
}
