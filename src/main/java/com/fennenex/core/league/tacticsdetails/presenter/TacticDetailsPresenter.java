/*
 * Presenter for tactic details, reacting to the end of scene A's animation, to a transition time
 * and to closing.
 */
package com.fennenex.core.league.tacticsdetails.presenter;

import com.fennenex.presenter.BasePresenter;

public interface TacticDetailsPresenter extends BasePresenter {

    void onTimeToTransition();
    void onCloseButtonClick();
    void onSceneAAnimationEnd();
}
