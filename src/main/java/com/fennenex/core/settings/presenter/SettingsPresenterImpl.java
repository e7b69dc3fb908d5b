/*
 * Drives a settings screen with four notification switches and acts as the callback for each
 * switcher interactor. initialize binds the typed view, applies the personalized color, then asks
 * each switcher to load its stored state. Each switch method instead asks the matching switcher to
 * toggle. Results come back through the on...Switched callbacks, which map the boolean onto the
 * view's enabled or disabled setter, so loading and toggling share one view update path.
 */
package com.fennenex.core.settings.presenter;

import com.fennenex.core.settings.interactor.EnergyNotificationSwitcher;
import com.fennenex.core.settings.interactor.EnergyNotificationSwitcherImpl;
import com.fennenex.core.settings.interactor.FansNotificationSwitcher;
import com.fennenex.core.settings.interactor.FansNotificationSwitcherImpl;
import com.fennenex.core.settings.interactor.FreeAgentsNotificationSwitcher;
import com.fennenex.core.settings.interactor.FreeAgentsNotificationSwitcherImpl;
import com.fennenex.core.settings.interactor.ImproveNotificationSwitcher;
import com.fennenex.core.settings.interactor.ImproveNotificationSwitcherImpl;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

public class SettingsPresenterImpl extends BasePresenterImpl implements SettingsPresenter,
        EnergyNotificationSwitcher.Callback,
        ImproveNotificationSwitcher.Callback,
        FansNotificationSwitcher.Callback,
        FreeAgentsNotificationSwitcher.Callback
{

    private SettingsView view;

    @Override
    public void initialize() {
        // The typed view field is only set here, so initialize must run before any load, switch or
        // callback method touches view.
        view = (SettingsView) super.view;
        setUserInterfaceTexts();
        loadNotifications();
    }

    private void loadNotifications() {
        loadEnergyNotification();
        loadImproveNotification();
        loadFansNotification();
        loadFreeAgentsNotification();
    }

    private void loadFreeAgentsNotification() {
        // A new interactor per request keeps the shown switchers' hasToSwitch, context and
        // callback fields from being overwritten by another request.
        FreeAgentsNotificationSwitcher freeAgentsNotificationSwitcher = new FreeAgentsNotificationSwitcherImpl();
        freeAgentsNotificationSwitcher.loadNotificationState(view.getCustomContext(), this);
    }

    private void loadFansNotification() {
        FansNotificationSwitcher fansNotificationSwitcher = new FansNotificationSwitcherImpl();
        fansNotificationSwitcher.loadNotificationState(view.getCustomContext(), this);
    }

    private void loadImproveNotification() {
        ImproveNotificationSwitcher improveNotificationSwitcher = new ImproveNotificationSwitcherImpl();
        improveNotificationSwitcher.loadNotificationState(view.getCustomContext(), this);
    }

    private void loadEnergyNotification() {
        EnergyNotificationSwitcher energyNotificationSwitcher = new EnergyNotificationSwitcherImpl();
        energyNotificationSwitcher.loadNotificationState(view.getCustomContext(), this);
    }

    private void setUserInterfaceTexts() {
        // The color is derived from the view's own context and handed back to the view for setting
        // its texts.
        int franchiseColor = Functions.getPersonalizedColor(view.getCustomContext());
        view.setUserInterfaceTexts(franchiseColor);
    }

    @Override
    public void switchEnergyNotification() {
        EnergyNotificationSwitcher energyNotificationSwitcher = new EnergyNotificationSwitcherImpl();
        energyNotificationSwitcher.execute(view.getCustomContext(), this);
    }

    @Override
    public void switchImproveNotification() {
        ImproveNotificationSwitcher improveNotificationSwitcher = new ImproveNotificationSwitcherImpl();
        improveNotificationSwitcher.execute(view.getCustomContext(), this);
    }

    @Override
    public void switchFansNotification() {
        FansNotificationSwitcher fansNotificationSwitcher = new FansNotificationSwitcherImpl();
        // execute toggles rather than sets, so the new value depends on what is stored when the
        // interactor runs, not on the switch's on-screen state.
        fansNotificationSwitcher.execute(view.getCustomContext(), this);
    }

    @Override
    public void switchFreeAgentsNotification() {
        FreeAgentsNotificationSwitcher freeAgentsNotificationSwitcher = new FreeAgentsNotificationSwitcherImpl();
        // For this switch a failed server save produces a second callback with false after the one
        // reporting the new value, so the view can show the switch on and then back off.
        freeAgentsNotificationSwitcher.execute(view.getCustomContext(), this);
    }

    @Override
    public void onEnergyNotificationSwitched(boolean isEnabled) {
        if (isEnabled)
            view.setEnergyNotificationEnabled();
        else
            view.setEnergyNotificationDisabled();
    }

    @Override
    public void onImproveNotificationSwitched(boolean isEnabled) {
        if (isEnabled)
            view.setImproveNotificationEnabled();
        else
            view.setImproveNotificationDisabled();
    }

    @Override
    public void onFansNotificationSwitched(boolean isEnabled) {
        if (isEnabled)
            view.setFansNotificationEnabled();
        else
            view.setFansNotificationDisabled();
    }

    @Override
    public void onFreeAgentsNotificationSwitched(boolean isEnabled) {
        if (isEnabled)
            view.setFreeAgentsNotificationEnabled();
        else
            view.setFreeAgentsNotificationDisabled();
    }

}
