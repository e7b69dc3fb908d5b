/*
 * Extends BaseView for the account screen with team-name edit mode, its change button and
 * confirmation dialog, plus one-time setup of sections, texts, colors and an extra feature.
 */
package com.fennenex.core.myaccount.view;

import com.fennenex.presenter.BaseView;

public interface MyAccountView extends BaseView {

    void enableTeamNameEditionMode();
    void disableTeamNameEditionMode();
    void showChangeTeamNameButton();
    void hideChangeTeamNameButton();
    void showChangeTeamNameConfirmationDialog();
    void initEasterEgg();
    void initSections();
    void setInitialTexts();
    void setInitialColors();
}
