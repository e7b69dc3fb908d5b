/*
 * Presenter contract for the gift items view: initialize first, then handle clicks and the owned
 * state.
 */
package com.fennenex.core.starterpack.customviews.giftitems.presenter;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;

import java.util.List;

public interface GiftItemsPresenter {

    void initialize(List<GiftItem> giftItems);

    void onGiftItemClick(GiftItem giftItem);

    void markAsOwned();

}
