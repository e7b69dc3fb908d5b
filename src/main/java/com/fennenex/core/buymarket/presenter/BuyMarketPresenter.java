/*
 * Presenter contract for the buy market. It takes clicks on the my-offers header, the league,
 * position and search filters, and the values chosen in each. It also receives paging and refresh
 * requests, launching an offer or more offers, updates to the user's offers, locked-sale clicks
 * and opening a player file.
 */
package com.fennenex.core.buymarket.presenter;

import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.presenter.BasePresenter;

import java.util.List;

public interface BuyMarketPresenter extends BasePresenter {
    void onMyOffersHeaderButtonClick();

    /**
     * Receives the number of the players page the list needs next.
     */
    void onNextPlayersPage(int page);

    void onLeagueFilterButtonClick();

    void onLeagueSelected(LeagueSelectorItem leagueSelectorItem);

    void onPositionFilterButtonClick();

    void onPositionSelected(PositionType positionType);

    void onSearchFilterButtonClick();

    void onSearchPlayerName(String playerName);

    void onUpdateRequest();

    void onLaunchOffer(Sale sale, Footballer footballer);

    void onMyOffersUpdate(List<Offer> myOffers);

    void onMoreOffers(Player player);

    void onLockedSaleClick();

    void onPlayerFileClick(Footballer footballer);
}
