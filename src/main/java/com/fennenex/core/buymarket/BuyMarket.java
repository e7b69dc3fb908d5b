/*
 * A fragment that shows a paged list of players for sale, with league, position and name-search
 * filters, and forwards user actions to a presenter that decides what to display. onCreateView
 * inflates the layout and wraps it in a Views lookup. onActivityCreated then builds the list, adds
 * the header button, registers the filter callbacks, creates and initializes the presenter, and
 * hooks the click listeners. The presenter drives the screen back through the BuyMarketView
 * methods here: texts, images, show and hide, list timers and navigation. The list, adapter and
 * filter views report their events to this fragment, which relays them to the presenter, and moves
 * to other screens go through miInterfaz.cambiarDeFragment.
 */
package com.fennenex.core.buymarket;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.buymarket.OnMyOffersUpdate;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.adapter.BuyMarketRecyclerView;
import com.fennenex.core.buymarket.adapter.EndlessRecyclerView;
import com.fennenex.core.buymarket.adapter.PlayersAdapter;
import com.fennenex.core.buymarket.customview.buymarketleagueselector.BuyMarketLeagueSelector;
import com.fennenex.core.buymarket.customview.positionfilter.PositionFilter;
import com.fennenex.core.buymarket.customview.searchfilter.SearchFilter;
import com.fennenex.core.buymarket.customview.searchfilter.presenter.SearchFilterCallback;
import com.fennenex.core.buymarket.model.Config;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.core.buymarket.moreoffers.MoreOffers;
import com.fennenex.core.buymarket.myoffers.MyOffers;
import com.fennenex.core.buymarket.offer.Offer;
import com.fennenex.core.buymarket.presenter.BuyMarketPresenter;
import com.fennenex.core.buymarket.presenter.BuyMarketPresenterImpl;
import com.fennenex.core.buymarket.presenter.BuyMarketView;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.FMBanner;

import java.util.List;

/**
 * Implements several callback interfaces so that one object receives the events of the list, the
 * adapter and each filter view.
 */
public class BuyMarket extends CommonFragment implements
		BuyMarketView,
		EndlessRecyclerView.EndlessRecyclerViewCallback,
		BuyMarketLeagueSelector.BuyMarketLeagueSelectorCallback,
		PositionFilter.PositionFilterCallback, SearchFilterCallback,
		BuyMarketRecyclerView.BuyMarketRecyclerViewCallback,
		PlayersAdapter.PlayersAdapterCallback {

	/**
	 * Takes no arguments, so the fragment carries no bundle state of its own.
	 */
	public static BuyMarket newInstance() {
		return new BuyMarket();
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

	/**
	 * Lookup over the inflated root, built in onCreateView; it is null before that, which
	 * setMyOffersText checks.
	 */
	private Views views;
	private BuyMarketPresenter presenter;
	/**
	 * Besides paging, this list owns a timer that is started and stopped on the presenter's
	 * request and always stopped in onDestroyView.
	 */
	private BuyMarketRecyclerView endlessRv;
	private PlayersAdapter playersAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		final View view = inflater.inflate(R.layout.buymarket, container, false);
		views = new Views(view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The list, adapter and header button are set up before the presenter is initialized, so
		// view methods it calls back that touch endlessRv, playersAdapter or the header find them
		// ready.
		initRecyclerView();
		inflateHeaderButtonView();
		loadCallbacks();

		presenter = new BuyMarketPresenterImpl();
		presenter.setView(this);
		presenter.initialize();

		// Listeners are hooked only after the presenter exists, so a click always reaches a
		// created presenter.
		hookListeners();
	}

	private void loadCallbacks() {
		((BuyMarketLeagueSelector) views.get(R.id.buymarket_bmls))
				.setCallback(this);
		((PositionFilter) views.get(R.id.buymarket_pf)).setCallback(this);
		((SearchFilter) views.get(R.id.buymarket_sf)).setCallback(this);
	}

	private void initRecyclerView() {
		playersAdapter = new PlayersAdapter(this);

		endlessRv = (BuyMarketRecyclerView) views.get(R.id.buymarket_endless_rv);
		// Tells the RecyclerView that content changes do not alter its own size, which lets it
		// skip relayout of itself on updates.
		endlessRv.setHasFixedSize(true);
		endlessRv.setLayoutManager(new LinearLayoutManager(getCustomContext()));
		// Both casts are needed: this fragment implements both callback interfaces, so a plain
		// setCallback(this) would not pick a single overload.
		endlessRv
				.setCallback((BuyMarketRecyclerView.BuyMarketRecyclerViewCallback) this);
		endlessRv
				.setCallback((EndlessRecyclerView.EndlessRecyclerViewCallback) this);
		endlessRv.setAdapter(playersAdapter);
	}

	private void inflateHeaderButtonView() {
		FrameLayout parent = (FrameLayout) views
				.get(R.id.cabecera_02_fl_button_container);

		// Inflated without attaching, then added explicitly so the button lands inside the
		// header's button container.
		View button = Layer.inflar(getCustomContext(),
				R.layout.header_buymarket_button, parent, false);

		parent.addView(button);
	}

	private void hookListeners() {
		hookMyOffersHeaderListener();
		hookLeagueFilterListener();
		hookPositionsFilterListener();
		hookSearchFilterListener();
	}

	private void hookSearchFilterListener() {
		views.get(R.id.buymarket_fl_filter_search).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						presenter.onSearchFilterButtonClick();
					}
				});
	}

	private void hookPositionsFilterListener() {
		views.get(R.id.buymarket_fl_filter_positions).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						presenter.onPositionFilterButtonClick();
					}
				});
	}

	private void hookLeagueFilterListener() {
		views.get(R.id.buymarket_fl_filter_leagues).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						presenter.onLeagueFilterButtonClick();
					}
				});
	}

	private void hookMyOffersHeaderListener() {
		views.get(R.id.header_myoffers_button_fl_root).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						presenter.onMyOffersHeaderButtonClick();
					}
				});
	}

	@Override
	public void setSectionText(String sectionText) {
		((TextView) views.get(R.id.cabecera_02_tv_seccion)).setText(sectionText);
	}

	@Override
	public void setLeaguesFilterText(String text) {
		((TextView) views.get(R.id.buymarket_tv_filter_teams)).setText(text);
	}

	@Override
	public void setPositionsFilterText(String text) {
		((TextView) views.get(R.id.buymarket_tv_filter_positions))
				.setText(text);
	}

	@Override
	public void setSearchFilterText(String text) {
		((TextView) views.get(R.id.buymarket_tv_filter_search)).setText(text);
	}

	@Override
	public void updatePlayers(List<Player> players) {
		// The adapter's data is replaced first and then the whole list is redrawn, since no finer
		// change notice is sent.
		playersAdapter.refreshPlayers(players);
		playersAdapter.notifyDataSetChanged();
	}

	@Override
	public void showPlayerList() {
		endlessRv.setVisibility(View.VISIBLE);
	}

	@Override
	public void hidePlayerList() {
		endlessRv.setVisibility(View.GONE);
	}

	@Override
	public void onLoadMoreItems(int page) {
		// The page number comes from the endless list as the user scrolls near the end and is
		// handed to the presenter to fetch that page.
		presenter.onNextPlayersPage(page);
	}

	@Override
	public void onDestroyView() {
		// The list timer is stopped before the view is torn down so it does not keep firing
		// against a destroyed view.
		endlessRv.stopTimer();
		super.onDestroyView();
	}

	@Override
	public void hideLeagueSelector() {
		((BuyMarketLeagueSelector) views.get(R.id.buymarket_bmls)).hideView();
	}

	@Override
	public void switchLeagueSelectorState() {
		((BuyMarketLeagueSelector) views.get(R.id.buymarket_bmls))
				.switchState();
	}

	@Override
	public void onLeagueSelected(LeagueSelectorItem leagueSelectorItem) {
		presenter.onLeagueSelected(leagueSelectorItem);
	}

	@Override
	public void loadLeagueFilterImage(String url) {
		ImageDownloaderProvider
				.get()
				.setImageCacheTagged(url,
						(ImageView) views.get(R.id.buymarket_iv_filter_leagues));
	}

	@Override
	public void resetListPage() {
		// Delegates to endlessRv, which holds the page state that onLoadMoreItems reports.
		endlessRv.resetPage();
	}

	@Override
	public void switchPositionFilterState() {
		((PositionFilter) views.get(R.id.buymarket_pf)).switchState();
	}

	@Override
	public void onPositionSelected(PositionType positionType) {
		presenter.onPositionSelected(positionType);
	}

	@Override
	public void setPositionFilterImage(int imageResourceId) {
		((ImageView) views.get(R.id.buymarket_iv_filter_positions))
				.setImageResource(imageResourceId);
	}

	@Override
	public void hidePositionFilter() {
		((PositionFilter) views.get(R.id.buymarket_pf)).hideView();
	}

	@Override
	public void switchSearchFilter() {
		((SearchFilter) views.get(R.id.buymarket_sf)).switchState();
	}

	@Override
	public void hideSearchFilter() {
		((SearchFilter) views.get(R.id.buymarket_sf)).hideView();
	}

	@Override
	public void onSearchPlayerName(String playerName) {
		presenter.onSearchPlayerName(playerName);
	}

	@Override
	public void onUpdateRequest() {
		presenter.onUpdateRequest();
	}

	@Override
	public void startListTimer() {
		endlessRv.startTimer();
	}

	@Override
	public void stopListTimer() {
		endlessRv.stopTimer();
	}

	@Override
	public void setMyOffersText(String myOffersText) {
		// Guarded for calls that arrive before views is built or when the header button view is
		// not found, for instance from onEventMainThread; in those cases the text is simply left
		// unchanged.
		if (views != null && views.get(R.id.header_buymarket_button) != null) {
			((TextView) views.get(R.id.header_buymarket_button))
					.setText(myOffersText);
		}
	}

	@Override
	public void onLaunchOffer(Sale sale, Footballer footballer) {
		presenter.onLaunchOffer(sale, footballer);
	}

	@Override
	public void launchOffer(Sale sale, Footballer footballer, Config config) {
		// miInterfaz comes from CommonFragment and performs the fragment switch; the presenter
		// supplies the config needed by the offer screen.
		miInterfaz.cambiarDeFragment(Offer.newInstance(sale, footballer,
				config));
	}

	/**
	 * Handler for the OnMyOffersUpdate bus event, named by the event bus convention for delivery
	 * on the main thread; it passes the updated offers on to the presenter.
	 */
	public void onEventMainThread(OnMyOffersUpdate onMyOffersUpdate) {
		presenter.onMyOffersUpdate(onMyOffersUpdate.getMyOffers());
	}

	@Override
	public void onMoreOffers(Player player) {
		presenter.onMoreOffers(player);
	}

	@Override
	public void launchMoreOffers(Player player, Config config) {
		// Opens the screen listing the other offers for the given player, with the config supplied
		// by the presenter.
		miInterfaz.cambiarDeFragment(MoreOffers.newInstance(player, config));
	}

	@Override
	public void onLockedSaleClick() {
		presenter.onLockedSaleClick();
	}

	@Override
	public void showLockedSaleDialog(String cantOffer, String forceAccept) {
		// Shown when the presenter rejects an offer on a locked sale; both texts come from the
		// presenter.
		final DialogBuilder builder;
		final BasicBuilder basicBuilder;

		builder = new DialogBuilderImpl(miInterfaz);
		basicBuilder = (BasicBuilder) builder.getBuilder(DialogType.BASIC);
		basicBuilder.setEmployeeImage(employeeManager.getRosterEmployee());
		basicBuilder.setTitle(cantOffer);
		basicBuilder.setMessage(forceAccept);
		// The label is passed as null and the button's only action is to close the dialog.
		basicBuilder.setOKButton(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				basicBuilder.dismiss();
			}
		});
		basicBuilder.show();
	}

	@Override
	public void onPlayerFileClick(Footballer footballer) {
		presenter.onPlayerFileClick(footballer);
	}

	@Override
    public void launchPlayerFile(Footballer footballer) {
    }

	@Override
	public void launchMyOffers() {
		// Opened from the header button through the presenter.
		miInterfaz.cambiarDeFragment(MyOffers.newInstance());
	}

	@Override
	public void loadAd(AdLocation adLocation) {
		// The banner sits in this fragment's layout; the presenter decides which ad location it
		// shows.
		final FMBanner fmBanner = (FMBanner) views.get(R.id.adview);
		fmBanner.loadAd(adLocation);
	}

}
