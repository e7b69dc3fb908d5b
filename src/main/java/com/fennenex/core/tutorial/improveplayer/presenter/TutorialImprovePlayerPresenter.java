/*
 * Improve player tutorial presenter contract, adding taps on the improve, add and continue
 * buttons, plus a hook for when the player to improve is previewed.
 */
package com.fennenex.core.tutorial.improveplayer.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialImprovePlayerPresenter extends TutorialBasePresenter {
    void onImprovePlayerClicked(boolean hasBeenTouched);
    void onAddButtonClicked(boolean hasBeenTouched);
    void onPlayerToImprovePreview();
    void onContinueClicked(boolean hasBeenTouched);
}
