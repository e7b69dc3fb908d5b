package com.fennenex.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.fmfootball2015.R;
import com.fennenex.fmfootball2015.launcher.Launcher;
import com.fennenex.data.user.UserManager;
import com.fennenex.services.ScheduleService;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.facebook.login.LoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import gameserver.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the program: starts the stand-in game server, starts the Launcher, lets the
 * main looper and the background tasks run, starts each activity the program asks for (handing results
 * back to the one that asked), and prints each activity and fragment that comes up with the texts it shows.
 * A {@link Player} does what a new player would where the program waits for one.
 */
public class ProgramStart {

	public interface Player {
		/** Taps and types on the screen in front of it; called while the program runs. */
		void play(Activity screen);
	}

	public final GameServer server;
	public final List<String> shown = new ArrayList<>();
	/** The intents for another app's screen (Play Games') that the program started: the host has no such app. */
	public final List<Intent> otherApps = new ArrayList<>();
	private final Map<Object, List<String>> seen = new HashMap<>();
	private final List<Activity> stack = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	/** Every screen that a run started: the next run ends them, as a fresh process would have none of them. */
	private static final List<ActivityController<?>> started = new ArrayList<>();

	public ProgramStart() throws IOException {
		this(null);
	}

	/** With the stand-in server's scenario folder of this name (stubs/gameserver/scenarios) laid over its data; null for none. */
	public ProgramStart(String scenario) throws IOException {
		server = new GameServer(new File("stubs/gameserver/data"), scenario == null ? null : new File("stubs/gameserver/scenarios", scenario),
				GameServer.portOfGameUrl(new File("src/main/res/values/strings.xml"))).start();
		Application application = RuntimeEnvironment.getApplication();
		// a device starts the program in a fresh process: nothing is left of an earlier run's user, league or Facebook sign-in
		UserManager.getInstance().reset();
		// nor its screens, which would go on with their timers
		for (ActivityController<?> screen : started) {
			try {
				screen.pause().stop().destroy();
			} catch (RuntimeException alreadyGone) {
			}
		}
		started.clear();
		// what their timers posted before they stopped runs now, while their league data is still there
		shadowOf(Looper.getMainLooper()).idle();
		LeaguesInfo.getInstance().reset();
		LoginManager.getInstance().logOut();
		// nor an earlier run's event bus: the screens subscribed to it and its sticky events
		try {
			java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
			bus.setAccessible(true);
			bus.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// the program ends its process after a crash (its uncaught-exception handler): here that would end every
		// test with it, so the host keeps the process and says so; what the crash left on screen is what a test sees
		if (!(System.getSecurityManager() instanceof ProcessKeeper)) System.setSecurityManager(new ProcessKeeper());
		// outside hosts (Facebook's graph pictures) are not reached from here: https goes to a closed loopback port
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "9");
		// a device plays the stamp sound: Robolectric's MediaPlayer.create needs to know the media first
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + application.getPackageName() + "/" + R.raw.stamp01),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		Intent schedule = new Intent(application, ScheduleService.class);
		shadowOf(application).setComponentNameAndServiceForBindService(schedule.getComponent(),
				Robolectric.buildService(ScheduleService.class, schedule).create().get().onBind(schedule));
		// a device's WebView provider allows CookieSyncManager.getInstance() once CookieManager is up
		CookieSyncManager.createInstance(application);
		// frames come as the looper's clock moves on, as on a device, not as fast as views ask for them
		ShadowChoreographer.setPaused(true);
	}

	/** Turns the program's own System.exit into an exception in the thread that asked for it (the test runner's exit goes through). */
	static final class ProcessKeeper extends SecurityManager {
		@Override
		public void checkPermission(Permission permission) {
		}

		@Override
		public void checkExit(int status) {
			for (Class<?> caller : getClassContext()) {
				if (!caller.getName().startsWith("com.fennenex.") || caller.getName().startsWith("com.fennenex.start.")) continue;
				System.out.println("[host] the program ends its process (exit " + status + "): the host keeps it");
				throw new SecurityException("exit " + status);
			}
		}
	}

	/**
	 * Runs the program from its Launcher until {@code target} is in front showing a fragment, then lets it
	 * run for {@code settleMillis} more to load what it shows; null if time runs out first.
	 */
	public <T extends Activity> T run(Class<T> target, Player player, long timeoutMillis, long settleMillis) throws InterruptedException {
		return run(new Intent(RuntimeEnvironment.getApplication(), Launcher.class), target, player, timeoutMillis, settleMillis);
	}

	/** The same, with the Launcher started by {@code launch} (a deep link, a notification's bundle). */
	public <T extends Activity> T run(Intent launch, Class<T> target, Player player, long timeoutMillis, long settleMillis) throws InterruptedException {
		stack.add(start(Robolectric.buildActivity(Launcher.class, launch)));
		requestCodes.add(-1);
		long end = System.currentTimeMillis() + timeoutMillis;
		boolean reached = false;
		while (System.currentTimeMillis() < end) {
			step();
			Activity top = top();
			if (!reached && target.isInstance(top) && hasFragments(top)) {
				reached = true;
				end = System.currentTimeMillis() + settleMillis;
			}
			player.play(top);
		}
		return reached ? target.cast(top()) : null;
	}

	private static Activity start(ActivityController<? extends Activity> screen) {
		started.add(screen);
		return screen.setup().get();
	}

	/** Lets the program run, and the player play, until {@code done} holds on the screen in front or time runs out. */
	public boolean runUntil(Player player, Predicate<Activity> done, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			step();
			if (done.test(top())) return true;
			player.play(top());
		}
		return false;
	}

	/** One slice of time: the main looper runs 50 ms of its clock, background tasks get a moment. */
	private void step() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Thread.sleep(20);
		startWhatWasAsked(top());
		finishWhatFinished();
		report(top());
	}

	/** The first request the server saw for {@code path}. */
	public GameServer.Request request(String path) {
		for (GameServer.Request request : server.requests()) if (request.path.equals(path)) return request;
		throw new AssertionError("the server never saw " + path);
	}

	public Activity top() {
		return stack.get(stack.size() - 1);
	}

	private void startWhatWasAsked(Activity top) {
		ShadowActivity shadow = shadowOf(top);
		ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
		if (forResult == null) return;
		Intent intent = forResult.intent;
		if (intent.getComponent() == null) {
			System.out.println("[host] another app's screen, not here: " + intent);
			otherApps.add(intent);
			return;
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			System.out.println("[host] starts " + type.getSimpleName());
			stack.add(start(Robolectric.buildActivity(type, intent)));
			requestCodes.add(forResult.requestCode);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private void finishWhatFinished() {
		for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
			Activity activity = stack.get(i);
			if (!activity.isFinishing()) continue;
			int requestCode = requestCodes.get(i);
			stack.remove(i);
			requestCodes.remove(i);
			if (requestCode >= 0 && i > 0) {
				ShadowActivity child = shadowOf(activity);
				shadowOf(stack.get(i - 1)).receiveResult(new Intent(activity, activity.getClass()), child.getResultCode(), child.getResultIntent());
			}
		}
	}

	private boolean hasFragments(Activity activity) {
		return activity instanceof FragmentActivity && !fragments((FragmentActivity) activity).isEmpty();
	}

	private List<Fragment> fragments(FragmentActivity activity) {
		List<Fragment> out = new ArrayList<>();
		List<Fragment> all = activity.getSupportFragmentManager().getFragments();
		if (all != null) for (Fragment f : all) if (f != null && f.isVisible()) out.add(f);
		return out;
	}

	private void report(Activity top) {
		print(top, "activity " + top.getClass().getSimpleName(), top.getWindow().getDecorView());
		if (top instanceof FragmentActivity) {
			for (Fragment fragment : fragments((FragmentActivity) top)) {
				if (fragment.getView() != null) print(fragment, "fragment " + fragment.getClass().getSimpleName(), fragment.getView());
			}
		}
	}

	/** Prints a screen when it comes up, and again when the texts it shows change. */
	private void print(Object screen, String what, View root) {
		List<String> texts = new ArrayList<>();
		texts(root, texts);
		if (texts.equals(seen.get(screen))) return;
		seen.put(screen, texts);
		String line = what + " " + texts;
		shown.add(line);
		System.out.println("[program] " + line);
	}

	public static void texts(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
		}
	}
}
