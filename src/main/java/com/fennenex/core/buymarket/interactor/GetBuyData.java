/*
 * Interactor contract for loading one page of market players with filters and the players already
 * shown; success delivers a PlayersMarket.
 */
package com.fennenex.core.buymarket.interactor;

import com.fennenex.core.buymarket.model.Filters;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.PlayersMarket;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetBuyData extends Interactor {
    void execute(Filters filters, List<Player> previousPlayers, int page, GetBuyDataCallback callback);

    interface GetBuyDataCallback extends Interactor.Callback {
        void onGetBuyDataCallbackSuccess(PlayersMarket playersMarket);
    }
}
