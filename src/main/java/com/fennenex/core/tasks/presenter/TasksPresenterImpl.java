/*
 * Drives the daily-tasks screen from a DailyTasks snapshot. initialize shows the current and
 * completed lists, or a done screen with a countdown when no tasks remain. A task dismissal, or
 * the countdown reaching zero, shows loading and starts an interactor. Its success callback hides
 * loading and calls initialize again, and a refresh first swaps in the DailyTasks now held by the
 * current user. The countdown timer ticks on its own thread, so each view change it causes is
 * posted through mainThread.
 */
package com.fennenex.core.tasks.presenter;

import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.core.tasks.interactor.CancelDailyTask;
import com.fennenex.core.tasks.interactor.CancelDailyTaskImpl;
import com.fennenex.core.tasks.interactor.UpdateDailyTasks;
import com.fennenex.core.tasks.interactor.UpdateDailyTasksImpl;
import com.fennenex.core.tasks.model.TasksType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

public class TasksPresenterImpl extends BasePresenterImpl implements TasksPresenter, CancelDailyTask.Callback, UpdateDailyTasks.Callback {
    private Timer timer;
    private TasksView view;
    private MainThread mainThread = new MainThreadImpl();
    private TasksType tasksType;
    private DailyTasks dailyTasks;

    public TasksPresenterImpl(TasksType tasksType, DailyTasks dailyTasks) {
        this.tasksType = tasksType;
        this.dailyTasks = dailyTasks;
    }

    @Override
    public void initialize() {
        // super.view must already hold a TasksView; because initialize runs again after each
        // interactor success, this cast is repeated each time.
        view = (TasksView) super.view;

        loadTexts();
        view.setDailyTasksNumber(Functions.formatNumber(dailyTasks.getCount()));
        loadDailyTasks();
    }

    private void loadDailyTasks() {
        if(dailyTasks.getCount() == 0) {
            view.loadDoneContainer();
            view.setMoreTasksText(Lang.get("misiones", "nuevas_tareas_en"));
            view.setEmployeeMessage(Lang.get("misiones", "ya_completado_todas"));
            // Cancelling first means a repeated initialize with zero tasks never leaves an older
            // timer ticking alongside the new one.
            cancelTimer();
            startTimer();
        } else {
            view.loadTasksContainer();
            view.setCompletedText(Lang.get("misiones", "completadas"));

            view.loadCurrentTasks(tasksType, dailyTasks.getCurrents());
            view.loadCompletedTasks(tasksType, dailyTasks.getCompleted());

            // With no completed tasks the container is hidden; with at least one it is folded and
            // then shown.
            if(dailyTasks.getCompleted().size() == 0) view.hideCompletedContainer();
            else {
                view.foldCompletedContainer();
                view.showCompletedContainer();
            }
        }
    }

    private void startTimer() {
        timer = new Timer();

        // A delay of 0 and a period of 1000 ms give a first tick at once and then one each second,
        // each rereading getCountdown; a value of 65 is shown as text built from 65 seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                final int countdown = dailyTasks.getCountdown();

                if(countdown <= 0) {
                    // The timer is stopped before the refresh so no further ticks fire while the
                    // update request is in flight.
                    cancelTimer();
                    refreshDailyTasks();
                } else updateTimerText(countdown);
            }
        }, 0, 1000);
    }

    private void updateTimerText(final int countdown) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                view.setTimerText(Functions.getFormattedTextFromSecs(countdown));
            }
        });
    }

    private void refreshDailyTasks() {
        // The refresh is posted because this is reached from the timer thread, while the loading
        // view and interactor start belong on the main thread.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                view.showLoading();
                UpdateDailyTasks updateDailyTasks = new UpdateDailyTasksImpl();
                updateDailyTasks.execute(TasksPresenterImpl.this);
            }
        });
    }

    private void cancelTimer() {
        // Timer.cancel has no effect on an already cancelled timer, so repeated calls are
        // harmless.
        if(timer != null) timer.cancel();
    }

    private void loadTexts() {
        view.setDailyTasksText(Lang.get("misiones", "daily_tasks"));
    }

    @Override
    public void onCloseButtonClick() {
        view.finish();
    }

    @Override
    public void onCancelButtonClick(DailyTask dailyTask) {
        view.showLoading();
        CancelDailyTask cancelDailyTask = new CancelDailyTaskImpl();
        cancelDailyTask.execute(dailyTask, this);
    }

    @Override
    public void onCancelDailyTaskSuccess() {
        view.hideLoading();
        // The same dailyTasks object is reused here, so the screen reflects whatever state that
        // object now holds.
        initialize();
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer first keeps ticks from posting view updates once the view is being
        // torn down.
        cancelTimer();
        super.onDestroyView();
    }

    @Override
    public void onUpdateDailyTasks() {
        view.hideLoading();
        // A refresh replaces the task list with the one the current user holds rather than keeping
        // the constructor's object.
        dailyTasks = UserManager.getInstance().getUser().getDailyTasks();
        initialize();
    }
}
