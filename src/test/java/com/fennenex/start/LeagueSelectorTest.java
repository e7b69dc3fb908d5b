package com.fennenex.start;

import android.app.Activity;

import com.fennenex.core.leagueselector.LeagueSelector;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.fmfootball2015.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.fennenex.start.ShopTest.dump;
import static com.fennenex.start.ShopTest.shows;
import static com.fennenex.start.ShopTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A player whose sign-up leaves them with no team picks a league and a team before the game starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class LeagueSelectorTest {

	/**
	 * Picks the English league, looks at Riverside United and goes back, at Harbour Rovers and changes, and takes
	 * Northgate City; plays as a new player on the other screens.
	 */
	private static class NoTeamPlayer implements ProgramStart.Player {
		private static final String[] PICKS = {"Riverside United", "Harbour Rovers", "Northgate City"};
		private final NewPlayer newPlayer = new NewPlayer();
		private int picked;
		private int answered;

		@Override
		public void play(Activity screen) {
			if (!(screen instanceof LeagueSelector)) {
				newPlayer.play(screen);
				return;
			}
			boolean confirming = screen.findViewById(R.id.league_selector_tv_confirmation_confirm).isShown();
			if (confirming && answered < picked) {
				answered++;
				if (answered == 1) {
					System.out.println("[player] taps league_selector_iv_back");
					screen.findViewById(R.id.league_selector_iv_back).performClick();
				} else {
					tapText(screen, answered == 2 ? "Change" : "OK");
				}
			} else if (!confirming && shows("Pick a league").test(screen) && shows("English league").test(screen)) {
				tapText(screen, "English league");
			} else if (!confirming && shows("Pick a team").test(screen) && shows("Northgate City").test(screen) && picked == answered && picked < PICKS.length) {
				tapText(screen, PICKS[picked++]);
			}
		}
	}

	@Test
	public void aPlayerWithNoTeamPicksALeagueAndATeamThenReachesTheHomeScreen() throws Exception {
		ProgramStart program = new ProgramStart("no_team");
		try {
			NoTeamPlayer player = new NoTeamPlayer();
			MainActivity main = program.run(MainActivity.class, player, 120000, 3000);
			dump(program);
			assertNotNull("MainActivity never came up: " + program.shown, main);
			assertEquals(3, player.answered);

			// each screen after the one before it (indexOf fails on one that never came)
			List<String> shown = program.shown;
			String[] list = {"activity LeagueSelector", "Pick a team", "English league", "Riverside United", "Northgate City", "Harbour Rovers"};
			int at = indexOf(-1, shown, "activity LeagueSelector", "Choose your team", "Pick a league", "Spanish league", "English league");
			at = indexOf(at, shown, list);
			at = indexOf(at, shown, "activity LeagueSelector", "Riverside United", "Change", "OK");
			at = indexOf(at, shown, list);
			at = indexOf(at, shown, "activity LeagueSelector", "Harbour Rovers", "Change", "OK");
			at = indexOf(at, shown, list);
			at = indexOf(at, shown, "activity LeagueSelector", "Northgate City", "Change", "OK");
			indexOf(at, shown, "activity SignUpAnimationActivity");

			assertEquals("202", program.request("/8.20/services/Login/selectTeam").fields.get("id_franquicia"));
			assertEquals(1, program.server.requests().stream().filter(r -> r.path.endsWith("Login/selectTeam")).count());
		} finally {
			program.server.stop();
		}
	}

	/** Where the first screen line after line {@code after} showing all the texts is in what the program showed. */
	private static int indexOf(int after, List<String> shown, String... texts) {
		for (int i = after + 1; i < shown.size(); i++) {
			boolean all = true;
			for (String text : texts) all &= shown.get(i).contains(text);
			if (all) return i;
		}
		throw new AssertionError("never shown together " + String.join(", ", texts) + ": " + shown);
	}
}
