/*
 * Presenter for the lineup tab, receiving taps on the home and away shield buttons.
 */
package com.fennenex.core.livematch.adapter.lmlineup.presenter;

import com.fennenex.presenter.BasePresenter;

public interface LMLineUpFragmentPresenter extends BasePresenter {

    void onHomeShieldButtonClick();
    void onAwayShieldButtonClick();
}
