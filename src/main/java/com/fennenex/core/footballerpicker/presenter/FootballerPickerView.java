/*
 * View contract for the footballer picker: set the title, message, close-button color, tint and
 * employee image; enable or disable each of the four position filters; refresh the footballer list
 * and show or hide it; and finish the screen.
 */
package com.fennenex.core.footballerpicker.presenter;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface FootballerPickerView extends BaseView {
    void setTitleText(String text);

    void setMessageText(String text);

    void setCloseButtonColor(int color);

    void setMountainsTint();

    void loadEmployeeImage(String url);

    void finish();

    void enableGoalkeeperFilter();

    void disableGoalkeeperFilter();

    void enableDefenseFilter();

    void disableDefenseFilter();

    void enableMidfielderFilter();

    void disableMidfielderFilter();

    void enableForwardFilter();

    void disableForwardFilter();

    void refreshFootballers(List<Footballer> footballers);

    void showList();

    void hideList();
}
