/*
 * Serializable wrapper that carries a list of gift items as one object. The constructor stores the
 * given list reference unchanged, so a null list stays null.
 */
package com.fennenex.core.sprints.sprintcollect.model;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;

import java.io.Serializable;
import java.util.List;

public class GiftItemsHolder implements Serializable {

    private static final long serialVersionUID = -6180725034416792236L;

    private List<GiftItem> giftItems;

    public GiftItemsHolder(List<GiftItem> giftItems) {
        this.giftItems = giftItems;
    }

    public List<GiftItem> getGiftItems() {
        return giftItems;
    }
}
