/*
 * Interactor contract that saves the device token, given a Context.
 */
package com.fennenex.fmfootball2015.launcher.interactor;

import android.content.Context;

public interface SaveDeviceToken {

	void execute(Context context);
}
