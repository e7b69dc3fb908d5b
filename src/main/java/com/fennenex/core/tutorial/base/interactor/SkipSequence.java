/*
 * Interactor contract that skips a tutorial sequence, given by id, and confirms this through its
 * callback.
 */
package com.fennenex.core.tutorial.base.interactor;

import com.fennenex.executor.Interactor;

public interface SkipSequence {

    void execute(int sequenceId, Callback callback);

    interface Callback extends Interactor.Callback {
        void onSequenceSkipped();
    }
}
