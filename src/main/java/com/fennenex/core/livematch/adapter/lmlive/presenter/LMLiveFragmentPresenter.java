/*
 * Presenter for the live match tab. Its inputs are the summary button, four video controller
 * actions, timer ticks, the end of the goal animation, new FirebaseMatchData, and countdown ticks
 * giving the milliseconds left.
 */
package com.fennenex.core.livematch.adapter.lmlive.presenter;

import com.fennenex.core.livematch.model.FirebaseMatchData;
import com.fennenex.presenter.BasePresenter;

public interface LMLiveFragmentPresenter extends BasePresenter {

    void onCheckSummaryButtonClick();
    void onVideoControllerStop();
    void onVideoControllerPlay();
    void onVideoControllerForward();
    void onVideoControllerRewind();
    void onTimerUpdate();
    void onGoalAnimationEnded();
    void onRefreshFirebaseMatchData(FirebaseMatchData firebaseMatchData);
    void onCountDownTimerUpdate(long millisUntilFinished);
}
