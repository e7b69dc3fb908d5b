/*
 * Presenter contract for the spy report screen: timer ticks, sheet changes by position, closing,
 * and unlock clicks for each tactic option type.
 */
package com.fennenex.core.spy.spyreport.presenter;

import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.presenter.BasePresenter;

public interface SpyReportPresenter extends BasePresenter {

    void onTimerUpdate();
    void onSheetSelected(int position);
    void onCloseButtonClick();
    void onUnlockButtonClick(OptionTacticType optionTacticType);
}
