/*
 * Maps each DialogType to a new builder sharing one BaseBehavior, the activity layer through which
 * every builder inflates, shows and removes its view. getBuilder is the single entry point. The
 * caller picks a type and gets a builder whose constructor has already inflated its layout and
 * applied its defaults. The caller then fills in the content and calls show.
 */
package com.fennenex.core.dialogs;

import com.fennenex.core.dialogs.dialogbuilder.AbstractDialogBuilder;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.BuyBuilder;
import com.fennenex.core.dialogs.dialogbuilder.GiftItemDescBuilder;
import com.fennenex.core.dialogs.dialogbuilder.LowEnergyBuilder;
import com.fennenex.core.dialogs.dialogbuilder.OfferRewardBuilder;
import com.fennenex.core.dialogs.dialogbuilder.PlayerBuilder;
import com.fennenex.core.dialogs.dialogbuilder.SellRewardBuilder;
import com.fennenex.core.dialogs.dialogbuilder.ShareFancodeBuilder;
import com.fennenex.core.dialogs.dialogbuilder.SimpleBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCashBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCoinsBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoEnergyBuilder;
import com.fennenex.interfaces.BaseBehavior;

// Crea el builder del tipo de dialogo pedido sobre la capa generica de la actividad
public class DialogBuilderImpl implements DialogBuilder {

    /**
     * Passed to every builder this factory creates; the factory keeps no other state, so one
     * instance can serve any number of dialogs.
     */
    private BaseBehavior baseBehavior;

    public DialogBuilderImpl(BaseBehavior baseBehavior) {
        this.baseBehavior = baseBehavior;
    }

    @Override
    public AbstractDialogBuilder getBuilder(DialogType dialogType) {
        // A null type throws NullPointerException here. Each of the twelve DialogType constants
        // has its own case, and each call returns a new instance, so two calls never share a view.
        switch (dialogType) {
            case BASIC:
                return new BasicBuilder(baseBehavior);
            case SIMPLE:
                return new SimpleBuilder(baseBehavior);
            case BUY:
                return new BuyBuilder(baseBehavior);
            case PLAYER:
                return new PlayerBuilder(baseBehavior);
            case SELL_REWARD:
                return new SellRewardBuilder(baseBehavior);
            case OFFER_REWARD:
                return new OfferRewardBuilder(baseBehavior);
            case SHARE_FANCODE:
                return new ShareFancodeBuilder(baseBehavior);
            case GIFTITEM_DESC:
                return new GiftItemDescBuilder(baseBehavior);
            case NO_CASH:
                return new NoCashBuilder(baseBehavior);
            case NO_COINS:
                return new NoCoinsBuilder(baseBehavior);
            case NO_ENERGY:
                return new NoEnergyBuilder(baseBehavior);
            case LOW_ENERGY:
                return new LowEnergyBuilder(baseBehavior);
            // Reached only by a DialogType constant without a case above; the caller then receives
            // null.
            default:
                return null;
        }
    }
}
