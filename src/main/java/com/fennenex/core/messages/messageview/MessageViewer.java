/*
 * Shows one message in a fragment and acts as the passive view that a presenter fills in and
 * receives button taps from. The message travels as a serialized fragment argument, is read back
 * in onActivityCreated and handed to a new MessageViewerPresenterImpl. Widgets are bound in
 * onCreateView, which Android runs before onActivityCreated, so the presenter's initialize writes
 * into fields that are already set. Click listeners are attached only after the presenter exists.
 * The go action turns the message's link type into an action object and runs it with an optional
 * URL.
 */
package com.fennenex.core.messages.messageview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.messages.messageview.presenter.MessageViewerPresenter;
import com.fennenex.core.messages.messageview.presenter.MessageViewerPresenterImpl;
import com.fennenex.core.messages.messageview.presenter.MessageViewerView;
import com.fennenex.core.messages.model.Message;
import com.fennenex.data.Config;
import com.fennenex.lib.core.Views;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.model.ftblink.FTBLinkData;
import com.fennenex.model.ftblink.FTBLinkHandler;
import com.fennenex.view.button.Button;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageViewer extends CommonFragment implements MessageViewerView {

    private MessageViewerPresenter presenter;

    private static final String ARGUMENT_MESSAGE = "argument_message";
    private Button btDelete;
    private Button btGo;

    private ImageView ivImage;
    private TextView tvDate;
    private TextView tvTitle;
    private TextView tvDescription;
    private TextView tvSection;

    /**
     * Stores the message under ARGUMENT_MESSAGE, the same key obtainMessage reads back later, so
     * the fragment must be built here rather than with a bare constructor, which leaves no
     * arguments to read.
     */
    public static MessageViewer newInstance(Message message){
        MessageViewer messageViewer = new MessageViewer();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENT_MESSAGE, message);
        messageViewer.setArguments(bundle);
        return messageViewer;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false so the view is not attached to the container here; the fragment framework
        // adds the returned view to the container itself.
        View view = inflater.inflate(R.layout.message, container, false);
        Views vw = new Views(view);
        bindViews(vw);
        return view;
    }

    private void bindViews(Views vw) {
        btDelete = (Button) vw.get(R.id.message_bt_delete);
        tvDate = (TextView) vw.get(R.id.message_tv_date);
        ivImage = (ImageView) vw.get(R.id.message_iv_image);
        tvTitle = (TextView) vw.get(R.id.message_tv_title);
        tvDescription = (TextView) vw.get(R.id.message_tv_description);
        tvSection = (TextView) vw.get(R.id.cabecera_02_tv_seccion);
        btGo = (Button) vw.get(R.id.message_bt_go);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is built before any listener is hooked, so a tap can never reach a null
        // presenter. setView must come before initialize, because initialize writes every text and
        // the image through the view.
        presenter = new MessageViewerPresenterImpl(obtainMessage());
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
    }

    private Message obtainMessage() {
        return (Message) getArguments().getSerializable(ARGUMENT_MESSAGE);
    }

    private void hookListeners() {
        hookDeleteMessageListener();
        hookGoListener();
    }

    private void hookGoListener() {
        btGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onGoButtonClick();
            }
        });
    }

    private void hookDeleteMessageListener(){
        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onDeleteMessageButtonClick();
            }
        });
    }

    @Override
    public void setDeleteButtonText(String text) {
        this.btDelete.setText(text);
    }

    @Override
    public void setDateText(String text) {
        this.tvDate.setText(text);
    }

    @Override
    public void loadImage(String image) {
        // The stored image value is turned into a full URL by Config.cdn, and Universal Image
        // Loader then loads it into ivImage asynchronously.
        ImageLoader.getInstance().displayImage(Config.cdn.getUrl(image), this.ivImage);
    }

    @Override
    public void setTitleText(String text) {
        this.tvTitle.setText(text);
    }

    @Override
    public void setDescriptionText(String text) {
        // The description is parsed as HTML, so tags in the message render as styled text instead
        // of showing literally.
        this.tvDescription.setText(Html.fromHtml(text));
    }

    @Override
    public void setGoText(String text) {
        this.btGo.setText(text);
    }

    @Override
    public void setSectionTitle(String text) {
        this.tvSection.setText(text);
    }

    @Override
    public void closeFragment() {
        // miInterfaz is not declared in this class and comes from CommonFragment; closing the
        // screen is delegated to it.
        miInterfaz.finishFragment();
    }

    @Override
    public void showGoButton() {
        this.btGo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGoButton() {
        // GONE also removes the button's space from the layout, unlike INVISIBLE.
        this.btGo.setVisibility(View.GONE);
    }

    @Override
    public void launchGo(FTBLink ftbLink, String linkUrl) {
        FTBLinkHandler ftbLinkHandler = new FTBLinkHandler();
        FTBLinkData ftbLinkData = new FTBLinkData(miInterfaz);
        // A null or empty URL leaves the link data without a link. For example, "" gives hasUrl
        // false and setLink is skipped, while a non-empty URL is copied into the data.
        boolean hasUrl = (linkUrl != null && !linkUrl.isEmpty());

        if(hasUrl)
            ftbLinkData.setLink(linkUrl);

        // The handler chooses the action from the link type. The action gets the link data, which
        // carries miInterfaz and possibly the URL.
        FTBAction ftbAction = ftbLinkHandler.getFTBAction(ftbLink);
        ftbAction.execute(ftbLinkData);
    }
}
