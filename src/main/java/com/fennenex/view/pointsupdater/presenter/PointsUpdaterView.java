/*
 * Screen of points changes per footballer, where each footballer is addressed by an int id. For
 * each one it sets the name, previous, current and total points, the difference and its colour,
 * date, shield, match title, planet, and detail rows for actions and points keyed by a string.
 * Those details expand, collapse and can be queried per id. The rest of the interface sets the
 * titles, button texts, team value figures and their colours, the message and the circle colour,
 * and it launches the line-up, advances a step or locks back navigation.
 */
package com.fennenex.view.pointsupdater.presenter;

import android.content.Context;
import com.fennenex.data.footballer.Footballer;

public interface PointsUpdaterView {
    void closeView();

    void startBackgroundAnimation();

    void setFootballerPlayerName(int id, String text);

    void setFootballerPreviousPoints(int id, String text);

    void setFootballerCurrentPoints(int id, String text);

    void setFootballerTotalPoints(int id, String text);

    void setFootballerDate(int id, String text);

    void setFootballerPointsDifference(int id, String text);

    void setFootballerPointsDifferenceColor(int id, int resColor);

    void setFootballerView(int id, Footballer footballer);

    void setFootballerShield(int id, String url);

    void setFootballerMatchTitle(int id, String text);

    void setFootballerItemDetailsAction(int id, String key, String text);

    void setFootballerItemDetailsPoints(int id, String key, String text);

    void setFootballerPlanet(int id, int resourceId);

    Context getCustomContext();

    void expandItemDetails(int id);

    boolean isItemDetailsExpanded(int id);

    void collapseItemDetails(int id);

    void setMainTitle(String text);

    void setSkipButtonText(String text);

    void removeFootballerContainer();

    /**
     * Takes the first and current team values as raw ints, while setTeamValueText takes text that
     * is already formatted.
     */
    void showTeamValueContainer(int firstTeamValue, int currentTeamValue);

    void setTeamValueTextColor(int color);

    void setTeamValueDifferenceText(String text);

    void setTeamValueDifferenceTextColor(int colorId);

    void setTeamValueText(String text);

    void setMessageText(String text);

    void setCircleColor(int color);

    void setLineUpButtonText(String text);

    void setAcceptButtonText(String text);

    void launchLineUp();

    void processStep();

    void lockBack();
}
