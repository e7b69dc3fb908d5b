/*
 * Builds a read-only snapshot of a free-coins entity (enabled flag, daily cap, extra coins)
 * through newInstance, since the private constructor allows no other way in.
 */
package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.FreeCoinsEntity;

public class FreeCoins {

    private boolean isEnabled = false;
    private int dailyCap = 0;
    private int extraCoins = 0;

    private FreeCoins() {
        super();
    }

    public static FreeCoins newInstance(FreeCoinsEntity freeCoinsEntity){
        FreeCoins freeCoins = new FreeCoins();
        // With a null entity the result stays disabled, with cap and coins at 0, instead of
        // failing.
        if (freeCoinsEntity != null) {
            freeCoins.isEnabled = freeCoinsEntity.isEnabled();
            freeCoins.dailyCap = freeCoinsEntity.getDailyCap();
            freeCoins.extraCoins = freeCoinsEntity.getExtraCoins();
        }
        return freeCoins;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public int getExtraCoins() {
        return extraCoins;
    }
}
