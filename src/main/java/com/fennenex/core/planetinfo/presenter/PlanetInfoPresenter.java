/*
 * BasePresenter for planet info, with close and World Cup planet clicks.
 */
package com.fennenex.core.planetinfo.presenter;

import com.fennenex.presenter.BasePresenter;

public interface PlanetInfoPresenter extends BasePresenter {
    void onCloseButtonClick();
    void onWorldCupPlanetClick();
}
