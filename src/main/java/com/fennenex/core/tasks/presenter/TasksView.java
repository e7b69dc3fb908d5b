/*
 * View contract for the tasks screen. It loads current and completed DailyTask lists for each
 * TasksType and switches between the done and tasks containers. It also shows, hides or folds the
 * completed section, and sets the header, counter, employee message and timer texts.
 */
package com.fennenex.core.tasks.presenter;

import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.core.tasks.model.TasksType;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface TasksView extends BaseView {
    void setDailyTasksText(String text);

    void setDailyTasksNumber(String text);

    void finish();

    void loadCurrentTasks(TasksType tasksType, List<DailyTask> currents);

    void loadDoneContainer();

    void loadTasksContainer();

    void hideCompletedContainer();

    void showCompletedContainer();

    void setCompletedText(String text);

    void loadCompletedTasks(TasksType tasksType, List<DailyTask> completed);

    void foldCompletedContainer();

    void setMoreTasksText(String text);

    void setEmployeeMessage(String text);

    void setTimerText(String text);
}
