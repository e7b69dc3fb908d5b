/*
 * Presenter contract for the common fragment: reacts to daily task updates and collect clicks, and
 * forwards video rewards.
 */
package com.fennenex.commons.commonfragment.presenter;

import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.data.MetricData;
import com.fennenex.presenter.BasePresenter;

public interface CommonFragmentPresenter extends BasePresenter {
    void onDailyTasksUpdate();

    void onCollectButtonClick(DailyTask dailyTask);

    void videoRewardToUser(int amount, String securityToken, MetricData metricData);
}
