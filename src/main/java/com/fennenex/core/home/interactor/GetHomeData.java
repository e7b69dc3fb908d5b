/*
 * Use case that takes a seconds value and a callback, yields a Promotion, and offers
 * cancelPendingRequest for a request that is still pending.
 */
package com.fennenex.core.home.interactor;

import com.fennenex.executor.Interactor;
import com.fennenex.model.promotions.Promotion;

public interface GetHomeData {

    void execute(int secondsToNextRequest, Callback callback);

    void cancelPendingRequest();

    interface Callback extends Interactor.Callback {
        void onHomeDataUpdated(Promotion promotion);
    }
}
