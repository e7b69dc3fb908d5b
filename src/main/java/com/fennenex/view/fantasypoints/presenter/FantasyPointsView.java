/*
 * Passive view for the fantasy points table. The presenter inflates it, gives it an id, colours
 * the title bar and title and sizes the pretitle. It then fills one text per scoring rule:
 * playing, starting or not, winning, drawing, scoring, keeping a clean sheet and conceding too
 * many goals (each also by position), expulsion and the two European competitions, plus a
 * no-points text and a coloured statistic line. getCustomContext gives the presenter a Context for
 * resources, and loadEmployeeImage shows the employee tied to the screen.
 */
package com.fennenex.view.fantasypoints.presenter;

import android.content.Context;
import com.fennenex.data.employees.Employee;

public interface FantasyPointsView {
    void inflateFantasyPointsView();

    void setId(int id);

    Context getCustomContext();

    void loadEmployeeImage(Employee employee);

    void setTitlebarColor(int personalizedColor);

    void setPretitleSize(int complexUnitSp, int size);

    void setPretitleText(String pretitle);

    void setTitleColor(int personalizedColor);

    void setTitleText(String title);

    void setPointsTable1Text(String text);

    void setPointsTable2Text(String text);

    void setStadisticText(String string);

    void setStadisticTextColor(int color);

    void setPointsForPlay(String text);

    void setPointsForPlayAsStarter(String text);

    void setPointsForPlayAsNotStarter(String text);

    void setPointsForWin(String text);

    void setPointsForDraw(String text);

    void setPointsForMakeAGoal(String text);

    void setPointsForMakeAGoalAsForward(String text);

    void setPointsForMakeAGoalAsMidfielder(String text);

    void setPointsForMakeAGoalAsDefense(String text);

    void setPointsForMakeAGoalAsGoalkeeper(String text);

    void setPointsForNotReceiveAGoal(String text);

    void setPointsForNotReceiveAGoalAsForward(String text);

    void setPointsForNotReceiveAGoalAsMidfielder(String text);

    void setPointsForNotReceiveAGoalAsDefense(String text);

    void setPointsForNotReceiveAGoalAsGoalkeeper(String text);

    void setPointsForReceiveTooGoals(String text);

    void setPointsForReceiveTooGoalsAsForward(String text);

    void setPointsForReceiveTooGoalsAsMidfielder(String text);

    void setPointsForReceiveTooGoalsAsDefense(String text);

    void setPointsForReceiveTooGoalsAsGoalkeeper(String text);

    void setPointsForBeExpulsed(String text);

    void setPointsForBeExpulsedAnyPosition(String text);

    void setPointsForEuropaLeague(String text);

    void setPointsForChampions(String text);

    void setNoPoints(String text);
}
