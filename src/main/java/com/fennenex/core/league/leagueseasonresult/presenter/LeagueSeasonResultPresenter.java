/*
 * Presenter for the season result screen, with close and continue clicks.
 */
package com.fennenex.core.league.leagueseasonresult.presenter;

import com.fennenex.presenter.BasePresenter;

public interface LeagueSeasonResultPresenter extends BasePresenter {

    void onCloseButtonClick();
    void onContinueButtonClick();
}
