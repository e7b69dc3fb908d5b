/*
 * Contract for the second reputation screen's presenter; setReputationData supplies the response
 * it shows and must be called before initialize.
 */
package com.fennenex.core.reputation.presenter;

import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.presenter.BasePresenter;

public interface SecondReputationScreenPresenter extends BasePresenter {
    void setReputationData(GetReputationDataResponse reputationData);

    void onContinueButtonClick();
}
