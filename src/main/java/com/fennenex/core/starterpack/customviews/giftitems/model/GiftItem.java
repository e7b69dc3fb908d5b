/*
 * Common read-only shape shared by the gift kinds: title, subtitle, image reference, GiftType and
 * description.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.view.gifts.model.GiftType;

public interface GiftItem {

    String getTitle();

    String getSubtitle();

    String getImage();

    GiftType getGiftType();

    String getDescription();
}
