/*
 * Lineup tab display operations. It fades or unfades each team and fills footballers for a
 * franchise. It also lays out a tactic from defender, midfielder and forward counts, and sets each
 * side's shield, tactic text and username.
 */
package com.fennenex.core.livematch.adapter.lmlineup.presenter;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface LMLineUpFragmentView extends BaseView {

    void unfadeHomeTeam();
    void fadeAwayTeam();
    void fadeHomeTeam();
    void unfadeAwayTeam();
    void loadFootballers(int franchiseId, List<Footballer> footballers);
    void loadTactic(int defenses, int midfielders, int forwards);
    void loadHomeShield(String url);
    void loadAwayShield(String url);
    void setHomeTacticText(String tactic);
    void setAwayTacticText(String tactic);
    void setHomeUsername(String homeUsername);
    void setAwayUsername(String awayUsername);
}
