/*
 * Presenter contract with just two actions: the line-up button and the close button.
 */
package com.fennenex.core.footballerplanetup.presenter;

import com.fennenex.presenter.BasePresenter;

public interface FootballerPlanetUpPresenter extends BasePresenter {
    void onLineUpButtonClick();
    void onCloseButtonClick();
}
