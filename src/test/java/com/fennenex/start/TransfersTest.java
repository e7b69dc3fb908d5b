/*
 * Drives the TRANSFERS tab, its buy and sell markets, offers and free-agent auctions by tapping
 * views looked up by resource-id name. After each step it checks the texts on screen and the
 * fields of the last matching request on program.server. Every test assigns the program field
 * first, because every helper reads it. JUnit makes a new instance per test method, so the field
 * is never shared between tests. Waits go through waitUntil, which allows 20 seconds and reports
 * the last few screens on failure.
 */
package com.fennenex.start;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.fennenex.core.mainactivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The TRANSFERS tab and what it opens, reached from the home screen as a player would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class TransfersTest {

	private static final ProgramStart.Player IDLE = screen -> {};

	// Assigned at the start of each test; all helpers below fail with a NullPointerException if it
	// is unset.
	private ProgramStart program;

	@Test
	public void buyMarketListsPlayersFiltersAndOpensAnOffer() throws Exception {
		program = new ProgramStart("played");
		try {
			openTransfers();
			tap("transfers_bt_market_buy");
			waitFor("Navarro", "T. Hale", "Buy market");
			// The first buy-market load is asked for with group_id "-1", before any filter is
			// chosen.
			assertEquals("-1", last("/PlayersMarket/getBuyData").fields.get("group_id"));
			// the secondary header: the player's coins and cash over the title
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment BuyMarket [25, 50,000, ") && line.contains("Buy market")));

			tap("buymarket_fl_filter_positions");
			tap("shop_tv_filter_fw");
			// Picking the forward filter must cause a new getBuyData with position "4"; last()
			// returns the newest such request, so the earlier one does not match.
			waitUntil(() -> "4".equals(last("/PlayersMarket/getBuyData").fields.get("position")), "position filter sent");

			tap("buymarket_fl_filter_search");
			type("buymarket_search_filter_et_name", "Nav");
			tap("buymarket_search_filter_bt_search");
			waitUntil(() -> "Nav".equals(last("/PlayersMarket/getBuyData").fields.get("name")), "searched name sent");
			waitFor("Navarro");

			tap("buymarket_item_sale_fl_root");
			waitFor("SELLER: Lena FC", "Asking price", "Navarro", "Make your offer");
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void myOffersListsTheUsersOffers() throws Exception {
		program = new ProgramStart("played");
		try {
			openTransfers();
			tap("transfers_bt_market_buy");
			waitFor("Navarro");
			tap("header_myoffers_button_fl_root");
			waitFor("T. Hale", "L. Ferri", "3 offers");
			assertNotNull(last("/PlayersMarket/getMyOffersData"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void sellMarketShowsTheSaleAndSellsAPickedFootballer() throws Exception {
		program = new ProgramStart("played");
		try {
			openTransfers();
			tap("transfers_bt_market_sell");
			waitFor("Sell market", "Moreno");
			assertNotNull(last("/PlayersMarket/getSellData"));
			List<View> pickers = views("item_offer_footballer_picker_fl_root");
			// views() keeps layout order, so this clicks the last picker on the screen.
			pickers.get(pickers.size() - 1).performClick();
			waitFor("Sell player", "Select the player you want to sell", "P. Ruiz", "Mills");

			tap("item_footballer_picker_fl_root");
			waitFor("You are going to sell", "P. Ruiz", "Choose the price", "Agent fee 10%");
			tap("sell_footballer_bt_continue");
			tap("sell_footballer_pb");
			waitUntil(() -> last("/PlayersMarket/sellPlayer") != null, "sale sent");
			GameServer.Request sell = last("/PlayersMarket/sellPlayer");
			assertEquals("900102", sell.fields.get("id"));
			// The sale is sent for player 900102 in slot "2".
			assertEquals("2", sell.fields.get("slot"));
			waitFor("Sell market", "Moreno", "P. Ruiz");
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void freeAgentsAuctionTakesABidAndDirectBuyBuysAPlayer() throws Exception {
		program = new ProgramStart("coins");
		try {
			openTransfers();
			tap("transfer_bt_auction");
			waitFor("D. Luna", "S. Price", "Bid now");
			// Auctions load with type "0"; the direct-buy list further down uses type "1".
			assertEquals("0", last("/FreeAgents/getData").fields.get("type"));
			ShopTest.tapIn(program.top(), "D. Luna", id("item_subastas_tv_pujar_ahora"));
			waitFor("DIEGO LUNA", "Auction ends in");
			tap("inc_ficha_jug_tv_pujar_comprar_formas_pago_efectivo_pujar");
			waitUntil(() -> last("/FreeAgents/bidPlayer") != null, "bid sent");
			GameServer.Request bid = last("/FreeAgents/bidPlayer");
			assertEquals("900401", bid.fields.get("id"));
			// The bid sends 420 with bank "0".
			assertEquals("420", bid.fields.get("amount"));
			assertEquals("0", bid.fields.get("bank"));
			waitFor("D. Luna", "Last offer", "S. Price");
			// Goes back by calling onBackPressed on the front activity directly.
			program.top().onBackPressed();

			waitFor("Direct buy");
			tap("transfer_bt_direct_buy");
			waitUntil(() -> "1".equals(last("/FreeAgents/getData").fields.get("type")), "direct buy asked");
			waitFor("Direct buy", "GK", "FW", "D. Luna", "S. Price");
			ShopTest.tapIn(program.top(), "S. Price", id("item_subastas_tv_comprar"));
			waitFor("Add Sam to your team for 25?");
			ShopTest.tapText(program.top(), "OK");
			waitUntil(() -> last("/FreeAgents/buyPlayer") != null, "purchase sent");
			assertEquals("900402", last("/FreeAgents/buyPlayer").fields.get("id"));
			waitFor("S. Price has joined your team!", "Go to roster");
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void marketOfferAndCollectingAWonOfferAndASoldPlayer() throws Exception {
		program = new ProgramStart("market_deals");
		try {
			openTransfers();
			tap("transfers_bt_market_buy");
			waitFor("Navarro", "Buy market");
			tap("buymarket_item_sale_fl_root");
			waitFor("SELLER: Lena FC", "Make your offer");
			System.out.println("[player] turns the hundreds of thousands wheel to 1");
			((com.fennenex.view.wheelpicker.WheelView) view("cash_picker_thousands")).setCurrentItem(1, false);
			// After the hundreds-of-thousands wheel is set to item 1, the offer becomes 100,000,
			// which is sent as quantity "100000" below.
			tap("offer_paybutton");
			waitFor("Watch out!", "Offer 100,000 for Navarro?");
			ShopTest.tapText(program.top(), "OK");
			waitUntil(() -> last("/PlayersMarket/doNewUserOffer") != null, "offer sent");
			GameServer.Request offer = last("/PlayersMarket/doNewUserOffer");
			assertEquals("7101", offer.fields.get("id"));
			assertEquals("100000", offer.fields.get("quantity"));

			waitFor("Navarro", "Buy market");
			tap("header_myoffers_button_fl_root");
			waitFor("T. Hale", "L. Ferri");
			ShopTest.tapIn(program.top(), "L. Ferri", id("myoffers_item_bt"));
			waitFor("Congratulations!", "A new player joins your team!");
			ShopTest.tapText(program.top(), "Collect");
			waitUntil(() -> last("/PlayersMarket/collectBuy") != null, "won offer collected");
			// The won offer is collected under id 7301.
			assertEquals("7301", last("/PlayersMarket/collectBuy").fields.get("id"));
			waitUntil(() -> !ShopTest.texts(program.top()).contains("L. Ferri"), "L. Ferri leaves my offers");
			ShopTest.tapIn(program.top(), "R. Okafor", id("myoffers_item_bt"));
			waitFor("Not signed", "Collect cash", "Collect");
			assertTrue(!ShopTest.texts(program.top()).contains("A new player joins your team!"));
			ShopTest.tapText(program.top(), "Collect");
			// Collecting again sends a second collectBuy; waiting for id 7401 in the newest one
			// tells it apart from the earlier 7301.
			waitUntil(() -> "7401".equals(last("/PlayersMarket/collectBuy").fields.get("id")), "lost offer's cash collected");

			// Two backs leave my offers and then the buy market, returning to the transfers menu.
			program.top().onBackPressed();
			program.top().onBackPressed();
			tap("transfers_bt_market_sell");
			waitFor("Sell market", "P. Ruiz");
			// Acts on the first footballer action button shown in the sell market.
			views("sellmarket_bt_footballer_action").get(0).performClick();
			waitFor("Reward", "420 Cash");
			ShopTest.tapText(program.top(), "Collect");
			waitUntil(() -> last("/PlayersMarket/collectSell") != null, "sale collected");
			assertEquals("900102", last("/PlayersMarket/collectSell").fields.get("id"));
			waitUntil(() -> !ShopTest.texts(program.top()).contains("P. Ruiz"), "P. Ruiz's slot freed");
		} finally {
			program.server.stop();
		}
	}

	private void openTransfers() throws Exception {
		// On failure, the message lists every screen seen.
		MainActivity main = program.run(MainActivity.class, new NewPlayer(), 120000, 1000);
		assertNotNull("MainActivity never came up: " + program.shown, main);
		// Child 1 of the tab widget is the TRANSFERS tab; the wait after it confirms all four
		// entries are on screen.
		main.getTabHost().getTabWidget().getChildAt(1).performClick();
		waitFor("Direct buy", "Auctions", "Buy market", "Sell market");
	}

	private void tap(String idName) throws Exception {
		// view() is looked up again on each poll, so a view that appears on a later screen is
		// still found.
		waitUntil(() -> view(idName) != null && view(idName).isShown(), idName + " shown");
		System.out.println("[player] taps " + idName);
		view(idName).performClick();
	}

	private void type(String idName, String text) throws Exception {
		waitUntil(() -> view(idName) != null && view(idName).isShown(), idName + " shown");
		System.out.println("[player] types " + text);
		((EditText) view(idName)).setText(text);
	}

	// Gives the int id that ShopTest.tapIn needs, resolved in the package of the front activity.
	private int id(String idName) {
		return program.top().getResources().getIdentifier(idName, "id", program.top().getPackageName());
	}

	// Resolves the name against whichever activity is in front at the moment of the call, not the
	// one in front when the test started.
	private View view(String idName) {
		Activity top = program.top();
		return top.findViewById(top.getResources().getIdentifier(idName, "id", top.getPackageName()));
	}

	// Gathers every shown view with this id, depth first, so index 0 is the first in layout order.
	private List<View> views(String idName) {
		Activity top = program.top();
		int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
		List<View> out = new ArrayList<>();
		collect(top.getWindow().getDecorView(), id, out);
		return out;
	}

	private static void collect(View view, int id, List<View> out) {
		// Only shown views are added; the walk still goes into hidden groups, but nothing inside
		// them passes isShown.
		if (view.getId() == id && view.isShown()) out.add(view);
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), id, out);
	}

	private void waitFor(String... texts) throws Exception {
		waitUntil(() -> {
			List<String> shown = new ArrayList<>();
			ProgramStart.texts(program.top().getWindow().getDecorView(), shown);
			// Every text must match a whole string shown on screen; one missing text keeps the
			// wait going.
			for (String text : texts) if (!shown.contains(text)) return false;
			return true;
		}, "texts " + java.util.Arrays.toString(texts) + " on screen");
	}

	private void waitUntil(java.util.function.BooleanSupplier done, String what) throws Exception {
		// Math.max keeps subList from going negative: with two screens seen, it gives subList(0,
		// 2); with ten, it gives the last four, subList(6, 10).
		assertTrue(what + "; screens: " + program.shown.subList(Math.max(0, program.shown.size() - 4), program.shown.size()),
				program.runUntil(IDLE, a -> done.getAsBoolean(), 20000));
	}

	private GameServer.Request last(String service) {
		GameServer.Request found = null;
		// Keeps overwriting found, so the request returned is the latest whose path ends with
		// "/services" plus the name; null if none was sent, which is what the "!= null" waits rely
		// on.
		for (GameServer.Request request : program.server.requests()) if (request.path.endsWith("/services" + service)) found = request;
		return found;
	}

}
