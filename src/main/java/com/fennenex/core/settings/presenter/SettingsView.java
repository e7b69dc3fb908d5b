/*
 * Settings screen operations: texts set with a franchise color, and an enabled and disabled setter
 * pair for each of four notification switches.
 */
package com.fennenex.core.settings.presenter;

import com.fennenex.presenter.BaseView;

public interface SettingsView extends BaseView {
    void setUserInterfaceTexts(int franchiseColor);

    void setEnergyNotificationEnabled();

    void setEnergyNotificationDisabled();

    void setImproveNotificationEnabled();

    void setImproveNotificationDisabled();

    void setFansNotificationEnabled();

    void setFansNotificationDisabled();

    void setFreeAgentsNotificationEnabled();

    void setFreeAgentsNotificationDisabled();
}
