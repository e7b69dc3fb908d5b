/*
 * The twelve dialog kinds DialogBuilderImpl builds, one builder class per constant.
 */
package com.fennenex.core.dialogs;

public enum DialogType {
    BASIC,
    SIMPLE,
    BUY,
    PLAYER,
    SELL_REWARD,
    OFFER_REWARD,
    SHARE_FANCODE,
    GIFTITEM_DESC,
    NO_CASH,
    NO_COINS,
    NO_ENERGY,
    LOW_ENERGY
}
