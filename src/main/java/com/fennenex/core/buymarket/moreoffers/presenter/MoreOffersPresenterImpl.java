/*
 * Turns one player's list of sales into what the more-offers screen shows, and keeps that list
 * current. initialize takes the typed view from the base presenter, fills in the texts and images,
 * and then refreshes the list. Each refresh passes the current sales to the view. It keeps the
 * list timer running while sales remain, and closes the screen once none do. onUpdateRequest drops
 * sales whose cooldown has run out before refreshing. onSaleSelected closes this screen and opens
 * the chosen sale.
 */
package com.fennenex.core.buymarket.moreoffers.presenter;

import com.fennenex.core.buymarket.model.Config;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class MoreOffersPresenterImpl extends BasePresenterImpl implements MoreOffersPresenter{

	private MoreOffersView view;
	private Player player;
	private Config config;

	public MoreOffersPresenterImpl(Player player, Config config){
		super();

		this.player = player;
		this.config = config;
	}

	@Override
	public void initialize() {
		// The base presenter's view must already hold a MoreOffersView before initialize runs;
		// every later call goes through this typed copy.
		view = (MoreOffersView) super.view;

		loadTexts();
		loadResources();

		refreshSalesList();
	}

	private void refreshSalesList(){
		view.refreshOffers(player.getSales(), player.getFootballer());

		// With no sales left there is nothing to count down, so the timer is stopped and the
		// screen is closed.
		if(player.getSales().size() > 0)
			view.startListTimer();
		else{
			view.stopListTimer();
			view.finish();
		}
	}

	private void loadResources() {
		view.setPlayerPositionImage(player.getFootballer().getPositionType());
		view.drawPlayer(player.getFootballer());

		String url = com.fennenex.data.Config.cdn.getUrl(Functions.getTeamImgName(player.getFootballer().getRealTeamId()));
		view.drawTeamShield(url);
	}

	private void loadTexts(){
		view.setSectionText(Lang.get("seccion", "mercado_comprar"));
		view.setPlayerName(player.getFootballer().getNickname());
	}

	@Override
	public void onUpdateRequest() {
		// Only sales with a positive cooldown are kept. For example, cooldowns of 30, 0 and 12
		// leave two sales, and the player's list is replaced with that new list.
		List<Sale> updatedSales = new ArrayList<>();
		for(Sale sale : player.getSales()){
			if(sale.getCooldown() > 0)
				updatedSales.add(sale);
		}
		player.setSales(updatedSales);

		refreshSalesList();
	}

	@Override
	public void onSaleSelected(Sale sale){
		// The screen is closed first, and the selected sale, footballer and config are then handed
		// over to the offer screen.
		view.finish();
		view.launchOffer(sale, player.getFootballer(), config);
	}
}
