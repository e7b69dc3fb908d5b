/*
 * Turns changes in the user's coins, cash, energy and team value into EventBus events for the
 * header. update always posts OnHeaderDataUpdate. If any value differs from the user's stored old
 * values, it also posts an animation event carrying the per-field differences, sometimes preceded
 * by a sticky low-energy event. It then resets the old values so the same change is not animated
 * again.
 */
package com.fennenex.controllers.header;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.header.OnHeaderAnimationData;
import com.fennenex.busevents.header.OnHeaderDataUpdate;
import com.fennenex.busevents.usernotifications.OnLowEnergyEvent;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;

import de.greenrobot.event.EventBus;

public class HeaderController {
    private static HeaderController instance;

    private HeaderController() {

    }

    public static HeaderController getInstance() {
        if (instance == null) {
            instance = new HeaderController();
        }
        return instance;
    }

    /**
     * Synchronized on the singleton, so two threads cannot both read the same old values and each
     * post an animation for one change.
     */
    public synchronized void update() {
        EventBus.getDefault().post(new OnHeaderDataUpdate());
        if (hasToAnimate()) {
            if (hasToShowLowEnergyDialog()) {
                // Posted as sticky so it stays on the bus, and hasToShowLowEnergyDialog will not
                // post another while it remains.
                EventBus.getDefault().postSticky(new OnLowEnergyEvent());
            }
            // The diffs must be computed before resetOldValues runs, or every field would come out
            // as zero; for example, coins 120 against an old 100 give coinsDiff 20.
            OnHeaderAnimationData event = getOnHeaderAnimationData();
            UserManager.getInstance().getUser().resetOldValues();
            EventBus.getDefault().post(event);
        }
    }

    private boolean hasToShowLowEnergyDialog() {
        boolean notIsShowingLowEnergyDialog = (EventBus.getDefault().getStickyEvent(OnLowEnergyEvent.class) == null);
        boolean userHasLowEnergy = UserManager.getInstance().getUser().getEnergy() < Config.config_low_energy_show_popup;
        // True only when energy has dropped since the last snapshot, e.g. old 5 and now 3, while a
        // rise or no change leaves the dialog hidden.
        boolean userLoseEnergy = UserManager.getInstance().getUser().getOldUserValues().getOldEnergy() > UserManager.getInstance().getUser().getEnergy();
        boolean userHasToSeeEnergyDialog = UserManager.getInstance().hasToSeeLowEnergy();
        boolean hasToShowEnergyVideoAd = AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.ENERGY);

        // All five conditions must hold, including the ad-capping check for energy videos.
        return notIsShowingLowEnergyDialog && userHasLowEnergy && userLoseEnergy && userHasToSeeEnergyDialog && hasToShowEnergyVideoAd;
    }

    private OnHeaderAnimationData getOnHeaderAnimationData() {
        OnHeaderAnimationData event = new OnHeaderAnimationData();
        int coinsDiff = UserManager.getInstance().getUser().getCoins() - UserManager.getInstance().getUser().getOldUserValues().getOldCoins();

        event.setCoinsDiff(coinsDiff);
        // The int cast drops any fractional part toward zero, so a cash difference of 2.7 becomes
        // 2.
        int cashDiff = (int) (UserManager.getInstance().getUser().getCash() - UserManager.getInstance().getUser().getOldUserValues().getOldCash());
        event.setCashDiff(cashDiff);
        int teamValueDiff = UserManager.getInstance().getUser().getTeamValue() - UserManager.getInstance().getUser().getOldUserValues().getOldTeamValue();
        event.setTeamValueDiff(teamValueDiff);
        int energyDiff = UserManager.getInstance().getUser().getEnergy() - UserManager.getInstance().getUser().getOldUserValues().getOldEnergy();
        event.setEnergyDiff(energyDiff);

        return event;
    }

    /**
     * Any one changed field is enough; if none changed, update only posts the plain data-update
     * event.
     */
    private synchronized boolean hasToAnimate() {
        boolean hasToAnimate;
        boolean hasCoinsChanged = UserManager.getInstance().getUser().getOldUserValues().getOldCoins() != UserManager.getInstance().getUser().getCoins();
        boolean hasCashChanged = UserManager.getInstance().getUser().getOldUserValues().getOldCash() != UserManager.getInstance().getUser().getCash();
        boolean hasEnergyChanged = UserManager.getInstance().getUser().getOldUserValues().getOldEnergy() != UserManager.getInstance().getUser().getEnergy();
        boolean hasTeamValueChanged = UserManager.getInstance().getUser().getTeamValue() != UserManager.getInstance().getUser().getOldUserValues().getOldTeamValue();
        hasToAnimate = hasCoinsChanged || hasCashChanged || hasEnergyChanged || hasTeamValueChanged;
        return hasToAnimate;
    }
}
