package com.fennenex.start;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.fennenex.core.login.login.Login;
import com.fennenex.core.login.signupanimation.SignUpAnimationActivity;
import com.fennenex.fmfootball2015.R;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What a new player does on the screens that wait for one, through the views themselves. */
public class NewPlayer implements ProgramStart.Player {
	public static final String MANAGER_NAME = "Robin Manager";

	/** The click listener each view had when it was last tapped: a view is tapped again only once it waits anew. */
	private final Map<View, View.OnClickListener> tapped = new HashMap<>();

	@Override
	public void play(Activity screen) {
		if (screen instanceof Login) {
			tap(screen, R.id.login_bt_play);
		} else if (screen instanceof SignUpAnimationActivity) {
			if (screen.findViewById(R.id.sign_up_animation_ll_name).isShown()) {
				type(screen, R.id.sign_up_animation_et_name, MANAGER_NAME);
				tap(screen, R.id.sign_up_animation_tv_name_ok);
			} else {
				tap(screen, R.id.sign_up_animation_rl_root);
			}
		}
	}

	private void type(Activity screen, int id, String text) {
		EditText field = (EditText) screen.findViewById(id);
		if (!text.equals(field.getText().toString())) {
			System.out.println("[player] types " + text);
			field.setText(text);
		}
	}

	private boolean tap(Activity screen, int id) {
		View view = screen.findViewById(id);
		if (view == null || !view.isShown()) return false;
		View.OnClickListener listener = shadowOf(view).getOnClickListener();
		if (listener == null || tapped.get(view) == listener) return false;
		tapped.put(view, listener);
		System.out.println("[player] taps " + screen.getResources().getResourceEntryName(id));
		return view.performClick();
	}
}
