/*
 * Interactor contract that loads the user's offers with no arguments and delivers them as MyOffers
 * to the callback's success method.
 */
package com.fennenex.core.buymarket.myoffers.interactor;

import com.fennenex.core.buymarket.myoffers.model.MyOffers;
import com.fennenex.executor.Interactor;

public interface GetMyOffers extends Interactor {
	void execute(GetMyOffersCallback callback);

	interface GetMyOffersCallback extends Interactor.Callback {
		void onGetMyOffersSuccess(MyOffers myOffers);
	}
}
