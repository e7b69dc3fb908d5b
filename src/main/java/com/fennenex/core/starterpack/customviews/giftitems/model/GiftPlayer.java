/*
 * Gift model for one specific footballer, parsed by Gson from the whole gift JSON, with the player
 * under "datos" and the text under "desc".
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftPlayer implements GiftItem, Serializable {

    private static final long serialVersionUID = -338555206788857349L;

    /**
     * Every getter except getGiftType and getDescription dereferences this, so a gift JSON without
     * "datos" leaves it null and those calls fail.
     */
    @Expose
    @SerializedName("datos")
    Footballer footballer;

    @Expose
    @SerializedName("desc")
    private String description = "";

    public GiftPlayer() {
    }

    @Override
    public String getSubtitle() {
        return footballer.getName();
    }

    @Override
    public String getTitle() {
        int planetId = footballer.getPlanetId();
        // The planet id picks the language key, so planet 3 reads "player_planet_3" from the
        // "gift" section.
        String title = Lang.get("gift", String.format("player_planet_%s", planetId));
        return title;
    }

    @Override
    public String getImage() {
        // Legends get their own background; every other footballer gets the standard player one.
        int image = R.drawable.bg_prize_player;
        if (footballer.isLegend()){
            image = R.drawable.bg_prize_legend;
        }
        return String.format("%s%s", "drawable://", image);
    }

    @Override
    public GiftType getGiftType() {
        return GiftType.PLAYER;
    }


    @Override
    public String getDescription() {
        return description;
    }

    public Footballer getFootballer() {
        return footballer;
    }

}
