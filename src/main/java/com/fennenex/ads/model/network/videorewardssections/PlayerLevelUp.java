/*
 * Snapshots a player-level-up entity's enabled flag, daily cap and time-saving percentage into an
 * object that only newInstance can make and that is read through getters.
 */
package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.PlayerLevelUpEntity;

public class PlayerLevelUp {

    private boolean isEnabled = false;
    private int dailyCap = 0;
    private float saveTimePct = 0f;

    private PlayerLevelUp() {
        super();
    }

    public static PlayerLevelUp newInstance(PlayerLevelUpEntity playerLevelUpEntity){
        PlayerLevelUp playerLevelUp = new PlayerLevelUp();
        // If the entity is null, the defaults stand: disabled, cap 0 and percentage 0.
        if (playerLevelUpEntity != null) {
            playerLevelUp.isEnabled = playerLevelUpEntity.isEnabled();
            playerLevelUp.dailyCap = playerLevelUpEntity.getDailyCap();
            playerLevelUp.saveTimePct = playerLevelUpEntity.getSaveTimePct();
        }
        return playerLevelUp;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public float getSaveTimePct() {
        return saveTimePct;
    }
}
