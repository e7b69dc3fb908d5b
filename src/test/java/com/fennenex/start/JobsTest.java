/*
 * Drives the game's jobs screens with a scripted player in four scenarios. Each test starts a
 * fresh ProgramStart and stops its game server in a finally block. Every test opens tab 3 and the
 * jobs list, then alternates taps with waits: tap waits for a view to be shown, waitFor waits for
 * exact texts, and waitUntil polls a condition through runUntil for up to 20000 ms. last finds the
 * most recent request the server recorded for a service, so a test can check the fields the app
 * sent once the matching wait has seen that request arrive.
 */
package com.fennenex.start;

import android.app.Activity;
import android.view.View;

import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.fmfootball2015.R;
import com.fennenex.tools.Functions;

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

/** The jobs of the FINANCES tab, reached from the home screen as a player would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class JobsTest {

	// Player that does nothing to the screen, so runUntil only advances the program while a
	// condition is polled.
	private static final ProgramStart.Player IDLE = screen -> { };

	// Set at the start of each test; view, tap, waitFor and last all read it, so they may only run
	// after that assignment.
	private ProgramStart program;

	@Test
	public void aJobRunsIsFinishedWithCoinsCollectedAndPromoted() throws Exception {
		program = new ProgramStart("played");
		try {
			MainActivity main = program.run(MainActivity.class, new NewPlayer(), 120000, 1000);
			assertNotNull("MainActivity never came up: " + program.shown, main);
			ShopTest.tapTab(main, 3);
			tap(R.id.finances_bt_jobs);
			waitFor("Choose a job for your players", "Sign autographs at the mall", "Coach a youth camp", "World tour");
			assertNotNull(program.request("/8.20/services/Jobs/getData"));

			tap(R.id.jobs_ll_job_1);
			waitFor("Sign autographs at the mall", "Start job");
			tap(R.id.inc_job_preview_iv_ok);
			// The test waits for the request before reading its fields, so last does not return
			// null on the next line.
			waitUntil(() -> last("/Jobs/doJob") != null, "job started");
			assertEquals("1", last("/Jobs/doJob").fields.get("type"));
			waitFor("Reward when finished");

			// The running job's OK button opens the pay-to-finish dialog; the test expects a price
			// of 6 coins and confirms it.
			tap(R.id.job_running_iv_ok);
			waitFor("Finish job", "Finish the job now for 6 coins?");
			ShopTest.tapText(program.top(), "OK");
			waitUntil(() -> last("/Jobs/buyJob") != null, "job bought");

			waitFor("Good job!", "Collect");
			// The same promote button is tapped twice: the first tap follows "Good job!" and sends
			// finishJob, and the second, once "Promote" is shown, opens the area picker.
			tap(R.id.job_promotion_iv_promote);
			waitUntil(() -> last("/Jobs/finishJob") != null, "job finished");
			waitFor("Promote");
			tap(R.id.job_promotion_iv_promote);

			waitFor("Choose where to promote the club", "Europe");
			// Both areas are clicked without a wait because the picker's texts were already seen;
			// the collect request must then carry areas "[0,1]".
			view(R.id.job_areas_area_1).performClick();
			view(R.id.job_areas_area_2).performClick();
			tap(R.id.job_areas_iv_collect);
			waitUntil(() -> last("/Jobs/promoteJob") != null, "gifts collected");
			assertEquals("[0,1]", last("/Jobs/promoteJob").fields.get("areas"));
			waitFor("+1500 Cash", "+1 Coins", "+10 Experience", "+3000 Cash", "OK");
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aJobWithALineUpPlayerSwapsHimForASubstituteAndIsCancelled() throws Exception {
		program = new ProgramStart("youth_camp");
		try {
			MainActivity main = program.run(MainActivity.class, new NewPlayer(), 120000, 1000);
			assertNotNull("MainActivity never came up: " + program.shown, main);
			ShopTest.tapTab(main, 3);
			tap(R.id.finances_bt_jobs);
			waitFor("Coach a youth camp");
			tap(R.id.jobs_ll_job_2);
			waitFor("Coach a youth camp", "Reyes", "Collins", "P. Ruiz", "Start job");
			tap(R.id.inc_job_preview_iv_ok);
			// The first OK only brings up the line-up warning; the second OK confirms the job.
			waitFor("Some of these players are in your line-up: they will be swapped for substitutes.", "Mills");
			tap(R.id.inc_job_preview_iv_ok);
			waitUntil(() -> last("/Jobs/doJob") != null, "job started");
			// The setLineUp request is read right after doJob was seen; the line-up sent must
			// contain 900116 and not 900113.
			String lineUp = last("/Roster/setLineUp").fields.get("alineacion");
			assertTrue(lineUp, lineUp.contains("900116") && !lineUp.contains("900113"));
			assertEquals("2", last("/Jobs/doJob").fields.get("type"));
			waitFor("Coach a youth camp", "Reward when finished");

			tap(R.id.job_running_iv_cancel);
			waitFor("Cancel job", "If you cancel the job you will get no reward.");
			ShopTest.tapText(program.top(), "OK");
			waitUntil(() -> last("/Jobs/cancelJob") != null, "job cancelled");
			waitFor("Choose a job for your players", "Sign autographs at the mall", "Coach a youth camp", "World tour");
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void theVariableJobRunsForThePickedTimeAndIsCollected() throws Exception {
		program = new ProgramStart("world_tour");
		try {
			MainActivity main = program.run(MainActivity.class, new NewPlayer(), 120000, 1000);
			assertNotNull("MainActivity never came up: " + program.shown, main);
			ShopTest.tapTab(main, 3);
			tap(R.id.finances_bt_jobs);
			waitFor("World tour");
			tap(R.id.jobs_ll_job_3);
			waitFor("World tour", "The longer the job, the bigger the reward");
			tap(R.id.inc_job_variable_iv_ok);
			waitUntil(() -> last("/Jobs/doJob") != null, "job started");
			assertEquals("3", last("/Jobs/doJob").fields.get("type"));
			// The variable job must also send a "stretch" field; only its presence is checked.
			assertNotNull(last("/Jobs/doJob").fields.get("stretch"));
			waitFor("World tour", "Reward when finished");

			tap(R.id.job_variable_running_iv_collect);
			waitUntil(() -> last("/Jobs/finishJob") != null, "job collected");
			waitFor("Choose a job for your players", "Sign autographs at the mall");
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aJobsVideoAddsItsExtraCashToTheReward() throws Exception {
		program = new ProgramStart("adsproviders");
		try {
			MainActivity main = program.run(MainActivity.class, new NewPlayer(), 120000, 1000);
			assertNotNull("MainActivity never came up: " + program.shown, main);
			ShopTest.tapTab(main, 3);
			tap(R.id.finances_bt_jobs);
			tap(R.id.jobs_ll_job_1);
			waitFor("Sign autographs at the mall", "5,000", "Watch video", "+1,000 cash with a video");
			// Tapping the accelerate button plays the video; once the reward call is registered,
			// the shown reward must rise from "5,000" to "6,000" and the button must be hidden.
			tap(R.id.inc_job_preview_cl_accelerate_button);
			waitUntil(() -> last("/Advertisements/registerJobRewardVideoWatched") != null, "video reward registered");
			waitFor("Sign autographs at the mall", "6,000", "Start job");
			assertTrue(!view(R.id.inc_job_preview_cl_accelerate_button).isShown());
			GameServer.Request reward = last("/Advertisements/registerJobRewardVideoWatched");
			assertEquals("jobs", reward.fields.get("placement"));
			// The hash field is passed through desencriptarChorizo with the config key, and the
			// result is compared whole with the expected string.
			assertEquals("1_48213", Functions.desencriptarChorizo(reward.fields.get("hash"), com.fennenex.data.Config.config_private_key_chorizo));
		} finally {
			program.server.stop();
		}
	}

	// Looks the id up on whichever activity is on top at the moment of the call, so a view found
	// during a wait is looked up again when clicked.
	private View view(int id) {
		return program.top().findViewById(id);
	}

	// The entry name is resolved first so it can label both the wait and the log line; waiting on
	// isShown keeps the click off a view that exists but is hidden.
	private void tap(int id) throws Exception {
		String name = program.top().getResources().getResourceEntryName(id);
		waitUntil(() -> view(id) != null && view(id).isShown(), name + " shown");
		System.out.println("[player] taps " + name);
		view(id).performClick();
	}

	// Each text must equal a whole string gathered from the top screen's decor view, not part of
	// one; with no texts the condition holds on its first check.
	private void waitFor(String... texts) throws Exception {
		waitUntil(() -> {
			List<String> shown = new ArrayList<>();
			ProgramStart.texts(program.top().getWindow().getDecorView(), shown);
			for (String text : texts) if (!shown.contains(text)) return false;
			return true;
		}, "texts " + java.util.Arrays.toString(texts) + " on screen");
	}

	// On timeout the message carries at most the last four screens: with 10 entries it shows
	// subList(6, 10), and with 2 it shows subList(0, 2).
	private void waitUntil(java.util.function.BooleanSupplier done, String what) throws Exception {
		assertTrue(what + "; screens: " + program.shown.subList(Math.max(0, program.shown.size() - 4), program.shown.size()),
				program.runUntil(IDLE, a -> done.getAsBoolean(), 20000));
	}

	// Scans every recorded request and keeps the last whose path ends with "/services" plus the
	// service, so "/Jobs/doJob" matches "/8.20/services/Jobs/doJob"; returns null when none
	// matches.
	private GameServer.Request last(String service) {
		GameServer.Request found = null;
		for (GameServer.Request request : program.server.requests()) if (request.path.endsWith("/services" + service)) found = request;
		return found;
	}

}
