/*
 * Interactor contract with execute to start its work and kill to stop it.
 */
package com.fennenex.metrics.interactor;

import com.fennenex.executor.Interactor;

public interface FirstSeconds extends Interactor {
    void execute();

    void kill();
}
