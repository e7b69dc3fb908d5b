/*
 * Lists the home screen events that the view layer forwards to its presenter: button clicks,
 * refresh requests, the daily bonus and tutorial flow, promotion changes and play-services status.
 * onDailyReward takes a runnable that the implementation keeps until the reward flow is closed.
 */
package com.fennenex.core.home.presenter;

import com.fennenex.busevents.playgames.UpdatePlayGamesStatus;
import com.fennenex.data.MetricData;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.presenter.BasePresenter;

public interface HomePresenter extends BasePresenter{

    void onUpdateHome();

    void onPlayMatchClick();

    void onTournamentsClick();

    void onPlayGamesClick();

    void onSprintsClick();

    void onUpdatePlayGamesStatus(UpdatePlayGamesStatus event);

    void onLaunchFirstSequence();

    void onDailyReward(Runnable runnableOnEnd);

    void onDailyClose();

    void onUpdateHomeLeagues();

    void onUpdateHomeButtons();

    void onNewFragmentOpenedOverHome();

    void onFragmentClosedOverHome();

    void onUpdatePromotion();

    void onNewPromotion(Promotion promotion);

    void onSupportAlertClick();

    void onPromotionClick();

    void onDailyTaskButtonClick();

    void onDailyTasksUpdate();

    /**
     * Shows the pending home step and advances the queue; the view calls it again each time a
     * step's screen is done.
     */
    void processStep();

    void onPlanetUp();

    void registerOptionVideoReward(MetricData metricData);

}
