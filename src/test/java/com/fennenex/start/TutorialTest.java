/*
 * Drives a new player's first run through the home-screen tutorial against the test game server.
 * The assistant's four intro pages are paged with the right arrow, the last one showing 500 and
 * 10. The coach's sequence is then skipped twice: once cancelled and once confirmed. The checks
 * read both the screen text and the requests the server recorded, so each tap must land on the
 * screen the assertion before it found. The server is stopped in the finally block whatever fails.
 */
package com.fennenex.start;

import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.fmfootball2015.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import static com.fennenex.start.TeamTest.assertShows;
import static com.fennenex.start.TeamTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The tutorial a new player gets on the home screen, played as the player would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class TutorialTest {

	@Test
	public void newPlayerPlaysTheIntroCollectsItsRewardAndSkipsTheNextSequence() throws Exception {
		ProgramStart program = new ProgramStart();
		try {
			assertNotNull("MainActivity never came up: " + program.shown, program.run(MainActivity.class, new NewPlayer(), 120000, 0));

			assertShows(program, "Welcome to the club, boss! I'm Lucia, your assistant. I'll show you around.", "Skip");
			tap(program, R.id.tutorial_employee_iv_arrow_right);
			assertShows(program, "Here at home you play matches, join tournaments and follow your team's progress.");
			tap(program, R.id.tutorial_employee_iv_arrow_right);
			assertShows(program, "Win matches, improve your players and climb the levels to reach the best leagues.");
			tap(program, R.id.tutorial_employee_iv_arrow_right);
			assertShows(program, "Here is a little something to get you started. Good luck!", "500", "10");
			tap(program, R.id.tutorial_employee_iv_arrow_right);

			assertShows(program, "I'm Marco, your coach. Let's play your first match!");
			// The tutorial prize call the app sent carried id 0 in its fields.
			assertEquals("0", program.request("/8.20/services/Tutorial/getPrizeTutorialSequence").fields.get("id"));

			tap(program, R.id.tutorial_employee_tv_skip);
			assertShows(program, "Skip this part of the tutorial? You won't get its reward.", "OK", "Cancel");
			// Cancel must close the dialog: runUntil does nothing on each step and waits until the
			// dialog text is gone or its limit of 15000 runs out.
			tap(program, R.id.inc_basic_dialog_bt_cancel);
			assertTrue("the skip dialog stays: " + program.shown, program.runUntil(screen -> { },
					screen -> !ShopTest.texts(screen).contains("Skip this part of the tutorial? You won't get its reward."), 15000));
			assertShows(program, "I'm Marco, your coach. Let's play your first match!");
			// Cancelling must leave no skip call among the server's recorded requests.
			assertTrue(program.server.requests().stream().noneMatch(r -> r.path.endsWith("/Tutorial/skipTutorialSequence")));

			tap(program, R.id.tutorial_employee_tv_skip);
			tap(program, R.id.inc_basic_dialog_bt_ok);
			assertShows(program, "A good line-up wins matches. Let's set yours.");
			GameServer.Request skip = program.request("/8.20/services/Tutorial/skipTutorialSequence");
			// The confirmed skip names sequence 2, while the prize call before it had named 0.
			assertEquals("2", skip.fields.get("id"));
		} finally {
			// Runs even when an assertion fails, so the server never outlives the test.
			program.server.stop();
		}
	}
}
