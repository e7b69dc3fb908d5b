/*
 * Guides the user through the free agents tutorial on top of the shared base presenter.
 * doActionStep handles tabbar 0 by step index: at index 2 it points at and configures the free
 * agents button, and at index 5 the first agent's purchase button. On tabbar 2 it points at
 * transfers, or skips the step when the view reports no move is needed. Message step 3 writes the
 * first agent's name, taken from the TutorialManager singleton, into a later step's text. Touched
 * home or free agents clicks advance and close the tutorial, and a purchase advances and reloads
 * the step.
 */
package com.fennenex.core.tutorial.freeagents.presenter;

import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;
import com.fennenex.core.tutorial.freeagents.model.AgentInfo;
import com.fennenex.core.tutorial.model.Step;

public class TutorialFreeAgentsPresenterImpl extends TutorialBasePresenterImpl implements TutorialFreeAgentsPresenter {

    //------ VIEW ----------------------

    private TutorialFreeAgentsView view;

    //------ CONSTANTS -----------------

    private static final int AGENT_NAME_STEP_NUMBER = 4;

    //------ CONSTRUCTION --------------

    public TutorialFreeAgentsPresenterImpl(TutorialNavigator navigator) {
        super(navigator);
    }

    //------ TUTORIALBASEPRESENTERIMPL METHODS --------------

    @Override
    public void initialize() {
        super.initialize();
        view = (TutorialFreeAgentsView) super.view;
        loadStep();
    }

    @Override
    protected void doRewardAction() {
    }

    @Override
    protected void doActionStep() {
        int tabbar = sequence.getCurrentStep().getTabbar();

        // Tabbar values other than 0 and 2 do nothing on an action step.
        if(tabbar == 0){
            placeArrow();
        }else if(tabbar == 2){
            if(view.hasToMoveArrowToTransfers()){
                moveArrowToTransfers();
            }else {
                sequence.moveToNextStep();
                loadStep();
            }
        }
    }

    @Override
    protected void doMessageStepActions() {
        if (sequence.getCurrentStep().getIndex() == 3) {
            changeStepMessage();
        }
    }

    private void changeStepMessage() {
        // This is called before the agent info is read from TutorialManager.
        view.loadFirstAgentInfo();
        Step agentNameStep = sequence.getStepsList().get(AGENT_NAME_STEP_NUMBER);
        String message = agentNameStep.getText();
        AgentInfo agentInfo = TutorialManager.getInstance().getAgentInfo();
        // The text changes only for a non-null, non-empty name; otherwise the step keeps its
        // placeholder. For example, "Sign &nombrejugador&" with name "A" becomes "Sign A". Because
        // setText mutates the stored step, a later call finds no placeholder and leaves the text
        // as it is.
        if (agentInfo != null && agentInfo.getName() != null && agentInfo.getName().length() != 0) {
            message = message.replace("&nombrejugador&", agentInfo.getName());
            agentNameStep.setText(message);
        }
    }

    private void placeArrow() {
        int step = sequence.getCurrentStep().getIndex();

        // Indices other than 2 and 5 leave the arrow unchanged.
        if(step == 2){
            if(view.hasToMoveArrowToFreeAgents()){
                view.moveArrowToFreeAgents();
                view.configFreeAgentsButton();
            }else {
                sequence.moveToNextStep();
                loadStep();
            }
        }else if(step == 5){
            view.moveArrowToFirstAgentPurchaseButton();
            view.configFirstAgentPurchaseButton();
        }
    }

    @Override
    public void onHomeClicked(boolean hasBeenTouched) {
        // An untouched home click is ignored.
        if(hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    @Override
    public void onFreeAgentsClicked(boolean hasBeenTouched) {
        if(hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    @Override
    public void onAgentPurchased() {
        // A purchase carries no touch flag, so it always advances and reloads in place instead of
        // closing.
        nextStepOrSequence();
        loadStep();
    }

    /**
     * The team, finances, shop and More tabs have no tutorial effect here.
     */
    @Override
    public void onTeamClicked(boolean hasBeenTouched) {
    }

    @Override
    public void onFinancesClicked(boolean hasBeenTouched) {
    }

    @Override
    public void onShopClicked(boolean hasBeenTouched) {
    }

    @Override
    public void onMoreClicked(boolean hasBeenTouched) {
    }
}
