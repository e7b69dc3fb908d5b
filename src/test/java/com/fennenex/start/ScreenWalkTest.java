/*
 * Walks a fresh program from the Login screen to MainActivity by touching controls the way a
 * finger would, then opens each tab and the first control inside it. At each stop it checks every
 * shown window for text and controls that have no size, lie outside the window, or that a touch at
 * their centre would not reach. The run callback answers whichever screen is in front. touchOnce,
 * the two check methods and the test share the faults set and the touched map held on the
 * instance. Faults pile up across all screens and are reported in one assertion at the end, so a
 * single run lists every problem it found.
 */
package com.fennenex.start;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fennenex.core.login.login.Login;
import com.fennenex.core.login.signupanimation.SignUpAnimationActivity;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.fmfootball2015.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens from the start, reached by touch on a phone of 360 by 740 dp: what each shows is on it, with a size, and a touch reaches each control. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp", shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

	// Insertion-ordered, so the final message lists faults in the order they were found. Being a
	// set, a fault seen again on a later check of the same screen is kept once.
	private final Set<String> faults = new LinkedHashSet<>();
	// Holds the listener each view had when it was last touched. touchOnce uses it so that a view
	// is not touched twice while it keeps the same listener, because the run callback is called
	// again and again for one screen.
	private final Map<View, View.OnClickListener> touched = new HashMap<>();

	@Test
	public void eachScreenFromTheStartShowsItsControlsWithinReach() throws Exception {
		ProgramStart program = new ProgramStart("level6");
		try {
			// The callback acts on whichever screen is in front. Login gets its play button. The
			// sign-up animation gets the manager name entered and confirmed when the name row is
			// shown. Otherwise its root is touched to move the animation on.
			MainActivity main = program.run(MainActivity.class, screen -> {
				if (screen instanceof Login) {
					touchOnce(screen, R.id.login_bt_play);
				} else if (screen instanceof SignUpAnimationActivity) {
					if (screen.findViewById(R.id.sign_up_animation_ll_name).isShown()) {
						EditText name = (EditText) screen.findViewById(R.id.sign_up_animation_et_name);
						// The text is set only when it differs, so a name already entered is left
						// as it is.
						if (!NewPlayer.MANAGER_NAME.equals(name.getText().toString())) name.setText(NewPlayer.MANAGER_NAME);
						touchOnce(screen, R.id.sign_up_animation_tv_name_ok);
					} else {
						touchOnce(screen, R.id.sign_up_animation_rl_root);
					}
				}
			}, 120000, 3000);
			// program.shown goes into the message so that a failure tells what came up instead.
			assertNotNull("MainActivity never came up by touch: " + program.shown, main);
			TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
			for (int tab = 0; tab < tabs.getTabCount(); tab++) {
				touch(tabs.getChildTabViewAt(tab));
				// Runs with a condition that never holds, so the tab gets the full 2500 ms to fill
				// in before it is checked.
				program.runUntil(screen -> { }, screen -> false, 2500);
				check(main, "tab " + tab);
				// one step further in: the tab's first control, then back
				List<View> controls = controls(main.getWindow().getDecorView(), new ArrayList<>());
				// A tab whose only controls are in the skipped tab bar and header is checked once,
				// with no step further in.
				if (controls.isEmpty()) continue;
				touch(controls.get(0));
				program.runUntil(screen -> { }, screen -> false, 2500);
				check(program.top(), "tab " + tab + ", after " + name(controls.get(0)));
				// Backs out at most three times. It stops once MainActivity is in front with no
				// other window over it; windows(main).size() > 1 means a dialog still lies above
				// the main window.
				for (int back = 0; back < 3 && (program.top() != main || windows(main).size() > 1); back++) {
					LeagueTest.back(program);
					program.runUntil(screen -> { }, screen -> false, 1000);
				}
			}
			assertTrue(String.join("\n", faults), faults.isEmpty());
		} finally {
			program.server.stop();
		}
	}

	// Touches the view only when it is shown and has a click listener it did not have at its last
	// touch, so each new state of a screen is touched once. The screen is checked just before that
	// touch, which covers every screen on the way to MainActivity.
	private void touchOnce(Activity screen, int id) {
		View view = screen.findViewById(id);
		if (view == null || !view.isShown()) return;
		View.OnClickListener listener = shadowOf(view).getOnClickListener();
		if (listener == null || touched.get(view) == listener) return;
		touched.put(view, listener);
		check(screen, screen.getClass().getSimpleName());
		touch(view);
	}

	/** A finger down and up at the middle of the view, given to its window as a device gives it. */
	private static void touch(View view) {
		// The middle of the view in window coordinates, which for the root view are its own
		// coordinates.
		Rect place = place(view);
		long now = SystemClock.uptimeMillis();
		System.out.println("[player] touches " + name(view));
		// Both events go to the root view, so the normal dispatch down the tree decides which view
		// gets them, unlike performClick. The up event follows 60 ms after the down event, which
		// makes it a short tap.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, place.centerX(), place.centerY(), 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, place.centerX(), place.centerY(), 0));
	}

	/** The controls on the screen in front, leaving out the tab bar and the header that every tab shows. */
	private static List<View> controls(View view, List<View> out) {
		// A hidden view, the tab bar and the header (cabecera_raiz) are skipped together with all
		// their children. The walk is depth-first in child order, so controls.get(0) in the test
		// is the first clickable view in layout order.
		if (view.getVisibility() != View.VISIBLE || view instanceof TabWidget || view.getId() == R.id.cabecera_raiz) return out;
		if (view.hasOnClickListeners()) out.add(view);
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) controls(((ViewGroup) view).getChildAt(i), out);
		return out;
	}

	/** The windows of the screen in front: its own and the dialogs over it. */
	@SuppressWarnings("unchecked")
	private static List<View> windows(Activity screen) {
		try {
			// Reads the private list of root views in WindowManagerGlobal by reflection and copies
			// it, so the later subList does not rest on that live list.
			Class<?> global = Class.forName("android.view.WindowManagerGlobal");
			java.lang.reflect.Field views = global.getDeclaredField("mViews");
			views.setAccessible(true);
			List<View> all = new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
			// Keeps the screen's own decor view and every window added after it. If the decor view
			// is not in the list, indexOf gives -1 and Math.max(0, …) keeps the whole list.
			return all.subList(Math.max(0, all.indexOf(screen.getWindow().getDecorView())), all.size());
		} catch (ReflectiveOperationException e) {
			// Any reflective failure becomes an unchecked exception, which fails the test.
			throw new IllegalStateException(e);
		}
	}

	private void check(Activity screen, String where) {
		// Windows that are not shown are skipped.
		for (View window : windows(screen)) if (window.isShown()) check(window, window, false, where);
	}

	// Only views with a click listener, and TextViews whose text is not blank, are judged. Inside
	// a scroller only the 0 px rule applies, because parts of a scroller may be scrolled off by
	// design. For example, in a 720 px wide window a view spanning x 700 to 760 is reported as off
	// the screen.
	private void check(View window, View view, boolean scrolls, String where) {
		if (view.getVisibility() != View.VISIBLE) return;
		boolean control = view.hasOnClickListeners();
		if (control || view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
			Rect place = place(view);
			String what = where + ": " + name(view) + " " + place.toShortString();
			if (view.getWidth() == 0 || view.getHeight() == 0) {
				faults.add(what + " is 0 px");
			} else if (!scrolls && !new Rect(0, 0, window.getWidth(), window.getHeight()).contains(place)) {
				faults.add(what + " is off the screen");
			} else if (control && !scrolls) {
				// The view that dispatch would hand a touch at the control's centre to.
				View reached = reached(window, place.centerX(), place.centerY());
				// a layer that takes every touch on the screen (a dialog) is over it: what is under it waits
				boolean underALayer = reached != null && reached.getWidth() == window.getWidth() && place(reached).height() >= window.getHeight() * 9 / 10;
				// Reaching a child of the control also counts as reaching the control itself.
				if (reached != view && !isInside(reached, view) && !underALayer) faults.add(what + " is not reached by a touch: " + (reached == null ? "nothing" : name(reached)) + " takes it");
			}
		}
		if (view instanceof ViewGroup) {
			// Once true, scrolls stays true for every descendant. A class name containing "Pager"
			// also counts, which covers pagers that are not ViewPager subclasses.
			boolean inScroller = scrolls || view instanceof AdapterView || view instanceof RecyclerView || view instanceof ScrollView
					|| view instanceof HorizontalScrollView || view instanceof ViewPager || view.getClass().getSimpleName().contains("Pager");
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(window, ((ViewGroup) view).getChildAt(i), inScroller, where);
		}
	}

	/** The view that a touch at x, y goes to: the topmost one there that takes touches, as a ViewGroup hands them on. */
	private static View reached(View view, int x, int y) {
		// Hidden views, and views that do not contain the point, give null.
		if (view.getVisibility() != View.VISIBLE || !place(view).contains(x, y)) return null;
		if (view instanceof ViewGroup) {
			// Children are tried from last to first, because the last child is drawn on top and
			// dispatch offers it the touch first.
			for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
				View reached = reached(((ViewGroup) view).getChildAt(i), x, y);
				if (reached != null) return reached;
			}
		}
		// A view that is neither clickable nor long-clickable gives null, so the search falls back
		// to siblings lower down or to the parent.
		return view.isClickable() || view.isLongClickable() ? view : null;
	}

	private static boolean isInside(View view, View outer) {
		// Climbs the parents until one is not a View, which is the top of the window. It is true
		// also when view is outer itself, and false when view is null.
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == outer) return true;
		return false;
	}

	private static Rect place(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}

	private static String name(View view) {
		String id = "";
		// Ids of zero or less, such as View.NO_ID, have no resource name. If the lookup throws, id
		// stays empty.
		if (view.getId() > 0) {
			try {
				id = "#" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException noName) {
			}
		}
		// For example, "Button#login_bt_play 'Play'".
		return view.getClass().getSimpleName() + id + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "");
	}
}
