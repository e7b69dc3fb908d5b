/*
 * Drives the app from launch to the MORE tab and through its menu items and My account pages,
 * checking both what the screens show and the requests the game server recorded. Most tests start
 * with openMore, which runs NewPlayer until MainActivity and opens tab 5. tapMoreItem then picks a
 * menu row by its exact label text. Between actions, runUntil with NOBODY waits up to a time limit
 * for a condition on a screen; a condition that is always false just lets the app run for that
 * long. tap, isShown and shows are also imported by LoginTest, and each test stops the server in
 * finally.
 */
package com.fennenex.start;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennenex.core.login.login.Login;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.more.More;
import com.fennenex.core.myaccount.utils.WebAppInterface;
import com.fennenex.fmfootball2015.R;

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
import static org.robolectric.Shadows.shadowOf;

/** The MORE tab and what its items open, reached from the home screen as a player would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class MoreTest {

	// Player that takes no action, for waits where the test does the tapping itself.
	private static final ProgramStart.Player NOBODY = screen -> { };

	@Test
	public void newspaperAndFansOpenFromTheMoreMenu() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			openMore(program);
			tapMoreItem(program, "News");
			// The newspaper must show its headline before its getData request is looked up.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Stadium works finished"), 10000));
			program.request("/8.20/services/Newspaper/getData");
			tap(program.top(), R.id.iv_close);
			// After closing, the headline must be gone and the MORE item background back on screen
			// before the next tap; findItem is checked for null before isShown is called on it.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> !shows(s, "Stadium works finished") && findItem(s) != null && findItem(s).isShown(), 10000));
			tapMoreItem(program, "Fans");
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "FTB48213"), 10000));
			program.request("/8.20/services/Social/getFans");
			// setText types straight into the fan code field; no keyboard is involved.
			System.out.println("[player] types FTB51007");
			((EditText) program.top().findViewById(R.id.fans_section_et_input)).setText("FTB51007");
			tap(program.top(), R.id.fans_section_bt_send);
			// The fans count text must read exactly 4 after the code is sent.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> ((TextView) s.findViewById(R.id.fans_section_tv_fans_size)).getText().toString().equals("4"), 10000));
			// fan_code must be the typed code.
			assertEquals("FTB51007", program.request("/8.20/services/Social/addFan").fields.get("fan_code"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void myAccountChangesTheDefaultTeamName() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			openMore(program);
			tapMoreItem(program, "My account");
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.my_account_ivp_change_team_name), 10000));
			Activity screen = program.top();
			// A new player starts with the default team name in the field.
			assertEquals("Team 48213", ((EditText) screen.findViewById(R.id.my_account_et_team_name)).getText().toString());
			// The change icon is tapped before typing.
			tap(screen, R.id.my_account_ivp_change_team_name);
			EditText name = (EditText) screen.findViewById(R.id.my_account_et_team_name);
			System.out.println("[player] types Robin Rovers and presses done");
			name.setText("Robin Rovers");
			// onEditorAction with IME_ACTION_DONE acts as pressing done on the keyboard, which
			// submits the name here.
			name.onEditorAction(EditorInfo.IME_ACTION_DONE);
			// A confirm dialog with the new name and the once-only warning must come up first.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.inc_basic_dialog_bt_ok), 10000));
			assertTrue(program.shown.toString(), shows(program.top(), "Your team will be called Robin Rovers. You can only change it once."));
			tap(program.top(), R.id.inc_basic_dialog_bt_ok);
			// Once confirmed, the change icon must be hidden.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> !isShown(s, R.id.my_account_ivp_change_team_name), 10000));
			assertEquals("Robin Rovers", program.request("/8.20/services/Users/changeTeamName").fields.get("nombre_equipo"));
			// The field keeps the typed name.
			assertEquals("Robin Rovers", name.getText().toString());
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void friendsHelpRequestsAreAccepted() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			// Runs NewPlayer for up to 120000 ms until MainActivity appears.
			MainActivity main = program.run(MainActivity.class, new NewPlayer(), 120000, 3000);
			assertNotNull("MainActivity never came up: " + program.shown, main);
			// Tab index 3 is FINANCES.
			System.out.println("[player] taps the FINANCES tab");
			((TabHost) main.findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(3).performClick();
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.finances_bt_friends), 10000));
			tap(program.top(), R.id.finances_bt_friends);
			// For a player without Facebook, the friends page shows the connect prompt and not the
			// no-friends text.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Connect your account") && isShown(s, R.id.your_friends_bt_facebook) && !isShown(s, R.id.your_friends_tv_no_friends), 10000));
			System.out.println("[player] taps Connect with Facebook");
			// performClick is called without tap's assertion, so here the click need not be
			// handled.
			program.top().findViewById(R.id.your_friends_bt_facebook).performClick();
			tap(program.top(), R.id.your_friends_bt_add_friends);
			// The predicate is always false, so this only runs the app for 1000 ms, and its false
			// result is ignored.
			program.runUntil(NOBODY, s -> false, 1000);
			// After both taps and that wait, the page must still show the connect prompt.
			assertTrue(program.shown.toString(), shows(program.top(), "Connect your account"));

			// Page 1 of the friends pager is HELPS.
			System.out.println("[player] swipes to HELPS");
			((ViewPager) program.top().findViewById(R.id.friends_viewpager)).setCurrentItem(1);
			// Both kinds of help and the date label must be listed.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "asks you for energy") && shows(s, "sent you boosters") && shows(s, "Yesterday"), 10000));
			program.request("/8.20/services/Social/getHelps");
			// Select all comes before accept, so both helps go in one processRequest.
			tap(program.top(), R.id.helps_bt_select_all);
			tap(program.top(), R.id.helps_bt_accept);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Requests accepted") && shows(s, "No requests"), 10000));
			GameServer.Request accept = program.request("/8.20/services/Social/processRequest");
			// The accepted helps are split over two fields: an id in recoger and a JSON list in
			// recoger_otros.
			assertEquals("9102", accept.fields.get("recoger"));
			assertEquals("[{\"user_id\":51007,\"tipo\":6,\"id_fb_request\":\"884512093377\"}]", accept.fields.get("recoger_otros"));
			tap(program.top(), R.id.inc_basic_dialog_bt_ok);
			// OK closes the result dialog.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> !shows(s, "Requests accepted"), 10000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void fansPrizeIsCollected() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			openMore(program);
			tapMoreItem(program, "Fans");
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "FTB48213"), 10000));
			// Page 1 of the fans pager is PRIZES.
			System.out.println("[player] swipes to PRIZES");
			((ViewPager) program.top().findViewById(R.id.fans_viewpager)).setCurrentItem(1);
			// The prize row must be collectable and show its reward and progress texts.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.item_socios_premios_tv_recoger) && shows(s, "5 Coins") && shows(s, "60%"), 10000));
			tap(program.top(), R.id.item_socios_premios_tv_recoger);
			// Collecting swaps the collect button for the tick.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> !isShown(s, R.id.item_socios_premios_tv_recoger) && isShown(s, R.id.item_socios_premios_rl_tick), 10000));
			assertEquals("3", program.request("/8.20/services/Social/collectPrize").fields.get("fans_prize_amount"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void myAccountChangesCountryOptinMailAndLanguage() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			openMore(program);
			tapMoreItem(program, "My account");
			// Waits for the labels of the My account pages, Log out and Delete account included.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Manager name") && shows(s, "Account ID") && shows(s, "Fan code") && shows(s, "Country:")
					&& shows(s, "Log out") && shows(s, "Delete account"), 10000));
			Activity screen = program.top();
			// The pager is looked up once and reused for both page changes below.
			ViewPager pages = (ViewPager) screen.findViewById(R.id.my_account_viewpager);
			// The country button is tapped before the spinner choice.
			tap(screen, R.id.my_data_bt_country);
			// setSelection(2) picks the third spinner entry, shown as Italy.
			System.out.println("[player] picks Italy");
			((Spinner) screen.findViewById(R.id.my_data_sp_country)).setSelection(2);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Italy") && !shows(s, "Spain"), 10000));
			// pais is sent as the code "it".
			assertEquals("it", program.request("/8.20/services/Users/updateCountry").fields.get("pais"));

			System.out.println("[player] swipes to CONNECT");
			pages.setCurrentItem(1);
			CheckBox optin = (CheckBox) screen.findViewById(R.id.connect_cb_optin);
			System.out.println("[player] ticks and unticks I want to receive news");
			// After a tick and an untick, the changeOptin request checked carries optin "0".
			optin.performClick();
			optin.performClick();
			// Waits on the server log, since the checkbox changes at once on click.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> program.server.requests().stream().anyMatch(r -> r.path.endsWith("/Users/changeOptin")), 10000));
			assertEquals("0", program.request("/8.20/services/Users/changeOptin").fields.get("optin"));
			EditText mail = (EditText) screen.findViewById(R.id.connect_et_email);
			System.out.println("[player] types robin@example and taps Validate");
			// This address must fail the app's own check.
			mail.setText("robin@example");
			tap(screen, R.id.connect_bt_validate_email);
			// Runs 500 ms with an always-false predicate, so any request the tap might start has
			// had time to appear.
			program.runUntil(NOBODY, s -> false, 500);
			// String.valueOf turns a null error into "null", so the check fails on the message
			// rather than with a null pointer.
			assertEquals("The email is not valid", String.valueOf(mail.getError()));
			// The invalid address must not reach validateMail.
			assertTrue(program.server.requests().stream().noneMatch(r -> r.path.endsWith("/Users/validateMail")));
			System.out.println("[player] types robin@example.com and taps Validate");
			mail.setText("robin@example.com");
			tap(screen, R.id.connect_bt_validate_email);
			// A valid address hides the validate button and shows the pending status.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Pending validation") && !isShown(s, R.id.connect_bt_validate_email), 10000));
			assertEquals("robin@example.com", program.request("/8.20/services/Users/validateMail").fields.get("mail"));

			System.out.println("[player] swipes to MORE");
			pages.setCurrentItem(2);
			tap(screen, R.id.more_bt_language);
			// setSelection(1) is the Español entry; changing the language must bring the app back
			// to Login.
			System.out.println("[player] picks Español");
			((Spinner) screen.findViewById(R.id.more_sp_language)).setSelection(1);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> s instanceof Login, 10000));
			// idioma is sent as "es".
			assertEquals("es", program.request("/8.20/services/Users/changeLanguage").fields.get("idioma"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void myAccountConnectsFacebookForYourFriendsAndLinksTheFtbAccount() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			openMore(program);
			tapMoreItem(program, "My account");
			// Waits for the FTB button, then moves to page 1, CONNECT.
			myAccountPage(program, 1, R.id.connect_bt_ftb);
			Activity screen = program.top();
			tap(screen, R.id.connect_bt_facebook);
			// Connecting must hide the button and set the status text to Connected.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> !isShown(s, R.id.connect_bt_facebook)
					&& ((TextView) s.findViewById(R.id.connect_tv_facebook_status)).getText().toString().equals("Connected"), 10000));
			GameServer.Request signUp = program.request("/8.20/services/Login/facebookSignUp");
			// The Facebook sign-up must send the same deviceuid as the anonymous sign-up made at
			// start.
			assertEquals(program.request("/8.20/services/Login/anonymousSignUp").fields.get("deviceuid"), signUp.fields.get("deviceuid"));
			assertEquals("{\"id\":\"100004533221100\",\"name\":\"Robin Reed\",\"email\":\"robin.reed@example.com\"}", signUp.fields.get("facebook_data"));
			tap(screen, R.id.connect_bt_ftb);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.connect_wv_ftb), 10000));
			WebView page = (WebView) screen.findViewById(R.id.connect_wv_ftb);
			String url = shadowOf(page).getLastLoadedUrl();
			// The web view must have loaded the FTB account page before the answer is given.
			assertTrue(url, url.endsWith("/ftbaccount/index.php"));
			String answer = "{\"status\":0,\"id_ftb\":7731,\"email\":\"robin@example.com\"}";
			// The next line calls the app's "Android" JavaScript interface directly, as the page's
			// script would.
			System.out.println("[player] signs in on the FTB account page: " + answer);
			((WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).creationSuccess(answer);
			// The linked account name must appear, and both the button and the web view must go
			// away.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "robin_ftb") && !isShown(s, R.id.connect_bt_ftb) && !isShown(s, R.id.connect_wv_ftb), 10000));
			// Here ftbAccountLogin, not ftbAccountSignUp as at Login, must carry the page answer
			// unchanged.
			assertEquals(answer, program.request("/8.20/services/Login/ftbAccountLogin").fields.get("ftbaccount_data"));
			System.out.println("[player] taps the FINANCES tab");
			((TabHost) screen.findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(3).performClick();
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.finances_bt_friends), 10000));
			tap(program.top(), R.id.finances_bt_friends);
			// With Facebook now connected, the friends list must fill in.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Lucas Gray") && shows(s, "Nora Pike"), 10000));
			program.request("/8.20/services/Social/getFriendsInfo");
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void myAccountShowsTheLegalNoticeThenLogsOutAndDeletesTheAccount() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			openMore(program);
			tapMoreItem(program, "My account");
			// Page 2 is MORE.
			myAccountPage(program, 2, R.id.more_bt_legal);
			tap(program.top(), R.id.more_bt_legal);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.help_wv) && shows(s, "Legal notice"), 10000));
			String noticeUrl = shadowOf((WebView) program.top().findViewById(R.id.help_wv)).getLastLoadedUrl();
			// The legal notice loads ayuda.php with seccion=aviso; the & requires more query
			// parameters to follow.
			assertTrue(noticeUrl, noticeUrl.contains("ayuda.php?seccion=aviso&"));
			tap(program.top(), R.id.iv_close);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.more_bt_logout), 10000));
			tap(program.top(), R.id.more_bt_logout);
			// Logging out must return to Login.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> s instanceof Login, 10000));
			program.request("/8.20/services/Users/logout");

			// A fresh NewPlayer takes the app from Login back to MainActivity within 60000 ms.
			assertTrue(program.shown.toString(), program.runUntil(new NewPlayer(), s -> s instanceof MainActivity, 60000));
			// Lets the app run 3000 ms before the MORE tab is tapped.
			program.runUntil(NOBODY, s -> false, 3000);
			System.out.println("[player] taps the MORE tab");
			((TabHost) program.top().findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(5).performClick();
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> findItem(s) != null, 10000));
			tapMoreItem(program, "My account");
			myAccountPage(program, 2, R.id.more_bt_delete_account);
			tap(program.top(), R.id.more_bt_delete_account);
			// Delete must ask for confirmation first.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.inc_basic_dialog_bt_ok), 10000));
			tap(program.top(), R.id.inc_basic_dialog_bt_ok);
			// Confirming must return to Login.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> s instanceof Login, 10000));
			program.request("/8.20/services/Users/deleteAccount");
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void lastSeasonReputationIsShownFromMyAccount() throws Exception {
		ProgramStart program = new ProgramStart("reputation");
		try {
			openMore(program);
			tapMoreItem(program, "My account");
			myAccountPage(program, 2, R.id.more_bt_reputation);
			tap(program.top(), R.id.more_bt_reputation);
			// The grid of games must hold exactly two children before one is picked.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.inc_reputacion_ly_gv_multilicencia) && shows(s, "Manager reputation")
					&& ((GridView) s.findViewById(R.id.inc_reputacion_ly_gv_multilicencia)).getChildCount() == 2, 10000));
			program.request("/8.20/services/Reputation/getReputationData");
			// Continue stays disabled until a game is chosen.
			assertTrue(!program.top().findViewById(R.id.inc_reputation_ly_iv_continuar).isEnabled());
			System.out.println("[player] taps the second game");
			// performClick on the grid's second child must report a handled click.
			assertTrue(((GridView) program.top().findViewById(R.id.inc_reputacion_ly_gv_multilicencia)).getChildAt(1).performClick());
			assertTrue(program.top().findViewById(R.id.inc_reputation_ly_iv_continuar).isEnabled());
			tap(program.top(), R.id.inc_reputation_ly_iv_continuar);
			// The rewards must show after continue.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Gold medal") && shows(s, "+250,000 Cash") && shows(s, "+50 Coins"), 10000));
			// id_juego is the chosen game's id.
			assertEquals("10001", program.request("/8.20/services/Reputation/setUserReputation").fields.get("id_juego"));
			tap(program.top(), R.id.inc_reputation_ly_iv_continuar);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Enjoy your rewards"), 10000));
			// Waits until the ball image has a click listener, since an earlier tap would fail
			// tap's performClick assertion.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shadowOf((View) s.findViewById(R.id.inc_reputacion_ly_3_iv_ball_off)).getOnClickListener() != null, 10000));
			tap(program.top(), R.id.inc_reputacion_ly_3_iv_ball_off);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> !shows(s, "Enjoy your rewards"), 10000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void settingsSwitchNotificationsOff() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			openMore(program);
			tapMoreItem(program, "Settings");
			// Waits until the fourth switch shows the switch_on drawable, so the settings have
			// loaded.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Energy recharged") && switchImage(s, R.id.ajustes_notificaciones_tg_notif4) == R.drawable.switch_on, 10000));
			// Switches 1 and 4 are turned off; switch 2 is left on and checked below.
			tap(program.top(), R.id.ajustes_notificaciones_tg_notif1);
			tap(program.top(), R.id.ajustes_notificaciones_tg_notif4);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> switchImage(s, R.id.ajustes_notificaciones_tg_notif1) == R.drawable.switch_off
					&& switchImage(s, R.id.ajustes_notificaciones_tg_notif4) == R.drawable.switch_off, 10000));
			assertEquals(R.drawable.switch_on, switchImage(program.top(), R.id.ajustes_notificaciones_tg_notif2));
			// This switch is saved through a request to ajustes.php; estado is "0" after it went
			// off.
			GameServer.Request auctions = program.request("/android/ajustes.php");
			assertEquals("activar", auctions.fields.get("op"));
			assertEquals("subastas", auctions.fields.get("item"));
			assertEquals("0", auctions.fields.get("estado"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void messagesAreReadAndDeleted() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			openMore(program);
			tapMoreItem(program, "Messages");
			// Two unread messages and the first one's title must be listed.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Welcome to the league") && shows(s, "Unread messages: 2"), 10000));
			Activity screen = program.top();
			// labelled returns the first TextView under the messages list with exactly this text;
			// the loop below walks up its parents to the row container, which must be an ancestor,
			// and that container's click opens the message.
			View first = (View) labelled(screen.findViewById(R.id.messages_rv), "Welcome to the league");
			while (first.getId() != R.id.item_messages_rl_container) first = (View) first.getParent();
			System.out.println("[player] taps the message Welcome to the league");
			first.performClick();
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.message_tv_description) && shows(s, "Your first league starts on Monday."), 10000));
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> program.server.requests().stream().anyMatch(r -> r.path.endsWith("/Mensajes/setReadMessage")), 10000));
			// id_mensaje is the opened message's id.
			assertEquals("7001", program.request("/8.20/services/Mensajes/setReadMessage").fields.get("id_mensaje"));
			System.out.println("[player] presses back");
			// Back is pressed on the screen saved before the message was opened.
			screen.onBackPressed();
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.messages_bt_delete_all), 10000));
			tap(program.top(), R.id.messages_bt_delete_all);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.inc_basic_dialog_bt_ok), 10000));
			tap(program.top(), R.id.inc_basic_dialog_bt_ok);
			// After OK, deleting all leaves the empty-list text.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "No messages"), 10000));
			program.request("/8.20/services/Mensajes/truncate");
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void helpAndSupportOpenFromTheMoreMenu() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			openMore(program);
			tapMoreItem(program, "Help");
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.help_wv), 10000));
			Activity screen = program.top();
			// The popup header title must read Help.
			assertEquals("Help", ((TextView) screen.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo)).getText().toString());
			String helpUrl = shadowOf((WebView) screen.findViewById(R.id.help_wv)).getLastLoadedUrl();
			// The help URL must end with the section, language and lic parameters.
			assertTrue(helpUrl, helpUrl.endsWith("ayuda.php?seccion=ayuda&idioma=en&lic=10000"));
			tap(screen, R.id.iv_close);
			// The help web view must be gone and the MORE item background back before the next
			// tap.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> !isShown(s, R.id.help_wv) && findItem(s) != null && findItem(s).isShown(), 10000));
			tapMoreItem(program, "Support");
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Account") && shows(s, "Matches"), 10000));
			program.request("/android/soporte.php");
			// Searches the whole window for the Account text, not only the MORE list.
			View account = labelled(program.top().getWindow().getDecorView(), "Account");
			System.out.println("[player] taps Account");
			account.performClick();
			// The Account section must list its questions.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "How do I change my team name?"), 10000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void supportWithNoQuestionsClosesOnBack() throws Exception {
		ProgramStart program = new ProgramStart("no_faqs");
		try {
			openMore(program);
			tapMoreItem(program, "Support");
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.soporte_ll_contenedor)
					&& program.server.requests().stream().anyMatch(r -> r.path.endsWith("/soporte.php")), 10000));
			// Runs a further 1000 ms before going back.
			program.runUntil(NOBODY, s -> false, 1000);
			LeagueTest.back(program);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> !isShown(s, R.id.soporte_ll_contenedor), 10000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void playGamesLogsOutThenTheHomeButtonSignsInAndAchievementsOpen() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			openMore(program);
			tapMoreItem(program, "My account");
			myAccountPage(program, 2, R.id.more_bt_logout);
			// The MORE page must offer Google Play sign-in.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Sign in with Google Play") && isShown(s, R.id.more_bt_google), 10000));
			tap(program.top(), R.id.more_bt_google);
			// The tap must hide the Google block.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> !isShown(s, R.id.more_ll_google), 10000));
			System.out.println("[player] taps the HOME tab");
			((TabHost) program.top().findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(0).performClick();
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, R.id.home_toolbar_iv_playgames), 10000));
			// Tapping the home Play Games icon must hide it.
			tap(program.top(), R.id.home_toolbar_iv_playgames);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> !isShown(s, R.id.home_toolbar_iv_playgames), 10000));
			System.out.println("[player] taps the MORE tab");
			((TabHost) program.top().findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(5).performClick();
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> findItem(s) != null, 10000));
			tapMoreItem(program, "Achievements");
			// Waits until otherApps has an entry; only the first one is checked.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> !program.otherApps.isEmpty(), 10000));
			assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", program.otherApps.get(0).getAction());
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void leaderboardsAskToSignInToPlayGamesThenOpen() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			openMore(program);
			tapMoreItem(program, "My account");
			myAccountPage(program, 2, R.id.more_bt_google);
			tap(program.top(), R.id.more_bt_google);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> !isShown(s, R.id.more_ll_google), 10000));
			System.out.println("[player] presses back");
			// Back from My account must return to the MORE menu.
			program.top().onBackPressed();
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> findItem(s) != null && findItem(s).isShown(), 10000));
			tapMoreItem(program, "Leaderboards");
			// Leaderboards must first ask to sign in to Play Games.
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Sign in with Google Play Games?") && isShown(s, R.id.inc_basic_dialog_bt_ok), 10000));
			tap(program.top(), R.id.inc_basic_dialog_bt_ok);
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> !program.otherApps.isEmpty(), 10000));
			assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", program.otherApps.get(0).getAction());
		} finally {
			program.server.stop();
		}
	}

	/** Once {@code shown} is up in My account, swipes its pages to {@code page} (1 CONNECT, 2 MORE). */
	private static void myAccountPage(ProgramStart program, int page, int shown) throws InterruptedException {
		// Waits up to 10000 ms for the given view before the pager lookup below.
		assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> isShown(s, shown), 10000));
		System.out.println("[player] swipes to " + (page == 1 ? "CONNECT" : "MORE"));
		((ViewPager) program.top().findViewById(R.id.my_account_viewpager)).setCurrentItem(page);
	}

	// Returns the resource id the ImageView's drawable was created from, or 0 when the view or the
	// drawable is missing. 0 is never a resource id, so a wait on it keeps polling.
	private static int switchImage(Activity screen, int id) {
		ImageView view = (ImageView) screen.findViewById(id);
		return view == null || view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	// Returns the first TextView under root whose text equals label, in depth-first order, and
	// fails the test when none does.
	private static View labelled(View root, String label) {
		List<View> found = new ArrayList<>();
		labelled(root, label, found);
		assertTrue("nothing shows " + label, !found.isEmpty());
		return found.get(0);
	}

	// An id absent from the screen counts as not shown; View.isShown also needs the view and all
	// its ancestors to be visible.
	static boolean isShown(Activity screen, int id) {
		View view = screen.findViewById(id);
		return view != null && view.isShown();
	}

	// Logs the tap by resource entry name, then asserts that performClick returned true, which
	// happens only when a click listener ran.
	static void tap(Activity screen, int id) {
		System.out.println("[player] taps " + screen.getResources().getResourceEntryName(id));
		assertTrue(screen.findViewById(id).performClick());
	}

	// Runs NewPlayer up to 120000 ms until MainActivity, taps tab index 5, and waits until the
	// MORE item background is on the screen.
	static void openMore(ProgramStart program) throws Exception {
		MainActivity main = program.run(MainActivity.class, new NewPlayer(), 120000, 3000);
		assertNotNull("MainActivity never came up: " + program.shown, main);
		TabHost tabHost = (TabHost) main.findViewById(R.id.tabHost);
		System.out.println("[player] taps the MORE tab");
		tabHost.getTabWidget().getChildTabViewAt(5).performClick();
		assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> findItem(s) != null, 10000));
	}

	// The MORE item background view; a non-null result marks the MORE menu as built.
	private static View findItem(Activity screen) {
		return screen.findViewById(R.id.item_mas_iv_fondo);
	}

	/** Taps the MORE menu item whose label is {@code label}. */
	static void tapMoreItem(ProgramStart program, String label) {
		// Only views under more_rv are searched, so a matching label elsewhere is not tapped.
		View root = program.top().findViewById(R.id.more_rv);
		List<View> items = new ArrayList<>();
		labelled(root, label, items);
		assertTrue("no MORE item " + label + ": " + program.shown, !items.isEmpty());
		// The label's parent must also hold item_mas_iv_fondo, and it is that view, not the label,
		// whose click opens the item.
		View item = (View) items.get(0).getParent();
		System.out.println("[player] taps " + label);
		item.findViewById(R.id.item_mas_iv_fondo).performClick();
	}

	// Adds view when it is a TextView whose text equals label exactly, then recurses into every
	// child, so out ends in depth-first pre-order with all nested matches kept.
	private static void labelled(View view, String label, List<View> out) {
		if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) out.add(view);
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) labelled(((ViewGroup) view).getChildAt(i), label, out);
	}

	// True only when one of the strings ProgramStart.texts collects from the window's decor view
	// equals text.
	static boolean shows(Activity screen, String text) {
		List<String> texts = new ArrayList<>();
		ProgramStart.texts(screen.getWindow().getDecorView(), texts);
		return texts.contains(text);
	}

}
