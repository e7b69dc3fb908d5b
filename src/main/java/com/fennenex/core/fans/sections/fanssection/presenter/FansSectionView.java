/*
 * View contract for the fans section, through which a presenter sets labels, colors and fan-code
 * fields, reads the entered code, clears the input, and starts the tutorials or the share dialog.
 */
package com.fennenex.core.fans.sections.fanssection.presenter;

import com.fennenex.presenter.BaseView;

public interface FansSectionView extends BaseView {
    void setFansText(String fansText);

    void setYourFanCodeText(String fanCodeText);

    void setFanCodeText(String fanCode);

    void setNewFanCode(String newFanCode);

    void setSendButtonText(String sendButtonText);

    void setStandColor(int franchiseColor);

    void setFansSizeColor(int franchiseColor);

    void setFansSizeText(String fansSize);

    void showShareDialog();

    String getFanCode();

    void clearInput();

    void launchFansTutorial();

    void launchTutorial();

    void setTutorialFanCode(String fanCode);
}
