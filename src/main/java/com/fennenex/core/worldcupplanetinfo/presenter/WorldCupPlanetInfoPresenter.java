/*
 * Presenter contract for the planet info screen's back and close buttons.
 */
package com.fennenex.core.worldcupplanetinfo.presenter;

import com.fennenex.presenter.BasePresenter;

public interface WorldCupPlanetInfoPresenter extends BasePresenter {
	void onBackButtonClick();
	void onCloseButtonClick();
}
