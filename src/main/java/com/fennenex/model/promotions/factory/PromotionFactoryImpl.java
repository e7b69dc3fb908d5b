/*
 * Builds the Promotion subclass that matches a promotion JSON object's "tipo_promo" field, so
 * callers get a concrete promotion from raw JSON without picking the class themselves.
 */
package com.fennenex.model.promotions.factory;

import com.fennenex.data.Data;
import com.fennenex.model.promotions.LinkPromotion;
import com.fennenex.model.promotions.NormalPromotion;
import com.fennenex.model.promotions.NullPromotion;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.PromotionType;
import com.fennenex.model.promotions.RookiePromotion;

import org.json.JSONObject;

public class PromotionFactoryImpl implements PromotionFactory
{
	@Override
	public <T extends Promotion> T getPromotion(JSONObject jPromotion)
	{
		// -1 is passed as the fallback when the JSON has no usable "tipo_promo" value, and it then
		// goes through the same type lookup as any other code.
		final int rawType = Data.getInstance(jPromotion).getInt("tipo_promo", -1).toInt();
		final PromotionType type = PromotionType.getPromotionType(rawType);

		// Anything other than NORMAL, ROOKIE or LINK, including a null type from the lookup, gives
		// a NullPromotion. The casts to T are unchecked, so a caller that expects the wrong
		// subclass gets a ClassCastException at its own call site.
		return PromotionType.NORMAL == type ? (T) NormalPromotion.newInstance(jPromotion)
				: PromotionType.ROOKIE == type ? (T) RookiePromotion.newInstance(jPromotion)
				: PromotionType.LINK == type ? (T) LinkPromotion.newInstance(jPromotion)
				: (T) new NullPromotion();
	}
}
