/*
 * Turns a parsed desktop free-coins button entity into a fixed setting: whether the button shows,
 * and which kind of button it is.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.DesktopFreeCoinsButtonEntity;
import com.fennenex.ads.model.entities.DesktopFreeCoinsButtonType;

public class DesktopFreeCoinsButton {

    private boolean isEnabled = false;
    /**
     * VIDEOS remains the type when the entity is null. Otherwise it is replaced by whatever the
     * entity's getType returns.
     */
    private DesktopFreeCoinsButtonType type = DesktopFreeCoinsButtonType.VIDEOS;

    private DesktopFreeCoinsButton() {
    }

    public static DesktopFreeCoinsButton newInstance(DesktopFreeCoinsButtonEntity desktopFreeCoinsButtonEntity) {
        DesktopFreeCoinsButton desktopFreeCoinsButton = new DesktopFreeCoinsButton();
        if (desktopFreeCoinsButtonEntity != null) {
            // The entity stores the flag as an int, and only 1 enables the button, so 0 or 2 leave
            // it off.
            desktopFreeCoinsButton.isEnabled = desktopFreeCoinsButtonEntity.getEnabled() == 1;
            desktopFreeCoinsButton.type = desktopFreeCoinsButtonEntity.getType();
        }
        return desktopFreeCoinsButton;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public DesktopFreeCoinsButtonType getType() {
        return type;
    }

}
