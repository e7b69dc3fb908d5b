/*
 * Reads screen rotation through the deprecated Display.getOrientation call.
 */
package com.fennenex.compat;

import android.view.Display;

public class Api3 {

	@SuppressWarnings("deprecation")
	public static int Display_getRotation(Display display) {
		return display.getOrientation();
	}

}
