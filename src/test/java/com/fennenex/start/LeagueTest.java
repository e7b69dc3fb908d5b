/*
 * Walks the home screen's match, tournament and league sections for several server scenarios. Each
 * test starts its own ProgramStart and stops the server in finally. Every step is a tap followed
 * by runUntil, which uses the do-nothing WAITS player and a condition on the top screen, then
 * assertions on the requests the server recorded. The static helpers find, shows and back are also
 * used by other tests. find searches visible views only, so tap, tapOption and the conditions
 * never act on hidden layouts, and tap waits for a view to be enabled with a click listener before
 * clicking.
 */
package com.fennenex.start;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.fmfootball2015.R;
import com.google.firebase.database.FirebaseDatabase;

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

/** Play match (rivals, result, history), tournaments, the league (standings, rewards, matchdays, tactic, spy, live match, results): reached from the home screen through its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class LeagueTest {

	// Player that leaves every screen alone, so runUntil only waits for the condition.
	private static final ProgramStart.Player WAITS = screen -> { };

	@Test
	public void playMatchListsRivalsShowsTheResultTheRivalAndTheHistory() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			home(program);
			tap(program, R.id.home_bt_match);
			// Both rivals of the "played" scenario must be listed; the test waits for the first
			// and then checks the second at once.
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Harbour Kings"), 20000));
			assertTrue(shows(program.top(), "Sierra Lions"));
			assertEquals("1", program.request("/8.20/services/Matches/getRivals").fields.get("id_franquicia"));

			tap(program, R.id.item_reto_iv_jugar);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Team 48213") && shows(s, "+1,200"), 20000));
			// In the "played" scenario the result offers no "See tactic"; the level6 test below
			// expects it.
			assertTrue(!shows(program.top(), "See tactic"));
			GameServer.Request play = program.request("/8.20/services/Matches/playMatch");
			assertEquals("playMatch", play.fields.get("op"));
			assertEquals("51001", play.fields.get("rival"));
			assertEquals("1", play.fields.get("servidor"));

			tap(program, R.id.retos_resultado_iv_nombre_2);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Harbour Kings") && shows(s, "4,400"), 20000));
			// The rival detail is checked through the shown log, which must contain a
			// RetosDetalles fragment line.
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment RetosDetalles")));
			System.out.println("[player] goes back");
			// onBackPressed is called directly on the activity here, unlike back, which sends key
			// events.
			program.top().onBackPressed();
			tap(program, R.id.retos_resultado_iv_continuar);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Sierra Lions"), 20000));
			tap(program, R.id.cabecera_02_iv_hist);
			// The history is recognised by its first line; listMatchesHistory must send op
			// "historico".
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "10/12 You beat Harbour Kings 2-1"), 20000));
			assertEquals("historico", program.request("/8.20/services/Matches/listMatchesHistory").fields.get("op"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aFacebookPlayerPicksTheFacebookLeagueWhoseRivalsAreTheFriendsWhoPlay() throws Exception {
		ProgramStart program = new ProgramStart();
		try {
			LoginTest.facebookSignUp(program);
			tap(program, R.id.home_bt_match);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Harbour Kings"), 20000));
			tap(program, R.id.retos_tv_cambiar);
			// The test waits for three grid children because performItemClick below uses the third
			// child, which is null until the grid has laid it out.
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Change rivals") && ((GridView) find(s.getWindow().getDecorView(), R.id.inc_select_league_gv)).getChildCount() == 3, 20000));
			GridView leagues = (GridView) find(program.top().getWindow().getDecorView(), R.id.inc_select_league_gv);
			System.out.println("[player] taps the third league");
			// Position 2 with id 0 is the third league, which the test expects to be the Facebook
			// league.
			leagues.performItemClick(leagues.getChildAt(2), 2, 0);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Facebook league") && program.server.requests().stream().anyMatch(r -> r.path.endsWith("/Matches/getRivals") && r.fields.containsKey("lista_amigos")), 20000));
			// reduce keeps the last request carrying lista_amigos; get cannot fail here because
			// the preceding wait already saw such a request.
			GameServer.Request rivals = program.server.requests().stream().filter(r -> r.fields.containsKey("lista_amigos")).reduce((first, last) -> last).get();
			assertEquals("-4", rivals.fields.get("id_franquicia"));
			assertEquals("[{\"id\":51007,\"id_fb\":\"100004512345678\",\"server\":\"1\",\"pack\":1,\"torneo\":2},{\"id\":51012,\"id_fb\":\"100004598765432\",\"server\":\"1\",\"pack\":1,\"torneo\":1}]", rivals.fields.get("lista_amigos"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aLeaguePlayersMatchResultShowsTheRivalsTactic() throws Exception {
		ProgramStart program = new ProgramStart("level6");
		try {
			home(program);
			tap(program, R.id.normal_league_bt_league);
			// The league is opened first and its tactic button must be tappable before the test
			// backs out and plays a match; the result must then offer "See tactic".
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "3rd Division") && tappable(find(s.getWindow().getDecorView(), R.id.league_bt_tactic)), 20000));
			program.request("/8.20/services/League/getTacticsData");
			back(program);
			tap(program, R.id.home_bt_match);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Harbour Kings"), 20000));
			tap(program, R.id.item_reto_iv_jugar);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "+1,200") && shows(s, "See tactic"), 20000));
			tap(program, R.id.retos_resultado_lb_see_tactic);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Tactic details") && shows(s, "Attack type"), 20000));
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment TacticDetails ")));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void tournamentsShowTheirPacksAPacksMapAndATournament() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			home(program);
			tap(program, R.id.home_bt_tournaments);
			// The test waits on the mini-cups container rather than a text, because the first cup
			// is taken from its children next.
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> find(s.getWindow().getDecorView(), R.id.item_torneos_pack_ll_mini_copas) != null, 20000));
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment Tournaments")));
			assertEquals("dame_datos", program.request("/android/torneos.php").fields.get("op"));

			View firstCup = ((android.view.ViewGroup) find(program.top().getWindow().getDecorView(), R.id.item_torneos_pack_ll_mini_copas)).getChildAt(0);
			// The click goes to the first child of the first cup in the container, which must open
			// the map of division 3 tournaments.
			System.out.println("[player] taps the first tournament's cup");
			((android.view.ViewGroup) firstCup).getChildAt(0).performClick();
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Division 3 tournaments"), 20000));
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment TournamentsMap")));
			// The map request is found by id_pack "1"; findFirst takes the earliest such request,
			// and orElseThrow fails the test if none was sent.
			GameServer.Request map = program.server.requests().stream().filter(r -> "1".equals(r.fields.get("id_pack"))).findFirst().orElseThrow(AssertionError::new);
			assertEquals("dame_datos", map.fields.get("op"));
			assertEquals("0", map.fields.get("ultimo_torneo"));

			// The map's first child is clicked and must open the info screen of Harbour Cup at
			// level 1.
			System.out.println("[player] taps the map's first tournament");
			((android.view.ViewGroup) find(program.top().getWindow().getDecorView(), R.id.torneos_mapa_rl_mapa)).getChildAt(0).performClick();
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Harbour Cup") && shows(s, "LEVEL 1"), 20000));
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment TournamentsInfo")));
		} finally {
			program.server.stop();
		}
	}


	@Test
	public void leagueShowsItsDivisionStandingsRewardsAndMatchdays() throws Exception {
		ProgramStart program = new ProgramStart("level6");
		try {
			home(program);
			tap(program, R.id.normal_league_bt_league);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "3rd Division") && shows(s, "Position: 1st") && shows(s, "Standings"), 20000));
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment League ")));
			program.request("/8.20/services/League/getData");

			tap(program, R.id.league_bt_ranking);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Coastal Athletic") && shows(s, "Valley Rovers") && shows(s, "Team 48213"), 20000));
			assertTrue(shows(program.top(), "Pts"));
			back(program);
			// After each back the test waits for the sub-screen's text to disappear and "Position:
			// 1st" to return, so the next tap does not hit a view on the closing screen.
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> !shows(s, "Valley Rovers") && shows(s, "Position: 1st"), 20000));
			program.request("/8.20/services/League/getTacticsData");

			tap(program, R.id.league_tv_rewards);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Champion") && shows(s, "50 Coins") && shows(s, "20,000 Cash") && shows(s, "Relegation"), 20000));
			back(program);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> !shows(s, "Champion") && shows(s, "Position: 1st"), 20000));

			tap(program, R.id.league_bt_matchday);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Round 2 of 6") && shows(s, "Harbour Town") && shows(s, "Lakeside Wanderers"), 20000));
			// The previous-round button must move the view from "Round 2 of 6" to "Round 1 of 6".
			tap(program, R.id.liga_jornada_iv_anterior);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Round 1 of 6") && shows(s, "Valley Rovers"), 20000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void tacticIsChangedAndSaved() throws Exception {
		ProgramStart program = new ProgramStart("level6");
		try {
			home(program);
			tap(program, R.id.normal_league_bt_league);
			tap(program, R.id.league_bt_tactic);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Passing") && shows(s, "Mixed") && shows(s, "Your formation: 4-4-2") && !shows(s, "Pressure"), 20000));
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment Tactic ")));

			// Option 2 of the pass type and option 1 of the chooser replace the passing options
			// with the pressure ones; then pressure option 0 is picked and the tactic is saved.
			tapOption(program, R.id.tactic_tb_pass_type, 2);
			tapOption(program, R.id.tactic_tb_choose, 1);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Pressure") && !shows(s, "Passing"), 20000));
			tapOption(program, R.id.tactic_tb_pressure_type, 0);
			tap(program, R.id.tactic_bt_save);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Your tactic has been saved"), 20000));
			// The saved selection is compared with the exact string the app sends.
			assertEquals("[2,3,2,1,2,1,2,1,1,1]", program.request("/8.20/services/League/setTactics").fields.get("selection"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void spySkipsTheCountdownGetsAReportAndUnlocksACriterion() throws Exception {
		ProgramStart program = new ProgramStart("level6");
		try {
			home(program);
			tap(program, R.id.normal_league_bt_league);
			tap(program, R.id.league_bt_spy);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Do you want to spy on Redwood City?") && shows(s, "See last report") && shows(s, "Finish now"), 20000));
			program.request("/8.20/services/League/getSpyData");

			// Paying must skip the countdown: "Finish now" goes away, "New report" appears, and a
			// skipCountdown request is sent.
			tap(program, R.id.spy_main_paybutton);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "New report") && shows(s, "10 Coins") && !shows(s, "Finish now"), 20000));
			program.request("/8.20/services/League/skipCountdown");

			tap(program, R.id.spy_main_bt_report_available);
			// "Long" must be absent before the unlock and present after it, which ties the unlock
			// button to the "pass" criterion sent.
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Spy report") && shows(s, "You are the favourite") && shows(s, "Okafor") && !shows(s, "Long"), 20000));
			assertEquals("52003", program.request("/8.20/services/League/obtainReport").fields.get("rival_id"));

			tap(program, R.id.spy_report_b_fl_unlock_button);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Long"), 20000));
			assertEquals("pass", program.request("/8.20/services/League/unlockCriteria").fields.get("name"));

			tap(program, R.id.iv_close);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> !shows(s, "Spy report") && shows(s, "Position: 1st"), 20000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void playMatchHistoryDeletesAnItemThenEverything() throws Exception {
		ProgramStart program = new ProgramStart("level6");
		try {
			home(program);
			tap(program, R.id.home_bt_match);
			tap(program, R.id.cabecera_02_iv_hist);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "10/12 You beat Harbour Kings 2-1") && shows(s, "Victory") && shows(s, "Sent")
					&& shows(s, "08/12 Sierra Lions drew 1-1 with you"), 20000));

			// Deleting the first history item must remove the 10/12 line while the 09/12 line
			// stays, and must send id_mensaje "7301".
			tap(program, R.id.item_reto_historico_iv_trash);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> !shows(s, "10/12 You beat Harbour Kings 2-1") && shows(s, "09/12 Northgate Owls beat you 2-0"), 20000));
			assertEquals("7301", program.request("/8.20/services/Matches/deleteMatchesHistoryItem").fields.get("id_mensaje"));

			tap(program, R.id.retos_historico_tv_borrar_todos);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> !shows(s, "09/12 Northgate Owls beat you 2-0"), 20000));
			program.request("/8.20/services/Matches/deleteMatchesHistory");
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void liveMatchShowsTheLastMatchItsNarrationLineUpsStandingsAndSummary() throws Exception {
		ProgramStart program = new ProgramStart("level6");
		String match = null;
		try {
			home(program);
			tap(program, R.id.normal_league_bt_league);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "3rd Division"), 20000));
			// The second tap on the same id hits the view with that id on the league screen now in
			// front, which opens the live match fragment.
			tap(program, R.id.normal_league_bt_league);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Valley Rovers") && shows(s, "Full time") && shows(s, "See summary"), 20000));
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment LiveMatchFragment ")));
			// The first getLastMatch must send live "0"; after the Firebase writes, the test waits
			// for one that sends live "1".
			assertEquals("0", program.request("/8.20/services/League/getLastMatch").fields.get("live"));

			tap(program, R.id.lmlive_tv_check_summary);
			tap(program, R.id.video_controller_iv_play);
			// After the summary the video player is started, and the narration's kick-off line
			// must appear.
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Kick-off! Team 48213 start the match"), 20000));

			tap(program, R.id.lmsummary_bt_see_tactic_details);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Congratulations!") && shows(s, "Your attack down the wings beat their defence") && shows(s, "Tactic details"), 20000));
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment TacticDetails ")));
			back(program);
			// Back from the tactic details must return to the narration, with the summary's texts
			// gone.
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Kick-off! Team 48213 start the match") && !shows(s, "Congratulations!") && !shows(s, "See summary"), 20000));

			// the game server marks the match processed in Firebase; the stand-in's tree only holds what is written to it
			System.out.println("[game server] marks the match processed in Firebase");
			// match is assigned before any write, so the finally block clears the node only when
			// this point was reached.
			match = "/league/matches/" + com.fennenex.data.Config.lic + "/data/48213:52001/";
			// processed_time is written in seconds: currentTimeMillis divided by 1000.
			FirebaseDatabase.getInstance().getReference(match + "processed_time").setValue(System.currentTimeMillis() / 1000);
			FirebaseDatabase.getInstance().getReference(match + "processed").setValue(1);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> program.server.requests().stream().anyMatch(r -> r.path.endsWith("League/getLastMatch") && "1".equals(r.fields.get("live"))), 20000));
		} finally {
			// what the test wrote stays in the stand-in's tree for the rest of the run otherwise
			if (match != null) FirebaseDatabase.getInstance().getReference(match).setValue(null);
			program.server.stop();
		}
	}

	@Test
	public void homeShowsTheLastMatchResultThenTheSeasonResultAndCollectsItsReward() throws Exception {
		ProgramStart program = new ProgramStart("league_season_ended");
		try {
			home(program);
			// The season-ended scenario shows the last match result first; the season result only
			// comes after its continue button.
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "League result") && shows(s, "You won") && shows(s, "Redwood City") && shows(s, "3"), 20000));
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment LeagueMatchResult ")));

			tap(program, R.id.league_match_result_bt_continue);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "Congratulations!") && shows(s, "50 Coins") && shows(s, "Collect reward") && shows(s, "Next week you will compete in 3rd"), 20000));
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment LeagueSeasonResult ")));

			tap(program, R.id.league_season_result_bt_continue);
			// "Club shop" showing with "Collect reward" gone marks the return to home after
			// collecting.
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> !shows(s, "Collect reward") && shows(s, "Club shop"), 20000));
			program.request("/8.20/services/Desktop/collectPromotion");
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void leagueOnTheFirstMatchdayOpensThePreMatch() throws Exception {
		ProgramStart program = new ProgramStart("league_first_matchday");
		try {
			home(program);
			tap(program, R.id.normal_league_bt_league);
			assertTrue(program.shown.toString(), program.runUntil(WAITS, s -> shows(s, "The players are warming up") && shows(s, "Valley Rovers") && shows(s, "Not available yet") && !shows(s, "See summary"), 20000));
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment LiveMatchFragment ")));
			// The pre-match request must name the rival by id_rival "52001" and name_rival, and
			// must send local "1".
			GameServer.Request preMatch = program.request("/8.20/services/League/getPreMatch");
			assertEquals("52001", preMatch.fields.get("id_rival"));
			assertEquals("1", preMatch.fields.get("local"));
			assertEquals("Valley Rovers", preMatch.fields.get("name_rival"));
		} finally {
			program.server.stop();
		}
	}

	// Runs a new player until MainActivity comes up, allowing 120000 ms.
	private static void home(ProgramStart program) throws InterruptedException {
		MainActivity main = program.run(MainActivity.class, new NewPlayer(), 120000, 3000);
		assertNotNull("MainActivity never came up: " + program.shown, main);
	}

	/** Taps the first shown view with this id on the screen in front (fragments included), once it is enabled and listens. */
	private static void tap(ProgramStart program, int id) throws InterruptedException {
		// The condition finds the view again on each poll, and the view is looked up once more on
		// program.top() before the click, so the click goes to the current screen's view.
		assertTrue("nothing to tap: " + id + " " + program.shown, program.runUntil(WAITS, s -> tappable(find(s.getWindow().getDecorView(), id)), 20000));
		View view = find(program.top().getWindow().getDecorView(), id);
		// The log shows resource entry names rather than raw ids.
		System.out.println("[player] taps " + view.getResources().getResourceEntryName(id));
		view.performClick();
	}

	/** Taps an option of a toggle tab (its children are the options). */
	private static void tapOption(ProgramStart program, int tabs, int option) throws InterruptedException {
		// Only waits for the group to exist; each option child is cast to TextView for the log
		// line, so the group's children must be TextViews.
		assertTrue("nothing to tap: " + tabs + " " + program.shown, program.runUntil(WAITS, s -> find(s.getWindow().getDecorView(), tabs) != null, 20000));
		android.view.ViewGroup group = (android.view.ViewGroup) find(program.top().getWindow().getDecorView(), tabs);
		System.out.println("[player] taps " + ((android.widget.TextView) group.getChildAt(option)).getText() + " in " + group.getResources().getResourceEntryName(tabs));
		group.getChildAt(option).performClick();
	}

	/** Presses the device's back key, as a player would. */
	static void back(ProgramStart program) {
		System.out.println("[player] goes back");
		// Both events go to the same activity; Android's Activity acts on back when the key comes
		// up, so the down event alone would not go back.
		Activity top = program.top();
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static boolean tappable(View view) {
		// A view counts as tappable only if it was found, is enabled and has a click listener.
		return view != null && view.isEnabled() && view.hasOnClickListeners();
	}

	// Searches depth-first in child order and returns the first match; a subtree whose root is not
	// VISIBLE is skipped whole, so a visible view inside an invisible or gone parent is not found,
	// unlike with findViewById.
	static View find(View root, int id) {
		if (root.getVisibility() != View.VISIBLE) return null;
		if (root.getId() == id) return root;
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), id);
				if (found != null) return found;
			}
		}
		return null;
	}

	// Gathers all texts under the decor view and requires one to equal the text exactly, so "3"
	// only matches a text that is just "3".
	static boolean shows(Activity screen, String text) {
		List<String> texts = new ArrayList<>();
		ProgramStart.texts(screen.getWindow().getDecorView(), texts);
		return texts.contains(text);
	}

}
