/*
 * Runs on the executor thread and changes the given PlayersMarket in place. It stores the offer
 * list on the market and marks each player available only when no offer matches its footballer id.
 * It then posts that same instance back through onGetBuyDataCallbackSuccess on the main thread.
 */
package com.fennenex.core.buymarket.interactor;

import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.PlayersMarket;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.executor.InteractorImpl;

import java.util.List;

/**
 * Applies the user's current offers to the players already loaded: a player the user has
 * already made an offer for can't be offered for again.
 */
public class DoUpdatePlayersImpl extends InteractorImpl implements DoUpdatePlayers {

    private List<Offer> myOffers;
    private PlayersMarket playersMarket;
    private GetBuyData.GetBuyDataCallback callback;

    @Override
    public void execute(List<Offer> myOffers, PlayersMarket playersMarket, GetBuyData.GetBuyDataCallback callback) {
        super.callback = callback;
        this.callback = callback;
        this.myOffers = myOffers;
        this.playersMarket = playersMarket;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // With no market the run ends quietly: the callback receives neither success nor any
        // error.
        if (playersMarket == null)
            return;

        // The market keeps a reference to this list, so later changes to it show in
        // getMyOffersCount.
        playersMarket.setMyOffers(myOffers);
        for (Player player : playersMarket.getPlayers()) {
            player.setAvailable(!hasOffer(player));
        }
        notifyUpdatePlayersSuccess(playersMarket);
    }

    private boolean hasOffer(Player player) {
        for (Offer offer : myOffers) {
            // An offer's id is compared with the player's footballer id. Each player scans the
            // whole list, so 20 players and 5 offers take up to 100 comparisons.
            if (offer.getId() == player.getFootballer().getId())
                return true;
        }
        return false;
    }

    private void notifyUpdatePlayersSuccess(final PlayersMarket playersMarket) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetBuyDataCallbackSuccess(playersMarket);
            }
        });
    }
}
