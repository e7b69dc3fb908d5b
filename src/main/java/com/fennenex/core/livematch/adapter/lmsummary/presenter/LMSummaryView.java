/*
 * Summary tab display operations. It locks or unlocks the panel with a locked text and loads the
 * header and both shields. It shows a tactic status image by resource id and sets the versus,
 * tactic, stats, username, team value and goal texts. It also refreshes the Stat and GoalInfo
 * lists and opens tactic details for a LiveMatch.
 */
package com.fennenex.core.livematch.adapter.lmsummary.presenter;

import com.fennenex.core.livematch.adapter.lmsummary.model.GoalInfo;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.core.livematch.model.Stat;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface LMSummaryView extends BaseView {

    void setLockedText(String text);
    void lockPanel();
    void unlockPanel();
    void loadHeaderImage(String url);
    void loadHomeShield(String url);
    void loadAwayShield(String url);
    void loadTacticImageStatus(int resId);
    void setVersusText(String text);
    void setTacticText(String text);
    void setSeeTacticDetailsButtonText(String text);
    void setStatsText(String text);
    void setHomeUsernameText(String text);
    void setAwayUsernameText(String text);
    void setHomeTeamValue(String text);
    void setAwayTeamValue(String text);
    void setHomeGoal(String text);
    void setAwayGoal(String text);
    void setTacticDescriptionText(String text);
    void refreshStats(List<Stat> stats);
    void refreshGoals(List<GoalInfo> goalInfoList);
    void launchTacticDetails(LiveMatch liveMatch);
}
