/*
 * Help layer presenter: takes a view, loads the content for a HelpType and handles the close
 * button.
 */
package com.fennenex.view.helplayer.presenter;

import com.fennenex.view.helplayer.model.HelpType;

public interface HelpLayerPresenter
{
    void setView(HelpLayerView view);

    void loadHelpType(HelpType helpType);

    void onCloseButtonClick();
}
