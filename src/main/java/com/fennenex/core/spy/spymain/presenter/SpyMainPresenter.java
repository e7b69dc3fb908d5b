/*
 * Presenter contract for the main spy screen: four button clicks plus timer updates.
 */
package com.fennenex.core.spy.spymain.presenter;

import com.fennenex.presenter.BasePresenter;

public interface SpyMainPresenter extends BasePresenter {

    void onSeeReportButtonClick();
    void onFinishCountdownButtonClick();
    void onReportAvailableButtonClick();
    void onCloseButtonClick();
    void onTimerUpdate();
}
