/*
 * Decides whether an interstitial or a rewarded video may be shown now, using a capping snapshot
 * of block-until times in seconds held by a lazily created singleton. The snapshot starts empty.
 * It is replaced through updateAdsCapping, which SetPlacementShownImpl calls after it reports a
 * shown placement to the server. setPlacementShown picks the interactor's key type from the
 * runtime type of the action it is given.
 */
package com.fennenex.ads.adscapping;

import com.fennenex.ads.adscapping.interactor.SetPlacementShown;
import com.fennenex.ads.adscapping.interactor.SetPlacementShownImpl;
import com.fennenex.ads.adscapping.model.AdsCapping;
import com.fennenex.ads.adscapping.model.Capping;
import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.user.UserManager;

import java.util.Calendar;

public class AdsCappingManager {

    private static AdsCappingManager instance;
    /**
     * Never null after construction, because updateAdsCapping swaps a null argument for an empty
     * AdsCapping.
     */
    private AdsCapping adsCapping;

    private AdsCappingManager() {
        updateAdsCapping(null);
    }

    public static AdsCappingManager getInstance() {
        if (instance == null) {
            instance = new AdsCappingManager();
        }
        return instance;
    }

    /**
     * A null argument resets the state to an empty AdsCapping, so the hasToShow methods can read
     * it without a null check.
     */
    public void updateAdsCapping(AdsCapping adsCapping) {
        if (adsCapping == null) {
            this.adsCapping = new AdsCapping();
        } else {
            this.adsCapping = adsCapping;
        }
    }

    /**
     * Allows an interstitial only when all of these hold: capping data is present, its generic
     * block time has passed, this is not the first login, the user is not a payer, and there is
     * either no unfinished tutorial sequence or a tutorial layer on screen.
     */
    public boolean hasToShowInterstitial(AdAction adAction) {
        Capping<AdAction> adCapping = adsCapping.getInterstitialCapping();
        boolean shouldShow = adCapping != null &&
                !isAFutureDate(adCapping.getTimeToBlock()) &&
                !UserManager.getInstance().isFirstLogin() &&
                !UserManager.getInstance().getUser().isPayer() &&
                (!TutorialManager.getInstance().hasUndoneSequence() || TutorialManager.getInstance().hasLayerOnScreen());
        // A placement is blocked only when its map has an entry for it with a time not yet
        // reached. A null map, a missing key or a past time all allow it.
        shouldShow = shouldShow &&
                (adCapping.getPlacements() == null || !adCapping.getPlacements().containsKey(adAction) || !isAFutureDate(adCapping.getPlacements().get(adAction)));
        return shouldShow;
    }

    /**
     * An action of any other type, null included, is ignored and nothing is reported.
     */
    public void setPlacementShown(Object action, String network, String adType) {
        if (action instanceof AdAction) {
            SetPlacementShown<AdAction> setPlacementShown = new SetPlacementShownImpl<>();
            setPlacementShown.execute((AdAction)action, network, adType);
        } else if (action instanceof VideoLocation) {
            SetPlacementShown<VideoLocation> setPlacementShown = new SetPlacementShownImpl<>();
            setPlacementShown.execute((VideoLocation)action, network, adType);
        }
    }

    /**
     * Uses the same generic and per-placement checks as interstitials, but skips the payer and
     * tutorial conditions.
     */
    public boolean hasToShowVideo(VideoLocation videoLocation) {
        Capping<VideoLocation> videosCapping = adsCapping.getVideoLocationCapping();
        boolean shouldShow = videosCapping != null &&
                !isAFutureDate(videosCapping.getTimeToBlock()) &&
                !UserManager.getInstance().isFirstLogin();
        shouldShow = shouldShow &&
                (videosCapping.getPlacements() == null || !videosCapping.getPlacements().containsKey(videoLocation) || !isAFutureDate(videosCapping.getPlacements().get(videoLocation)));
        return shouldShow;
    }

    // date is a timestamp in seconds
    private boolean isAFutureDate(long date) {
        // The value is scaled to milliseconds: 1000 becomes 1,000,000 ms. Because the comparison
        // is <=, a time equal to now still counts as future. A value of 0 means the epoch and so
        // never blocks.
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTimeInMillis(date*1000);
        Calendar currentDateCalendar = Calendar.getInstance();
        return currentDateCalendar.getTimeInMillis() <= dateCalendar.getTimeInMillis();
    }

}
