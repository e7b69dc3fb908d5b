/*
 * Fills the view's collect layer when the user has a completed daily task and turns a tap on
 * collect into a call to the collect-task interactor. initialize must run first, because it sets
 * the view field that every other method uses. The collect button gets the same DailyTask that was
 * shown, so onCollectButtonClick collects exactly that task. Video reward requests go straight to
 * a new UserVideoReward interactor, with this presenter as the callback.
 */
package com.fennenex.commons.commonfragment.presenter;

import com.fennenex.commons.commonfragment.interactor.CollectDailyTask;
import com.fennenex.commons.commonfragment.interactor.CollectDailyTaskImpl;
import com.fennenex.commons.commonfragment.interactor.UserVideoReward;
import com.fennenex.commons.commonfragment.interactor.UserVideoRewardImpl;
import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

public class CommonFragmentPresenterImpl extends BasePresenterImpl implements CommonFragmentPresenter, CollectDailyTask.Callback, UserVideoReward.Callback {

    private CommonFragmentView view;
    private EmployeeManager employeeManager;

    public CommonFragmentPresenterImpl(EmployeeManager employeeManager){
        this.employeeManager = employeeManager;
    }

    @Override
    public void initialize() {
        // Narrows the base presenter's view to CommonFragmentView. Before this call the field is
        // null, so onDailyTasksUpdate would throw.
        view = (CommonFragmentView) super.view;
    }

    @Override
    public void onDailyTasksUpdate() {
        DailyTasks dailyTasks = UserManager.getInstance().getUser().getDailyTasks();

        // Only one task is shown per update, the one getDailyTaskToCollect returns, even when
        // several are waiting.
        if(dailyTasks.hasDailyTasksToCollect()){
            // Show dialog
            DailyTask dailyTask = dailyTasks.getDailyTaskToCollect();

            view.showDailyTaskCollectLayer();
            view.setEmployeeImage(employeeManager.getAssistant().getImageUrlForPose(2));
            view.setCongratsText(Lang.get("comun", "enhorabuena"));
            view.setYouCompletedText(Lang.get("misiones", "mision_completada")+":");
            view.setDailyTaskTitle(dailyTask.getTitle());
            // Ten out of ten draws the progress circle full, which marks the task as done. The
            // label is hidden right after.
            view.setCircularProgressTo(10,10);
            view.hideCircularProgressLabel();
            view.setYouGotText(Lang.get("comun", "has_conseguido")+":");
            view.setRewardText(Functions.formatNumber(dailyTask.getReward()));
            view.setCollectButtonText(Lang.get("comun", "recoger"));
            // Binds the listener to this task so the click hands the same object back to
            // onCollectButtonClick.
            view.hookCollectButtonListener(dailyTask);
        }
    }

    @Override
    public void onCollectButtonClick(DailyTask dailyTask) {
        // The layer is hidden before the collect call starts, so a second tap cannot collect the
        // same task again from this layer.
        view.hideDailyTaskCollectLayer();

        CollectDailyTask collectDailyTask = new CollectDailyTaskImpl();
        // Passes this presenter as the CollectDailyTask.Callback.
        collectDailyTask.execute(dailyTask, this);
    }

    @Override
    public void onCollectDailyTaskSuccess() {
    }

    @Override
    public void videoRewardToUser(int amount, String securityToken, MetricData metricData) {
        UserVideoReward userVideoReward = new UserVideoRewardImpl();
        userVideoReward.execute(amount, securityToken, metricData, this);
    }

    @Override
    public void onUserVideoRewarded() {
    }
}
