/*
 * Interactor contract that bids an amount on the offer with the given id; on success the callback
 * receives the user's list of offers.
 */
package com.fennenex.core.buymarket.offer.interactor;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface DoOffer extends Interactor {
    void execute(int offerId, int amount, DoOfferCallback callback);

    interface DoOfferCallback extends Interactor.Callback {
        void onDoOfferSuccess(List<Offer> myOffers);
    }
}
