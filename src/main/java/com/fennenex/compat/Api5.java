/*
 * Static wrappers that call Activity.overridePendingTransition and
 * ScrollView.setScrollbarFadingEnabled directly, plus an intent flag constant kept as a plain int.
 */
package com.fennenex.compat;

import android.app.Activity;
import android.widget.ScrollView;

public class Api5 {
	
	public static final int Intent_FLAG_ACTIVITY_NO_ANIMATION = 0x10000;

	public static void Activity_overridePendingTransition(Activity me,
			int enterAnim, int exitAnim) {
		me.overridePendingTransition(enterAnim, exitAnim);
	}

	public static void ScrollView_setScrollbarFadingEnabled(ScrollView me,
			boolean fadeScrollbars) {
		me.setScrollbarFadingEnabled(fadeScrollbars);
	}

}
