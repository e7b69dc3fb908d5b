/*
 * Matches tutorial view: sets up the matches button, moves the arrow to play match or single
 * match, and reports the next target.
 */
package com.fennenex.core.tutorial.matches.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialMatchesView extends TutorialBaseView {
    void configMatchesButton();
    void moveArrowToPlayMatch();
    void moveArrowToSingleMatch();
    boolean hasToMoveArrowToHome();
    boolean hasToMoveArrowToPlayMatch();
}
