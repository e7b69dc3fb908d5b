/*
 * BasePresenter for the planet info tutorial, handling the planet info button click.
 */
package com.fennenex.core.planetinfo.tutorial.presenter;

import com.fennenex.presenter.BasePresenter;

public interface PlanetInfoTutorialPresenter extends BasePresenter {
    void onPlanetInfoButtonClick();
}
