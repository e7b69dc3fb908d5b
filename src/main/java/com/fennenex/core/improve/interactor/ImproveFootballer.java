/*
 * Use case that takes a Footballer and a gap position; on success it returns that gap with a
 * Footballer, so the caller can tell which slot finished.
 */
package com.fennenex.core.improve.interactor;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.Interactor;

public interface ImproveFootballer {
    void execute(Footballer footballer, int gapPosition, Callback callback);

    interface Callback extends Interactor.Callback {
        void onImproveFootballerSuccess(int gap, Footballer footballer);
    }
}
