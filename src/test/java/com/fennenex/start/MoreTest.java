package com.fennenex.start;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.more.More;
import com.fennenex.fmfootball2015.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The MORE tab and what its items open, reached from the home screen as a player would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class MoreTest {

	private static final ProgramStart.Player NOBODY = screen -> { };

	@Test
	public void newspaperOpensFromTheMoreMenu() throws Exception {
		ProgramStart program = new ProgramStart();
		try {
			openMore(program);
			tapMoreItem(program, "News");
			assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> shows(s, "Stadium works finished"), 10000));
			request(program, "/8.20/services/Newspaper/getData");
		} finally {
			program.server.stop();
		}
	}

	static void openMore(ProgramStart program) throws Exception {
		MainActivity main = program.run(MainActivity.class, new NewPlayer(), 120000, 3000);
		assertNotNull("MainActivity never came up: " + program.shown, main);
		TabHost tabHost = (TabHost) main.findViewById(R.id.tabHost);
		System.out.println("[player] taps the MORE tab");
		tabHost.getTabWidget().getChildTabViewAt(5).performClick();
		assertTrue(program.shown.toString(), program.runUntil(NOBODY, s -> findItem(s) != null, 10000));
	}

	private static View findItem(Activity screen) {
		return screen.findViewById(R.id.item_mas_iv_fondo);
	}

	/** Taps the MORE menu item whose label is {@code label}. */
	static void tapMoreItem(ProgramStart program, String label) {
		View root = program.top().findViewById(R.id.more_rv);
		List<View> items = new ArrayList<>();
		labelled(root, label, items);
		assertTrue("no MORE item " + label + ": " + program.shown, !items.isEmpty());
		View item = (View) items.get(0).getParent();
		System.out.println("[player] taps " + label);
		item.findViewById(R.id.item_mas_iv_fondo).performClick();
	}

	private static void labelled(View view, String label, List<View> out) {
		if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) out.add(view);
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) labelled(((ViewGroup) view).getChildAt(i), label, out);
	}

	static boolean shows(Activity screen, String text) {
		List<String> texts = new ArrayList<>();
		ProgramStart.texts(screen.getWindow().getDecorView(), texts);
		return texts.contains(text);
	}

	static GameServer.Request request(ProgramStart program, String path) {
		for (GameServer.Request request : program.server.requests()) if (request.path.equals(path)) return request;
		throw new AssertionError("the server never saw " + path);
	}
}
