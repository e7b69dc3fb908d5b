/*
 * Gift model for a free official club, built by the factory from a gift's "datos" object with its
 * description added afterwards.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftLicense implements GiftItem, Serializable {

    private static final long serialVersionUID = 3565515972642087832L;

    /**
     * A value of 0 means no specific team, and the subtitle then shows the localized "free" text.
     */
    @Expose
    @SerializedName("id_franquicia")
    private int franchiseId;

    @Expose
    @SerializedName("desc")
    private String description = "";

    @Override
    public String getTitle() {
        return Lang.get("megapremio", "club_oficial");
    }

    @Override
    public String getSubtitle() {
        String teamName = "";
        if(franchiseId == 0) {
            teamName = Lang.get("comun", "gratis");
        } else {
            String key = String.valueOf(franchiseId);
            // If the id is not found in the configured team map, the subtitle stays an empty
            // string.
            if(Config.config_todos_equipos.containsKey(key)) {
                teamName = Config.config_todos_equipos.get(key).nombre;
            }
        }
        return teamName;
    }

    @Override
    public String getImage() {
        return String.format("%s%s", "drawable://", R.drawable.bg_prize_skin);
    }

    @Override
    public GiftType getGiftType() {
        return GiftType.LICENSE;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
