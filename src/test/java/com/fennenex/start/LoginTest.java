package com.fennenex.start;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.fennenex.core.login.login.Login;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.myaccount.utils.WebAppInterface;
import com.fennenex.fmfootball2015.R;
import com.github.lguipeng.library.animcheckbox.AnimCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import java.util.HashSet;
import java.util.Set;

import static com.fennenex.start.MoreTest.isShown;
import static com.fennenex.start.MoreTest.shows;
import static com.fennenex.start.MoreTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ways in at Login besides Play: an FTB account and Facebook, as a player at Login would try them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class LoginTest {

	private static final ProgramStart.Player NOBODY = screen -> { };

	/** At Login, taps "I already have an account", then the given way in; once the FTB account page is up, answers as the page would. */
	private static class AccountPlayer implements ProgramStart.Player {
		private final int button;
		private final String pageAnswer;
		private final Set<Integer> done = new HashSet<>();

		AccountPlayer(int button, String pageAnswer) {
			this.button = button;
			this.pageAnswer = pageAnswer;
		}

		@Override
		public void play(Activity screen) {
			if (!(screen instanceof Login)) return;
			if (once(screen, R.id.login_cb_account) || once(screen, button)) return;
			if (pageAnswer != null && isShown(screen, R.id.login_rl_ftb_account) && done.add(R.id.login_welcome_wv)) {
				WebView page = (WebView) screen.findViewById(R.id.login_welcome_wv);
				String url = shadowOf(page).getLastLoadedUrl();
				assertTrue(url, url.endsWith("/ftbaccount/index.php"));
				System.out.println("[player] signs in on the FTB account page: " + pageAnswer);
				((WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).creationSuccess(pageAnswer);
			}
		}

		private boolean once(Activity screen, int id) {
			View view = screen.findViewById(id);
			if (view == null || !view.isShown() || !done.add(id)) return false;
			tap(screen, id);
			return true;
		}
	}

	@Test
	public void ftbAccountSignsInAReturningPlayer() throws Exception {
		ProgramStart program = new ProgramStart();
		try {
			MainActivity main = program.run(MainActivity.class, new AccountPlayer(R.id.login_bt_ftb, "{\"status\":0,\"id_ftb\":7731,\"email\":\"robin@example.com\"}"), 90000, 3000);
			assertNotNull("MainActivity never came up: " + program.shown, main);
			GameServer.Request signUp = program.request("/8.20/services/Login/ftbAccountSignUp");
			assertTrue(signUp.fields.toString(), signUp.fields.get("ftbaccount_data").contains("\"id_ftb\":7731"));
			assertTrue(program.server.requests().stream().noneMatch(r -> r.path.endsWith("/Login/anonymousSignUp")));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void ftbAccountWithAWrongPasswordStaysOnLogin() throws Exception {
		ProgramStart program = new ProgramStart("wrong_password");
		try {
			assertNull(program.run(MainActivity.class, new AccountPlayer(R.id.login_bt_ftb, "{\"status\":1,\"titulo\":\"FTB account\",\"mensaje\":\"Wrong password\"}"), 30000, 0));
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> s instanceof Login && isShown(s, R.id.inc_basic_dialog_bt_ok)
					&& shows(s, "The password is not correct"), 10000));
			program.request("/8.20/services/Login/ftbAccountSignUp");
			tap(program.top(), R.id.inc_basic_dialog_bt_ok);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> s instanceof Login && !isShown(s, R.id.inc_basic_dialog_bt_ok), 10000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void facebookSignUpLeavesThePlayerOnLogin() throws Exception {
		ProgramStart program = new ProgramStart();
		try {
			assertNull(program.run(MainActivity.class, new AccountPlayer(R.id.login_bt_facebook, null), 30000, 0));
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.inc_basic_dialog_bt_ok), 10000));
			Activity login = program.top();
			tap(login, R.id.inc_basic_dialog_bt_ok);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> s == login && !isShown(s, R.id.inc_basic_dialog_bt_ok), 10000));
			program.runUntil(NOBODY, s -> false, 2000);
			assertTrue(((AnimCheckBox) login.findViewById(R.id.login_acb_optin)).isChecked());
			assertEquals(login, program.top());
			assertTrue(program.server.requests().stream().noneMatch(r -> r.path.endsWith("/Login/facebookSignUp")));
		} finally {
			program.server.stop();
		}
	}
}
