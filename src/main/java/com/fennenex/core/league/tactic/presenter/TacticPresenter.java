/*
 * Presenter for the tactic editor; each tactic category has its own selection callback that takes
 * a position, and saving goes through a confirmation dialog with accept and cancel buttons.
 */
package com.fennenex.core.league.tactic.presenter;

import com.fennenex.presenter.BasePresenter;

public interface TacticPresenter extends BasePresenter {

    void onFirstAnimationEnd();
    void onFirstAnimationStart();
    void onMarkAsSelectedPressureType(int position);
    void onMarkAsSelectedStarDefenseType(int position);
    void onMarkAsSelectedOffsideType(int position);
    void onMarkAsSelectedTackleType(int position);
    void onMarkAsSelectedMarkingType(int position);
    void onMarkAsSelectedLinesDistancesType(int position);
    void onMarkAsSelectedStarType(int position);
    void onMarkAsSelectedCounterAttackType(int position);
    void onMarkAsSelectedPassType(int position);
    void onMarkAsSelectedAttackType(int position);
    void onSaveButtonClick();
    void onChooseMarkAsSelected(int position);
    /**
     * The boolean return lets the presenter report whether it handled the back press.
     */
    boolean onFMBackPressed();
    void onConfirmSaveTacticDialogAcceptButtonClick();
    void onConfirmSaveTacticDialogCancelButtonClick();
}
