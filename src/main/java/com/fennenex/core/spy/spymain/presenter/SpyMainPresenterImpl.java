/*
 * Drives the rival spy screen: it finds the opponent from the league info, fills the texts,
 * fetches spy data and then shows buttons for viewing a report, buying a new one or skipping the
 * countdown. The three interactors call back into this class; each callback stores the SpyData it
 * receives and either rebuilds the buttons or opens the report screen. The view's timer calls
 * onTimerUpdate, which, while a report countdown runs, refreshes the countdown text and hides the
 * buttons once the league countdown drops to secsToBlockNewReports or below. setView must come
 * before initialize, because every step uses the cast view.
 */
package com.fennenex.core.spy.spymain.presenter;

import android.content.Context;

import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.league.model.leaguedata.MatchUser;
import com.fennenex.core.spy.spymain.interactor.GetReport;
import com.fennenex.core.spy.spymain.interactor.GetReportImpl;
import com.fennenex.core.spy.spymain.interactor.GetSpyData;
import com.fennenex.core.spy.spymain.interactor.GetSpyDataImpl;
import com.fennenex.core.spy.spymain.interactor.SkipCountdown;
import com.fennenex.core.spy.spymain.interactor.SkipCountdownImpl;
import com.fennenex.core.spy.spymain.model.Report;
import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

public class SpyMainPresenterImpl extends BasePresenterImpl implements SpyMainPresenter, GetSpyData.Callback, GetReport.Callback, SkipCountdown.Callback
{
	private SpyMainView view;
	private GetSpyData getSpyData;
	private GetReport getReport;
	private SkipCountdown skipCountdown;
	private MainThread mainThread;
	private NumberFormat numberFormat;
	/**
	 * Number of seconds of league countdown at or below which new reports are blocked; it is shown
	 * to the user in whole minutes (300 gives 5).
	 */
	private int secsToBlockNewReports;

	private int rivalId;
	private int currentRound;
	private String opponentUsername;
	/**
	 * True only while a report countdown is shown; it gates the per-tick work in onTimerUpdate.
	 */
	private boolean isNewReportTimerActive;

	private SpyData spyData;

	public SpyMainPresenterImpl(int rivalId)
	{
		this.rivalId = rivalId;
		this.mainThread = new MainThreadImpl();
		getSpyData = new GetSpyDataImpl(Config.config_force_spy_reload);
		getReport = new GetReportImpl();
		skipCountdown = new SkipCountdownImpl();
		numberFormat = NumberFormat.getInstance(Locale.getDefault());
		secsToBlockNewReports = 300; //TODO magic number
	}

	@Override
	public void setView(BaseView view)
	{
		super.setView(view);
		this.view = (SpyMainView)view;
	}

	@Override
	public void initialize()
	{
		// League info must load first, because loadTexts puts the opponent name into the
		// description.
		loadLeagueInfo();

		view.hideButtonsLayer();
		view.hideSeeReportButton();
		loadTexts();
		obtainSpyData();
		view.startTimer();
	}

	private void loadLeagueInfo()
	{
		currentRound = LeaguesInfo.getInstance().getNextRound();
		boolean isLocalUser = LeaguesInfo.getInstance().isLocalUser();
		LeagueMatch leagueMatch = LeaguesInfo.getInstance().getNextMatch();

		MatchUser opponentUser;

		// When isLocalUser is true, the opponent is the away user; otherwise it is the home user.
		if(isLocalUser)
			opponentUser = leagueMatch.getAwayUser();
		else
			opponentUser = leagueMatch.getHomeUser();

		opponentUsername = opponentUser.getName();
	}

	private void loadTexts()
	{
		view.setTitleText(Lang.get("espia", "espiar_rival"));
		// The $$$ placeholder is replaced with the opponent name.
		view.setDescriptionText(Lang.get("espia", "quieres_espiar").replace("$$$", opponentUsername));
		view.setReportTitle(Lang.get("espia", "informe_contiene"));

		String dot = "\u2022";
		String reportContent = "";

		final int reportContentCount = 3; //TODO magic number

		for(int i = 0; i < reportContentCount; i++)
		{
			String currentContent = Lang.get("espia", "informe_contenido_" + (i + 1));
			reportContent += String.format("%s %s", dot, currentContent);

			// A newline goes only after the first two entries, so the three-bullet list has no
			// trailing line break.
			if(i >= 0 && i < 2)
				reportContent += "\n";
		}

		view.setReportDescription(reportContent);
		view.setPayButtonText(Lang.get("comun", "terminar"));
		view.setSeeReportText(Lang.get("espia", "ver_ultimo"));
		// Integer division gives whole minutes.
		view.setNoNewReportsText(Lang.get("espia", "diabled_by_time").replace("$$$", "" + secsToBlockNewReports / 60));
	}

	private void obtainSpyData()
	{
		view.showLoading();
		getSpyData.execute(currentRound, this);
	}

	@Override
	public void onGetSpyData(SpyData spyData)
	{
		view.hideLoading();
		// The block check reads only league state, so it can run before spyData is stored.
		onTimerUpdateBlockNewReports();
		this.spyData = spyData;
		setupButtons();
	}

	private void setupButtons()
	{
		// With null data nothing changes, so the buttons layer stays hidden as initialize left it.
		if(spyData != null)
		{
			isNewReportTimerActive = false;
			view.showButtonsLayer();

			Report report = spyData.getReport();
			view.setReportAvailableText(Lang.get("espia", "ver_informe"));

			// A report exists and its countdown still runs, so the user is offered to view it or
			// to pay to skip the wait, but not a new report.
			if(report != null && spyData.getCountdown() != 0)
			{
				view.showSeeReportButton();
				view.showFinishCountdownButton();
				view.hideReportAvailableButton();
			}
			else
			{
				// Otherwise each button follows its own condition; an existing report whose
				// countdown has ended gets the new-report label.
				if(report == null)
					view.hideSeeReportButton();
				else
				{
					view.setReportAvailableText(Lang.get("espia", "nuevo_informe"));
					view.showSeeReportButton();
				}

				if(spyData.getCountdown() == 0)
				{
					view.showReportAvailableButton();
					view.hideFinishCountdownButton();
				}
				else
				{
					view.hideReportAvailableButton();
					view.showFinishCountdownButton();
				}
			}

			// A free first report overrides the label set above and shows a fixed message in place
			// of a countdown or prices.
			if(spyData.isFirstFree())
			{
				view.setReportAvailableText(Lang.get("espia", "ver_informe"));
				view.showInfoLayerCountdown();
				view.hideInfoLayerCost();
				view.hideCountdownLabel();
				view.setCountdownDescription(Lang.get("espia", "first_free"));
			}
			else
			{
				view.setCoinsCostToGetReport(String.format(Locale.getDefault(), "%s %s", numberFormat.format(spyData.getCoins()), Lang.get("comun", "escudos")));
				view.setCashCostToGetReport(String.format(Locale.getDefault(), "%s %s", numberFormat.format(spyData.getCash()), Lang.get("comun", "cash")));

				// While the countdown runs, it is shown, ticking starts through
				// isNewReportTimerActive, and the skip is priced in coins; otherwise the coin and
				// cash prices are shown.
				if(spyData.getCountdown() > 0)
				{
					view.showCountdownLabel();
					view.showInfoLayerCountdown();
					view.hideInfoLayerCost();
					view.setCountdown(Functions.getFormattedTextFromSecs(spyData.getCountdown()));
					view.setCountdownDescription(Lang.get("espia", "nuevo_informe"));
					isNewReportTimerActive = true;
					Currency currency = new Currency(CurrencyType.COINS, spyData.getSkipCoins());
					view.setFinishCountdownSkipCost(currency);
				}
				else
				{
					view.hideInfoLayerCountdown();
					view.showInfoLayerCost();
				}
			}

			setUnlockedNewReportsNotification();
		}
	}

	@Override
	public void onSkipCountdown(SpyData spyData)
	{
		view.hideLoading();
		this.spyData = spyData;
		setupButtons();
	}

	@Override
	public Context getContext()
	{
		return view.getCustomContext();
	}

	@Override
	public void onCloseButtonClick()
	{
		view.closeFragment();
	}

	@Override
	public void onReportAvailableButtonClick()
	{
		view.showLoading();
		getReport.execute(rivalId, currentRound, this);
	}

	@Override
	public void onGetReport(SpyData spyData)
	{
		view.hideLoading();
		this.spyData = spyData;

		// The notification is rescheduled only when the fresh data carries a running countdown.
		boolean isCountdownEnabled = spyData.getCountdown() > 0;

		if(isCountdownEnabled)
			setUnlockedNewReportsNotification();

		view.closeFragment();
		view.launchSpyReport(spyData);
	}

	/**
	 * First posts a cancel for notification "8#userId", then, if time remains, posts the same
	 * event again to schedule it countdown seconds from now. Example: a countdown of 600 schedules
	 * it ten minutes ahead, and 0 only cancels it.
	 */
	private void setUnlockedNewReportsNotification()
	{
		int countdown = spyData.getCountdown();
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, countdown);

		int userId = UserManager.getInstance().getUser().getId();
		UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications("8#" + userId, calendar, Lang.get("espia", "notif_countdown"));
		updateUserNotifications.setHasToCancel(true);
		EventBus.getDefault().post(updateUserNotifications);

		if(countdown > 0)
		{
			updateUserNotifications.setHasToCancel(false);
			EventBus.getDefault().post(updateUserNotifications);
		}
	}

	@Override
	public void onFinishCountdownButtonClick()
	{
		view.showLoading();
		// The current spyData is passed so the interactor can work from it; the reply arrives in
		// onSkipCountdown.
		skipCountdown.execute(spyData, currentRound, this);
	}

	@Override
	public void onTimerUpdate()
	{
		// Once the flag is off, an ended countdown or a blocked window stops all per-tick updates.
		if(isNewReportTimerActive)
		{
			onTimerUpdateNewReport();
			onTimerUpdateBlockNewReports();
		}
	}

	private void onTimerUpdateBlockNewReports()
	{
		int countdown = LeaguesInfo.getInstance().getCountdown();

		// A league countdown of 300 with a threshold of 300 blocks new reports; 301 does not.
		if(!(countdown > secsToBlockNewReports))
		{
			isNewReportTimerActive = false;
			// View changes go through mainThread.post because this method also runs from
			// onTimerUpdate.
			mainThread.post(new Runnable()
			{
				@Override
				public void run()
				{
					view.hideButtonsLayer();
					view.showNoNewReportsLabel();
				}
			});
		}
	}

	private void onTimerUpdateNewReport()
	{
		// The value is read once and captured as final, so the posted runnable shows this tick's
		// value.
		final int countdown = spyData.getCountdown();

		// Zero means the wait has ended: ticking stops and the buttons are rebuilt to offer the
		// new report.
		if(countdown == 0)
		{
			isNewReportTimerActive = false;
			mainThread.post(new Runnable()
			{
				@Override
				public void run()
				{
					setupButtons();
				}
			});
		}
		else
		{
			mainThread.post(new Runnable()
			{
				@Override
				public void run()
				{
					view.setCountdown(Functions.getFormattedTextFromSecs(countdown));
				}
			});
		}
	}

	@Override
	public void onSeeReportButtonClick()
	{
		view.closeFragment();
		view.launchSpyReport(spyData);
	}
}
