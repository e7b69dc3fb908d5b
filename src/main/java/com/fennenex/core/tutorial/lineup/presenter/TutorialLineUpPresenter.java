/*
 * Line-up tutorial presenter contract. Besides the base hooks it takes line-up, unfold and save
 * taps, event objects for fold status, dragging and player value changes, and the end of the
 * drag-and-drop ball animation.
 */
package com.fennenex.core.tutorial.lineup.presenter;

import com.fennenex.busevents.tutorial.UpdateDragStatus;
import com.fennenex.busevents.tutorial.UpdateFoldStatus;
import com.fennenex.busevents.tutorial.UpdatePlayerValue;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialLineUpPresenter extends TutorialBasePresenter {
    void onLineUpClicked(boolean hasBeenTouched);
    void onUnfoldClicked(boolean hasBeenTouched);
    void onFoldStatusChanged(UpdateFoldStatus updateFoldStatus);
    void onDragEvent(UpdateDragStatus updateDragStatus);
    void onSaveButtonClicked(boolean hasBeenTouched);
    void onPlayerValueUpdated(UpdatePlayerValue updatePlayerValue);
    void onDragAndDropBallAnimationEnd();
}
