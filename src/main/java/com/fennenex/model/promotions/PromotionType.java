/*
 * Numeric ids for the promotion kinds. getPromotionType scans every constant for a matching id and
 * falls back to NULL; for example, id 5 gives NULL and id 2 gives LINK.
 */
package com.fennenex.model.promotions;

import java.io.Serializable;

public enum PromotionType implements Serializable{
    NULL(-1),
    NORMAL(0),
    ROOKIE(1),
    LINK(2);

    private final int value;
    PromotionType(int value) {
        this.value = value;
    }

    public static PromotionType getPromotionType(int promotionTypeId){
        PromotionType[] promotionTypes = PromotionType.values();
        for(PromotionType promotionType:promotionTypes){
            boolean areEquals = promotionType.getId() == promotionTypeId;
            if(areEquals)
                return promotionType;
        }
        return NULL;
    }

    public int getId() {
        return value;
    }
}
