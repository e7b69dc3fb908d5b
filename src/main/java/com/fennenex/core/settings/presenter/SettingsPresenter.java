/*
 * Contract for the settings presenter: one toggle handler for each of four notification types.
 */
package com.fennenex.core.settings.presenter;

import com.fennenex.presenter.BasePresenter;

public interface SettingsPresenter extends BasePresenter {
    void switchEnergyNotification();

    void switchImproveNotification();

    void switchFansNotification();

    void switchFreeAgentsNotification();
}
