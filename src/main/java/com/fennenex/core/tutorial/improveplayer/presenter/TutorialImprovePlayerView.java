/*
 * Improve player tutorial view: moves the arrow to and sets up four targets in turn (improve
 * button, first empty holder, player to improve, continue), and tells whether the arrow goes to
 * team or improve.
 */
package com.fennenex.core.tutorial.improveplayer.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialImprovePlayerView extends TutorialBaseView {
    void moveArrowToImproveButton();
    void configImproveButton();
    void moveArrowToFirstEmptyHolder();
    void configFirstEmptyHolderButton();
    void moveArrowToPlayerToImprove();
    void configPlayerToImproveButton();
    void moveArrowToContinue();
    void configContinueButton();
    boolean hasToMoveArrowToTeam();
    boolean hasToMoveArrowToImprove();
}
