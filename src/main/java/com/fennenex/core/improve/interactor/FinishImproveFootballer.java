/*
 * Use case that takes a Footballer and, on success, passes a Footballer back through its callback.
 */
package com.fennenex.core.improve.interactor;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.Interactor;

public interface FinishImproveFootballer {
    void execute(Footballer footballer, Callback callback);

    interface Callback extends Interactor.Callback {
        void onFinishImproveFootballerSuccess(Footballer footballer);
    }
}
