/*
 * Presenter for the match result screen, with close and continue clicks.
 */
package com.fennenex.core.league.leaguematchresult.presenter;

import com.fennenex.presenter.BasePresenter;

public interface LeagueMatchResultPresenter extends BasePresenter {

    void onCloseButtonClick();
    void onContinueButtonClick();
}
