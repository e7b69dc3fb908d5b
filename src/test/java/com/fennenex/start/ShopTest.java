/*
 * Brings a fresh program to the home screen with NewPlayer, then taps through the shop, finances,
 * daily tasks and video-reward flows, each test on a ProgramStart built from a named scenario.
 * Taps are performClick calls on views found by their shown text, by an id inside an item, or by
 * tab index. Each wait is a runUntil with a condition on the screen in front, and a failed wait
 * prints program.shown. After a flow the tests read the requests the game server recorded and
 * check the fields the app sent. Every test stops the server in finally. The package-visible
 * helpers are also used by other tests.
 */
package com.fennenex.start;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.user.UserManager;
import com.fennenex.fmfootball2015.R;
import com.fennenex.tools.Functions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SHOP and FINANCES tabs and what hangs from them, reached from the home screen as a player would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class ShopTest {
	// A player callback that does nothing, so runUntil only waits and the test makes every tap
	// itself.
	private static final ProgramStart.Player IDLE = screen -> { };

	@Test
	public void shopTabSectionsAndBuyingEnergyWithCoins() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			MainActivity main = home(program);
			tapTab(main, 4);
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Club shop"), 20000));
			tapText(program.top(), "Energy");
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Energy barrel"), 20000));
			// find needs the trimmed text to equal "5" exactly, so this picks the price label.
			// tapText then climbs to the nearest view with a click listener.
			tapText(program.top(), "5");
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Buy Energy drink for 5 Coins?"), 20000));
			tapText(program.top(), "Buy");
			// The result is kept before dump, so the screen and the requests are printed even when
			// the wait failed, and only then asserted.
			boolean bought = program.runUntil(IDLE, shows("Your energy is full again"), 20000);
			dump(program);
			assertTrue(program.shown.toString(), bought);
			// last gives the latest request on exactly this path and fails when the server never
			// saw it.
			GameServer.Request buy = last(program, "/8.20/services/Shop/buyItem");
			assertEquals("301", buy.fields.get("id"));
			assertEquals("3", buy.fields.get("tipo"));
			assertEquals("1:9f3c2a7be4d14c58", buy.fields.get("ticket"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void boostersAndAnUnpaidCashPurchase() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			MainActivity main = home(program);
			tapTab(main, 4);
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Club shop"), 20000));
			tapText(program.top(), "Boosters");
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Legend shirt"), 20000));
			last(program, "/8.20/services/Shop/getActiveBoosters");
			// Opens the filter and picks all items; the shirt must still be listed afterwards.
			main.findViewById(R.id.shop_bt_filter).performClick();
			main.findViewById(R.id.shop_tv_filter_all).performClick();
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Legend shirt"), 5000));

			main.findViewById(R.id.header_mini_fl_cash).performClick();
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Cash case"), 20000));
			tapText(program.top(), "Buy");
			// A condition that never holds, so the app gets the full 3000 ms to answer the
			// purchase before the requests are checked.
			program.runUntil(IDLE, screen -> false, 3000);
			dump(program);
			// the billing stand-in answers unpaid: nothing reaches the server, the player's cash stays
			for (GameServer.Request r : program.server.requests()) assertTrue(r.path, !r.path.contains("InAPPPurchases"));
			// The cash shown is still 50,000, as before the purchase.
			assertTrue(texts(program.top()).toString(), shows("50,000").test(program.top()));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void clubShopFromTheHomeScreenBuysAKitThenEquipsIt() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			home(program);
			tapText(program.top(), "Club shop");
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Riverside United"), 20000));
			// Finds the item showing this team's name and taps the status icon inside that item.
			tapIn(program.top(), "Riverside United", R.id.item_club_shop_iv_status);
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("The kit of Riverside United"), 20000));
			tapIn(program.top(), "The kit of Riverside United", R.id.inc_comprar_equipo_iv_comprarequipar);
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Buy the kit of Riverside United?"), 20000));
			tapText(program.top(), "OK");
			// Holds only when a licencias.php request was sent and the kit dialog has closed.
			boolean bought = program.runUntil(IDLE, screen -> program.server.requests().stream().anyMatch(r -> r.path.endsWith("licencias.php")) && !shows("The kit of Riverside United").test(screen), 20000);
			assertTrue(program.shown.toString(), bought);
			GameServer.Request buy = last(program, "/android/licencias.php");
			assertEquals("comprar_skin", buy.fields.get("op"));
			assertEquals("201", buy.fields.get("id_franquicia"));

			// the bought kit is worn; the club's own kit waits to be put on again, and then the bought one
			assertTrue(program.shown.toString(), program.runUntil(IDLE, screen -> isShown(in(screen, "Team 48213", R.id.item_club_shop_tv_equipar)), 20000));
			tapIn(program.top(), "Team 48213", R.id.item_club_shop_tv_equipar);
			assertTrue(program.shown.toString(), program.runUntil(IDLE, screen -> isShown(in(screen, "Riverside United", R.id.item_club_shop_tv_equipar)), 20000));
			// Putting the club's own kit back on sends id_franquicia 10000.
			assertEquals("10000", last(program, "/android/licencias.php").fields.get("id_franquicia"));
			tapIn(program.top(), "Riverside United", R.id.item_club_shop_tv_equipar);
			// Holds when the latest licencias.php request names 201 and the equip buttons have
			// swapped: the bought kit's button is hidden and the own kit's is shown.
			boolean worn = program.runUntil(IDLE, screen -> "201".equals(last(program, "/android/licencias.php").fields.get("id_franquicia"))
					&& !isShown(in(screen, "Riverside United", R.id.item_club_shop_tv_equipar)) && isShown(in(screen, "Team 48213", R.id.item_club_shop_tv_equipar)), 20000);
			dump(program);
			assertTrue(program.shown.toString(), worn);
			ImageView status = (ImageView) in(program.top(), "Riverside United", R.id.item_club_shop_iv_status);
			// The status icon must have been made from the "on" drawable resource.
			assertEquals(R.drawable.celda_clubshop_on, shadowOf(status.getDrawable()).getCreatedFromResId());
			GameServer.Request equip = last(program, "/android/licencias.php");
			assertEquals("equipar", equip.fields.get("op"));
			// The user held by UserManager now has franchise 201.
			assertEquals(201, UserManager.getInstance().getUser().getFranchiseId());
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void freeCoinsByVideoInTheShop() throws Exception {
		ProgramStart program = new ProgramStart("adsproviders");
		try {
			MainActivity main = watchTheShopsVideo(program, "Coins", "Free coins");
			// the signed-up player's 25 coins, and the answer's 28
			boolean shown = program.runUntil(IDLE, screen -> "28".contentEquals(((TextView) main.findViewById(R.id.header_mini_tv_coins_amount)).getText()), 20000);
			dump(program);
			assertTrue(program.shown.toString(), shown);
			GameServer.Request collect = last(program, "/8.20/services/Advertisements/collectFreeCoins");
			assertEquals("free_coins", collect.fields.get("placement"));
			// The hash field, decrypted with the app's key, must start with "3_"; the energy
			// collect below expects "2_".
			assertTrue(Functions.desencriptarChorizo(collect.fields.get("hash"), com.fennenex.data.Config.config_private_key_chorizo).startsWith("3_"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void freeEnergyByVideoInTheShop() throws Exception {
		ProgramStart program = new ProgramStart("ads_no_energy");
		try {
			watchTheShopsVideo(program, "Energy", "Free energy");
			boolean shown = program.runUntil(IDLE, shows("2/10"), 20000);
			dump(program);
			assertTrue(program.shown.toString(), shown);
			GameServer.Request collect = last(program, "/8.20/services/Advertisements/collectFreeEnergy");
			assertEquals("free_energy", collect.fields.get("placement"));
			assertTrue(Functions.desencriptarChorizo(collect.fields.get("hash"), com.fennenex.data.Config.config_private_key_chorizo).startsWith("2_"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void withNoEnergyAMatchOffersAFreeRefillByVideo() throws Exception {
		// Shares its flow with the low-energy test below; only the scenario, the dialog text, the
		// energy shown and the placement sent differ.
		refillByVideoFromTheMatchesDialog("ads_no_energy", "You don't have enough energy.", "2/10", "not_enough_energy");
	}

	@Test
	public void financesTab() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			MainActivity main = home(program);
			tapTab(main, 3);
			boolean shown = program.runUntil(IDLE, shows("Hire a director"), 20000);
			dump(program);
			assertTrue(program.shown.toString(), shown);
			assertTrue(texts(program.top()).toString(), shows("Friends").test(program.top()) && shows("Jobs").test(program.top()));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void dailyTasksFromTheHomeScreenDismissATask() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			MainActivity main = home(program);
			main.findViewById(R.id.home_toolbar_fl_daily_tasks).performClick();
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Hard work"), 20000));
			assertTrue(texts(program.top()).toString(), shows("Daily tasks").test(program.top()) && shows("Friendly season").test(program.top()));
			tapText(program.top(), "Friendly season");
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Play 3 matches"), 20000));
			tapIn(program.top(), "Play 3 matches", R.id.item_task_iv_cancel);
			boolean dismissed = program.runUntil(IDLE, screen -> program.server.requests().stream().anyMatch(r -> r.path.endsWith("Tasks/dismissUserDailyTask")), 20000);
			program.runUntil(IDLE, screen -> false, 1000);
			dump(program);
			assertTrue(program.shown.toString(), dismissed);
			assertEquals("11", last(program, "/8.20/services/Tasks/dismissUserDailyTask").fields.get("id"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aMatchThatLeavesLittleEnergyOffersAFreeRefillByVideo() throws Exception {
		refillByVideoFromTheMatchesDialog("ads_low_energy", "You are running out of energy.", "4/10", "low_energy");
	}

	// --- helpers

	/** Play match on Harbour Kings; the energy dialog's Free refill plays the video; the shop shows the energy. */
	private static void refillByVideoFromTheMatchesDialog(String scenario, String dialog, String energy, String placement) throws Exception {
		ProgramStart program = new ProgramStart(scenario);
		try {
			MainActivity main = home(program);
			main.findViewById(R.id.home_bt_match).performClick();
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Harbour Kings"), 20000));
			tapIn(program.top(), "Harbour Kings", R.id.item_reto_iv_jugar);
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows(dialog), 20000));
			tapText(program.top(), "Free refill");
			// Waits for the dialog to close before changing tab, so the refill has been handled
			// first.
			assertTrue(program.shown.toString(), program.runUntil(IDLE, screen -> !shows(dialog).test(screen), 20000));
			tapTab(main, 4);
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Club shop"), 20000));
			tapText(program.top(), "Energy");
			boolean shown = program.runUntil(IDLE, shows(energy), 20000);
			dump(program);
			assertTrue(program.shown.toString(), shown);
			// The placement tells which dialog the refill came from: not_enough_energy or
			// low_energy.
			assertEquals(placement, last(program, "/8.20/services/Advertisements/collectFreeEnergy").fields.get("placement"));
		} finally {
			program.server.stop();
		}
	}

	/** From the SHOP tab's section, the offer's video: Watch a video, and OK to the wait. */
	private static MainActivity watchTheShopsVideo(ProgramStart program, String section, String offer) throws Exception {
		MainActivity main = home(program);
		tapTab(main, 4);
		assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Club shop"), 20000));
		tapText(program.top(), section);
		assertTrue(program.shown.toString(), program.runUntil(IDLE, shows(offer), 20000));
		tapText(program.top(), offer);
		assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Watch a video"), 20000));
		tapIn(program.top(), "Watch a video", R.id.image);
		assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("It may take a moment"), 20000));
		// Answers OK to the wait notice and returns MainActivity, so the caller can read its
		// header.
		tapText(program.top(), "OK");
		return main;
	}

	/** Taps the view with the given id inside the item that shows the text. */
	static void tapIn(Activity screen, String text, int id) {
		View view = in(screen, text, id);
		assertNotNull("no " + text + " on " + texts(screen), view);
		System.out.println("[player] taps " + screen.getResources().getResourceEntryName(id) + " of " + text);
		view.performClick();
	}

	/** The view with the given id inside the item that shows the text; null if no item shows it. */
	static View in(Activity screen, String text, int id) {
		// find gives the top-drawn shown TextView whose trimmed text equals this text exactly.
		View view = find(screen.getWindow().getDecorView(), text);
		if (view == null) return null;
		while (view.findViewById(id) == null && view.getParent() instanceof View) view = (View) view.getParent();
		return view.findViewById(id);
	}

	static boolean isShown(View view) {
		return view != null && view.isShown();
	}

	static GameServer.Request last(ProgramStart program, String path) {
		GameServer.Request found = null;
		// The loop keeps overwriting found, so the latest matching request wins.
		for (GameServer.Request r : program.server.requests()) if (r.path.equals(path)) found = r;
		assertNotNull("the server never saw " + path, found);
		return found;
	}


	static MainActivity home(ProgramStart program) throws Exception {
		MainActivity main = program.run(MainActivity.class, new NewPlayer(), 120000, 3000);
		assertNotNull("MainActivity never came up: " + program.shown, main);
		return main;
	}

	static void tapTab(Activity main, int index) {
		// Tab indexes count from 0: in these tests 4 opens the shop, 3 finances and 0 home.
		TabHost tabHost = (TabHost) main.findViewById(R.id.tabHost);
		View tab = tabHost.getTabWidget().getChildTabViewAt(index);
		System.out.println("[player] taps tab " + index);
		tab.performClick();
	}

	/** Taps the view that listens for taps on the shown text (the text's own view or the nearest one holding it). */
	static void tapText(Activity screen, String text) {
		TextView found = find(screen.getWindow().getDecorView(), text);
		assertNotNull("no " + text + " on " + texts(screen), found);
		View view = found;
		while (shadowOf(view).getOnClickListener() == null && view.getParent() instanceof View) view = (View) view.getParent();
		System.out.println("[player] taps " + text);
		view.performClick();
	}

	private static TextView find(View view, String text) {
		// isShown is false when the view or any of its parents is hidden, so the whole hidden
		// subtree is skipped.
		if (!view.isShown()) return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return (TextView) view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// The last child is searched first, so when two views show the same text, the one
			// drawn on top is picked.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				TextView found = find(group.getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	static Predicate<Activity> shows(String text) {
		// Unlike find, this matches any part of a text. For example, shows("2/10") holds for a
		// label "Energy 2/10".
		return screen -> texts(screen).stream().anyMatch(t -> t.contains(text));
	}

	static List<String> texts(Activity screen) {
		List<String> out = new ArrayList<>();
		// The texts are gathered by ProgramStart.texts from the window's decor view.
		ProgramStart.texts(screen.getWindow().getDecorView(), out);
		return out;
	}

	static void dump(ProgramStart program) {
		System.out.println("[test] screen " + texts(program.top()));
		for (GameServer.Request r : program.server.requests()) System.out.println("[test] request " + r.path + " " + r.fields);
	}
}
