/*
 * Fallback GiftItem for unrecognised gift types: every text getter returns an empty string and the
 * type is UNKNOWN, so callers can render it without null checks.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.view.gifts.model.GiftType;

import java.io.Serializable;

public class NullGiftItem implements GiftItem, Serializable {

    private static final long serialVersionUID = 4809779109487200958L;

    @Override
    public String getTitle() {return "";}

    @Override
    public String getSubtitle() {return "";}

    @Override
    public String getImage() {return "";}

    @Override
    public GiftType getGiftType() {
        return GiftType.UNKNOWN;
    }

    @Override
    public String getDescription() { return ""; }
}
