/*
 * Contract for collecting a daily task's reward, adding a success notice to the common interactor
 * callbacks.
 */
package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.executor.Interactor;

public interface CollectDailyTask {

    void execute(DailyTask dailyTask, Callback callback);

    interface Callback extends Interactor.Callback {
        void onCollectDailyTaskSuccess();
    }
}
