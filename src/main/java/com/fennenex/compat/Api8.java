/*
 * Returns the display's rotation via Display.getRotation, a Surface.ROTATION_* constant.
 */
package com.fennenex.compat;

import android.view.Display;

public class Api8 {

	public static int Display_getRotation(Display display) {
		return display.getRotation();
	}

}
