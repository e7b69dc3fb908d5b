/*
 * Drives the app under Robolectric from launch through Login, by the FTB account and by Facebook,
 * then checks both the screens reached and the requests the game server recorded. Each test builds
 * a ProgramStart and hands run or runUntil a Player whose play method gets an Activity and may tap
 * on it. Each test stops the server in finally, so a failed assertion still shuts it down.
 * AccountPlayer keeps a set of ids it has already acted on, so repeated calls tap each control
 * once and in order. facebookSignUp and yourFriends chain onto it to reach the friends pages that
 * the later tests start from.
 */
package com.fennenex.start;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;

import com.facebook.share.internal.ShareFeedContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.fennenex.core.login.login.Login;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.myaccount.utils.WebAppInterface;
import com.fennenex.fmfootball2015.R;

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

/** The ways in at Login besides Play: an FTB account and Facebook (the stand-in account), as a player at Login would try them, and what a Facebook player then does with friends. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class LoginTest {

	// Player that never acts, used with runUntil when the test does its own tapping and only waits
	// for a condition.
	private static final ProgramStart.Player NOBODY = screen -> { };

	/** At Login, taps "I already have an account", then the given way in; once the FTB account page is up, answers as the page would. */
	private static class AccountPlayer implements ProgramStart.Player {
		/**
		 * View id tapped after the account checkbox: the FTB button or the Facebook button.
		 */
		private final int button;
		/**
		 * JSON handed to the page's creationSuccess; null skips the page step, which the Facebook
		 * way in uses.
		 */
		private final String pageAnswer;
		/**
		 * Ids already acted on, tap ids and the web view id alike; Set.add returning false is what
		 * stops a second action.
		 */
		private final Set<Integer> done = new HashSet<>();

		AccountPlayer(int button, String pageAnswer) {
			this.button = button;
			this.pageAnswer = pageAnswer;
		}

		@Override
		public void play(Activity screen) {
			// Any screen that is not Login is left alone, so the same player can be passed to run
			// for the whole start.
			if (!(screen instanceof Login)) return;
			// At most one tap per call, because || stops at the first tap that happens. The
			// checkbox is tapped first, and the chosen button only on a later call, once the
			// checkbox has been tapped or is not tappable.
			if (once(screen, R.id.login_cb_account) || once(screen, button)) return;
			// The page answer is given once, and only after the FTB account layout is visible.
			if (pageAnswer != null && isShown(screen, R.id.login_rl_ftb_account) && done.add(R.id.login_welcome_wv)) {
				WebView page = (WebView) screen.findViewById(R.id.login_welcome_wv);
				String url = shadowOf(page).getLastLoadedUrl();
				// Guards that the loaded page is the FTB account page before its answer is given.
				assertTrue(url, url.endsWith("/ftbaccount/index.php"));
				// The next line calls the object the app registered as the "Android" JavaScript
				// interface, as the page's script would on a successful sign-in.
				System.out.println("[player] signs in on the FTB account page: " + pageAnswer);
				((WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).creationSuccess(pageAnswer);
			}
		}

		/**
		 * Taps id when its view exists, is shown and has not yet been tapped by this player, and
		 * returns whether it tapped. Example: the first call with login_cb_account adds it to done
		 * and taps; a second call gets false from add and returns false without tapping.
		 */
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
			// Runs with a 90000 ms limit until MainActivity appears; the answer carries status 0
			// and an id_ftb that the server request must echo.
			MainActivity main = program.run(MainActivity.class, new AccountPlayer(R.id.login_bt_ftb, "{\"status\":0,\"id_ftb\":7731,\"email\":\"robin@example.com\"}"), 90000, 3000);
			assertNotNull("MainActivity never came up: " + program.shown, main);
			GameServer.Request signUp = program.request("/8.20/services/Login/ftbAccountSignUp");
			// The app must forward the page's answer; only the id_ftb fragment is matched, so the
			// field may carry more.
			assertTrue(signUp.fields.toString(), signUp.fields.get("ftbaccount_data").contains("\"id_ftb\":7731"));
			// No anonymous sign-up may happen along the way, so the account path alone got the
			// player in.
			assertTrue(program.server.requests().stream().noneMatch(r -> r.path.endsWith("/Login/anonymousSignUp")));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void ftbAccountWithAWrongPasswordStaysOnLogin() throws Exception {
		ProgramStart program = new ProgramStart("wrong_password");
		try {
			// With status 1 the app must not reach MainActivity within 30000 ms, so assertNull
			// requires run to give none.
			assertNull(program.run(MainActivity.class, new AccountPlayer(R.id.login_bt_ftb, "{\"status\":1,\"titulo\":\"FTB account\",\"mensaje\":\"Wrong password\"}"), 30000, 0));
			// The error dialog must sit over Login; the text asserted is not the page's mensaje
			// value.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> s instanceof Login && isShown(s, R.id.inc_basic_dialog_bt_ok)
					&& shows(s, "The password is not correct"), 10000));
			program.request("/8.20/services/Login/ftbAccountSignUp");
			tap(program.top(), R.id.inc_basic_dialog_bt_ok);
			// Closing the dialog must leave the player on Login.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> s instanceof Login && !isShown(s, R.id.inc_basic_dialog_bt_ok), 10000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void facebookSignUpReachesHomeWithTheAccountsProfile() throws Exception {
		ProgramStart program = new ProgramStart();
		try {
			facebookSignUp(program);
			GameServer.Request signUp = program.request("/8.20/services/Login/facebookSignUp");
			// facebook_data must equal the account JSON exactly, with id, name and email in this
			// order.
			assertEquals("{\"id\":\"100004533221100\",\"name\":\"Robin Reed\",\"email\":\"robin.reed@example.com\"}", signUp.fields.get("facebook_data"));
			// optin is expected as "1" for this sign-up.
			assertEquals("1", signUp.fields.get("optin"));
			assertTrue(program.server.requests().stream().noneMatch(r -> r.path.endsWith("/Login/anonymousSignUp")));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void yourFriendsListsTheFacebookFriendsWhoPlayAndInvitesTheOthers() throws Exception {
		ProgramStart program = new ProgramStart();
		try {
			yourFriends(program);
			// Takes the last getFriendsInfo request: reduce keeps the later element each time, and
			// get throws if none was sent.
			GameServer.Request friends = program.server.requests().stream().filter(r -> r.path.endsWith("/Social/getFriendsInfo")).reduce((first, last) -> last).get();
			// lista_amigos is the comma-joined friend ids, three here, while YOUR FRIENDS waited
			// for two names; the invite below sends the same three.
			assertEquals("100004512345678,100004598765432,100004577001122", friends.fields.get("lista_amigos"));
			tap(program.top(), R.id.your_friends_bt_add_friends);
			// Adding friends passes through the reward help screen before any invite goes out.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.help_reward_bt_continue), 10000));
			tap(program.top(), R.id.help_reward_bt_continue);
			// Waits on the server log rather than on a screen.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> program.server.requests().stream().anyMatch(r -> r.path.endsWith("/Social/inviteFriends")), 10000));
			// friend_list must equal the lista_amigos sent above.
			assertEquals("100004512345678,100004598765432,100004577001122", program.request("/8.20/services/Social/inviteFriends").fields.get("friend_list"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void withNoEnergyLeftThePlayerAsksFacebookFriendsForIt() throws Exception {
		ProgramStart program = new ProgramStart("facebook_no_energy");
		try {
			facebookSignUp(program);
			tap(program.top(), R.id.home_bt_match);
			// Waits for the rival's name in the match list before tapping its play button.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Harbour Kings"), 20000));
			tap(program.top(), R.id.item_reto_iv_jugar);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.inc_no_energy_dialog_bt_friends), 10000));
			tap(program.top(), R.id.inc_no_energy_dialog_bt_friends);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> program.server.requests().stream().anyMatch(r -> r.path.endsWith("/Social/sendRequest")), 10000));
			GameServer.Request ask = program.request("/8.20/services/Social/sendRequest");
			// The request id is matched only by shape: a fixed prefix followed by four digits.
			assertTrue(ask.fields.toString(), ask.fields.get("request").matches("88451210\\d{4}"));
			assertEquals("6", ask.fields.get("tipo"));
			// amigos lists the two friends as user_id and server pairs.
			assertEquals("[{\"user_id\":51007,\"server\":\"1\"},{\"user_id\":51012,\"server\":\"1\"}]", ask.fields.get("amigos"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void facebookFriendsHelpRequestIsSentBack() throws Exception {
		ProgramStart program = new ProgramStart();
		try {
			yourFriends(program);
			// The pager is set to page 1, HELPS, by setCurrentItem, without a swipe gesture.
			System.out.println("[player] swipes to HELPS");
			((ViewPager) program.top().findViewById(R.id.friends_viewpager)).setCurrentItem(1);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Lucas Gray asks you for energy"), 10000));
			// The click goes to the parent of the description text, the help row itself.
			System.out.println("[player] taps Lucas Gray's request");
			((View) program.top().findViewById(R.id.item_help_tv_description).getParent()).performClick();
			tap(program.top(), R.id.helps_bt_accept);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Requests accepted"), 10000));
			// recoger_otros carries the friend's request with its tipo and request id.
			assertEquals("[{\"user_id\":51007,\"tipo\":6,\"id_fb_request\":\"884512093377\"}]", program.request("/8.20/services/Social/processRequest").fields.get("recoger_otros"));
			// Reads the newest entry in GameRequestDialog.SENT; get throws if nothing was
			// recorded.
			GameRequestContent sent = GameRequestDialog.SENT.get(GameRequestDialog.SENT.size() - 1);
			// The energy goes back to exactly one recipient id.
			assertEquals("[100004512345678]", sent.getRecipients().toString());
			assertEquals("I sent you energy in FM Football!", sent.getMessage());
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aFriendsRowOpensTheirTeam() throws Exception {
		ProgramStart program = new ProgramStart("facebook_friend");
		try {
			yourFriends(program);
			tap(program.top(), R.id.item_facebook_friend_rl_info_container);
			// The team sheet must show the rival team, the text "---" and the challenge button.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Gray United") && shows(s, "---") && isShown(s, R.id.ficha_de_equipo_iv_retar), 10000));
			GameServer.Request team = program.request("/8.20/services/Users/getData");
			// getData is asked for the friend's user id and server.
			assertEquals("51007", team.fields.get("id_usuario"));
			assertEquals("1", team.fields.get("server"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aMatchWonAgainstAFacebookFriendIsShared() throws Exception {
		ProgramStart program = new ProgramStart("facebook_friend");
		try {
			yourFriends(program);
			tap(program.top(), R.id.item_facebook_friend_ivp_challenge);
			// The challenge leads to a result screen with a share button; the wait is 20000 ms,
			// longer than the others.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Gray United") && isShown(s, R.id.retos_resultado_tvp_share_facebook), 20000));
			// rival is the friend's user id.
			assertEquals("51007", program.request("/8.20/services/Matches/playMatch").fields.get("rival"));
			tap(program.top(), R.id.retos_resultado_tvp_share_facebook);
			// Newest ShareFeedContent in ShareDialog.SHARED.
			ShareFeedContent shared = ShareDialog.SHARED.get(ShareDialog.SHARED.size() - 1);
			assertEquals("100004512345678", shared.getToId());
			// The description is built from both team names and the score 2 - 1.
			assertEquals("Team 48213 2 - 1 Gray United in FM Football", shared.getLinkDescription());
			assertEquals("https://play.google.com/store/apps/details?id=com.fennenex.fmfootball2015", shared.getLink());
		} finally {
			program.server.stop();
		}
	}

	/** Signs up with Facebook, then opens FINANCES -> Friends, where YOUR FRIENDS lists Lucas Gray and Nora Pike. */
	private static void yourFriends(ProgramStart program) throws InterruptedException {
		MainActivity main = facebookSignUp(program);
		// Tab index 3 is FINANCES; the click goes to its tab view from getTabWidget.
		System.out.println("[player] taps the FINANCES tab");
		((TabHost) main.findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(3).performClick();
		assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.finances_bt_friends), 10000));
		tap(program.top(), R.id.finances_bt_friends);
		// Both friends must be listed before the helper returns.
		assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Lucas Gray") && shows(s, "Nora Pike"), 10000));
	}

	/** At Login, signs up with Facebook (the stand-in account) after the data consent, and waits for the home screen. */
	static MainActivity facebookSignUp(ProgramStart program) throws InterruptedException {
		// Facebook button as the way in, with no page answer.
		AccountPlayer facebook = new AccountPlayer(R.id.login_bt_facebook, null);
		// Wraps the player so each Login screen also gets the dialog OK tapped, after play's own
		// tap. done is shared between the two, so each control is still tapped once in all.
		MainActivity main = program.run(MainActivity.class, s -> {
			facebook.play(s);
			if (s instanceof Login) facebook.once(s, R.id.inc_basic_dialog_bt_ok);
		}, 90000, 3000);
		assertNotNull("MainActivity never came up: " + program.shown, main);
		return main;
	}
}
