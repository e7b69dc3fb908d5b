/*
 * View contract for the helps section: list the helps, set button and empty-list texts, return the
 * checked helps, show or hide the empty notice and the buttons layer, and show dialogs for
 * Facebook request confirmation and for processed requests.
 */
package com.fennenex.core.friends.sections.helps.presenter;

import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface HelpsView extends BaseView {
    void refreshHelps(List<HelpEntity> helps);

    void setSelectAllButtonText(String text);

    void setAcceptButtonText(String text);

    List<HelpEntity> getCheckedHelps();

    void sendHelpRequestFacebookConfirmation(String message, HelpEntity currentHelpEntity, List<HelpEntity> processedHelps);

    void showOnProcessedRequestsDialog(String title, String message);

    void setNoHelpsText(String text);

    void hideNoHelps();

    void showNoHelps();

    void hideButtonsLayer();

    void showButtonsLayer();
}
