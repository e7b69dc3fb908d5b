/*
 * Copies a daily-bonus entity's enabled flag, daily cap, extra cash, extra coins and extra bonus
 * percentage into a read-only object. The private constructor leaves newInstance as the only way
 * to create one, and the getters just return the copied values, so nothing changes after creation.
 */
package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.DailyBonusEntity;

public class DailyBonus {

    private boolean isEnabled = false;
    private int dailyCap = 0;
    private int extraCash = 0;
    private int extraCoins = 0;
    private float extraBonusPct = 0f;

    private DailyBonus() {
        super();
    }

    public static DailyBonus newInstance(DailyBonusEntity dailyBonusEntity){
        DailyBonus dailyBonus = new DailyBonus();
        // A null entity is accepted, and the result then keeps its field defaults: disabled, with
        // every amount 0.
        if (dailyBonusEntity != null) {
            dailyBonus.isEnabled = dailyBonusEntity.isEnabled();
            dailyBonus.dailyCap = dailyBonusEntity.getDailyCap();
            dailyBonus.extraCash = dailyBonusEntity.getExtraCash();
            dailyBonus.extraCoins = dailyBonusEntity.getExtraCoins();
            dailyBonus.extraBonusPct = dailyBonusEntity.getExtraBonusPct();
        }
        return dailyBonus;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public int getExtraCash() {
        return extraCash;
    }

    public int getExtraCoins() {
        return extraCoins;
    }

    public float getExtraBonusPct() {
        return extraBonusPct;
    }
}
