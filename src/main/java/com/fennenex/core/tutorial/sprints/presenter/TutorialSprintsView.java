/*
 * Declares what the sprints tutorial screen must do for its presenter: move the guiding arrow to a
 * target, set up that target's button, and answer the queries that decide which step comes next.
 */
package com.fennenex.core.tutorial.sprints.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialSprintsView extends TutorialBaseView {
    void moveArrowToSprints();
    void configActiveSprintButton();
    void moveArrowToActiveSprint();
    void moveArrowToOpponentList();
    void configOpponentListButton();
    void moveArrowToMatchResult();
    void configMatchResultButton();
    int getServerOpponetsPlayed();
    boolean hasToMoveArrowToHome();
    boolean hasToMoveArrowToSprints();
}
