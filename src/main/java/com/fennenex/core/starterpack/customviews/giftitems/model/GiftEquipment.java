/*
 * Equipment gift item that Gson parses from JSON. It carries its own name, image and description,
 * plus a team value shown as a bonus with a plus sign.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.tools.Functions;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftEquipment implements GiftItem, Serializable {

    private static final long serialVersionUID = 5120783329006517743L;

    @Expose
    @SerializedName("nombre")
    private String name = "";

    @Expose
    @SerializedName("team_value")
    private int teamValue;

    /**
     * Returned as stored, unlike GiftRealGift's background image, which goes through Config.cdn.
     */
    @Expose
    @SerializedName("imagen")
    private String image = "";

    @Expose
    @SerializedName("desc")
    private String description = "";

    @Override
    public String getTitle() {
        return name;
    }

    // The subtitle goes with the team value icon
    @Override
    public String getSubtitle() {
        // A team value of 1500 gives "+" followed by Functions.formatNumber(1500). The plus is
        // added whatever the value's sign.
        return String.format("+%s", Functions.formatNumber(teamValue));
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public GiftType getGiftType() {
        return GiftType.EQUIPMENT;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
