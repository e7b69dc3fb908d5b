/*
 * Lazily created singleton that forwards campaign names to the shared Wappier instance.
 */
package net.drasato.wizzosdk;

import sdk.wappier.com.Wappier;

public class Wizzo {
    static Wizzo instance;

    static Wappier sWappier;

    public static Wizzo getInstance() {
        // Reassigned on every call; setCampaign needs this to have run, else sWappier is null.
        sWappier = Wappier.getInstance();
        if (instance == null) {
            instance = new Wizzo();
        }
        return instance;
    }

    public void setCampaign(String campaign) {
        sWappier.setCampaign(campaign);
    }
}
