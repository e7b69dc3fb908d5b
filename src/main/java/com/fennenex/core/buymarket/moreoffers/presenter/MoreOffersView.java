/*
 * Display contract for the more-offers screen. It covers the section text, the player's name,
 * position image, drawing and team shield, and the offer list redrawn with its footballer. It also
 * starts and stops a list timer, closes the screen, or hands one sale on with a market Config.
 */
package com.fennenex.core.buymarket.moreoffers.presenter;

import com.fennenex.core.buymarket.model.Config;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface MoreOffersView extends BaseView {
    void setSectionText(String sectionText);

    void setPlayerName(String playerName);

    void setPlayerPositionImage(PositionType position);

    void drawPlayer(Footballer footballer);

    void drawTeamShield(String shieldUrl);

    void refreshOffers(List<Sale> sales, Footballer footballer);

    void startListTimer();

    void stopListTimer();

    void finish();

    void launchOffer(Sale sale, Footballer footballer, Config config);
}
