/*
 * Fans tutorial view: reloads the fans, moves the arrow to the fans or accept button, and reports
 * which target comes next.
 */
package com.fennenex.core.tutorial.fans.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialFansView extends TutorialBaseView {
    void reloadFans();
    boolean hasToMoveArrowToFans();
    boolean hasToMoveArrowToMore();
    void moveArrowToFansButton();
    void moveArrowToAcceptFanButton();
}
