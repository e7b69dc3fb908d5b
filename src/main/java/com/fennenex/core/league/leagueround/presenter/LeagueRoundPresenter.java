/*
 * Presenter for the league round screen, handling the view-last-match button.
 */
package com.fennenex.core.league.leagueround.presenter;

import com.fennenex.presenter.BasePresenter;

public interface LeagueRoundPresenter extends BasePresenter {

    void onViewLastMatchButtonClick();
}
