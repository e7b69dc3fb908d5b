/*
 * Screen calls for showing one message: its texts and image, the go button's visibility, closing
 * the screen, and launchGo, which takes the FTBLink and URL.
 */
package com.fennenex.core.messages.messageview.presenter;

import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.presenter.BaseView;

public interface MessageViewerView extends BaseView {
    void setDeleteButtonText(String text);

    void setDateText(String text);

    void loadImage(String image);

    void setTitleText(String text);

    void setDescriptionText(String text);

    void setGoText(String text);

    void setSectionTitle(String text);

    void closeFragment();

    void showGoButton();

    void hideGoButton();

    void launchGo(FTBLink ftbLink, String linkUrl);
}
