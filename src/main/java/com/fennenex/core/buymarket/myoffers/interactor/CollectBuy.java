/*
 * Interactor contract that collects a purchase by offer id and reports the resulting MyOffers
 * through its callback's success method.
 */
package com.fennenex.core.buymarket.myoffers.interactor;

import com.fennenex.core.buymarket.myoffers.model.MyOffers;
import com.fennenex.executor.Interactor;

public interface CollectBuy extends Interactor {
	void execute(int offerId, CollectBuyCallback callback);

	interface CollectBuyCallback extends Interactor.Callback {
		void onCollectBuySuccess(MyOffers myOffers);
	}
}
