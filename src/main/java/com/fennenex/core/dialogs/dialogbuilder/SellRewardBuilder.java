package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.tools.Functions;

// Recompensa por la venta de un jugador: el jugador vendido y el cash que se recoge
public class SellRewardBuilder extends PlayerBuilder {

    public SellRewardBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    public void setOffer(Offer offer) {
        loadPlayer(offer, true);
        setTitle(Lang.get("comun", "recompensa"));
        setMessage(Functions.formatNumber(offer.getOfferAmount()) + " " + Lang.get("comun", "cash"));
    }
}
