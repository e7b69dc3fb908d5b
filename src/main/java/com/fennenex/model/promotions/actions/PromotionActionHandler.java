/*
 * Maps each PromotionType constant to its PromotionAction. All four constants are registered, so
 * getAction returns an action for any non-null type and returns null for a null type.
 */
package com.fennenex.model.promotions.actions;

import com.fennenex.model.promotions.PromotionType;

import java.util.HashMap;
import java.util.Map;

public class PromotionActionHandler {
    private Map<PromotionType, PromotionAction> map = new HashMap<>();

    public PromotionActionHandler() {
        map.put(PromotionType.NULL,new NullAction());
        map.put(PromotionType.ROOKIE,new RookieAction());
        map.put(PromotionType.LINK,new LinkAction());
        map.put(PromotionType.NORMAL,new NormalAction());
    }

    public PromotionAction getAction(PromotionType promotionType){
        return map.get(promotionType);
    }
}
