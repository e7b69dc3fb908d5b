/*
 * Decides when the league selector is shown and what it lists. setView must come before
 * initialize, because initialize already hides the view through it. Each switch flips visibility.
 * Showing fetches items when the held list is null or empty, building them from configured league
 * IDs, language strings and the country table. A selection hides the view before the view passes
 * the item on.
 */
package com.fennenex.core.buymarket.customview.buymarketleagueselector.presenter;

import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.Pais;

import java.util.ArrayList;
import java.util.List;

public class BuyMarketLeagueSelectorPresenterImpl implements BuyMarketLeagueSelectorPresenter {
    private BuyMarketLeagueSelectorView view;
    private List<LeagueSelectorItem> items;

    @Override
    public void setView(BuyMarketLeagueSelectorView view) {
        this.view = view;
    }

    @Override
    public void initialize() {
        items = new ArrayList<>();
        hide();
    }

    private void hide() {
        view.hideView();
    }

    @Override
    public void onSwitchState() {
        if (view.isVisible()) {
            hide();
        } else {
            show();
        }
    }

    private void show() {
        // The view must be shown first, because its list adapter exists only after showView.
        view.showView();
        boolean shouldUpdateItems = items == null || items.size() == 0;
        if (shouldUpdateItems) {
            view.updateItems(obtainLeagueItems());
        }
    }

    private List<LeagueSelectorItem> obtainLeagueItems() {
        List<LeagueSelectorItem> items = new ArrayList<>();

        // first we add the first option, meaning the whole ranking
        LeagueSelectorItem itemAll = new LeagueSelectorItem();
        itemAll.setId(-1);
        itemAll.setName(Lang.get("login", "liga_-1"));
        itemAll.setImageUrl(Config.cdn.getUrl("flag_login_wr.png"));
        items.add(itemAll);

        // Adds one entry per configured league ID after the whole-ranking entry, so n IDs give n +
        // 1 items.
        for (int i = 0; i < Data.getInstance(Config.config_ligas_paises).toJSONArray().length(); i++) {
            int leagueId = Data.getInstance(Config.config_ligas_paises).getInt(i).toInt();
            String name = Lang.get("login", "liga_" + leagueId);
            String abbreviature = "";
            // There is no break, so if several countries share the ID, the last one scanned
            // supplies the abbreviation.
            for (Pais country: Config.paises.values()) {
                if (country.id == leagueId) {
                    abbreviature = country.abreviatura;
                }
            }
            // A league with no matching country or an empty abbreviation uses the wr flag; for
            // example, an ID matching no country gives flag_login_wr.png.
            if (abbreviature == null || abbreviature.length() == 0) {
                abbreviature = "wr";
            }
            String flagUrl = Config.cdn.getUrl(String.format("flag_login_%s.png", abbreviature));
            LeagueSelectorItem item = new LeagueSelectorItem();
            item.setId(leagueId);
            item.setName(name);
            item.setImageUrl(flagUrl);
            items.add(item);
        }
        return items;
    }

    @Override
    public void onItemSelected(LeagueSelectorItem item) {
        // Hiding first means the selector is already gone when the host callback runs.
        hide();
        view.notifyItemSelected(item);
    }
}
