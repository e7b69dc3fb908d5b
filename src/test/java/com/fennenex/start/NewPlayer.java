package com.fennenex.start;

import android.app.Activity;
import android.view.View;

import com.fennenex.core.login.login.Login;
import com.fennenex.fmfootball2015.R;

import java.util.HashSet;
import java.util.Set;

/** What a new player does on the screens that wait for one: each tap once, through the views themselves. */
public class NewPlayer implements ProgramStart.Player {
	private final Set<View> tapped = new HashSet<>();

	@Override
	public void play(Activity screen) {
		if (screen instanceof Login) {
			tap(screen, R.id.login_bt_play);
		}
	}

	private boolean tap(Activity screen, int id) {
		View view = screen.findViewById(id);
		if (view == null || !view.isShown() || !tapped.add(view)) return false;
		System.out.println("[player] taps " + screen.getResources().getResourceEntryName(id));
		return view.performClick();
	}
}
