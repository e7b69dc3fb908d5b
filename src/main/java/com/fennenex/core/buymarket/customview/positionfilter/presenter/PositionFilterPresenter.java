/*
 * Presenter contract for the market's position filter: bind a view, initialize, toggle it, and
 * handle one button per position plus all.
 */
package com.fennenex.core.buymarket.customview.positionfilter.presenter;

public interface PositionFilterPresenter {
    void setView(PositionFilterView view);

    void initialize();

    void onSwitchState();

    void onAllFilterButtonClick();

    void onGoalkeeperFilterButtonClick();

    void onDefenseFilterButtonClick();

    void onMidfielderFilterButtonClick();

    void onForwardFilterButtonClick();
}
