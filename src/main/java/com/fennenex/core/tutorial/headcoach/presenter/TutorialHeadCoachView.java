/*
 * Head coach tutorial view: moves the arrow to the head coach or hire button and reports the next
 * target.
 */
package com.fennenex.core.tutorial.headcoach.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialHeadCoachView extends TutorialBaseView {
    void moveArrowToHeadCoach();
    void moveArrowToHire();
    boolean hasMoveArrowToTeam();
    boolean hasMoveArrowToHeadCoach();
}
