/*
 * Drives the TEAM tab and the screens it opens through Robolectric, tapping and dragging views as
 * a player would and then checking both the texts on the front screen and the requests that
 * program.server recorded. Each test builds its own ProgramStart from a scenario name and stops
 * its server in a finally block, so a failed assertion still shuts the server down. The helpers at
 * the end wait through program.runUntil before acting, so no test touches a view before it is
 * shown. On timeout, their failure messages include program.shown.
 */
package com.fennenex.start;

import android.app.Activity;
import android.view.DragEvent;
import android.view.View;
import android.widget.TabHost;

import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.fmfootball2015.R;
import com.fennenex.tools.Functions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The TEAM tab and what it opens, reached from the home screen as a player would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class TeamTest {

	// Does nothing with each screen, so runUntil only waits for its condition and never acts on a
	// screen itself.
	private static final ProgramStart.Player IDLE = screen -> { };

	@Test
	public void teamTabOpensTheLineUpWhichSavesTheRecommendedOne() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			home(program);
			openTeamTab(program);
			assertShows(program, "HIRE COACH", "IMPROVE PLAYER", "LINE-UP");

			tap(program, R.id.equipo_bt_lineup);
			assertShows(program, "Line-up", "Moreno", "Collins", "Recommended line-up");
			// The save button must stay hidden until the line-up changes, because the drag below
			// is what makes "Save" appear.
			assertEquals(0, shownIn(program, R.id.alineacion_iv_guardar));
			View hughes = (View) ShopTest.in(program.top(), "Hughes", R.id.item_ali_jugador_tv_nombre).getParent();
			View bianchi = (View) ShopTest.in(program.top(), "Bianchi", R.id.item_ali_jugador_tv_nombre).getParent();
			System.out.println("[player] drags Hughes onto Bianchi");
			// Android delivers ACTION_DROP only to a view that accepted ACTION_DRAG_STARTED, so
			// both events go to Bianchi's row. Hughes's row tag is passed as the local state, as a
			// real drag would carry it.
			for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP})
				bianchi.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(hughes.getTag()).build());
			assertShows(program, "Save");

			// Leaving through the header with unsaved changes must raise the prompt. The second
			// back closes the prompt and leaves the line-up screen in front for the save tap.
			tap(program, R.id.cabecera_02_iv_hist);
			LeagueTest.back(program);
			assertShows(program, "Your line-up has changes that are not saved. Leave without saving?");
			LeagueTest.back(program);
			tap(program, R.id.alineacion_iv_guardar);
			assertShows(program, "Your line-up has been saved");
			GameServer.Request setLineUp = program.request("/8.20/services/Roster/setLineUp");
			// The saved line-up must name player 900106 and not 900107, which shows the drag
			// changed who is in it.
			assertTrue(setLineUp.fields.get("alineacion").contains("\"900106\"") && !setLineUp.fields.get("alineacion").contains("\"900107\""));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void hireCoachListsTheCoachesAndHiresTheOneThePlayerCanPay() throws Exception {
		ProgramStart program = new ProgramStart("coins");
		try {
			home(program);
			openTeamTab(program);
			tap(program, R.id.equipo_bt_hire_employee);
			assertShows(program, "Hire employee", "Marco", "Bruno", "Carla", "Improve slots: 2");
			// The coach list is asked for with tipo "1", and only two of the three coaches offer a
			// hire button.
			assertEquals("1", program.request("/8.20/services/Employees/getData").fields.get("tipo"));
			assertEquals(2, shownIn(program, R.id.item_contratar_empleado_iv_contratar));

			ShopTest.tapIn(program.top(), "Bruno", R.id.item_contratar_empleado_iv_contratar);
			assertShows(program, "New employee", "Hire Bruno for 40?");
			ShopTest.tapText(program.top(), "Hire");
			// The wait ends only when Marco is gone and exactly one hire button is still shown, so
			// it tests the list that comes back after the hire and not just the closed dialog.
			assertTrue(program.runUntil(IDLE, screen -> !ShopTest.texts(screen).contains("Marco")
					&& shownIn(program, R.id.item_contratar_empleado_iv_contratar) == 1, 15000));
			GameServer.Request hire = program.request("/8.20/services/Employees/hireEmployee");
			assertEquals("7", hire.fields.get("id"));
			assertEquals("1", hire.fields.get("tipo"));

			ShopTest.tapIn(program.top(), "Carla", R.id.item_contratar_empleado_iv_contratar);
			// Carla still has a hire button, but the hire fails on cash with this message instead
			// of a confirm dialog.
			assertShows(program, "Oops!", "You don't have enough cash.");
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void improvePlayerPutsAnIdlePlayerInTheFreeSlotAndFinishesItWithCoins() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			home(program);
			openTeamTab(program);
			tap(program, R.id.equipo_bt_improve_player);
			assertShows(program, "Improve player");
			// Opens the free slot inside the first row; tapIn is needed because the same item id
			// repeats in every slot row.
			tapIn(program, R.id.mejorar_rl_h1, R.id.item_mejorar_iv_bloqueado_disponible);
			assertShows(program, "Select the player you want to improve", "P. Ruiz", "Mills");

			ShopTest.tapIn(program.top(), "P. Ruiz", R.id.item_entrenando_mejorando_jugador_rl_raiz);
			assertShows(program, "P. Ruiz", "Improvement time", "00h 50m 00s", "5");
			tap(program, R.id.inc_selector_jugador_pb_improve);
			assertShows(program, "P. Ruiz", "Speed up");
			GameServer.Request levelUp = program.request("/8.20/services/PlayerLevelUp/levelUpPlayer");
			assertEquals("900102", levelUp.fields.get("id_jugador"));
			// The player started in the first slot is sent as id_jugador 900102 with slot "1".
			assertEquals("1", levelUp.fields.get("slot"));

			tapIn(program, R.id.mejorar_rl_h1, R.id.item_mejorar_tv_quitarlisto);
			assertShows(program, "Finish the improvement of P. Ruiz now for 6 coins?");
			ShopTest.tapText(program.top(), "Yes");
			// Waits for finishLevelUp to appear among the recorded requests before its fields are
			// read below.
			assertTrue(program.runUntil(IDLE, screen -> program.server.requests().stream()
					.anyMatch(r -> r.path.endsWith("/PlayerLevelUp/finishLevelUp")), 15000));
			assertEquals("900102", program.request("/8.20/services/PlayerLevelUp/finishLevelUp").fields.get("id_jugador"));
			assertShows(program, "P. Ruiz", "P. Ruiz has reached level 2!", "OK");
			tap(program, R.id.inc_mejorar_iv_accept);
			assertTrue(program.runUntil(IDLE, screen -> !ShopTest.texts(screen).contains("P. Ruiz has reached level 2!"), 5000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void improvePlayersVideoShortensTheImprovementTime() throws Exception {
		ProgramStart program = new ProgramStart("adsproviders");
		try {
			home(program);
			openTeamTab(program);
			tap(program, R.id.equipo_bt_improve_player);
			tapIn(program, R.id.mejorar_rl_h1, R.id.item_mejorar_iv_bloqueado_disponible);
			assertShows(program, "P. Ruiz");
			ShopTest.tapIn(program.top(), "P. Ruiz", R.id.item_entrenando_mejorando_jugador_rl_raiz);
			assertShows(program, "00h 50m 00s", "30% less time", "Watch video");
			tap(program, R.id.inc_selector_jugador_cl_accelerate_button);
			// The video cuts the 50-minute improvement by 30%: 50 × 0.7 = 35, shown as 00h 35m
			// 00s.
			assertShows(program, "00h 35m 00s");
			String hash = program.request("/8.20/services/Advertisements/registerLevelUpPlayerRewardVideoWatched").fields.get("hash");
			// The hash is decrypted with Functions.desencriptarChorizo and the config key, and it
			// must start with the same player id that levelUpPlayer sends afterwards.
			assertTrue(hash, Functions.desencriptarChorizo(hash, com.fennenex.data.Config.config_private_key_chorizo).startsWith("900102_1_"));
			tap(program, R.id.inc_selector_jugador_pb_improve);
			assertShows(program, "P. Ruiz", "Speed up");
			assertEquals("900102", program.request("/8.20/services/PlayerLevelUp/levelUpPlayer").fields.get("id_jugador"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void teamValueFromTheShopHeaderShowsTheValueOfEachLine() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			home(program);
			// Tab 4 is where the "Energy" entry is; its screen carries the mini header whose
			// team-value box is tapped.
			ShopTest.tapTab(program.top(), 4);
			assertShows(program, "Energy");
			ShopTest.tapText(program.top(), "Energy");
			tap(program, R.id.header_mini_fl_team_value);
			assertShows(program, "Team value", "Goalkeeper", "Defenders", "Midfielders", "Forwards", "Moreno", "310");
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void teamFileShowsThePlayersWhoseProfileReleasesAnIdleOne() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			MoreTest.openMore(program);
			MoreTest.tapMoreItem(program, "Team file");
			assertShows(program, "Team 48213", "Manager 48213", "4,610", "Finance area");
			assertNotNull(program.request("/8.20/services/Users/getData"));

			tapIn(program, R.id.ficha_equipo_tabs_rl_tab_jugadores, R.id.button);
			assertShows(program, "PLAYERS: 16 - SLOTS: 25", "Iker Moreno", "Pablo Ruiz", "Harry Collins");
			ShopTest.tapIn(program.top(), "Pablo Ruiz", R.id.roster_player_card_root);
			assertShows(program, "PABLO RUIZ", "Born", "Right", "Release Pablo Ruiz and get back the slot", "League match: Lena FC", "R1", "2-1");
			GameServer.Request info = program.request("/8.20/services/Players/getPlayerInfo");
			assertEquals("900102", info.fields.get("id"));

			tap(program, R.id.inc_ficha_jug_iv_release_player_button);
			assertShows(program, "Release player", "Do you really want to release Pablo Ruiz?");
			ShopTest.tapText(program.top(), "Yes");
			assertTrue(program.runUntil(IDLE, screen -> program.server.requests().stream()
					.anyMatch(r -> r.path.endsWith("/Roster/firePlayer")), 15000));
			assertEquals("900102", program.request("/8.20/services/Roster/firePlayer").fields.get("id_jugador"));
			// Releasing Pablo Ruiz drops the count from 16 to 15, while the slot total stays at
			// 25.
			assertShows(program, "PLAYERS: 15 - SLOTS: 25", "Iker Moreno");
			assertTrue(!ShopTest.texts(program.top()).contains("Pablo Ruiz"));
		} finally {
			program.server.stop();
		}
	}

	/** Waits for the view with this id inside the one with {@code in} to be shown, then taps it. */
	static void tapIn(ProgramStart program, int in, int id) throws InterruptedException {
		// Both ids must resolve inside the container and the inner view must be shown, or the wait
		// fails after 15 seconds.
		assertTrue(program.runUntil(IDLE, screen -> {
			View container = screen.findViewById(in);
			return container != null && container.findViewById(id) != null && container.findViewById(id).isShown();
		}, 15000));
		// getResourceEntryName is used only to name the views in the log.
		System.out.println("[player] taps " + program.top().getResources().getResourceEntryName(id) + " in " + program.top().getResources().getResourceEntryName(in));
		program.top().findViewById(in).findViewById(id).performClick();
	}

	/** How many views with this id the screen in front shows. */
	private static int shownIn(ProgramStart program, int id) {
		// Counts over the whole window of the front activity, dialogs inside it included, not only
		// its content view.
		return count(program.top().getWindow().getDecorView(), id);
	}

	// Walks the tree depth first; a view counts only when its id matches and isShown() is true, so
	// hidden copies of a row are left out.
	private static int count(View view, int id) {
		int n = view.getId() == id && view.isShown() ? 1 : 0;
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) n += count(((android.view.ViewGroup) view).getChildAt(i), id);
		return n;
	}

	private static void home(ProgramStart program) throws InterruptedException {
		// A 120-second limit for reaching MainActivity from a fresh start; on failure the message
		// lists every screen seen.
		assertNotNull("MainActivity never came up: " + program.shown, program.run(MainActivity.class, new NewPlayer(), 120000, 0));
	}

	// Child 2 of the tab widget is the TEAM tab. This taps without waiting, so callers follow it
	// with a waiting helper.
	static void openTeamTab(ProgramStart program) {
		TabHost tabHost = (TabHost) program.top().findViewById(R.id.tabHost);
		System.out.println("[player] taps the TEAM tab");
		tabHost.getTabWidget().getChildAt(2).performClick();
	}

	/** Waits for the view to be shown, then taps it. */
	static void tap(ProgramStart program, int id) throws InterruptedException {
		// getResourceEntryName throws when the id is unknown to the resources, so a wrong id fails
		// here before any wait.
		String name = program.top().getResources().getResourceEntryName(id);
		assertTrue(name + " never shown: " + program.shown, program.runUntil(IDLE, screen -> {
			View view = screen.findViewById(id);
			return view != null && view.isShown();
		}, 15000));
		System.out.println("[player] taps " + name);
		program.top().findViewById(id).performClick();
	}

	/** Waits until the screen in front shows all these texts. */
	static void assertShows(ProgramStart program, String... texts) throws InterruptedException {
		// Texts must match whole strings, since List.contains uses equals; a substring of a longer
		// label does not count.
		boolean shown = program.runUntil(IDLE, screen -> {
			List<String> on = new ArrayList<>();
			ProgramStart.texts(screen.getWindow().getDecorView(), on);
			for (String text : texts) if (!on.contains(text)) return false;
			return true;
		}, 15000);
		assertTrue(String.join(", ", texts) + " not shown: " + program.shown, shown);
	}

}
