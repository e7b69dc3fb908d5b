/*
 * Guides the user through the line-up tutorial by steering the view's pointer arrow and a
 * drag-and-drop ball. The current sequence step picks the first arrow target. After that, fold,
 * drag and player-value bus events update the shared fields (last drag action, unfold flag, lowest
 * player value and its location, first best-player location), and those fields decide what the
 * view shows. A drop sends the arrow to the save button, and saving advances the sequence.
 * initialize must run before any event handler, because it sets the view.
 */
package com.fennenex.core.tutorial.lineup.presenter;

import android.view.DragEvent;

import com.fennenex.busevents.tutorial.UpdateDragStatus;
import com.fennenex.busevents.tutorial.UpdateFoldStatus;
import com.fennenex.busevents.tutorial.UpdatePlayerValue;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialLineUpPresenterImpl extends TutorialBasePresenterImpl implements TutorialLineUpPresenter {

    /**************************************************************************
     * ATTRIBUTES
     **************************************************************************/
    private TutorialLineUpView view;
    /**
     * Starting as ENDED means the first fold event behaves as if no drag is in progress. Once this
     * holds ACTION_DROP, onDragEvent ignores every later drag event.
     */
    private int lastDragAction = DragEvent.ACTION_DRAG_ENDED;
    private boolean isUnfolded = false;
    /**
     * MAX_VALUE makes sure the first reported player value always becomes the minimum. It is reset
     * to this value whenever a drag ends.
     */
    private int minPlayerValue = Integer.MAX_VALUE;
    private int[] minPlayerLocation = new int[]{0,0};
    /**
     * A {0,0} pair means no location has been stored yet; onFoldStatusChanged relies on this.
     */
    private int[] bestPlayerLocation = new int[]{0,0};

    /**************************************************************************
     * CONSTRUCTOR
     **************************************************************************/
    public TutorialLineUpPresenterImpl(TutorialNavigator navigator) {
        super(navigator);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Keeps the base class view as the line-up view type, so the line-up specific calls below
        // can be made.
        view = (TutorialLineUpView) super.view;
        loadStep();
    }

    @Override
    protected void doRewardAction() {
        // Nothing to do
    }
    @Override
    protected void doActionStep() {
        // Tab 0 places the arrow for the step. Tab 3 either points at the team tab or skips the
        // step when that is not needed. Any other tab does nothing.
        int tab = sequence.getCurrentStep().getTabbar();
        if(tab == 0)      placeArrow();
        else if(tab == 3){
            if(view.hasToMoveArrowToTeam()) moveArrowToTeam();
            else {
                sequence.moveToNextStep();
                loadStep();
            }
        }
    }
    @Override
    protected void doMessageStepActions() {
        // Nothing to do
    }
    private void placeArrow(){
        int stepIndex = sequence.getCurrentStep().getIndex();
        // Step 2 points at the line-up button, or advances and reloads when the view says no move
        // is needed. Step 6 points at the players not in the line-up. Other indexes do nothing.
        if(stepIndex == 2){
            if(view.hasToMoveArrowToLineUp()){
                view.moveArrowToLineUpButton();
                view.configLineUpButton();
            } else {
                sequence.moveToNextStep();
                loadStep();
            }
        } else if(stepIndex == 6){
            view.moveArrowToNotInLineUp();
            view.configNotInLineUp();
        }

    }

    @Override
    public void onHomeClicked(boolean hasBeenTouched) {
        // Nothing to do
    }
    @Override
    public void onFinancesClicked(boolean hasBeenTouched) {
        // Nothing to do
    }
    @Override
    public void onTeamClicked(boolean hasBeenTouched) {
        // Only a real touch advances the sequence and closes the tutorial.
        if(hasBeenTouched){
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }
    @Override
    public void onShopClicked(boolean hasBeenTouched) {
        // Nothing to do
    }
    @Override
    public void onMoreClicked(boolean hasBeenTouched) {
        // Nothing to do
    }
    @Override
    public void onLineUpClicked(boolean hasBeenTouched) {
        if(hasBeenTouched){
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }
    @Override
    public void onUnfoldClicked(boolean hasBeenTouched) {
        view.hideArrow();
    }
    @Override
    public void onFoldStatusChanged(UpdateFoldStatus updateFoldStatus) {
        isUnfolded = updateFoldStatus.isUnfold;
        // Memorizamos la primera posición que obtengamos
        if(bestPlayerLocation[0] == 0 && bestPlayerLocation[1] == 0)
            bestPlayerLocation = updateFoldStatus.bestPlayerLocation;
        // Desplegado o recogido?
        if(updateFoldStatus.isUnfold) onUnfoldedNotInLineUp();
        else onFoldedNotInLineUp();
    }
    private void onFoldedNotInLineUp(){
        view.cancelDragAndDropBallAnimation();
        // If a drag has started, folding re-points the arrow at the lowest-value player instead of
        // only hiding the ball.
        if(DragEvent.ACTION_DRAG_STARTED != lastDragAction){
            view.hideDragAndDropBall();
        } else {
            onActionStarted();
        }
        // The arrow returns to the not-in-line-up target only when no drag is active.
        if(DragEvent.ACTION_DRAG_ENDED == lastDragAction){
            view.showArrow();
            view.moveArrowToNotInLineUp();
            view.configNotInLineUp();
        }
    }
    private void onUnfoldedNotInLineUp(){
        view.hideArrow();
        // During a drag the ball animation is stopped, not restarted.
        if(DragEvent.ACTION_DRAG_STARTED == lastDragAction) view.cancelDragAndDropBallAnimation();
        else {
            view.showDragAndDropBall();
            view.placeDragAndDropBall(bestPlayerLocation);
            // Starts with 0 as the second argument; onDragAndDropBallAnimationEnd repeats the
            // animation with 300.
            view.animateDragAndDropBall(bestPlayerLocation, 0);
            view.configNotInLineUpDragPlayer();
        }
    }
    @Override
    public void onDragEvent(UpdateDragStatus updateDragStatus) {
        if(DragEvent.ACTION_DROP != lastDragAction){
            // Memorizamos la última acción de drag
            lastDragAction = updateDragStatus.dragAction;

            // Clearing the minimum lets the next drag pick its lowest-value player from scratch.
            if(DragEvent.ACTION_DRAG_ENDED == lastDragAction){
                minPlayerValue = Integer.MAX_VALUE;
                if(isUnfolded) onUnfoldedNotInLineUp();
                else onFoldedNotInLineUp();
            }
            else if(DragEvent.ACTION_DROP == lastDragAction) onActionDrop();
            else if(DragEvent.ACTION_DRAG_STARTED == lastDragAction) onActionStarted();
        }
    }
    private void onActionStarted(){
        view.showArrow();
        view.hideDragAndDropBall();
        view.cancelDragAndDropBallAnimation();
        view.placeArrowInMinPlayerValue(minPlayerLocation);
    }
    private void onActionDrop(){
        view.hideDragAndDropBall();
        view.showArrow();
        view.moveArrowToSaveButton();
        view.configSaveButton();
    }
    @Override
    public void onSaveButtonClicked(boolean hasBeenTouched) {
        if(hasBeenTouched){
            nextStepOrSequence();
            loadStep();
        }
    }
    @Override
    public void onPlayerValueUpdated(UpdatePlayerValue updatePlayerValue) {
        // The >= comparison sends ties to the latest location. For example, values 5, 3, 3 leave
        // the arrow on the second player valued 3.
        if (minPlayerValue >= updatePlayerValue.playerValue){
            minPlayerValue = updatePlayerValue.playerValue;
            minPlayerLocation = updatePlayerValue.viewLocation;
            onActionStarted();
        }
    }
    @Override
    public void onDragAndDropBallAnimationEnd() {
        // The animation loops only while the list is unfolded and no drag has started.
        if(isUnfolded && DragEvent.ACTION_DRAG_STARTED != lastDragAction){
            view.placeDragAndDropBall(bestPlayerLocation);
            view.animateDragAndDropBall(bestPlayerLocation, 300);
        }
    }
}
