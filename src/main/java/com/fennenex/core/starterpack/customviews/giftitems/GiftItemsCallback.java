/*
 * Callback asked to show a description dialog for a gift item.
 */
package com.fennenex.core.starterpack.customviews.giftitems;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;

public interface GiftItemsCallback {
    void showDescriptionDialog(GiftItem giftItem);
}
