/*
 * Presenter for the league screen, handling clicks on the match day, tactic, spy, ranking, rewards
 * and launch buttons, and notices of league updates and of new tactics passed in as LeagueTactics.
 */
package com.fennenex.core.league.league.presenter;

import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.presenter.BasePresenter;

public interface LeaguePresenter extends BasePresenter {

    void onMatchDayButtonClick();
    void onTacticButtonClick();
    void onSpyButtonClick();
    void onRankingButtonClick();
    void onRewardsButtonClick();
    void onLaunchLeagueButtonClick();
    void onLeagueUpdated();
    void onTacticChanged(LeagueTactics newLeagueTactics);
}
