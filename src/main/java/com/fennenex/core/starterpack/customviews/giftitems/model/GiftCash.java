/*
 * Cash gift item that Gson parses from JSON. The amount becomes the formatted subtitle, while the
 * title and image are fixed, so every cash gift shares the same heading and picture.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.data.Lang;
import com.fennenex.tools.Functions;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftCash implements GiftItem, Serializable {

    private static final long serialVersionUID = -1437592214803165574L;

    /**
     * Mapped from the JSON key "cantidad" and left at 0 when the key is absent.
     */
    @Expose
    @SerializedName("cantidad")
    private int amount;

    /**
     * The empty default stands when the JSON has no "desc" key.
     */
    @Expose
    @SerializedName("desc")
    private String description = "";

    @Override
    public String getTitle() {
        return Lang.get("comun", "cash");
    }

    @Override
    public String getSubtitle() {
        return Functions.formatNumber(amount);
    }

    @Override
    public String getImage() {
        return "boxcash_pack1.png";
    }

    @Override
    public GiftType getGiftType() {
        return GiftType.CASH;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
