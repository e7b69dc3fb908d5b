/*
 * Presenter for the buy-market screen. It drives a BuyMarketView, fetches player pages through
 * getBuyData, and is also that interactor's callback. initialize casts the base view, creates
 * empty filters, loads the ad and texts, and requests page 0. Every result arrives in
 * onGetBuyDataCallbackSuccess, which stores the market and refreshes the list. Each league,
 * position or name change clears the stored players, resets the view's paging and fetches page 0
 * again.
 */
package com.fennenex.core.buymarket.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.interactor.DoUpdatePlayers;
import com.fennenex.core.buymarket.interactor.DoUpdatePlayersImpl;
import com.fennenex.core.buymarket.interactor.GetBuyData;
import com.fennenex.core.buymarket.interactor.GetBuyDataImpl;
import com.fennenex.core.buymarket.model.Filters;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.PlayersMarket;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class BuyMarketPresenterImpl extends BasePresenterImpl implements BuyMarketPresenter, GetBuyData.GetBuyDataCallback {

    private BuyMarketView view;

    private PlayersMarket playersMarket;
    private Filters filters;

    private GetBuyData getBuyData;

    public BuyMarketPresenterImpl(){
        getBuyData = new GetBuyDataImpl();
    }

    @Override
    public void initialize() {
        // Every later call uses this typed field, so initialize must run before any other handler,
        // after the base presenter has its view attached.
        view = (BuyMarketView) super.view;
        filters = new Filters();
        view.loadAd(AdLocation.BUYMARKET);
        loadResources();
        loadTexts();
        obtainBuydata(0);
    }

    /** -----------------------------------------------------------------------------------------
     *  Load resources
     *  -----------------------------------------------------------------------------------------
     */
    private void loadResources(){
        view.hideLeagueSelector();
    }

    /** -----------------------------------------------------------------------------------------
     *  Load texts
     *  -----------------------------------------------------------------------------------------
     */
    private void loadTexts(){
        view.setSectionText(Lang.get("seccion", "mercado_comprar"));
        loadFilterTexts();
    }

    /** -----------------------------------------------------------------------------------------
     *  Load filter texts
     *  -----------------------------------------------------------------------------------------
     */
    private void loadFilterTexts(){
        view.setLeaguesFilterText(Lang.get("comun", "ligas"));
        view.setPositionsFilterText(Lang.get("comun", "posiciones"));
        view.setSearchFilterText(Lang.get("comun", "buscar").toUpperCase());
    }

    /** -----------------------------------------------------------------------------------------
     *  Obtain buy data
     *  -----------------------------------------------------------------------------------------
     */
    private void obtainBuydata(int page) {
        // The loading indicator is shown only for the first page and only when the view is
        // visible, so later pages load without it.
        if ((0 == page) && view.isViewVisible())
            view.showLoading();

        // Before any result has arrived, playersMarket is null and an empty list is sent instead
        // of the loaded players.
        List<Player> previousPlayers = new ArrayList<>();
        if(null != playersMarket)
            previousPlayers = playersMarket.getPlayers();

        // Passing this presenter as the callback routes the result to onGetBuyDataCallbackSuccess.
        getBuyData.execute(filters, previousPlayers, page, this);
    }

    @Override
    public void onGetBuyDataCallbackSuccess(PlayersMarket playersMarket) {
        view.hideLoading();

        // This replaces the stored market, whose players and config the later handlers read.
        this.playersMarket = playersMarket;
        List<Player> players = playersMarket.getPlayers();
        view.updatePlayers(players);

        // The list timer runs only while there are players; an empty result stops it and hides the
        // list.
        if(players.size() > 0){
            view.startListTimer();
            view.showPlayerList();
        } else {
            view.stopListTimer();
            view.hidePlayerList();
        }

        // Concatenating with an empty string turns the numeric count into the label text.
        view.setMyOffersText("" + playersMarket.getMyOffersCount());
    }

    @Override
    public void onMyOffersHeaderButtonClick() {
        view.launchMyOffers();
    }

    @Override
    public void onNextPlayersPage(int page) {
        obtainBuydata(page);
    }

    @Override
    public void onLeagueFilterButtonClick() {
        // Each filter button closes the other two panels before toggling its own, so at most one
        // of the three stays open.
        view.hidePositionFilter();
        view.hideSearchFilter();
        view.switchLeagueSelectorState();
    }

    @Override
    public void onLeagueSelected(LeagueSelectorItem leagueSelectorItem) {
        // An id of -1 shows the bundled shield drawable instead of the item's image URL. The same
        // id is still stored in the filters below.
        if(-1 == leagueSelectorItem.getId()){
            view.loadLeagueFilterImage("drawable://" + R.drawable.shield_compra);
        } else {
            view.loadLeagueFilterImage(leagueSelectorItem.getImageUrl());
        }

        filters.setLeagueId(leagueSelectorItem.getId());
        // Clearing the stored players and resetting the view's page before requesting page 0 makes
        // the new filter start from an empty list.
        if(null != playersMarket)
            playersMarket.getPlayers().clear();
        view.resetListPage();
        obtainBuydata(0);
    }

    @Override
    public void onPositionFilterButtonClick() {
        view.hideLeagueSelector();
        view.hideSearchFilter();
        view.switchPositionFilterState();
    }

    @Override
    public void onPositionSelected(PositionType positionType) {
        // ALL shows the generic positions icon. Every other position uses the icon that Functions
        // returns for that position.
        if(PositionType.ALL == positionType){
            view.setPositionFilterImage(R.drawable.icon_posiciones);
        } else {
            view.setPositionFilterImage(Functions.getIdImgPosJugador(positionType));
        }

        filters.setPositionType(positionType);
        if(null != playersMarket)
            playersMarket.getPlayers().clear();
        view.resetListPage();
        obtainBuydata(0);
    }

    @Override
    public void onSearchFilterButtonClick() {
        view.hideLeagueSelector();
        view.hidePositionFilter();
        view.switchSearchFilter();
    }

    @Override
    public void onSearchPlayerName(String playerName) {
        String searchButtonLabel = playerName;
        // A null or empty name restores the default upper-cased search label. The filter still
        // stores the name as given, including null.
        if(null == playerName || 0 == playerName.length())
            searchButtonLabel = Lang.get("comun", "buscar").toUpperCase();

        view.setSearchFilterText(searchButtonLabel);

        filters.setName(playerName);
        if(null != playersMarket)
            playersMarket.getPlayers().clear();
        view.resetListPage();
        obtainBuydata(0);
    }

    /** -----------------------------------------------------------------------------------------
     *  Update players on request
     *  -----------------------------------------------------------------------------------------
     */
    @Override
    public void onUpdateRequest() {
        // Unlike the filter handlers, this refresh clears the stored players but does not call
        // resetListPage.
        if(null != playersMarket)
            playersMarket.getPlayers().clear();
        obtainBuydata(0);
    }

    /** -----------------------------------------------------------------------------------------
     *  Launch offer
     *  -----------------------------------------------------------------------------------------
     */
    @Override
    public void onLaunchOffer(Sale sale, Footballer footballer) {
        // The config comes from the last successful fetch, so this handler relies on
        // onGetBuyDataCallbackSuccess having run first.
        view.launchOffer(sale, footballer, playersMarket.getConfig());
    }

    /** -----------------------------------------------------------------------------------------
     *  My offers update
     *  -----------------------------------------------------------------------------------------
     */
    @Override
    public void onMyOffersUpdate(List<Offer> myOffers) {
        // A new interactor is created on each call. It gets the latest offers, the stored market
        // and this presenter as its callback.
        DoUpdatePlayers doUpdatePlayers = new DoUpdatePlayersImpl();
        doUpdatePlayers.execute(myOffers, playersMarket, this);
    }

    /** -----------------------------------------------------------------------------------------
     *  More offers
     *  -----------------------------------------------------------------------------------------
     */
    @Override
    public void onMoreOffers(Player player) {
        // As with onLaunchOffer, the config is taken from the most recent market result.
        view.launchMoreOffers(player, playersMarket.getConfig());
    }

    /** -----------------------------------------------------------------------------------------
     *  Locked sale
     *  -----------------------------------------------------------------------------------------
     */
    @Override
    public void onLockedSaleClick() {
        String title = Lang.get("alertas", "ups");
        String message = Lang.get("alertas", "no_puedes_comprar_mercado");

        view.showLockedSaleDialog(title, message);
    }

    /** -----------------------------------------------------------------------------------------
     *  Player file
     *  -----------------------------------------------------------------------------------------
     */
    @Override
    public void onPlayerFileClick(Footballer footballer) {
        view.launchPlayerFile(footballer);
    }
}
