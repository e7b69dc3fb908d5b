/*
 * Presenter for the points update screen: it gets the footballers, then handles each footballer's
 * switch and the skip, line-up and accept buttons.
 */
package com.fennenex.view.pointsupdater.presenter;

import com.fennenex.data.footballer.Footballer;
import java.util.List;

public interface PointsUpdaterPresenter {
    void initialize(List<Footballer> footballers);

    void onFootballerSwitchClick(int id);

    void onSkipButtonClick();

    void onLineUpButtonClick();

    void onAcceptButtonClick();
}
