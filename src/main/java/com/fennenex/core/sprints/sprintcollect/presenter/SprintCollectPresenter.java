/*
 * Sprint prize collection presenter contract with a single accept-button handler.
 */
package com.fennenex.core.sprints.sprintcollect.presenter;

import com.fennenex.presenter.BasePresenter;

public interface SprintCollectPresenter extends BasePresenter {

    void onAcceptButtonClick();
}
