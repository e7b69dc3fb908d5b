package com.fennenex.lib.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceHelper {

	/**
	 * Indica si el servicio con el nombre de clase dado esta en ejecucion.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isServiceRunning(Context context, String serviceClassName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) return false;
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClassName.equals(service.service.getClassName())) return true;
		}
		return false;
	}
}
