/*
 * Promotion of type NULL whose title and image URI are set to empty strings, not null, at
 * construction.
 */
package com.fennenex.model.promotions;

import java.io.Serializable;

public class NullPromotion extends Promotion implements Serializable{
    private static final long serialVersionUID = 5370290245375925114L;

    public NullPromotion() {
        setType(PromotionType.NULL);
        setTitle("");
        setImageUri("");
    }
}
