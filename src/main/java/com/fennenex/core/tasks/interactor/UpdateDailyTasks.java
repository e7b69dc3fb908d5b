/*
 * Interactor contract that refreshes the daily tasks and signals completion through its callback.
 */
package com.fennenex.core.tasks.interactor;

import com.fennenex.executor.Interactor;

public interface UpdateDailyTasks {
    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onUpdateDailyTasks();
    }
}
