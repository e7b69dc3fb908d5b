/*
 * The screen-side contract a presenter drives: loading and dialog display, server-error reporting,
 * level-up and section navigation, and queries for visibility, context and colour.
 */
package com.fennenex.presenter;

import android.content.Context;

import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.model.ftblink.FTBLink;

public interface BaseView 
{
	void showLoading();
	void hideLoading();
	void showNoConnectionDialog(String url);
	void showInfoDialog(String info);
	void processServerError(int status, String title, String errorMessage);
	void showLevelUp();
	void showBuyMessageDialog(BuyMessage buyMessage);
	void launchNewspaperSection(FTBLink ftblink);
	void launchPlanetLevelUp();
	void launchWorldCupPlanetLevelUp();
	void launchFootballerPlanetUp(Footballer footballer);
	boolean isViewVisible();
	/**
	 * updateAppsFlyer treats a null result as a reason to skip its work.
	 */
	Context getCustomContext();
	int getPersonalizedColor();
}
