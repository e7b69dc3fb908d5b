/*
 * Contract for the first reputation screen's presenter, adding a continue-button handler.
 */
package com.fennenex.core.reputation.presenter;

import com.fennenex.presenter.BasePresenter;

public interface FirstReputationScreenPresenter extends BasePresenter {
    void onContinueButtonClick();
}
