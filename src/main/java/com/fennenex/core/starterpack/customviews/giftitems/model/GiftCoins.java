/*
 * Coins gift item that Gson parses from JSON. It shows a localized title, the formatted amount as
 * its subtitle, and an image whose file name depends on the current user's franchise. It also
 * exposes the raw amount through getAmount.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftCoins implements GiftItem, Serializable {

    private static final long serialVersionUID = 7716519804036183502L;

    @Expose
    @SerializedName("cantidad")
    private int amount;

    @Expose
    @SerializedName("desc")
    private String description = "";

    @Override
    public String getTitle() {
        return Lang.get("comun", "escudos");
    }

    @Override
    public String getSubtitle() {
        return Functions.formatNumber(amount);
    }

    @Override
    public String getImage() {
        // Built on each call from UserManager's current user, so a user must be available. For
        // example, a franchise id of 7 gives personalizada.coins_prize_micuenta_7.png.
        return String.format("personalizada.coins_prize_micuenta_%s.png",
                UserManager.getInstance().getUser().getFranchiseIdForImage());
    }

    @Override
    public GiftType getGiftType() {
        return GiftType.COINS;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public int getAmount() {
        return amount;
    }
}
