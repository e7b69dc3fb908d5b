/*
 * Passive view contract for the position filter: show, hide, report visibility, set the five
 * labels and report the chosen position.
 */
package com.fennenex.core.buymarket.customview.positionfilter.presenter;

import com.fennenex.data.footballer.PositionType;

public interface PositionFilterView {
    void hideView();

    void showView();

    boolean isVisible();

    void setAllText(String text);

    void setGoalkeeperText(String text);

    void setDefenseText(String text);

    void setMidfielderText(String text);

    void setForwardText(String text);

    void notifyPositionSelected(PositionType position);
}
