/*
 * Robolectric end-to-end tests that start the game from a named setup, reach the home screen, act
 * as the player through real views, and check both what the screens show and the requests the test
 * server recorded. Each wait passes runUntil a condition, the IDLE player and a time limit, and
 * uses the program's shown log as the failure message. Each test stops its server in finally, so a
 * failure does not leave it running. Taps, tab changes, text checks and request lookups come from
 * ShopTest's helpers.
 */
package com.fennenex.start;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.fennenex.core.crashreport.CrashReport;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.user.UserManager;
import com.fennenex.fmfootball2015.R;
import com.fennenex.fmfootball2015.launcher.Launcher;
import com.fennenex.lib.services.UpdateCacheService;
import com.fennenex.tools.Functions;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import gameserver.GameServer;

import static com.fennenex.start.ShopTest.last;
import static com.fennenex.start.ShopTest.home;
import static com.fennenex.start.ShopTest.tapTab;
import static com.fennenex.start.ShopTest.tapText;
import static com.fennenex.start.ShopTest.shows;
import static com.fennenex.start.ShopTest.texts;
import static com.fennenex.start.ShopTest.dump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the home screen gives the player (daily bonus, starter pack, free coins, deep links) and the program's background jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class HomeRewardsTest {
	// A Player that does nothing on any screen, used when a wait only needs the program to keep
	// running until its condition holds.
	private static final ProgramStart.Player IDLE = screen -> { };

	@Test
	public void dailyBonusSwipeShootsAtATargetAndCollectsThePrize() throws Exception {
		// Each test builds its own ProgramStart from a named setup and owns its server until
		// finally.
		ProgramStart program = new ProgramStart("dailybonus");
		try {
			MainActivity main = home(program);
			// Waits until Day 7 is shown, so the daily bonus layout is up before its views are
			// looked up.
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Day 7"), 20000));
			View gesture = main.findViewById(R.id.inc_dailybonus_gesture_detector);
			// The gesture view exists before its touch listener is attached, and a swipe made
			// earlier would reach no listener, so the test waits for it.
			assertTrue(program.shown.toString(), program.runUntil(IDLE, screen -> shadowOf(gesture).getOnTouchListener() != null, 20000));
			// the new player sees no video option while the program has no ads providers
			assertEquals(View.GONE, main.findViewById(R.id.inc_dailybonus_rl_extra_bonus).getVisibility());
			swipeUp(gesture);
			// The result is kept and asserted only after dump, so the log is printed whether or
			// not the prize appeared.
			boolean prize = program.runUntil(IDLE, shows("You got 5 coins"), 20000);
			dump(program);
			assertTrue(program.shown.toString(), prize);
			// The last request to the daily bonus endpoint must carry op recoger.
			assertEquals("recoger", last(program, "/android/daily_bonus.php").fields.get("op"));
			// The prize screen shows the amount and the unit on two lines.
			assertTrue(texts(program.top()).toString(), shows("+5\nCoins").test(program.top()));
			tapText(program.top(), "OK");
			// Continue must be both visible and wired before the click, or performClick would do
			// nothing.
			assertTrue(program.shown.toString(), program.runUntil(IDLE, screen -> main.findViewById(R.id.inc_dailybonus_iv_continuar).isShown()
					&& shadowOf(main.findViewById(R.id.inc_dailybonus_iv_continuar)).getOnClickListener() != null, 20000));
			System.out.println("[player] taps Continue");
			main.findViewById(R.id.inc_dailybonus_iv_continuar).performClick();
			// After Continue the daily bonus layout is gone, so its gesture view is no longer
			// found.
			assertTrue(program.shown.toString(), program.runUntil(IDLE, screen -> main.findViewById(R.id.inc_dailybonus_gesture_detector) == null, 20000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void freeCoinsFromTheHomeButtonPlayAVideoAndAddTheCoins() throws Exception {
		ProgramStart program = new ProgramStart("adsproviders");
		try {
			MainActivity main = home(program);
			// the header: the signed-up player's planet, coins, cash, energy and team value
			assertTrue(program.shown.toString(), program.shown.contains("fragment Home [Club shop, Play match, Tournaments, 3, Earth, 25, 50,000, 10/10, 4,610]"));
			View freeCoins = main.findViewById(R.id.home_free_coins_button);
			// The free coins button must be on screen before it is tapped.
			assertTrue(program.shown.toString(), freeCoins.isShown());
			System.out.println("[player] taps home_free_coins_button");
			freeCoins.performClick();
			// Passes once the server has received any collectFreeCoins request.
			boolean rewarded = program.runUntil(IDLE, screen -> program.server.requests().stream().anyMatch(r -> r.path.endsWith("Advertisements/collectFreeCoins")), 20000);
			// the header counts the coins up to the answer's 28
			assertTrue(program.shown.toString(), program.runUntil(IDLE, screen -> "28".contentEquals(((TextView) main.findViewById(R.id.cabecera_01_tv_coins)).getText()), 20000));
			// A logged header with 27 coins shows a step between 25 and 28 rather than a single
			// jump.
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment Home [Club shop, Play match, Tournaments, 3, Earth, 27, 50,000")));
			// the signed-up player's 25 coins, and the answer's 28 in the shop's header
			tapTab(main, 4);
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Coins"), 20000));
			tapText(program.top(), "Coins");
			// The mini header only exists once the coins page is built, hence the null check
			// before reading its text.
			boolean shown = program.runUntil(IDLE, screen -> main.findViewById(R.id.header_mini_tv_coins_amount) != null
					&& "28".contentEquals(((TextView) main.findViewById(R.id.header_mini_tv_coins_amount)).getText()), 20000);
			dump(program);
			assertTrue(program.shown.toString(), rewarded && shown);
			GameServer.Request collect = last(program, "/8.20/services/Advertisements/collectFreeCoins");
			// The provider field names the ad network that played the video.
			assertEquals("appodeal", collect.fields.get("provider"));
			// the hash carries the video's 3 extra coins and the time, signed with the Appodeal security token
			String hash = Functions.desencriptarChorizo(collect.fields.get("hash"), com.fennenex.data.Config.config_private_key_chorizo);
			// Only the prefix is checked, because the rest of the decrypted hash changes with the
			// clock.
			assertTrue(hash, hash.startsWith("3_"));
			// The signature must be the SHA-1 of the raw hash field followed by a fixed suffix.
			assertEquals(Functions.sha1Hash(collect.fields.get("hash") + "#7f3e9c21"), collect.fields.get("signature"));
			// The placement reported as shown must be the home button's.
			assertEquals("free_coins_home_button", last(program, "/8.20/services/Advertisements/setPlacementShown").fields.get("placement"));
			GameServer.Request metric = last(program, "/8.20/services/Metrics/storeMetric");
			assertEquals("ad_request", metric.fields.get("eventName"));
			// The metric data is a single string, so the placement is checked by containment.
			assertTrue(metric.fields.get("data"), metric.fields.get("data").contains("free_coins_home_button"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void theDailyBonusVideoAddsItsExtraCoinsToThePrize() throws Exception {
		ProgramStart program = new ProgramStart("ads_dailybonus");
		try {
			MainActivity main = home(program);
			View gesture = main.findViewById(R.id.inc_dailybonus_gesture_detector);
			// Waits for the touch listener as the first test does, since a swipe made earlier
			// would reach no listener.
			assertTrue(program.shown.toString(), program.runUntil(IDLE, screen -> shadowOf(gesture).getOnTouchListener() != null, 20000));
			swipeUp(gesture);
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("You got 5 coins"), 20000));
			tapText(program.top(), "OK");
			View video = main.findViewById(R.id.inc_dailybonus_iv_extra_bonus);
			// The extra bonus button must show its offer and have a click listener before it is
			// tapped.
			assertTrue(program.shown.toString(), program.runUntil(IDLE, screen -> shows("+2 coins with a video").test(screen) && shadowOf(video).getOnClickListener() != null, 20000));
			System.out.println("[player] taps inc_dailybonus_iv_extra_bonus");
			video.performClick();
			// Both conditions are needed: the prize grows from 5 to 7 and the video offer
			// disappears.
			boolean prize = program.runUntil(IDLE, screen -> shows("+7\nCoins").test(screen) && !shows("+2 coins with a video").test(screen), 20000);
			dump(program);
			assertTrue(program.shown.toString(), prize);
			GameServer.Request watched = last(program, "/8.20/services/Advertisements/registerDailyRewardVideoWatched");
			assertEquals("daily_bonus", watched.fields.get("placement"));
			// The decrypted hash is compared with an exact expected string.
			assertEquals("48213", Functions.desencriptarChorizo(watched.fields.get("hash"), com.fennenex.data.Config.config_private_key_chorizo));
			// The user model, not only the screen, must end with 32 coins.
			assertEquals(32, UserManager.getInstance().getUser().getCoins());
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aNewspaperDeepLinkOpensMatches() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			// A VIEW intent with the game's URI scheme is aimed at Launcher, as a tapped link
			// would start it.
			Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fmfootball://periodico_5")).setClass(RuntimeEnvironment.getApplication(), Launcher.class);
			// A NewPlayer drives the start-up from the link, and a null result means MainActivity
			// never appeared, which the next assertion checks.
			MainActivity main = program.run(link, MainActivity.class, new NewPlayer(), 120000, 3000);
			assertNotNull("MainActivity never came up: " + program.shown, main);
			// A team name from the rivals list shows that the matches screen loaded data, not just
			// that it opened.
			boolean matches = program.runUntil(IDLE, shows("Harbour Kings"), 20000);
			dump(program);
			assertTrue(program.shown.toString(), matches);
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment Matches")));
			// The rivals request must carry id_franquicia 1.
			assertEquals("1", last(program, "/8.20/services/Matches/getRivals").fields.get("id_franquicia"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void anUncaughtExceptionShowsTheCrashScreenAndContinueStartsAgain() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			home(program);
			Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
			// the program's handler ends the process once it has asked for the crash screen: the host keeps it alive
			try {
				System.out.println("[host] an exception reaches the program's uncaught-exception handler");
				// The handler is called directly on the test thread rather than by throwing, so
				// the test keeps control afterwards.
				handler.uncaughtException(Thread.currentThread(), new IllegalStateException("a failure nobody caught"));
			} catch (SecurityException exit) {
				System.out.println("[host] the program asked to " + exit.getMessage());
			}
			// Both are required: the top screen must be a CrashReport and must show the message.
			boolean crashScreen = program.runUntil(IDLE, screen -> screen instanceof CrashReport && shows("Something went wrong").test(screen), 20000);
			dump(program);
			assertTrue(program.shown.toString(), crashScreen);
			assertTrue(texts(program.top()).toString(), shows("Tap Continue to start it again").test(program.top()));
			// Counts the configuration requests so far; one more after Continue shows that the
			// program started over.
			int launches = (int) program.server.requests().stream().filter(r -> r.path.endsWith("FTBConfig/getUrl")).count();
			tapText(program.top(), "Continue");
			assertTrue(program.shown.toString(), program.runUntil(IDLE, screen -> screen instanceof Launcher, 20000));
			assertTrue(program.shown.toString(), program.runUntil(IDLE, screen -> program.server.requests().stream().filter(r -> r.path.endsWith("FTBConfig/getUrl")).count() > launches, 20000));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aRookiePromotionOpensTheStarterPackWhichCannotBeBoughtUnpaid() throws Exception {
		ProgramStart program = new ProgramStart("rookiepromotion");
		try {
			MainActivity main = home(program);
			// Waits for the promotion badge before tapping it.
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("50% OFF!"), 20000));
			System.out.println("[player] taps home_bt_promotion");
			main.findViewById(R.id.home_bt_promotion).performClick();
			boolean pack = program.runUntil(IDLE, shows("This pack includes"), 20000);
			dump(program);
			assertTrue(program.shown.toString(), pack);
			assertTrue(program.shown.toString(), program.shown.stream().anyMatch(line -> line.startsWith("fragment StarterPack")));
			assertTrue(texts(program.top()).toString(), shows("Rookie pack").test(program.top()) && shows("350,000").test(program.top()));
			tapText(program.top(), "Buy");
			// A condition that never holds turns this into a plain 2000 ms run, giving any
			// purchase flow time to act.
			program.runUntil(IDLE, screen -> false, 2000);
			// the billing stand-in lists no product and answers unpaid: nothing is bought, nothing reaches the server
			assertTrue(texts(program.top()).toString(), shows("This pack includes").test(program.top()));
			// Every request the server saw is checked, and no path may mention InAPPPurchases.
			for (GameServer.Request r : program.server.requests()) assertTrue(r.path, !r.path.contains("InAPPPurchases"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void theImageCacheDownloadsTheListedImagesThenAsksForUpdatesOnce() throws Exception {
		ProgramStart program = new ProgramStart("imagecache");
		try {
			home(program);
			// the host starts the service that Login asked for, as Android would
			Intent asked;
			boolean started = false;
			// Drains every started-service intent and skips those for other services.
			while ((asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				if (!UpdateCacheService.class.getName().equals(asked.getComponent().getClassName())) continue;
				System.out.println("[host] starts UpdateCacheService");
				// create then startCommand(0, 1) runs the service's lifecycle with start id 1.
				Robolectric.buildService(UpdateCacheService.class, asked).create().startCommand(0, 1);
				started = true;
			}
			assertTrue("Login never asked for UpdateCacheService", started);
			// Waits for the first getMedia call, then runs 3000 ms more so that any second call
			// would be recorded.
			boolean asksForUpdates = program.runUntil(IDLE, screen -> program.server.requests().stream().anyMatch(r -> r.path.endsWith("DownloadMedia/getMedia")), 20000);
			program.runUntil(IDLE, screen -> false, 3000);
			dump(program);
			assertTrue(program.shown.toString(), asksForUpdates);
			for (String image : new String[] {"/cdn/xhdpi.escudo_101.png", "/cdn/xhdpi.escudo_102.png", "/cdn/xhdpi.fondo_estadio.png"}) last(program, image);
			// Exactly one getMedia request, counted after the extra wait.
			assertEquals(1, program.server.requests().stream().filter(r -> r.path.endsWith("DownloadMedia/getMedia")).count());
			GameServer.Request media = last(program, "/8.20/services/DownloadMedia/getMedia");
			assertEquals("1:1765400000", media.fields.get("updatesImagenes"));
			// The image prefix matches the density folder in the downloaded image paths.
			assertEquals("xhdpi", media.fields.get("prefijoImagenes"));
		} finally {
			program.server.stop();
		}
	}

	@Test
	public void aTestPurchaseOfCashIsRecordedByTheShop() throws Exception {
		ProgramStart program = new ProgramStart("played");
		try {
			MainActivity main = home(program);
			tapTab(main, 4);
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Club shop"), 20000));
			tapText(program.top(), "Cash");
			assertTrue(program.shown.toString(), program.runUntil(IDLE, shows("Cash case"), 20000));
			// Google Play completes a purchase of the cash case: only this test's own call sets one
			System.out.println("[host] Google Play reports a purchase of fm_cash_2");
			// Hands a TransactionDetails and a SkuDetails, both built from JSON, to the activity's
			// billing processor.
			main.getBillingProcesor().testPurchase(
					new TransactionDetails(new PurchaseInfo("{\"orderId\":\"GPA.3312-0457-8812-55310\",\"packageName\":\"com.fennenex.fmfootball2015\","
							+ "\"productId\":\"fm_cash_2\",\"purchaseTime\":1765400000000,\"purchaseState\":0,\"purchaseToken\":\"pkjhgfdsaqwe\"}", "c2lnbmVk")),
					new SkuDetails(new JSONObject("{\"productId\":\"fm_cash_2\",\"price_currency_code\":\"EUR\",\"price_amount_micros\":4990000,\"price\":\"4,99 €\"}")));
			// Waits for 425,000 to be shown after the purchase.
			boolean recorded = program.runUntil(IDLE, shows("425,000"), 20000);
			dump(program);
			assertTrue(program.shown.toString(), recorded);
			// the server reads the purchase with the game's private key
			String temp = Functions.desencriptarChorizo(last(program, "/8.20/services/InAPPPurchases/insertTemp").fields.get("data"), com.fennenex.data.Config.config_private_key_chorizo);
			// The temp record must name the product and end with fixed fields followed by the same
			// signature string that was passed to PurchaseInfo.
			assertTrue(temp, temp.contains("\"productId\":\"fm_cash_2\"") && temp.endsWith("#1:9f3c2a7be4d14c58#c2lnbmVk"));
			String paid = Functions.desencriptarChorizo(last(program, "/8.20/services/InAPPPurchases/insertPago").fields.get("data"), com.fennenex.data.Config.config_private_key_chorizo);
			// 4990000 micros must appear as price 4.99 in the payment record, together with the
			// purchase's currency and order id.
			assertTrue(paid, paid.contains("\"currency\":\"EUR\"") && paid.contains("\"price\":4.99") && paid.contains("\"orderId\":\"GPA.3312-0457-8812-55310\""));
			// The top screen must still show 10/10 after the purchase.
			assertTrue(texts(program.top()).toString(), shows("10/10").test(program.top()));
		} finally {
			program.server.stop();
		}
	}

	// --- helpers

	/** A swipe up from the bottom of the view to its middle, as a player throws the ball. */
	private static void swipeUp(View view) {
		// Both events share one down time; the up is stamped 200 ms later, so the gesture has a
		// duration.
		long now = SystemClock.uptimeMillis();
		// The swipe starts 1 px above the bottom edge so that it lies inside the view.
		float x = view.getWidth() / 2f, bottom = view.getHeight() - 1f;
		System.out.println("[player] swipes up on " + view.getResources().getResourceEntryName(view.getId()));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
		// No move events are sent: the swipe is only a down and an up, half the view's height
		// apart.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, bottom / 2f, 0));
	}
}
