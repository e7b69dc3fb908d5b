/*
 * BasePresenter for the planet up screen, handling only the continue button.
 */
package com.fennenex.core.planetup.presenter;

import com.fennenex.presenter.BasePresenter;

public interface PlanetUpPresenter extends BasePresenter {
	void onContinueButtonClick();
}
