/*
 * Club shop tutorial presenter contract, adding taps on the club shop and fantasy team buttons and
 * a hook for when a club is equipped.
 */
package com.fennenex.core.tutorial.clubshop.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialClubShopPresenter extends TutorialBasePresenter {
    void onClubShopButtonClicked(boolean hasBeenTouched);
    void onFantasyTeamButtonClicked(boolean hasBeenTouched);
    void onClubEquipped();
}
