package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.view.gifts.model.GiftType;

// A player not known until it is collected: the footballer ("datos") comes once it is given
public class GiftRandomPlayer extends GiftPlayer {

    private static final long serialVersionUID = -4047823616386297317L;

    @Override
    public String getTitle() {
        return Lang.get("oferta_principiante", "jugador_aleatorio");
    }

    @Override
    public String getSubtitle() {
        return footballer == null ? "" : footballer.getName();
    }

    @Override
    public String getImage() {
        return String.format("%s%s", "drawable://", R.drawable.portrait_oculto_premios_sprints);
    }

    @Override
    public GiftType getGiftType() {
        return GiftType.RANDOM_PLAYER;
    }
}
