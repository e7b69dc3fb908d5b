/*
 * Starts the program as a new player, or with a named server scenario, and checks that it gets
 * from launch to the home screen. The tests also check the requests the game server recorded along
 * the way. Several tests share reachesHome or ShopTest.home and poll with a do-nothing player.
 * They use LeagueTest's find and shows to inspect the top screen.
 */
package com.fennenex.start;

import com.fennenex.core.home.Home;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.fmfootball2015.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

import static com.fennenex.start.LeagueTest.find;
import static com.fennenex.start.LeagueTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class LauncherStartTest {

	@Test
	public void newPlayerGoesFromLauncherToTheHomeScreen() throws Exception {
		ProgramStart program = new ProgramStart();
		try {
			// Reaching MainActivity alone is not enough; the shown log must also contain a line
			// starting with the Home fragment's name.
			MainActivity main = program.run(MainActivity.class, new NewPlayer(), 120000, 0);

			assertNotNull("MainActivity never came up: " + program.shown, main);
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment " + Home.class.getSimpleName())));

			// Paths are kept in request order, so indexOf gives the position of each service's
			// first call.
			List<String> paths = new ArrayList<>();
			for (GameServer.Request request : program.server.requests()) paths.add(request.path);
			GameServer.Request getUrl = program.request("/8.20/services/FTBConfig/getUrl");
			assertEquals("10000", getUrl.fields.get("lic"));
			assertEquals("8.20.021", getUrl.fields.get("version"));
			assertTrue(paths.toString(), paths.indexOf("/8.20/services/Login/getConfiguration") < paths.indexOf("/8.20/services/Login/anonymousSignUp"));
			GameServer.Request setName = program.request("/8.20/services/Login/setManagerName");
			assertEquals(NewPlayer.MANAGER_NAME, setName.fields.get("nombre"));
			// The ticket from sign-up must reach setManagerName unchanged, and its deviceuid must
			// match the one sent with getUrl.
			assertEquals("the ticket the sign-up handed out", "1:9f3c2a7be4d14c58", setName.fields.get("ticket"));
			assertEquals(getUrl.fields.get("deviceuid"), setName.fields.get("deviceuid"));
			GameServer.Request deviceToken = program.request("/8.20/services/FTBConfig/registerDeviceToken");
			assertEquals("gcm-100000000001-com.fennenex.fmfootball2015", deviceToken.fields.get("devicetoken"));
			// 36 is the length of a UUID in its hyphenated text form.
			assertEquals(36, deviceToken.fields.get("adsuuid").length());
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aNewVersionShowsItsMessageAndLaterGoesOnToHome() throws Exception {
		ProgramStart program = new ProgramStart("new_version");
		try {
			ShopTest.home(program);
			String message = "A new version of the game is out: update it to get the latest improvements.";
			// A player that does nothing is used, so the test only waits for the dialog's texts
			// and does not drive the app past them.
			assertTrue(program.shown.toString(), program.runUntil(screen -> { }, s -> shows(s, message) && shows(s, "Update") && shows(s, "Later"), 20000));
			System.out.println("[player] taps Later");
			// find searches only visible views, so the Later button tapped is the one on the
			// dialog that is showing.
			find(program.top().getWindow().getDecorView(), R.id.mantenimiento_ivp_nv_later).performClick();
			assertTrue(program.shown.toString(), program.runUntil(screen -> { }, s -> !shows(s, message) && find(s.getWindow().getDecorView(), R.id.home_bt_match) != null, 20000));
			assertEquals("10000", program.request("/8.20/services/Login/anonymousSignUp").fields.get("lic"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void anObsoleteGameShowsTheServersMessage() throws Exception {
		ProgramStart program = new ProgramStart("obsolete_game");
		try {
			// The returned activity is ignored; only the server's message has to appear, within
			// the shorter 20000 ms limit.
			program.run(MainActivity.class, new NewPlayer(), 20000, 0);
			String message = "This version of the game is too old to play: update it from the store.";
			assertTrue(program.shown.toString(), program.runUntil(screen -> { }, s -> shows(s, message), 20000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aPlayerWithEveryTutorialSequenceDoneReachesHome() throws Exception {
		reachesHome("tutorial_done");
	}

	@Test
	public void theServerTurningWappierOnStillLetsThePlayerReachHome() throws Exception {
		reachesHome("wappier");
	}

	// Runs a scenario to home and requires the match button to be found visible; the two tests
	// that call it differ only in the scenario name.
	private static void reachesHome(String scenario) throws Exception {
		ProgramStart program = new ProgramStart(scenario);
		try {
			ShopTest.home(program);
			assertTrue(program.shown.toString(), program.runUntil(screen -> { }, s -> find(s.getWindow().getDecorView(), R.id.home_bt_match) != null, 20000));
		} finally {
			program.server.stop();
		}
	}
}
