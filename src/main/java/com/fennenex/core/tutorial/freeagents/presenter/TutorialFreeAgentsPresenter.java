/*
 * Free agents tutorial presenter contract, adding a tap on free agents and a hook for after an
 * agent is bought.
 */
package com.fennenex.core.tutorial.freeagents.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialFreeAgentsPresenter extends TutorialBasePresenter {
    void onFreeAgentsClicked(boolean hasBeenTouched);
    void onAgentPurchased();
}
