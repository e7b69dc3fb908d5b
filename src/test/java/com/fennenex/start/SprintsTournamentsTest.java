/*
 * Plays sprints, tournaments, a locked division's request for friends' help, level-up and the
 * planet screens, each test from its own ProgramStart scenario, most of them starting at the home
 * screen through ShopTest.home. Each step waits up to 20 s for a view with a given resource id on
 * the screen in front, taps it, then waits for texts checked with LeagueTest.shows. Afterwards the
 * test checks the fields of the requests the server recorded. Lines of program.shown that start
 * with "fragment" show which fragment came up. Every test stops the server in finally.
 */
package com.fennenex.start;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.fmfootball2015.R;
import com.fennenex.view.planetframe.PlanetFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import gameserver.GameServer;

import static com.fennenex.start.ShopTest.home;
import static com.fennenex.start.LeagueTest.find;
import static com.fennenex.start.LeagueTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sprints, a tournament's rounds, planets and level-up: reached from the home screen as a player would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class SprintsTournamentsTest {

	// A player callback that does nothing, so runUntil only waits.
	private static final ProgramStart.Player WAITS = screen -> { };

	@Test
	public void sprintsSignUpPlayARivalAndCollectAPrize() throws Exception {
		ProgramStart program = new ProgramStart("level6");
		try {
			home(program);
			tap(program, R.id.home_bt_superleague);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Winter Sprint"), 20000));
			// The sprints screen must have been shown as the Sprints fragment, not only as
			// matching text.
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment Sprints")));

			tap(program, R.id.item_sprints_live_iv_play);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Bayside Rovers") && shows(s, "Played: 0/5"), 20000));
			// Signing up sent sprint 32, the live one.
			assertEquals("32", program.request("/8.20/services/Sprints/signUp").fields.get("id_sprint"));

			tap(program, R.id.item_sprints_jugar_iv_jugar);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Victory") && shows(s, "Bayside Rovers") && shows(s, "+900"), 20000));
			GameServer.Request play = program.request("/8.20/services/Sprints/playMatch");
			assertEquals("32", play.fields.get("id_sprint"));
			assertEquals("61001", play.fields.get("id_rival"));
			assertEquals("1", play.fields.get("id_server"));
			tap(program, R.id.retos_resultado_iv_continuar);
			// After the result comes the points screen; its close button then leads back to the
			// sprint list.
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Your points") && shows(s, "+12 points"), 20000));
			tap(program, R.id.iv_close);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Autumn Sprint"), 20000));

			tap(program, R.id.item_sprints_foc_iv_recompensas);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Sprint prizes") && shows(s, "Finish in category B to win"), 20000));
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment SprintPrizes") && line.contains("Top 20%")));
			System.out.println("[player] goes back");
			// onBackPressed is called directly on the activity in front, leaving out key dispatch.
			program.top().onBackPressed();

			tap(program, R.id.item_sprints_foc_iv_recompensa);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "You have won these prizes") && shows(s, "8,000"), 20000));
			// The prize is asked for sprint 31, the finished sprint, not the 32 just played.
			assertEquals("31", program.request("/8.20/services/Sprints/getPrize").fields.get("id_sprint"));
			tap(program, R.id.sprint_collect_bt_collect);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> !shows(s, "You have won these prizes") && shows(s, "Autumn Sprint"), 20000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aTournamentRoundIsPlayedFromItsInfo() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			startTheFirstTournament(program);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Round 1 of 3") && shows(s, "Coastal Albion"), 20000));
			// The first request carrying id_torneo must be the "dame_datos" request for tournament
			// 1.
			GameServer.Request inside = program.server.requests().stream().filter(r -> r.fields.containsKey("id_torneo")).findFirst().orElseThrow(AssertionError::new);
			assertEquals("dame_datos", inside.fields.get("op"));
			assertEquals("1", inside.fields.get("id_torneo"));

			tap(program, R.id.torneos_inside_iv_jugar_jornada);
			// Waits for the round preview's enter button, which means the round was played.
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> find(s.getWindow().getDecorView(), R.id.inc_torneos_inside_preview_iv_entrar) != null, 20000));
			GameServer.Request round = program.server.requests().stream().filter(r -> "disputar_jornada".equals(r.fields.get("op"))).findFirst().orElseThrow(AssertionError::new);
			assertEquals("1", round.fields.get("id_torneo"));
			tap(program, R.id.inc_torneos_inside_preview_iv_entrar);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Victory") && shows(s, "Harbour Kings") && shows(s, "+500"), 20000));
			tap(program, R.id.retos_resultado_iv_continuar);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Round 2 of 3") && shows(s, "Standings") && shows(s, "TEAM 48213"), 20000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aGroupPhaseRoundListsItsGroupsAndATapOnATeamOpensItsFile() throws Exception {
		ProgramStart program = new ProgramStart("group_phase");
		try {
			startTheFirstTournament(program);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Round 1 of 6") && shows(s, "Group 1") && shows(s, "Harbour Kings") && shows(s, "Sierra Lions") && shows(s, "Coastal Albion"), 20000));
			tap(program, R.id.item_torneos_inside_rival_jornada_rl_teamaway);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> find(s.getWindow().getDecorView(), R.id.ficha_de_equipo_tv_teamvalue) != null && shows(s, "---"), 20000));
			GameServer.Request file = program.request("/8.20/services/Users/getData");
			assertEquals("51001", file.fields.get("id_usuario"));
			assertEquals("201", file.fields.get("id_franquicia"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void leavingATournamentInPlayAndSkippingAnotherOnesCooldown() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			openTheTournamentsMap(program);

			System.out.println("[player] taps the map's second tournament");
			((ViewGroup) find(program.top().getWindow().getDecorView(), R.id.torneos_mapa_rl_mapa)).getChildAt(1).performClick();
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Sierra Trophy") && shows(s, "ROUND 2 OF 3") && shows(s, "Leave"), 20000));
			tap(program, R.id.torneo_entrada_tv_abandonar);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Leave this tournament? Your progress will be lost."), 20000));
			ShopTest.tapText(program.top(), "Yes");
			// After leaving, the same tournament offers Start tournament again and no longer shows
			// Leave.
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Sierra Trophy") && shows(s, "Start tournament") && !shows(s, "Leave"), 20000));
			GameServer.Request leave = program.server.requests().stream().filter(r -> "abandonar_torneo".equals(r.fields.get("op"))).findFirst().orElseThrow(AssertionError::new);
			assertEquals("2", leave.fields.get("id_torneo"));

			System.out.println("[player] goes back");
			program.top().onBackPressed();
			// Back leads to the map, with the tournament's info gone.
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> !shows(s, "Sierra Trophy") && find(s.getWindow().getDecorView(), R.id.torneos_mapa_rl_mapa) != null, 20000));
			System.out.println("[player] taps the map's third tournament");
			((ViewGroup) find(program.top().getWindow().getDecorView(), R.id.torneos_mapa_rl_mapa)).getChildAt(2).performClick();
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Northgate Shield") && shows(s, "You can sign up again in"), 20000));
			tap(program, R.id.skipCountDownBtn);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Northgate Shield") && shows(s, "Start tournament") && !shows(s, "Skip"), 20000));
			// Skipping the cooldown sent "eliminar_cooldown" for tournament 3.
			GameServer.Request skip = program.server.requests().stream().filter(r -> "eliminar_cooldown".equals(r.fields.get("op"))).findFirst().orElseThrow(AssertionError::new);
			assertEquals("3", skip.fields.get("id_torneo"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aLockedDivisionsAskFriendsSendsTheRequestForThePack() throws Exception {
		// No scenario is given; the player signs up through LoginTest.facebookSignUp instead of
		// ShopTest.home.
		ProgramStart program = new ProgramStart();
		try {
			LoginTest.facebookSignUp(program);
			tap(program, R.id.home_bt_tournaments);
			// tap waits up to 20 s for the id itself, so no separate wait is needed after opening
			// the tournaments.
			tap(program, R.id.item_torneos_pack_tv_desbloquear);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Unlock this division") && shows(s, "Ask friends") && shows(s, "(0/3)"), 20000));
			tap(program, R.id.pedirAyudaBtn);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> program.server.requests().stream().anyMatch(r -> r.path.endsWith("/Social/sendRequest")), 20000));
			GameServer.Request ask = program.request("/8.20/services/Social/sendRequest");
			assertEquals("7", ask.fields.get("tipo"));
			assertEquals("2", ask.fields.get("itemId"));
			// The string is compared exactly, so the order of the friends and the spacing both
			// count.
			assertEquals("[{\"user_id\":51007,\"server\":\"1\"},{\"user_id\":51012,\"server\":\"1\"}]", ask.fields.get("amigos"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aMatchThatRaisesTheLevelShowsTheLevelUp() throws Exception {
		ProgramStart program = new ProgramStart("levelup");
		try {
			playAMatch(program);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "You have earned") && shows(s, "Level 2") && shows(s, "Fans") && shows(s, "+10"), 20000));
			tap(program, R.id.inc_subirnivel_desbloqueado_iv_continue_btn);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> !shows(s, "You have earned") && shows(s, "Team 48213"), 20000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aMatchThatRaisesThePlanetShowsThePlanetUp() throws Exception {
		ProgramStart program = new ProgramStart("planetup");
		try {
			playAMatch(program);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Congratulations, you reached a new planet!") && shows(s, "We give M. Gil a place in the Mars league"), 20000));
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment PlanetUp")));
			// the continue button comes in once the planet's animations have played
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> find(s.getWindow().getDecorView(), R.id.planet_up_2_bt_continue) != null && find(s.getWindow().getDecorView(), R.id.planet_up_2_bt_continue).getAlpha() == 1, 20000));
			// the planet-up came before the match result: its Continue closes the screen on top first, then itself
			tap(program, R.id.planet_up_2_bt_continue);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> !shows(s, "Match summary") && shows(s, "Mars league"), 20000));
			// The same Continue id is tapped a second time, now to close the planet-up itself.
			tap(program, R.id.planet_up_2_bt_continue);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> !shows(s, "Mars league") && shows(s, "Harbour Kings"), 20000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void thePlanetFrameOpensThePlanetInfoWithItsRequirements() throws Exception {
		ProgramStart program = new ProgramStart("planetinfo");
		try {
			homeWithTheLeagueData(program);
			System.out.println("[player] taps the planet frame's triangle");
			((ViewGroup) planetFrame(program.top().getWindow().getDecorView())).getChildAt(0).performClick();
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Reach level 10") && shows(s, "6/10") && shows(s, "Mars"), 20000));
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment PlanetInfo")));
			// Called only for the request; none of its fields is checked.
			program.request("/8.20/services/Users/getRequirementsPlanet");
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void theGameStartedAgainShowsThePlanetInfoTutorialWhoseButtonOpensPlanetInfo() throws Exception {
		ProgramStart program = new ProgramStart("planetinfo");
		try {
			homeWithTheLeagueData(program);
			System.out.println("[player] presses back");
			// Sent as a key press through onKeyDown, so the activity's own key handling is what
			// opens the Exit dialog.
			program.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Exit"), 20000));
			ShopTest.tapText(program.top(), "Exit");
			program.runUntil(WAITS, s -> false, 1000);
			System.out.println("[player] starts the game again from its icon");
			// The same ProgramStart, with its server, runs MainActivity again after Exit.
			assertTrue(program.shown.toString(), program.run(MainActivity.class, new NewPlayer(), 120000, 0) != null);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Tap here to see your planet"), 20000));
			tap(program, R.id.planet_info_tutorial_iv_button);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Reach level 10"), 20000));
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment PlanetInfo ")));
		} finally {
			program.server.stop();
		}
	}

	/** From the home screen, the player looks at another tab and comes back home: the league data is asked for again. */
	private static void homeWithTheLeagueData(ProgramStart program) throws Exception {
		home(program);
		// Going to tab 2 and back to tab 0 makes home load again.
		ShopTest.tapTab(program.top(), 2);
		program.runUntil(WAITS, s -> false, 1000);
		ShopTest.tapTab(program.top(), 0);
		// Waits until a visible PlanetFrame is on the screen in front.
		assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> planetFrame(s.getWindow().getDecorView()) != null, 20000));
	}

	// Depth-first search for the first visible PlanetFrame. A hidden view and all its children are
	// skipped.
	private static View planetFrame(View root) {
		if (root.getVisibility() != View.VISIBLE) return null;
		if (root instanceof PlanetFrame) return root;
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = planetFrame(group.getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/** From the home screen, opens the first pack's tournaments map. */
	private static void openTheTournamentsMap(ProgramStart program) throws Exception {
		home(program);
		tap(program, R.id.home_bt_tournaments);
		assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> find(s.getWindow().getDecorView(), R.id.item_torneos_pack_ll_mini_copas) != null, 20000));
		// The first cup is the first child of the pack's mini cups row, and that cup's own first
		// child is what gets tapped.
		View firstCup = ((ViewGroup) find(program.top().getWindow().getDecorView(), R.id.item_torneos_pack_ll_mini_copas)).getChildAt(0);
		System.out.println("[player] taps the first tournament's cup");
		((ViewGroup) firstCup).getChildAt(0).performClick();
		assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Division 3 tournaments"), 20000));
	}

	/** From the home screen, starts the map's first tournament (Harbour Cup) from its info. */
	private static void startTheFirstTournament(ProgramStart program) throws Exception {
		openTheTournamentsMap(program);
		System.out.println("[player] taps the map's first tournament");
		((ViewGroup) find(program.top().getWindow().getDecorView(), R.id.torneos_mapa_rl_mapa)).getChildAt(0).performClick();
		assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Harbour Cup") && shows(s, "Start tournament"), 20000));
		// Only taps the start button; each caller waits for what it expects next.
		tap(program, R.id.torneo_entrada_tv_jugar);
	}

	/** From the home screen, plays the first rival of Play match. */
	private static void playAMatch(ProgramStart program) throws Exception {
		home(program);
		tap(program, R.id.home_bt_match);
		assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Harbour Kings"), 20000));
		tap(program, R.id.item_reto_iv_jugar);
		// Waits only for the playMatch request; what the match shows is left to the caller.
		assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> program.server.requests().stream().anyMatch(r -> r.path.endsWith("Matches/playMatch")), 20000));
	}

	/** Taps the first shown view with this id on the screen in front (fragments included). */
	private static void tap(ProgramStart program, int id) throws InterruptedException {
		// Fails with the id and program.shown if no view with this id turns up within 20 s.
		assertTrue("nothing to tap: " + id + " " + program.shown, program.runUntil(WAITS, s -> find(s.getWindow().getDecorView(), id) != null, 20000));
		// Looked up again after the wait, on the screen now in front.
		View view = find(program.top().getWindow().getDecorView(), id);
		System.out.println("[player] taps " + view.getResources().getResourceEntryName(id));
		view.performClick();
	}

}
