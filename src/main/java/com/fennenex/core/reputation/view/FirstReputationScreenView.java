/*
 * Screen operations the first reputation presenter drives: title, subtitle and button texts,
 * either a multi-game picker or a single-game display, and navigation.
 */
package com.fennenex.core.reputation.view;

import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.data.user.model.ReputationGame;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface FirstReputationScreenView extends BaseView {
    void closeReputationScreen();

    void setScreenTitle(String title);

    void tintScreenTitle();

    void setSubtitle(String text);

    void setContinueButtonText(String text);

    void displayMultilicenseVersion(List<ReputationGame> reputationGames);

    void displaySingleLicenseVersion(ReputationGame reputationGame);

    /**
     * Receives the response the presenter loaded earlier.
     */
    void moveToSecondReputationScreen(GetReputationDataResponse reputationData);

    /**
     * Read on continue only when more than one game was offered; a null return closes the screen.
     */
    ReputationGame getMultilicenseSelectedGame();
}
