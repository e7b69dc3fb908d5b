/*
 * Gift item of type REAL_GIFT that Gson parses from JSON. It has a name, an image, a background
 * image and a description but no subtitle, and its description can be replaced after parsing.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.data.Config;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftRealGift implements GiftItem, Serializable {

    private static final long serialVersionUID = -8531870640920532209L;

    @Expose
    @SerializedName("nombre")
    private String name = "";

    @Expose
    @SerializedName("imagen")
    private String image = "";

    @Expose
    @SerializedName("imagen_fondo")
    private String backgroundImage = "";

    @Expose
    @SerializedName("desc")
    private String description = "";

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public String getImage() {
        return image;
    }

    public String getBackgroundImage() {
        // Unlike getImage, this passes the stored name through Config.cdn.getUrl on every call, so
        // callers get its result rather than the raw JSON value.
        return Config.cdn.getUrl(backgroundImage);
    }

    @Override
    public GiftType getGiftType() {
        return GiftType.REAL_GIFT;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Lets code replace the description that was parsed from JSON.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
