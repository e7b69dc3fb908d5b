package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.myoffers.model.SellType;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;

// Recompensa de una oferta: el jugador que se incorpora a la plantilla, o el cash que vuelve si no se fichó
public class OfferRewardBuilder extends PlayerBuilder {

    public OfferRewardBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    public void setOffer(Offer offer) {
        boolean won = SellType.OBTAIN_PLAYER == offer.getSellType();
        loadPlayer(offer, won);
        setTitle(won ? Lang.get("comun", "enhorabuena") : Lang.get("vender_jugador", "no_fichado"));
        setMessage(won ? Lang.get("comun", "new_player") : Lang.get("vender_jugador", "recoger_cash"));
    }
}
