/*
 * Interactor contract that marks a tutorial sequence, given by id, as done and confirms this
 * through its callback.
 */
package com.fennenex.core.tutorial.base.interactor;

import com.fennenex.executor.Interactor;

public interface MarkSequenceAsDone {

    void execute(int sequenceId, Callback callback);

    interface Callback extends Interactor.Callback {
        void onSequenceMarkedAsDone();
    }
}
