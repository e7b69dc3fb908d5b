/*
 * Maps FTBLink values to FTBAction objects. The constructor fills a HashMap with one action
 * instance for each of 22 link types. getFTBAction returns that same stored instance on every
 * call, so any state an action keeps is shared between callers. Nine types have no entry: NONE,
 * CLOSE, TRAINING, FACILITY, FRIENDS, ENERGY, PLAYER_SLOTS, LIMITED_PLAYER and VOTE_LIMITED. For
 * these, a fresh DefaultActionImpl is returned each time. Adding a behaviour for one of them only
 * needs a put in the constructor.
 */
package com.fennenex.model.ftblink;

import com.fennenex.model.ftblink.actions.AuctionsActionImpl;
import com.fennenex.model.ftblink.actions.BuyMarketActionImpl;
import com.fennenex.model.ftblink.actions.CashActionImpl;
import com.fennenex.model.ftblink.actions.ClubShopActionImpl;
import com.fennenex.model.ftblink.actions.CoinsActionImpl;
import com.fennenex.model.ftblink.actions.DefaultActionImpl;
import com.fennenex.model.ftblink.actions.DirectBuyActionImpl;
import com.fennenex.model.ftblink.actions.EmployeesActionImpl;
import com.fennenex.model.ftblink.actions.EquipmentActionImpl;
import com.fennenex.model.ftblink.actions.FansActionImpl;
import com.fennenex.model.ftblink.actions.FantasyPointsActionImpl;
import com.fennenex.model.ftblink.actions.FreeCoinsActionImpl;
import com.fennenex.model.ftblink.actions.ImproveActionImpl;
import com.fennenex.model.ftblink.actions.JobActionImpl;
import com.fennenex.model.ftblink.actions.LeagueActionImpl;
import com.fennenex.model.ftblink.actions.LineUpActionImpl;
import com.fennenex.model.ftblink.actions.LinkActionImpl;
import com.fennenex.model.ftblink.actions.MatchActionImpl;
import com.fennenex.model.ftblink.actions.MyAccountActionImpl;
import com.fennenex.model.ftblink.actions.SellMarketActionImpl;
import com.fennenex.model.ftblink.actions.ShopActionImpl;
import com.fennenex.model.ftblink.actions.SprintsActionImpl;
import com.fennenex.model.ftblink.actions.TournamentActionImpl;

import java.util.HashMap;
import java.util.Map;

public class FTBLinkHandler {
    /**
     * Filled once in the constructor and only read afterwards.
     */
    private Map<FTBLink, FTBAction> behaviourMap;

    public FTBLinkHandler() {
        this.behaviourMap = new HashMap<>();
        behaviourMap.put(FTBLink.LINK, new LinkActionImpl());
        behaviourMap.put(FTBLink.EQUIPMENT, new EquipmentActionImpl());
        behaviourMap.put(FTBLink.SHOP, new ShopActionImpl());
        behaviourMap.put(FTBLink.AUCTIONS, new AuctionsActionImpl());
        behaviourMap.put(FTBLink.MATCH, new MatchActionImpl());
        behaviourMap.put(FTBLink.COINS, new CoinsActionImpl());
        behaviourMap.put(FTBLink.CASH, new CashActionImpl());
        behaviourMap.put(FTBLink.FANTASY_POINTS, new FantasyPointsActionImpl());
        behaviourMap.put(FTBLink.LEAGUE, new LeagueActionImpl());
        behaviourMap.put(FTBLink.IMPROVE, new ImproveActionImpl());
        behaviourMap.put(FTBLink.EMPLOYEES, new EmployeesActionImpl());
        behaviourMap.put(FTBLink.TOURNAMENT, new TournamentActionImpl());
        behaviourMap.put(FTBLink.FANS, new FansActionImpl());
        behaviourMap.put(FTBLink.LINE_UP, new LineUpActionImpl());
        behaviourMap.put(FTBLink.MY_ACCOUNT, new MyAccountActionImpl());
        behaviourMap.put(FTBLink.CLUB_SHOP, new ClubShopActionImpl());
        behaviourMap.put(FTBLink.SPRINTS, new SprintsActionImpl());
        // WORK is handled by JobActionImpl, the one entry whose action class name does not follow
        // the link name.
        behaviourMap.put(FTBLink.WORK, new JobActionImpl());
        behaviourMap.put(FTBLink.DIRECT_BUY, new DirectBuyActionImpl());
        behaviourMap.put(FTBLink.FREE_COINS, new FreeCoinsActionImpl());
        behaviourMap.put(FTBLink.BUY_MARKET, new BuyMarketActionImpl());
        behaviourMap.put(FTBLink.SELL_MARKET, new SellMarketActionImpl());
    }

    public FTBAction getFTBAction(FTBLink ftbLink) {
        // A null link is also missing from the map, so it gets the default action rather than an
        // exception.
        if (!behaviourMap.containsKey(ftbLink)) {
            // Unlike mapped actions, the default is created anew on each call, so no instance is
            // shared.
            return new DefaultActionImpl();
        }

        return behaviourMap.get(ftbLink);
    }
}
