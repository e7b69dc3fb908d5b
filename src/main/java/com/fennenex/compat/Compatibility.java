/*
 * Static helpers that read the platform API level by reflection and use it to pick
 * version-specific calls, which go to the Api3, Api5 and Api8 helpers. They also collect device
 * identifiers and combine them into one string for FileUtils.md5, report the app's version, and
 * return screen size turned to portrait.
 */
package com.fennenex.compat;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.fennenex.data.Config;
import com.fennenex.tools.FileUtils;

import java.lang.reflect.Field;

public class Compatibility {
	private static final String TAG = "##Compat##";
	public static boolean debuggable = false;
	static Field mSDK_INT = null;

	/**
	 * Falls back to 3 when the SDK_INT field was not found or cannot be read, because any
	 * exception, including the one from a still-null field, is swallowed.
	 */
	public static int version() {
		int result = 3;
		try {
			// The receiver is null because SDK_INT is a static field.
			result = mSDK_INT.getInt(null);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Maps the API level to a release label, for example 10 gives "2.3.3"; any level outside 1 to
	 * 16 gets the default text.
	 */
	public static String versionName() {
		String result;
		switch (version()) {
		case 1:
			result = "1.0";
			break;
		case 2:
			result = "1.1";
			break;
		case 3:
			result = "1.5";
			break;
		case 4:
			result = "1.6";
			break;
		case 5:
			result = "2.0";
			break;
		case 6:
			result = "2.0.1";
			break;
		case 7:
			result = "2.1";
			break;
		case 8:
			result = "2.2";
			break;
		case 9:
			result = "2.3.1";
			break;
		case 10:
			result = "2.3.3";
			break;
		case 11:
			result = "3.0";
			break;
		case 12:
			result = "3.1";
			break;
		case 13:
			result = "3.2";
			break;
		case 14:
			result = "4.0";
			break;
		case 15:
			result = "4.0.3";
			break;
		case 16:
			result = "4.1";
			break;
		default:
			result = "+4.1 not found";
			break;

		}

		return result;
	}

	static {
		if (version() < 5) {
		}
		
	}
	
	public static int Intent_FLAG_ACTIVITY_NO_ANIMATION  = Api5.Intent_FLAG_ACTIVITY_NO_ANIMATION; //0x10000;

	static {
		// Static initializers run in textual order, so version() returns the fallback 3 until this
		// assignment has run.
		try {
			mSDK_INT = Build.VERSION.class.getField("SDK_INT");
		} catch (NoSuchFieldException e) {
		}
	}

	public static int Display_getRotation(Display display) {
		// Levels below 8 go to Api3 and level 8 and above go to Api8.
		return version() < 8 ? Api3.Display_getRotation(display)
				: Api8.Display_getRotation(display);
	}

	public static void Activity_overridePendingTransition(Activity me,
			int enterAnim, int exitAnim) {
		// Below level 5 nothing happens, so callers get no transition override and no error.
		if (version() >= 5)
			Api5.Activity_overridePendingTransition(me, enterAnim, exitAnim);
	}

	public static void ScrollView_setScrollbarFadingEnabled(ScrollView me,
			boolean fadeScrollbars) {
		if (version() >= 5)
			Api5.ScrollView_setScrollbarFadingEnabled(me, fadeScrollbars);
	}

	/**
	 * Returns the subscriber ID. If it is missing or shorter than 14 characters, the Android ID is
	 * returned in its place, so the result is never null.
	 */
	public static String getUserIMSI(Context c) {
		String IMSI = null;
		try {
			TelephonyManager tMgr = (TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE);
			IMSI = tMgr.getSubscriberId();
		} catch (Exception e) {
			if (debuggable)
				e.printStackTrace();
		}
		// si no se ha conseguido obtener la IMSI, intentamos conseguir otro ID
		if (IMSI == null || IMSI.length() < 14)
			IMSI = getDeviceAndroID(c);

		if (IMSI == null) IMSI = "";
		return IMSI;
	}


	public static String getDeviceIMEI(Context c) {
		String IMEI = null;
		try {
			TelephonyManager tMgr = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = tMgr.getDeviceId();
		} catch (Exception e) {
			if (debuggable)
				e.printStackTrace();
		}
		if (IMEI == null) IMEI = "";
		return IMEI;
	}	
	
	public static String getDeviceAndroID(Context c) {
		String AndroID = "";
		// Concatenating onto "" turns a null setting into the text "null", so this method never
		// returns null.
		AndroID = AndroID + Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
		return AndroID;
	}	
	
	public static String getUniqueUserID(Context c) {
		// Pieces are joined with '#'. When telephony fails the string looks like "#id#", and when
		// the subscriber ID fell back, the Android ID appears twice.
		String cad = getUserIMSI(c) + "#" + getDeviceAndroID(c) + "#" + getDeviceIMEI(c);
		return FileUtils.md5(cad);
	}
	
	public static String getDeviceManufacturer() {
		return Build.MANUFACTURER;
	}
	
	public static String getDeviceModel() {
		return Build.MODEL;
	}	
	
	/**
	 * Returns 0 when the package lookup fails.
	 */
	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pinfo.versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}
	
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// A side effect stores the name in Config. On failure Config is left unchanged and ""
			// is returned.
			Config.version_name = pinfo.versionName;
			versionName = pinfo.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	/**
	 * Returns width, height and density in dpi, in that order. All three are zero when the context
	 * is null.
	 */
	public static int[] getScreenSize(Context context) {
		int res[] = new int[3];
		if (context != null) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);
			
			res[0] = displayMetrics.widthPixels;

			res[1] = displayMetrics.heightPixels;
			
			res[2] = displayMetrics.densityDpi;

			// Swaps so that width is at most height, for example 1920x1080 becomes 1080x1920.
			if (res[0] > res[1]) {
				// hay que ponerlo en portrait siempre
				int aux = res[0];
				res[0] = res[1];
				res[1] = aux;
			}
		}
		
		return res;
	}
	
	public static float getScreenScale(Activity activity) {
		// Uses the portrait width against a 320-pixel base, so 480 gives 1.5.
		return (float) ((float)getScreenSize(activity)[0] / (float)320.0); 
	}
	
	public static String getScreenSizeString(Context context) {
		int res[] = getScreenSize(context);
		// Gives text such as "1080x1920@480".
		return res[0]+"x"+res[1] +"@" + res[2];
	}
	


}
