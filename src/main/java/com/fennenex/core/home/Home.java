/*
 * Serves as the home screen's passive view: it inflates the home layout, binds its widgets and
 * builds a HomePresenterImpl from the home employee, then sends every button click and bus event
 * to that presenter. The presenter answers through the HomeView methods here, which show or hide
 * buttons, set texts, open dialogs or swap in other fragments through
 * miInterfaz.cambiarDeFragment. Several launch methods (daily bonus, newspaper, points update, app
 * launch) hand control back with presenter.processStep(), either right away or through a callback.
 * Others are advanced later by the matching close event, which lets the presenter work through its
 * queue of home steps one at a time.
 */
package com.fennenex.core.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.home.OnClosingFragmentOverHome;
import com.fennenex.busevents.home.OnNewPromotion;
import com.fennenex.busevents.home.OnOpeningNewFragmentOverHome;
import com.fennenex.busevents.home.OnPlanetInfoClose;
import com.fennenex.busevents.home.UpdateHome;
import com.fennenex.busevents.home.UpdateHomeButtons;
import com.fennenex.busevents.home.UpdateHomeLeagues;
import com.fennenex.busevents.home.UpdatePromotion;
import com.fennenex.busevents.league.OnLeagueMatchResultClosed;
import com.fennenex.busevents.league.OnLeagueSeasonResultClosed;
import com.fennenex.busevents.playgames.UpdatePlayGamesStatus;
import com.fennenex.busevents.tutorial.OnTutorialFinished;
import com.fennenex.busevents.usernotifications.OnDailyTasksUpdate;
import com.fennenex.busevents.usernotifications.OnPlanetUp;
import com.fennenex.busevents.usernotifications.OnPlanetUpClose;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.Alineacion;
import com.fennenex.core.Newspaper;
import com.fennenex.core.R;
import com.fennenex.core.Sprints;
import com.fennenex.core.Tournaments;
import com.fennenex.core.dailybonus.DailyBonus;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BuyBuilder;
import com.fennenex.core.dialogs.dialogbuilder.SimpleBuilder;
import com.fennenex.core.home.presenter.HomeNavigator;
import com.fennenex.core.home.presenter.HomePresenter;
import com.fennenex.core.home.presenter.HomePresenterImpl;
import com.fennenex.core.home.presenter.HomeView;
import com.fennenex.core.improve.ImproveFootballer;
import com.fennenex.core.league.league.League;
import com.fennenex.core.league.leaguematchresult.LeagueMatchResult;
import com.fennenex.core.league.leagueseasonresult.LeagueSeasonResult;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.matches.Matches;
import com.fennenex.core.planetinfo.tutorial.PlanetInfoTutorial;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.tasks.Tasks;
import com.fennenex.core.tasks.model.TasksType;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.employees.HomeEmployee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.interfaces.IDailyBonus;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.lib.playservices.PlayGames;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.actions.PromotionActionHandler;
import com.fennenex.view.HomePlayer;
import com.fennenex.view.button.PromotionButton;
import com.fennenex.view.button.SuperLeagueButton;
import com.fennenex.view.freecoinsbutton.FreeCoinsButtonView;
import com.fennenex.view.improveplayerbar.ImprovePlayerBar;
import com.fennenex.view.improveplayerbar.presenter.ImprovePlayerBarNavigator;
import com.fennenex.view.leaguebanner.LeagueBanner;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.normalleague.NormalLeague;
import com.fennenex.view.pointsupdater.PointsUpdater;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements several navigator and callback interfaces besides HomeView, so the league banner, the
 * improve player bar and the daily bonus flow can all call back into this one fragment, which
 * mostly forwards to the presenter.
 */
public class Home extends CommonFragment implements
		HomeView, LeagueBannerNavigator, HomeNavigator, IDailyBonus,
		ImprovePlayerBarNavigator {

	/**
	 * Created in onActivityCreated. Every click listener and bus handler below dereferences it.
	 */
	private HomePresenter presenter;
	/**
	 * Lookup helper over the inflated root, set in bindViews. Most view methods fetch widgets
	 * through it by id.
	 */
	private Views views;
	/**
	 * Cached in bindViews and null-checked before use, because the layout may not contain this
	 * widget.
	 */
	private FreeCoinsButtonView freeCoinsButton;
	/**
	 * Cached copy used by setSuperleagueCounterText. The live and waiting mode setters look the
	 * button up again instead.
	 */
	private SuperLeagueButton superLeagueButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passes false for attachToRoot because the fragment machinery attaches the returned view
		// itself.
		return inflater.inflate(R.layout.home, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Views must be bound before the presenter is built and initialized, so any view method
		// reached during initialize finds its widgets.
		bindViews();
		// The home employee is cast to HomeEmployee; this relies on employeeManager.getHome()
		// returning that type.
		presenter = new HomePresenterImpl(this, (HomeEmployee) employeeManager.getHome());
		presenter.setView(this);
		presenter.initialize();
		// Listeners are hooked after initialize, so no click can reach the presenter before it is
		// set up.
		hookListeners();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Recomputes visibility on every resume because the ads capping state can change while the
		// user is on other screens. onHiddenChanged repeats this for show and hide transitions.
		if(freeCoinsButton != null) {
			if(AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.FREE_COINS)) {
				freeCoinsButton.show();
			} else {
				freeCoinsButton.hide();
			}
		}
	}

	private void bindViews(){
		// Wraps getView(), so this must run after onCreateView has returned the inflated layout.
		views = new Views(getView());
		superLeagueButton = (SuperLeagueButton) views.get(R.id.home_bt_superleague);
		freeCoinsButton = (FreeCoinsButtonView) views.get(R.id.home_free_coins_button);
	}

	private void hookListeners() {
		// Each home button only forwards its click; the presenter decides which launch method of
		// this view to call back.
		views.get(R.id.home_bt_match).setOnClickListener(v -> presenter.onPlayMatchClick());
		views.get(R.id.home_bt_tournaments).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.onTournamentsClick();

				}
		});

		views.get(R.id.home_toolbar_iv_playgames).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onPlayGamesClick();

				// Launch the login process every time the user clicks on the playgames button
				PlayGames.getInstance().login();
			}
		});

		// The superleague button triggers the sprints flow, matching setSprintsText and
		// launchSprints below.
		views.get(R.id.home_bt_superleague).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onSprintsClick();
			}
		});

		views.get(R.id.home_bt_promotion).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				presenter.onPromotionClick();
			}
		});

		views.get(R.id.home_toolbar_iv_support_alert).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onSupportAlertClick();
			}
		});

		views.get(R.id.home_toolbar_fl_daily_tasks).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onDailyTaskButtonClick();
			}
		});

		((ImprovePlayerBar)views.get(R.id.home_improve_player_bar)).setNavigator(this);
	}



    @Override
	public boolean isFullScreenFragment() {
		return false;
	}

	/**
	 * Bus handler for a full refresh. Unlike the onEventMainThread handlers, it is declared with
	 * the plain onEvent name.
	 */
	public void onEvent(UpdateHome event) {
		presenter.onUpdateHome();
	}

	public void onEvent(UpdatePromotion updatePromotion) {
		presenter.onUpdatePromotion();
	}

	@Override
	public void hidePlayerImage() {
		views.get(R.id.home_hp_player).setVisibility(View.GONE);
	}

	@Override
	public void loadPlayerImage(String mask) {
		// Sets the view back to VISIBLE before drawing, because hidePlayerImage uses GONE and a
		// later mask would otherwise stay hidden.
		HomePlayer drawableHomePlayer = ((HomePlayer)views.get(R.id.home_hp_player));
		drawableHomePlayer.setVisibility(View.VISIBLE);
		drawableHomePlayer.drawPlayer(mask);
	}

	@Override
	public void launchTutorialSequence() {
		// Skipped when the view is already gone. Posting defers the fragment switch until the
		// current message on the UI queue has finished.
		if(getView() != null){
			getView().post(new Runnable() {
				
				@Override
				public void run() {
					miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());					
				}
			});
		}
	}

	@Override
	public void updateLeagueBanner() {
		// Passes this fragment as the banner's LeagueBannerNavigator, so taps on the banner come
		// back to launchLeague.
		LeagueBanner leagueBanner = (LeagueBanner) views.get(R.id.league_banner);
		leagueBanner.update(this);
	}

	@Override
	public void onDestroyView() {
		// Releases the banner and promotion button, then the presenter, while the views still
		// exist. super.onDestroyView runs last.
		LeagueBanner leagueBanner = (LeagueBanner) views.get(R.id.league_banner);
		leagueBanner.onDestroyView();
		PromotionButton promotionButton = (PromotionButton) views.get(R.id.home_bt_promotion);
		// The promotion button is null-checked, while the league banner is assumed present in the
		// layout.
		if(promotionButton != null)
			promotionButton.onDestroyView();
		presenter.onDestroyView();
		super.onDestroyView();
	}

	@Override
	public void launchLeague() {
		miInterfaz.cambiarDeFragment(League.newInstance());
	}

	@Override
	public void setPlayMatchText(String playMatchText) {
		((TextView)views.get(R.id.home_bt_match)).setText(playMatchText);
	}

	@Override
	public void setTournamentText(String tournamentText) {
		((TextView)views.get(R.id.home_bt_tournaments)).setText(tournamentText);
	}

	@Override
	public void setSprintsText(String sprintsText) {
		((SuperLeagueButton)views.get(R.id.home_bt_superleague)).setText(sprintsText);
	}

	@Override
	public void launchMatches() {
		miInterfaz.cambiarDeFragment(Matches.newInstance());
	}

	@Override
	public void launchTournaments() {
		miInterfaz.cambiarDeFragment(new Tournaments());
	}

	@Override
	public void launchSprints() {
		miInterfaz.cambiarDeFragment(new Sprints());
	}

	@Override
	public Bundle getHomeNotification() {
		return miInterfaz.getHomeNotificacion();
	}

	/**
	 * The ContextThemeWrapper applies the my_holo style to the platform AlertDialog.
	 */
	@Override
	public void showGenericNotification(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
		R.style.my_holo));

		// Not cancelable, so only the accept button, labelled through Lang, dismisses it.
		builder.setMessage(message)
			.setPositiveButton(Lang.get("comun", "btn_aceptar"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			}).setCancelable(false).setTitle(title);

		Dialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public JSONObject getHomeFirstData() {
		return miInterfaz.getHomeFirstData();
	}

	@Override
	public void hideSupportAlert() {
		views.get(R.id.home_toolbar_iv_support_alert).setVisibility(View.GONE);
	}

	@Override
	public void showSupportAlert() {
		views.get(R.id.home_toolbar_iv_support_alert).setVisibility(View.VISIBLE);
	}

	@Override
	public void showSupportAlertDialog(String title, String message) {
    	// The builder returned for DialogType.SIMPLE is cast to SimpleBuilder. This is the app's
    	// own dialog style, unlike the platform dialog in showGenericNotification.
    	DialogBuilder builder = new DialogBuilderImpl(miInterfaz);
    	SimpleBuilder alertBuilder = (SimpleBuilder) builder.getBuilder(DialogType.SIMPLE);
    	alertBuilder.setTitle(title);
    	alertBuilder.setMessage(message);
    	alertBuilder.show();
	}

	public void onEvent(UpdatePlayGamesStatus updatePlayGamesStatus) {
		presenter.onUpdatePlayGamesStatus(updatePlayGamesStatus);
	}

	@Override
	public void hidePlayGamesIcon() {
		views.get(R.id.home_toolbar_iv_playgames).setVisibility(View.GONE);
	}

	@Override
	public void showPlayGamesIcon() {
		views.get(R.id.home_toolbar_iv_playgames).setVisibility(View.VISIBLE);
	}

    @Override
    public void loadLoginError(JSONObject jsonLogin) {
        // Login failures are handed to the shared error manager rather than shown by this screen.
        errorManager.processError(jsonLogin);
    }

    @Override
    public void onEventMainThread(OnTutorialFinished event) {
    	presenter.onTutorialFinished();
    }

    @Override
    public void launchDailyBonus(JSONObject jDailyBonus) {
    	// The lambda given to DailyBonus calls processStep, so the home step sequence resumes from
    	// there instead of from this method.
    	DailyBonus dailyBonus = new DailyBonus(this, jDailyBonus, () -> presenter.processStep());
		dailyBonus.loadDailyBonus();
	}

    @Override
	public void getReward(Runnable onDailyBonusEnd) {
    	presenter.onDailyReward(onDailyBonusEnd);
	}

	@Override
	public void close() {
		presenter.onDailyClose();
	}

    @Override
	public void registerOptionVideoReward(MetricData metricData, VideoCallback callback) {
		((MainActivity)getActivity()).getFMAds().detachVideoCallback(callback);
		presenter.registerOptionVideoReward(metricData);
	}

	@Override
	public void onVideoRewardError(VideoCallback callback) {
		((MainActivity)getActivity()).getFMAds().detachVideoCallback(callback);
		hideLoading();
	}

	@Override
    public View setupDailyView() {
		View layerContent = Layer.inflar(miInterfaz.getMApplicationContext(), R.layout.inc_dailybonus, null, false);

		if (layerContent == null)
			return null;

		miInterfaz.setBackEnabled(false);
		// The stable id from LayoutIds is the same one removeDailyBonusLayer looks up, so both
		// calls must use R.layout.inc_dailybonus.
		layerContent.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_dailybonus));
		return layerContent;
	}

	@Override
	public void setLayer(View layer) {
		miInterfaz.setLayer(layer);
	}

	@Override
	public void launchFirstSequence() {
		presenter.onLaunchFirstSequence();
	}

	@Override
	public void getExtraBonus(VideoLocation videoLocation, VideoCallback callback) {
		((MainActivity)getActivity()).getFMAds().attachVideoCallback(callback);
		((MainActivity)getActivity()).getFMAds().loadVideo(videoLocation, callback);
	}

	@Override
	public void removeDailyBonusLayer() {
		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_dailybonus));
	}

	@Override
	public void launchNewspaper(JSONArray jPeriodicalNews) {
		// processStep runs straight after show, so the next home step does not wait for the
		// newspaper to close.
		Newspaper newspaper = new Newspaper(miInterfaz, jPeriodicalNews);
		newspaper.show();
		presenter.processStep();
	}

	@Override
	public void launchPointsUpdate(JSONArray jPlayersPoints) {
		Gson gson = new GsonBuilder().create();
		List<Footballer> footballers = new ArrayList<>();

		for (int i = 0; i < jPlayersPoints.length(); ++i) {
			Footballer footballer = gson.fromJson(Data.getInstance(jPlayersPoints).getJSONObject(i).toJSONObject().toString(), Footballer.class);
			footballers.add(footballer);
		}

		PointsUpdater pointsUpdater = new PointsUpdater(getCustomContext());
		// The updater is added as a layer before it starts, so its views are on screen while the
		// points animate.
		miInterfaz.setLayer(pointsUpdater);
		pointsUpdater.startPointsUpdating(footballers, new PointsUpdater.Callback() {
			@Override
			public void closeView(int layoutId) {
				// miInterfaz is null-checked here only, since the layer may close after the
				// fragment has lost its host.
				if (miInterfaz != null)
					miInterfaz.removeLayerById(layoutId);
			}

			@Override
			public void launchLineUp() {
				miInterfaz.cambiarDeFragment(new Alineacion());
			}

			@Override
			public void processStep() {
				// The updater decides when the home sequence continues, through this callback.
				presenter.processStep();
			}

			@Override
			public void unlockBack() {
				miInterfaz.setBackEnabled(true);
			}

			@Override
			public void lockBack() {
				miInterfaz.setBackEnabled(false);
			}
		});
	}

	public void onEvent(UpdateHomeLeagues event) {
		presenter.onUpdateHomeLeagues();
	}

	public void onEvent(UpdateHomeButtons event) {
		presenter.onUpdateHomeButtons();
	}

	@Override
	public void hideSprintsButton() {
		views.get(R.id.home_bt_superleague).setVisibility(View.INVISIBLE);
	}

	@Override
	public void setSuperleagueCounterText(String text) {
		// Null-checked because bindViews may find no superleague button in the layout.
		if(superLeagueButton != null) {
			superLeagueButton.setCounterText(text);
		}
	}

	@Override
	public void setSuperleagueLiveMode() {
		SuperLeagueButton superLeagueButton = (SuperLeagueButton) views.get(R.id.home_bt_superleague);
		if(superLeagueButton != null)
			superLeagueButton.setLiveMode();
	}

	@Override
	public void setSuperleagueWaitingMode() {
		SuperLeagueButton superLeagueButton = (SuperLeagueButton) views.get(R.id.home_bt_superleague);
		if(superLeagueButton != null)
			superLeagueButton.setWaitingMode();
	}

	public void onEventMainThread(OnOpeningNewFragmentOverHome event) {
		presenter.onNewFragmentOpenedOverHome();
	}

	public void onEventMainThread(OnClosingFragmentOverHome event) {
		presenter.onFragmentClosedOverHome();
	}

	@Override
	public void showBuyDialog(BuyMessage buyMessage, Runnable onDailyBonusEnd) {
		DialogBuilder builder = new DialogBuilderImpl(miInterfaz);
    	BuyBuilder buyBuilder = (BuyBuilder) builder.getBuilder(DialogType.BUY);

    	buyBuilder.loadBuyMessage(buyMessage);
    	// A null label is passed, so the builder's default OK text is used.
    	buyBuilder.setOKButton(null, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				buyBuilder.dismiss();
				onDailyBonusEnd.run();
			}
		});
    	buyBuilder.show();
	}

	@Override
	public void loadPromotion(Promotion promotion) {
		// Only a non-null promotion is stored on the host, but null is still passed to the button,
		// which can then clear itself.
		if(promotion != null) {
			miInterfaz.setPromotion(promotion);
		}
		// Guards against a call before bindViews has run, or a layout without the promotion
		// button.
		if(views != null) {
			if(views.get(R.id.home_bt_promotion) != null) {
				((PromotionButton) views.get(R.id.home_bt_promotion)).loadPromotion(promotion);
			}
		}
	}

	@Override
	public void launchPromotionAction(Promotion promotion) {
		 PromotionActionHandler actionLauncher = new PromotionActionHandler();
	     // The handler picks the action from the promotion type, and that action runs with the
	     // host interface.
	     actionLauncher.getAction(promotion.getType()).execute(miInterfaz, promotion);
	}

	public void onEventMainThread(OnNewPromotion event) {
		presenter.onNewPromotion(event.getPromotion());
	}

	@Override
	public Promotion getSavedPromotion() {
		return miInterfaz.getPromotion();
	}

	@Override
	public void savePromotion(Promotion promotion) {
		miInterfaz.setPromotion(promotion);
	}

	@Override
	public void onEventMainThread(OnDailyTasksUpdate event) {
		// Lets the base fragment react to the daily tasks update before the presenter refreshes
		// the counter.
		super.onEventMainThread(event);
		presenter.onDailyTasksUpdate();
	}

	@Override
	public void setCurrentDailyTasksNumber(String currentDailyTasksNumber) {
		((TextView) views.get(R.id.home_toolbar_tv_daily_tasks_counter)).setText(currentDailyTasksNumber);
	}

	@Override
	public void launchDailyTasks() {
		// Reads the daily tasks from the current user at launch time, so the list reflects the
		// latest update event.
		miInterfaz.cambiarDeFragment(Tasks.newInstance(TasksType.DAILY, UserManager.getInstance().getUser().getDailyTasks()));
	}

	@Override
	public void launchImprovePlayer(Footballer footballer) {
		miInterfaz.cambiarDeFragment(ImproveFootballer.newInstance(footballer));
	}

	@Override
	public void showLeagueButton() {
		views.get(R.id.league_banner).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLeagueButton() {
		views.get(R.id.league_banner).setVisibility(View.GONE);
	}

	@Override
	public void showPlayTournamentButton() {
		views.get(R.id.home_bt_tournaments).setVisibility(View.VISIBLE);
	}

	@Override
	public void hidePlayTournamentButton() {
		views.get(R.id.home_bt_tournaments).setVisibility(View.GONE);
	}

	@Override
	public void showSprintsButton() {
		views.get(R.id.home_bt_superleague).setVisibility(View.VISIBLE);
	}

	public void onEventMainThread(OnPlanetUp event) {
		presenter.onPlanetUp();
	}

	@Override
	public void loadLeagueBannerPlanetColor() {
		LeagueBanner leagueBanner = (LeagueBanner) views.get(R.id.league_banner);
		if(leagueBanner != null && leagueBanner.getChildAt(0) instanceof NormalLeague) {
			NormalLeague normalLeague = (NormalLeague) leagueBanner.getChildAt(0);
			normalLeague.loadPlanetColor();
		}
	}

	/**
	 * Closing the planet-up notice resumes the home step sequence.
	 */
	public void onEventMainThread(OnPlanetUpClose event) {
		presenter.processStep();
	}

	@Override
	public void launchPlanetInfoTutorial() {

		// Skipped once the view is gone. Posting on the header view defers reading its info until
		// pending UI work has run.
		if(getView() != null) {
			final View vPlanetInfo = getView().findViewById(R.id.cabecera_01_tv_planet);
			vPlanetInfo.post(new Runnable() {
				@Override
				public void run() {
					miInterfaz.cambiarDeFragment(
							PlanetInfoTutorial.newInstance(PlanetInfoTutorial.obtainViewInfo(vPlanetInfo)));
				}
			});
		}
	}

	/**
	 * Pairs with launchPlanetInfoTutorial: the sequence only advances when that tutorial reports
	 * it closed.
	 */
	public void onEventMainThread(OnPlanetInfoClose event) {
		presenter.processStep();
	}

	@Override
	public boolean hasToShowPlanetInfoTutorial() {
		return PlanetInfoTutorial.hasToShowPlanetInfoTutorial(getCustomContext());
	}

	@Override
	public void setHasBeenSpiedText(String text) {
		((TextView)views.get(R.id.home_tv_has_been_spied)).setText(text);
	}

	@Override
	public void showSpiedLayer() {
		views.get(R.id.home_rl_spied_layer).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideSpiedLayer() {
		views.get(R.id.home_rl_spied_layer).setVisibility(View.GONE);
	}

	@Override
	public void launchLeagueMatchResult() {
		miInterfaz.cambiarDeFragment(LeagueMatchResult.newInstance());
	}

	/**
	 * Pairs with launchLeagueMatchResult; the next step waits for this close event.
	 */
	public void onEventMainThread(OnLeagueMatchResultClosed event) {
		presenter.processStep();
	}

	@Override
	public void launchLeagueSeasonResult() {
		miInterfaz.cambiarDeFragment(LeagueSeasonResult.newInstance());
	}

	/**
	 * Pairs with launchLeagueSeasonResult in the same way.
	 */
	public void onEventMainThread(OnLeagueSeasonResultClosed event) {
		presenter.processStep();
	}

	@Override
	public void launchTapjoyAppLaunch() {
		((MainActivity)getActivity()).getFMAds().launchAppLaunch();
		// Like launchNewspaper, it advances straight away without waiting for the app launch to
		// end.
		presenter.processStep();
	}

	@Override
	public boolean hasToShowTapjoyAppLaunch() {
		// The flag is kept on MainActivity, so its value outlives this fragment instance.
		return ((MainActivity)getActivity()).hasToShowTapjoyAppLaunch();
	}

	@Override
	public void setHasToShowTapjoyAppLaunch(boolean hasToShowTapjoyAppLaunch) {
		((MainActivity)getActivity()).setHasToShowTapjoyAppLaunch(hasToShowTapjoyAppLaunch);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Show and hide transitions do not call onResume, so the free coins visibility is
		// refreshed here when the fragment becomes visible.
		super.onHiddenChanged(hidden);

		if(!hidden && freeCoinsButton != null) {
			if(AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.FREE_COINS)) {
				freeCoinsButton.show();
			} else {
				freeCoinsButton.hide();
			}
		}

		// The banner is told about both hiding and showing, whatever the free coins button did.
		LeagueBanner leagueBanner = (LeagueBanner) views.get(R.id.league_banner);
		if(leagueBanner != null)
			leagueBanner.onHiddenChanged(hidden);
	}
}
