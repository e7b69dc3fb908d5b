/*
 * Base presenter contract that every tutorial presenter shown here extends. It covers step
 * navigation, skip-dialog answers, employee and message animation hooks, an error hook, and taps
 * on the main tabs; each tab method takes a hasBeenTouched flag.
 */
package com.fennenex.core.tutorial.base.presenter;

import com.fennenex.presenter.BasePresenter;

public interface TutorialBasePresenter extends BasePresenter {
    void onSkipStep();
    void onNextStep();
    void onCancelDialog();
    void onAcceptDialog();
    void onEmployeeImageLoaded();
    void onMessageAnimationStart();
    void onTutorialException();
    void onHomeClicked(boolean hasBeenTouched);
    void onFinancesClicked(boolean hasBeenTouched);
    void onTeamClicked(boolean hasBeenTouched);
    void onShopClicked(boolean hasBeenTouched);
    void onMoreClicked(boolean hasBeenTouched);
}
