/*
 * Interactor contract that cancels a given daily task and reports success to its callback without
 * a result value.
 */
package com.fennenex.core.tasks.interactor;

import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.executor.Interactor;

public interface CancelDailyTask {
    void execute(DailyTask dailyTask, Callback callback);

    interface Callback extends Interactor.Callback {
        void onCancelDailyTaskSuccess();
    }
}
