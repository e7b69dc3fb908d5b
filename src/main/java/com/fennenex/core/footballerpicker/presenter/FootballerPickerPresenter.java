/*
 * Presenter contract for the footballer picker. It takes its view through setView and its settings
 * through initialize, then handles close, the four position filters and footballer clicks.
 */
package com.fennenex.core.footballerpicker.presenter;

import com.fennenex.core.footballerpicker.model.FootballerPickerConfig;
import com.fennenex.data.footballer.Footballer;

public interface FootballerPickerPresenter {
    void setView(FootballerPickerView view);

    void initialize(FootballerPickerConfig config);

    void onCloseButtonClick();

    void onGoalkeeperFilterClick();

    void onDefenseFilterClick();

    void onMidfielderFilterClick();

    void onForwardFilterClick();

    void onFootballerClick(Footballer footballer);
}
