/*
 * Presenter contract for the team screen: three button clicks, plus event hooks that refresh the
 * team, its buttons and a banner.
 */
package com.fennenex.core.team.presenter;

import com.fennenex.presenter.BasePresenter;

public interface TeamPresenter extends BasePresenter {
    void onLineUpClicked();
    void onImprovePlayerClicked();
    void onHireEmployeeClicked();
    void onEventUpdateTeam();
    void onEventUpdateTeamButtons();
    void onEventUpdateBanner();
}
