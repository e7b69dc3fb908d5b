/*
 * Base view contract shared by the tutorial views. It shows an employee with a step message and
 * toggles the message, action and reward components. It also shows experience and cash rewards,
 * runs animations with a duration and delay, and moves a guide arrow to the main tabs.
 */
package com.fennenex.core.tutorial.base.presenter;

import com.fennenex.presenter.BaseView;

public interface TutorialBaseView extends BaseView {
    void setStepMessage(String stepDescription);
    void loadEmployee(int typeEmployee, int employeeFace);
    void showFirstSkipConfirmation(String title, String message);
    void hideSkipDialog();
    void hideMessageStepComponents();
    void showMessageStepComponents();
    void showActionComponents();
    void hideActionStepComponents();
    void showRewardMessageStepComponents();
    void showExperienceReward();
    void setExperienceReward(String experience);
    void hideExperienceReward();
    void hideCashReward();
    void showCashReward();
    void setCashReward(String cash);
    void animateArrow();
    void animateNextStepArrows();
    void animateEmployee(int duration);
    void hideEmployee();
    void showEmployee();
    void animateMessage(int duration, int delay);
    void hideMessage();
    void showMessage();
    /**
     * The only method here with a Runnable parameter, passed alongside its duration and delay.
     */
    void animateOutEmployeeBox(int duration, int delay, Runnable callback);
    void animateOutMessageBox(int duration);
    /**
     * Each arrow move to team, home, finances or transfers has a config method for the same
     * button, while the moves to shop and more have none.
     */
    void moveArrowToTeam();
    void moveArrowToShop();
    void configTeamButton();
    void moveArrowToHome();
    void configHomeButton();
    void moveArrowToFinances();
    void configFinancesButton();
    void moveArrowToTransfers();
    void configTransfersButton();
    void moveArrowToMore();
}
