/*
 * Free agents tutorial view: guides the arrow to the free agents button or to the first agent's
 * purchase button, loads that agent's info, and tells which target comes next.
 */
package com.fennenex.core.tutorial.freeagents.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialFreeAgentsView extends TutorialBaseView {
    void moveArrowToFreeAgents();
    void configFreeAgentsButton();
    void moveArrowToFirstAgentPurchaseButton();
    void loadFirstAgentInfo();
    void configFirstAgentPurchaseButton();
    boolean hasToMoveArrowToTransfers();
    boolean hasToMoveArrowToFreeAgents();
}
