/*
 * Gson-mapped part of the helps response: the peticiones key fills the help list and
 * premio_invitar fills the gift item.
 */
package com.fennenex.core.friends.sections.helps.model;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HelpsSocial {

    /**
     * Starts as an empty list, so it is not null when the peticiones key is absent from the
     * response.
     */
    @Expose
    @SerializedName("peticiones")
    private List<HelpEntity> helps = new ArrayList<>();

    @Expose
    @SerializedName("premio_invitar")
    private GiftItem giftItem;

    public List<HelpEntity> getHelps() {
        return helps;
    }

    public GiftItem getGiftItem() {
        return giftItem;
    }
}
