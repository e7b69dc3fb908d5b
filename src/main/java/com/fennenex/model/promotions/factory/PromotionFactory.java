/*
 * Builds a Promotion from its JSON. The caller's assignment picks the subtype T, unchecked.
 */
package com.fennenex.model.promotions.factory;

import com.fennenex.model.promotions.Promotion;

import org.json.JSONObject;

public interface PromotionFactory
{
	<T extends Promotion> T getPromotion(JSONObject jPromotion);
}
