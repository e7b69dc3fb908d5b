package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;

// Recompensa de una oferta ganada: el jugador que se incorpora a la plantilla
public class OfferRewardBuilder extends PlayerBuilder {

    public OfferRewardBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    public void setOffer(Offer offer) {
        loadPlayer(offer, true);
        setTitle(Lang.get("comun", "enhorabuena"));
        setMessage(Lang.get("comun", "new_player"));
    }
}
