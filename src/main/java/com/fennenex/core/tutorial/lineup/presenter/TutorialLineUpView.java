/*
 * Line-up tutorial view: arrow moves and button setup for the line-up, not-in-line-up and save
 * targets, plus a drag-and-drop ball that can be placed, animated and cancelled. It receives
 * player locations as int arrays.
 */
package com.fennenex.core.tutorial.lineup.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialLineUpView extends TutorialBaseView {
    void moveArrowToLineUpButton();
    void configLineUpButton();
    void moveArrowToNotInLineUp();
    void configNotInLineUp();
    void hideArrow();
    void showArrow();
    void showDragAndDropBall();
    void hideDragAndDropBall();
    void placeDragAndDropBall(int[] bestPlayerLocation);
    void animateDragAndDropBall(int[] bestPlayerLocation, int delay);
    void configNotInLineUpDragPlayer();
    void cancelDragAndDropBallAnimation();
    void moveArrowToSaveButton();
    void configSaveButton();
    void placeArrowInMinPlayerValue(int[] minPlayerLocation);
    boolean hasToMoveArrowToLineUp();
    boolean hasToMoveArrowToTeam();
}
