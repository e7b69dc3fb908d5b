/*
 * Interactor that fetches the DailyTasks for a pack id and returns them through a callback that
 * extends Interactor.Callback.
 */
package com.fennenex.view.unlocktournaments.interactor;

import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.executor.Interactor;

public interface GetTasks {

    void execute(int packId, Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetTasksSuccess(DailyTasks dailyTasks);
    }
}
