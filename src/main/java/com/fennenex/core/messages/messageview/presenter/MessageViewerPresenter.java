/*
 * Taps that the message viewer forwards: the delete button and the go button.
 */
package com.fennenex.core.messages.messageview.presenter;

import com.fennenex.presenter.BasePresenter;

public interface MessageViewerPresenter extends BasePresenter {
    void onDeleteMessageButtonClick();

    void onGoButtonClick();
}
