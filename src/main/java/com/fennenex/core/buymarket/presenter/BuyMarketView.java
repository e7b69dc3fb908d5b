/*
 * Display contract for the buy market screen. It sets the section, filter and my-offers texts,
 * updates and shows or hides the player list, and resets its paging. It toggles or hides the
 * league selector, position filter and search filter, and starts and stops the list timer. It
 * launches offer, more-offers, player-file and my-offers screens, shows the locked-sale dialog and
 * loads an ad for a given location.
 */
package com.fennenex.core.buymarket.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.core.buymarket.model.Config;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface BuyMarketView extends BaseView {
    void setSectionText(String sectionText);

    void setLeaguesFilterText(String text);

    void setPositionsFilterText(String text);

    void setSearchFilterText(String text);

    void updatePlayers(List<Player> players);

    void showPlayerList();

    void hidePlayerList();

    void hideLeagueSelector();

    void switchLeagueSelectorState();

    void loadLeagueFilterImage(String url);

    void resetListPage();

    void switchPositionFilterState();

    /**
     * Takes an Android resource id, unlike loadLeagueFilterImage, which takes a URL.
     */
    void setPositionFilterImage(int imageResourceId);

    void hidePositionFilter();

    void switchSearchFilter();

    void hideSearchFilter();

    void startListTimer();

    void stopListTimer();

    void setMyOffersText(String myOffersText);

    void launchOffer(Sale sale, Footballer footballer, Config config);

    void launchMoreOffers(Player player, Config config);

    void showLockedSaleDialog(String cantOffer, String forceAccept);

    void launchPlayerFile(Footballer footballer);

    void launchMyOffers();

    void loadAd(AdLocation adLocation);
}
