/*
 * Declares what a home screen must offer the code that drives it. Boolean queries and a Tapjoy
 * flag setter feed decisions back. Show and hide pairs control the league, sprints, tournament,
 * spied and support elements, and text setters fill their countdowns. A promotion can be stored
 * and read back through the view. Daily-task update events arrive through the same contract.
 */
package com.fennenex.core.home.presenter;

import android.os.Bundle;

import com.fennenex.busevents.usernotifications.OnDailyTasksUpdate;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.presenter.BaseView;

import org.json.JSONObject;

public interface HomeView extends BaseView
{
	boolean hasToShowPlanetInfoTutorial();
	boolean hasToShowTapjoyAppLaunch();
	void setHasToShowTapjoyAppLaunch(boolean hasToShowTapjoyAppLaunch);
	void launchTutorialSequence();
	void loadLeagueBannerPlanetColor();
	void loadPlayerImage(String key);
	void hidePlayerImage();
	void loadPromotion(Promotion promotion);
	Promotion getSavedPromotion();
	/**
	 * Pairs with getSavedPromotion, so a promotion stored here can be read back later through the
	 * view.
	 */
	void savePromotion(Promotion promotion);
	void launchPromotionAction(Promotion promotion);
	void removeDailyBonusLayer();
	void hidePlayGamesIcon();
	void showPlayGamesIcon();
	void loadLoginError(JSONObject data);
	void showSupportAlertDialog(String title, String msg);
	void showSupportAlert();
	void hideSupportAlert();
	void hideLeagueButton();
	void showLeagueButton();
	void setSuperleagueWaitingMode();
	void setSuperleagueCounterText(String countDownText);
	void setSuperleagueLiveMode();
	void updateLeagueBanner();
	void hideSprintsButton();
	void showSprintsButton();
	void setSprintsText(String textSprint);
	void hideSpiedLayer();
	void showSpiedLayer();
	void setHasBeenSpiedText(String spiedText);
	void hidePlayTournamentButton();
	void showPlayTournamentButton();
	void setTournamentText(String countdownText);
	void setPlayMatchText(String countdownText);
	void showGenericNotification(String message, String dailyBonus);
	Bundle getHomeNotification();
	JSONObject getHomeFirstData();
	void setCurrentDailyTasksNumber(String number);
	/**
	 * Handler for daily-task update events, declared so every home view can receive them.
	 */
	void onEventMainThread(OnDailyTasksUpdate event);
}
