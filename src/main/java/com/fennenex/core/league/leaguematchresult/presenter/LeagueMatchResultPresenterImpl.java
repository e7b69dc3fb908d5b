/*
 * Decides whether the user's latest league match result should be shown and, if so, fills a
 * LeagueMatchResultView with it. initialize either uses league data already held by the
 * LeaguesInfo singleton or fetches it through UpdateLeagueInfo, and both paths end in
 * onLeagueInfoRefreshed. That method runs a chain of checks, each closing the view when it fails,
 * then inflates the view and sets its texts, colours and images. Last, it stores the season and
 * round in the default SharedPreferences so the same result is not shown twice.
 */
package com.fennenex.core.league.leaguematchresult.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.league.model.leaguedata.MatchUser;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfo;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfoImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.text.NumberFormat;

import org.json.JSONObject;

public class LeagueMatchResultPresenterImpl extends BasePresenterImpl
		implements LeagueMatchResultPresenter, UpdateLeagueInfo.UpdateLeagueInfoCallback
{
	/**
	 * Preference key whose value is "seasonId:round" for the last result shown.
	 */
	private static final String PARAM_LEAGUE_MATCH_RESULT = "param_league_match_result";

	//region Presenter
	private LeagueMatchResultView view;
	private UpdateLeagueInfo updateLeagueInfo;
	//endregion

	//region Vars
	private boolean isLocalUser;

	private LeagueMatch leagueMatch;
	private String seasonId;
	/**
	 * Last played round: the next round minus one, set in loadLeagueInfo.
	 */
	private int round;
	//endregion

	public LeagueMatchResultPresenterImpl()
	{
		updateLeagueInfo = new UpdateLeagueInfoImpl();
	}

	@Override
	public void setView(BaseView view)
	{
		super.setView(view);
		this.view = (LeagueMatchResultView) view;
	}

	@Override
	public void initialize()
	{
		// When data is already present, no fetch is made and the refresh callback is called
		// directly with an empty JSONObject, whose contents the callback does not read.
		if(!LeaguesInfo.getInstance().hasLeagueInfo())
		{
			view.showLoading();
			updateLeagueInfo.execute(this);
		}
		else onLeagueInfoRefreshed(new JSONObject());
	}

	private void loadTexts()
	{
		view.setTitleText(Lang.get("liga", "resultado_liga"));
		view.setContinueButtonText(Lang.get("comun", "continuar"));
	}

	private void loadLeagueInfo()
	{
		leagueMatch = LeaguesInfo.getInstance().getLastMatch();
		if (leagueMatch == null)
		{
			view.closeFragment();
			return;
		}

		isLocalUser = LeaguesInfo.getInstance().isLocalUser(leagueMatch);

		seasonId = LeaguesInfo.getInstance().getSeasonId();
		round = LeaguesInfo.getInstance().getNextRound() - 1;
	}

	@Override
	public void onLeagueInfoRefreshed(JSONObject jLeaguesInfo)
	{
		view.hideLoading();
		if(!LeaguesInfo.getInstance().hasLeagueInfo())
		{
			view.closeFragment();
			return;
		}

		final boolean isUserTakingPart = LeaguesInfo.getInstance().isUserTakingPart();
		final boolean isLive = LeaguesInfo.getInstance().isLive();
		final boolean isFinished = LeaguesInfo.getInstance().isFinished();

		// Reduces to taking part and either live or not finished, so a finished league that is not
		// live closes without a result.
		boolean isNormalLeague = isUserTakingPart && (!isLive && !isFinished || isLive);
		if(!isNormalLeague)
		{
			view.closeFragment();
			return;
		}

		loadLeagueInfo();
		// loadLeagueInfo has already closed the view when there is no last match.
		if(leagueMatch == null) return;

		if(!hasToShowLeagueMatchResult())
		{
			view.closeFragment();
			return;
		}

		view.loadViews();
		loadTexts();

		final MatchUser localUser = leagueMatch.getHomeUser();
		final MatchUser awayUser = leagueMatch.getAwayUser();

		loadLeagueResources(localUser, awayUser);
		loadLeagueTexts(localUser, awayUser);

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
		final SharedPreferences.Editor editor = prefs.edit();
		// Written only after the views are filled, so hasToShowLeagueMatchResult skips this season
		// and round next time.
		editor.putString(PARAM_LEAGUE_MATCH_RESULT, String.format("%s:%s", seasonId, round)).apply();
	}

	private boolean hasToShowLeagueMatchResult()
	{
		boolean isNewMatch = false;
		// Rounds below 2, which come from a next round of 2 or less, never show a result.
		if(round >= 2)
		{
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
			// With nothing saved, the default pairs the current season with round 0, so any round
			// of 2 or more counts as new; Integer.parseInt throws if the stored round part is not
			// a number.
			final String[] data = prefs.getString(PARAM_LEAGUE_MATCH_RESULT, String.format("%s:0", seasonId)).split(":");
			final String savedSeasonId = data[0];
			final int savedRound = Integer.parseInt(data[1]);
			final boolean isSameSeason = seasonId.equals(savedSeasonId);
			final boolean isSameMatch = round == savedRound;
			// Simplifies to not (same season and same round): with a saved "S:3", season S and
			// round 3 give false, while round 4 or another season give true.
			isNewMatch = !(isSameSeason && !(isSameSeason && !isSameMatch));
		}
		return isNewMatch;
	}

	private void loadLeagueTexts(MatchUser homeUser, MatchUser awayUser)
	{
		view.setLocalUsername(homeUser.getName());
		view.setAwayUsername(awayUser.getName());
		view.setLocalScoreText(NumberFormat.getInstance().format(homeUser.getGoals()));
		view.setAwayScoreText(NumberFormat.getInstance().format(awayUser.getGoals()));

		final MatchUser user = isLocalUser ? homeUser : awayUser;
		final MatchUser opponent = isLocalUser ? awayUser : homeUser;

		// Compares the goals of whichever side the user played; equal goals fall through to the
		// draw branch. A win uses employee pose 2, and a loss or draw both use pose 4.
		final boolean hasWon = user.getGoals() > opponent.getGoals();
		final boolean hasLost = user.getGoals() < opponent.getGoals();
		
		final int pose;
		final String messageText;
		if(hasWon)
		{
			pose = 2;
			messageText = Lang.get("liga", "you_won");
			view.showKeepMovingText();
		}
		else if(hasLost)
		{
			pose = 4;
			view.hideKeepMovingText();
			messageText = Lang.get("liga", "you_lost");
		}
		else
		{
			pose = 4;
			view.hideKeepMovingText();
			messageText = Lang.get("liga", "has_empatado");
		}

		final String employeeUri = FMEmployeeManager.getInstance().getExecutive().getImageUrlForPose(pose);
		view.loadEmployeeImage(employeeUri);
		view.setMessageText(messageText);
		view.setKeepMovingText(Lang.get("comun", "keep_moving"));
	}

	private void loadLeagueResources(MatchUser homeUser, MatchUser awayUser)
	{
		// Only the user's own name gets the personalised colour, on the home or away side
		// depending on isLocalUser.
		if(isLocalUser) view.setLocalUsernameColor(Functions.getPersonalizedColor(view.getCustomContext()));
		else view.setAwayUsernameColor(Functions.getPersonalizedColor(view.getCustomContext()));

		loadShieldsImages(homeUser, awayUser);
	}

	private void loadShieldsImages(MatchUser homeUser, MatchUser awayUser)
	{
		// Each shield URL is the CDN URL of the image name built from that side's franchise id.
		final String localShieldUri = Config.cdn.getUrl(Functions.getTeamImgName(homeUser.getFranchiseId()));
		view.loadLocalShieldImage(localShieldUri);

		final String awayShieldUri = Config.cdn.getUrl(Functions.getTeamImgName(awayUser.getFranchiseId()));
		view.loadAwayShieldImage(awayShieldUri);
	}

	@Override
	public void onRefreshError()
	{
		// A failed fetch hides the loader and closes the view without showing anything.
		view.hideLoading();
		view.closeFragment();
	}

	@Override
	public void onContinueButtonClick()
	{
		view.closeFragment();
	}

	@Override
	public void onCloseButtonClick()
	{
		view.closeFragment();
	}

	@Override
	public Context getCustomContext()
	{
		return view.getCustomContext();
	}
}
