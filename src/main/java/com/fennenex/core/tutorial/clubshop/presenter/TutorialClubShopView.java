/*
 * Club shop tutorial view: arrow moves and button setup for the club shop, fantasy team and equip
 * targets, plus queries for the next arrow target.
 */
package com.fennenex.core.tutorial.clubshop.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialClubShopView extends TutorialBaseView {
    void moveArrowToClubShopButton();
    void moveArrowToFantasyTeam();
    void configFantasyTeamButton();
    void moveArrowToEquipButton();
    void configEquipButton();
    boolean hasToMoveArrowToClubShop();
    boolean hasToMoveArrowToShop();
}
