/*
 * Interactor that collects a sprint's prize by id; its callback has a success method taking a
 * Footballer and a separate error method.
 */
package com.fennenex.core.sprints.sprintcollect.interactor;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.Interactor;

public interface CollectPrize {

    void execute(long sprintId, Callback callback);

    interface Callback extends Interactor.Callback {
        void onCollectPrizeSuccess(Footballer footballer);

        void onCollectPrizeError();
    }
}
