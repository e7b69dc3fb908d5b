/*
 * Static helpers for an Android football game: debug logging behind a debug flag, network and
 * foreground checks, duration and number formatting with localized text from Lang, mappings from
 * game codes to drawable resources, a keyed character-shift cipher wrapped in Base64, SHA-1 hex
 * hashing, team colour lookup and footballer comparators. Several methods read static state in
 * Config (displayMetrics, lic, config_todos_equipos), so that state has to be filled before they
 * are called. The only mutable state here is the cached team colour, which
 * getPersonalizedColor(Context) fills and resetPersonlizedColor clears.
 */
package com.fennenex.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fennenex.busevents.navigation.ExitAppTotallyEvent;
import com.fennenex.compat.Compatibility;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.user.UserManager;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * All members are static; the class keeps no per-instance state.
 */
public final class Functions {

	/**
	 * Lowercase hex digits indexed by a 4-bit nibble value, used by bytesToHex.
	 */
	protected static final char[] hexArray = "0123456789abcdef".toCharArray();


	/**
	 * Default log tag for the single-argument myLog.
	 */
	private static final String TAG = "#FTB_DEBUG#";;
	
	/*************************** DEBUG ****************************/
	
	public static void myLog(String txt)
	{
		myLog(TAG, txt);
	}
	
	/**
	 * Writes to the debug log only when Compatibility.debuggable is set; otherwise the message is
	 * dropped.
	 */
	public static void myLog(String tag, String txt)
	{
		if(Compatibility.debuggable)Log.d(tag, txt);
	}
	
	/*************************** INTERNET ****************************/
	
	public static boolean isWifiOn(Context cxt)
	{
		// Reports only whether the Wi-Fi network is connected, whichever network is currently
		// active.
		ConnectivityManager connManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return mWifi.isConnected();
	}
	
	public static boolean isThereInet(Context cxt)
	{
		// A null context yields false instead of throwing.
		boolean connected = false;
		if(cxt != null)
		{
			ConnectivityManager conMgr = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			if(activeNetwork != null && activeNetwork.isConnected()) connected = true;
		}
		return connected;
	}
	
	/**
	 * Comprobamos si la aplicación está en primer 
	 * plano o no
	 */
	public static boolean isAppRunning(Context cxt)
	{
		return isAppRunning(cxt, true);
	}
	
	/**
	 * Comprobamos si la aplicación está en primer o segundo plano
	 */
	@SuppressWarnings("deprecation")
	public static boolean isAppRunning(Context cxt, boolean enPrimerPlano)
	{
		
		boolean isRunning = false;
		
		ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		
		// The foreground check looks only at the topmost task; the background check scans all
		// running tasks until one has our package at its top.
		if(enPrimerPlano)
		{
			List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
			if(taskInfo != null && taskInfo.size() != 0)
			{
				ComponentName componentInfo = taskInfo.get(0).topActivity;
				// Package names are compared case-insensitively against the caller's own package.
				isRunning = componentInfo.getPackageName().equalsIgnoreCase(cxt.getPackageName());
			}
		}
		else
		{
			List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
			for(int i = 0; i < taskInfo.size() && !isRunning; i++)
			{
				ComponentName componentInfo = taskInfo.get(i).topActivity;
				if(componentInfo.getPackageName().equalsIgnoreCase(cxt.getPackageName()))isRunning = true;
			}
		}
		return isRunning;
	}
	
	/*************************** TEXTO ****************************/
	
	public static String getFormattedTextFromSecs(long segundosd)
	{
		String cad = "";
		
		// Whole days come first, e.g. 90061 s gives d = 1 and leaves 3661 s for the hours, minutes
		// and seconds.
		int d = (int) (segundosd/(3600*24));
		segundosd = segundosd%(3600*24);
		
		if(d>0) cad += " " + d + Lang.get("comun", "p_dia");
		
		int h = (int) (segundosd/(3600));
		segundosd = segundosd%(3600);
		

		// For non-negative input the hour, minute and second parts are always written and
		// zero-padded to two digits, so 90061 gives " 1<day> 01<hour> 01<min> 01<sec>" with the
		// unit texts from Lang.
		if(h>=0) cad += String.format(" %s%s%s", ((h<=9) ? "0" : ""), h, Lang.get("comun", "p_hora"));
		
		int m = (int) (segundosd/60);
		

		if(m>=0) cad += String.format(" %s%s%s", ((m<=9) ? "0" : ""), m, Lang.get("comun", "p_min"));
		
		int s = (int) (segundosd%60);


		if(s>=0) cad += String.format(" %s%s%s", ((s<=9) ? "0" : ""), s, Lang.get("comun", "p_seg"));
		
		return cad;
		
	}
	/**
	 * Unlike getFormattedTextFromSecs, parts equal to zero are skipped and seconds are never
	 * shown, so 3660 gives " 1<hour> 1<min>" and anything under 60 s gives an empty string.
	 */
	public static String getFormattedTextFromSecsDHM(long segundosd)
	{
		String cad = "";
		
		int d = (int) (segundosd/(3600*24));
		segundosd = segundosd%(3600*24);
		
		if(d>0) cad += " " + d + Lang.get("comun", "p_dia");
		
		int h = (int) (segundosd/(3600));
		segundosd = segundosd%(3600);
		
		if(h>0) cad += " " + h + Lang.get("comun", "p_hora");
		
		int m = (int) (segundosd/60);

		if(m>0) cad += " " + m + Lang.get("comun", "p_min");
		
		return cad;
	}
	
	/**
	 * Always four zero-padded fields separated by three spaces, e.g. 93784 s gives "01   02   03
	 * 04".
	 */
	public static String getFormattedTextFromSecsTorneos(long segundosd)
	{
		String cad = "";
		
		int d = (int) (segundosd/(3600*24));
		segundosd = segundosd%(3600*24);
		
		cad+=(d<=9?"0":"")+d;
		
		int h = (int) (segundosd/(3600));
		segundosd = segundosd%(3600);

		cad+="   "+(h<=9?"0":"")+h;
		
		int m = (int) (segundosd/60);

		cad+="   "+(m<=9?"0":"")+m;
		
		int s = (int) (segundosd%60);


		cad+="   "+(s<=9?"0":"")+s;
		
		return cad;
		
	}
	
	
	/**
	 * These four split a second count into the same parts as the formatters, e.g. 93784 gives 1
	 * day, 2 hours, 3 minutes and 4 seconds.
	 */
	public static int getDaysFromSecs(long secs){ return (int) (secs/(3600*24));}
	public static int getHoursFromSecs(long secs){ return (int) (secs%(3600*24)/(3600));}
	public static int getMinsFromSecs(long secs){ return (int) (secs%(3600*24)%(3600)/60);}
	public static int getSecsFromSecs(long secs){ return (int) (secs%(3600*24)%(3600)%60);}
	
	
	public static String getFormattedTextFromSecsChrono(long segundosd)
	{
		// The cleared Calendar starts at midnight, so days drop out of the HH:mm:ss output, e.g.
		// 90061 s formats as "01:01:01".
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);
		Calendar c = Calendar.getInstance();
		c.clear();
		// The long is cast to int before it is added, so the value must fit in an int.
		c.add(Calendar.SECOND, (int) segundosd);
		return sdf.format(c.getTime());
	}
	
	public static String getFormattedChronoMMSS(long segundosd)
	{
		// Hours drop out as well, e.g. 3725 s formats as "02:05".
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.ROOT);
		Calendar c = Calendar.getInstance();
		c.clear();
		c.add(Calendar.SECOND, (int) segundosd);
		return sdf.format(c.getTime());
	}
	
	public static String getFormattedTextFromSecsChronoSubastas(long segundosd)
	{
		// Values below 30 seconds are shown as a fixed "<30s" label instead of a clock.
		return segundosd<30 ? "<30s" : getFormattedTextFromSecsChrono(segundosd);
	}
	
	/*************************** Otros ****************************/

	public static Runnable getTouchDelegateRun(final View parent, final View delegate,
			final int leftPadding, final int topPadding,
			final int rightPadding, final int bottomPadding)
	{
		// Returns a Runnable rather than acting at once because getHitRect gives correct bounds
		// only after layout; posting it to the parent view is the usual way to run it.
		return new Runnable() {
			
			@Override
			public void run() {
				
			    Rect touchRect = new Rect();
			    
			    delegate.getHitRect(touchRect);
			    
			    // Negative paddings are clamped to zero, so the touch area can only grow. The hit
			    // rect is in the delegate's parent coordinates, so parent should be that direct
			    // parent.
			    touchRect.top += -Math.max(0, topPadding);
			    touchRect.bottom += Math.max(0, bottomPadding);
			    touchRect.left += -Math.max(0, leftPadding);
			    touchRect.right += Math.max(0, rightPadding);
		
			    TouchDelegate touchDelegate = new TouchDelegate(touchRect, delegate);
				
			    parent.setTouchDelegate(touchDelegate);
				
			}
		};
		
	}
	
	public static float convertDpToPixel(float dp)
	{
		// Android treats 160 dpi as the 1:1 baseline, so at 480 dpi 10 dp gives 30 px.
		return dp * (Config.displayMetrics.densityDpi / 160f);
	}
	
	public static float convertPixelsToDp(float px)
	{
		return px / (Config.displayMetrics.densityDpi / 160f);
	}
	
	public static void exit()
	{
		myLog("Salimos del todo");
		// Posts the event to the default EventBus; whichever subscribers are registered for it
		// carry out the shutdown.
		EventBus.getDefault().post(new ExitAppTotallyEvent());
	}
	
	public static String desencriptarChorizo(String encripted, final String key)
	{
		String res = "";
		
		try {
			// Reverses encriptar_chorizo: Base64-decode, read each byte as one ISO-8859-1
			// character, then subtract the key character for that position.
			String s = new String(Base64.decode(encripted.getBytes("ISO-8859-1")), "ISO-8859-1");
			char[] resultado = new char[s.length()];
			// Key characters are taken cyclically starting from the last one: with key "abc",
			// positions 0, 1, 2 and 3 use 'c', 'a', 'b' and 'c'. An empty key makes the modulo
			// throw ArithmeticException, which is not caught.
			for(int i = 0; i < s.length(); i++)
		    {
		    	char chartmp, keychar;
				
				chartmp = Functions.substr(s, i, 1).charAt(0);
				// An index of -1 wraps to the last key character
				int indice = (i % key.length())-1;
				keychar = Functions.substr(key, indice, 1).charAt(0);
				// Undo the shift by the matching key character
				resultado[i] = (char) (chartmp - keychar);
		    }
			
			res = new String(resultado);

		} catch (Base64DecoderException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		myLog("chorizo", "Chorizo encriptado -> "+encripted);
		myLog("chorizo", "Chorizo desencriptado -> "+res);
		return res;
	}
	
	/**
	 * Empty input comes back unchanged, a start at or past the end gives "", a negative start
	 * counts back from the end, and a length of zero or less gives "". For example ("abc", -1, 1)
	 * starts at index 2 and gives "c".
	 */
	private static CharSequence substr(CharSequence str, int start, int length)
	{
		if(str.length()>0)
		{
			if(str.length()<=start)
			{
				str = "";
			}
			else
			{
			    if(start<0)start = str.length()+start;

			    if(length==0)
			        str = "";
			    else if(length<0)
			        str = "";
			    else
			        str = str.subSequence(start, (start+length));
			}
		}
		
		return str;
	}
	
	
	public static String encriptar_chorizo(String txt, String secretKey)
	{
		char[] resultado = new char[txt.length()];
		
		char chartmp, keychar;
		
		// Uses the same key order as desencriptarChorizo (last key character first, then from the
		// start), so decryption with the same key subtracts exactly what is added here.
		for(int i = 0; i < txt.length(); i++)
		{
			chartmp = Functions.substr(txt, i, 1).charAt(0);
			
			keychar = Functions.substr(secretKey, (i % secretKey.length())-1, 1).charAt(0);
			// Shift each character by the matching key character
			
			resultado[i] = (char) (chartmp + keychar);
			
			
		}

		String res = new String(resultado);
		
		
		String chorizo = "";
		
		try {
			// The shifted characters become ISO-8859-1 bytes before Base64, the same charset the
			// decoder uses.
			chorizo = Base64.encode(res.getBytes("ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		
		myLog("chorizo", "Desencriptado: "+txt);
		
		myLog("chorizo", "Encriptado: "+chorizo);
		
		return chorizo;
		
	}
	
	public static String getDefaultDeviceLanguage()
	{
		return java.util.Locale.getDefault().getLanguage();
	}
	
	public static String formatNumber(int num)
	{	
		// No decimals appear for integers; the grouping separator follows the default locale, e.g.
		// 1234567 becomes "1,234,567" in English.
		DecimalFormat myFormatter = new DecimalFormat("###,###.###");
	    return myFormatter.format(num);
	}
	
	public static String formatNumber(long num)
	{	
		DecimalFormat myFormatter = new DecimalFormat("###,###.###");
	    return myFormatter.format(num);
	}
	
	public static String formatNumber(double num)
	{	
		// Always two decimals and at least one integer digit, e.g. 1234.5 becomes "1,234.50" and
		// 0.5 becomes "0.50".
		DecimalFormat myFormatter = new DecimalFormat("###,##0.00");
	    return myFormatter.format(num);
	}
	
	public static int getRangeImg(int rango)
	{
		// Ranges 1 to 6 have their own image; any other value falls back to the range 1 image.
		switch (rango) {
		case 1:
			return R.drawable.lineup_range1;
		case 2:
			return R.drawable.lineup_range2;
		case 3:
			return R.drawable.lineup_range3;
		case 4:
			return R.drawable.lineup_range4;
		case 5:
			return R.drawable.lineup_range5;
		case 6:
			return R.drawable.lineup_range6;
		default:
			return R.drawable.lineup_range1;
		}
	}
	
	public static int getImgResIdFromDivision(int division)
	{
		// Divisions 1 to 9 map directly; every other value, including 0 or negatives, gets the
		// division 10 image.
		return division == 1 ? R.drawable.liga_division1 :
			division == 2 ? R.drawable.liga_division2 :
				division == 3 ? R.drawable.liga_division3 :
					division == 4 ? R.drawable.liga_division4 :
						division == 5 ? R.drawable.liga_division5 :
							division == 6 ? R.drawable.liga_division6 :
								division == 7 ? R.drawable.liga_division7 :
									division == 8 ? R.drawable.liga_division8 :
										division == 9 ? R.drawable.liga_division9 :
											R.drawable.liga_division10;
	}
	
	/**
	 * Asks for the keyboard for view v without forcing it; the view normally needs focus for this
	 * to take effect.
	 */
	public static void showKeyboard(Context cxt, View v)
	{
		((InputMethodManager)(cxt.getSystemService(Context.INPUT_METHOD_SERVICE))).showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}
	
	/**
	 * This is a toggle, so if the keyboard is already visible the call hides it.
	 */
	public static void showKeyboard(Context ctx)
	{
		((InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
	}
	
	public static int getIdImgPosJugador(PositionType posicion)
	{
		// An unlisted position gives 0, which callers must treat as "no image"; a null position
		// throws on the switch.
		switch (posicion) {
		case GOALKEEPER:
			return R.drawable.ico_gk;
		case DEFENSE:
			return R.drawable.ico_df;
		case MIDFIELDER:
			return R.drawable.ico_md;
		case FORWARD:
			return R.drawable.ico_fw;
		case ALL:
			return R.drawable.icon_all;
		default:
			return 0;
		}
	}
	
	public static String replaceText(String txt, String... params)
	{
		String out = txt;
		// Null or empty text, or no params, returns the text unchanged.
		if(txt!=null && txt.length()!=0 && params.length!=0)
		{
			if(params.length==1)
			{
				// With exactly one param every "$$$" is replaced; "&PARAM1&" placeholders are not
				// touched in this case.
				if(txt.contains("$$$"))out = txt.replace("$$$", params[0]);
			}
			else
			{
				// With two or more params, placeholder "&PARAMn&" takes params[n-1], e.g.
				// "&PARAM1& vs &PARAM2&" with "A", "B" gives "A vs B".
				for(int i = 0; i < params.length; i++)
				{
					StringBuilder parametro = new StringBuilder("&PARAM#&");
					parametro = new StringBuilder(parametro.toString().replace("#", ""+(i+1)));
					out = out.replace(parametro.toString(), params[i]);
				}
			}
		}
		return out;
	}
	
	public static int getIdImgCupTorneo(int trofeo)
	{
		// Trophy levels 0 to 3 have their own star; anything else shows level 0.
		switch (trofeo) {
		case 0:
			return R.drawable.star_grande_00;
		case 1:
			return R.drawable.star_grande_01;
		case 2:
			return R.drawable.star_grande_02;
		case 3:
			return R.drawable.star_grande_03;
		default:
			return R.drawable.star_grande_00;
		}
	}
	
	public static String getTxtTorneoJornada(int tipo, int jornada_actual, int total_jornadas)
	{

		// Type 1 always uses knockout-round names; type 2 uses them only for round codes of -2 or
		// lower. Codes -7 to -3 name rounds from last 32 to final, -2 the qualifying stage, and
		// any other code, including a positive round under type 1, gives "".
		if(tipo==1 || (tipo==2 && jornada_actual <= -2))
		{
			switch (jornada_actual) {
			case -7:
				return Lang.get("torneos", "dieciseisavos_final");
			case -6:
				return Lang.get("torneos", "octavos_final");
			case -5:
				return Lang.get("torneos", "cuartos_final");
			case -4:
				return Lang.get("torneos", "semifinal");
			case -3:
				return Lang.get("torneos", "final");
			case -2:
				return Lang.get("torneos", "pasar_eliminatorias");
			default:
				return "";
			}
		}
		else
		{
			// Other cases build a "round X of" text with $$$ replaced by the current round, then a
			// space and the total, e.g. round 3 of 38.
			return Lang.get("comun", "jornada_de").replace("$$$", jornada_actual+"")+" "+total_jornadas;
		}
		
	}
	
	/**
	 * Local part of 1 to 256 letters, digits or + . _ % -, then @, a domain label starting with a
	 * letter or digit, and one or more dot-separated labels; matches() requires the whole string
	 * to fit.
	 */
	private static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
		    "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
		    "\\@" +
		    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
		    "(" +
		    "\\." +
		    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
		    ")+"
		);
	
	public static boolean isValidEmail(String email)
	{
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}
	
	public static int getIdImgSprintsCategoria(String categoria)
	{
		// Matching is exact and case-sensitive; null or any unlisted grade falls through to the
		// ranks_x image.
		if("A+".equals(categoria))return R.drawable.ranks_a_plus;
		else if("A".equals(categoria))return R.drawable.ranks_a;
		else if("B+".equals(categoria))return R.drawable.ranks_b_plus;
		else if("B".equals(categoria))return R.drawable.ranks_b;
		else if("C+".equals(categoria))return R.drawable.ranks_c_plus;
		else if("C".equals(categoria))return R.drawable.ranks_c;
		else if("D+".equals(categoria))return R.drawable.ranks_d_plus;
		else if("D".equals(categoria))return R.drawable.ranks_d;
		else if("E+".equals(categoria))return R.drawable.ranks_e_plus;
		else if("E".equals(categoria))return R.drawable.ranks_e;
		else if("F+".equals(categoria))return R.drawable.ranks_f_plus;
		else if("F".equals(categoria))return R.drawable.ranks_f;
		return R.drawable.ranks_x;
	}
	
	public static void descargarJuegoNuevo(Activity act, String packageName)
	{
		// Null or empty package names are ignored.
		if(packageName == null || packageName.length() == 0)return; 
		try {
			// The market scheme opens the store app; if no activity handles it, the web store URL
			// is opened instead, and that second start is not guarded.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName));
			act.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+packageName));
			act.startActivity(intent);
		}
	}
	
	
	/**
	 * Holds -1 while nothing is cached.
	 */
	private static int colorPersonalized = -1;
	public static int getPersonalizedColor(Context context)
	{
		if(context == null) return 0;
		if (colorPersonalized != -1)
			return colorPersonalized;
		int default_color = context.getResources().getColor(R.color.default_color);;
		int color = default_color;
		boolean cache = false;
		// The result is cached only when Config.lic differs from 10000 or the user has a positive
		// franchise id.
		if((Config.lic != 10000) || (UserManager.getInstance().getUser().getFranchiseId() > 0))
			cache = true;
		
		// A positive user franchise id takes priority over Config.lic as the lookup key.
		int idFranquicia = (UserManager.getInstance().getUser().getFranchiseId() > 0)
					?UserManager.getInstance().getUser().getFranchiseId()
					:Config.lic;
		
		if(Config.config_todos_equipos != null &&
				Config.config_todos_equipos.containsKey(idFranquicia + ""))
		{
			String semafor = Config.config_todos_equipos.get(idFranquicia + "").color;
			if(semafor != null && !semafor.equals(""))
				color = Color.parseColor(semafor);
			// Only a colour found in the team config is cached; if no entry exists the default
			// colour is returned and lookup runs again next time.
			if(cache)colorPersonalized = color;
			return color;
		}
		return color;
	}
	
	/**
	 * Looks up the given franchise directly with no caching; a missing entry or empty colour gives
	 * the default colour.
	 */
	public static int getPersonalizedColor(Context context, int id_franquicia)
	{
		if(context == null) return 0;
		int color = 0;

		color = context.getResources().getColor(R.color.default_color);
		
		if (Config.config_todos_equipos.get(id_franquicia+"") != null
				&& Config.config_todos_equipos.containsKey(id_franquicia + ""))
		{

			String semafor = Config.config_todos_equipos.get(id_franquicia+"").color;
			if(semafor != null && !semafor.equals(""))
				color = Color.parseColor(semafor);
		}
		return color;
	}
	
	public static void resetPersonlizedColor()
	{
		colorPersonalized = -1;
	}
	
	public static int getIntFromStringWithSignal(String numStr)
	{
		int signal = 1;
		int number = 0;
		if(numStr != null && numStr.length() != 0)
		{
			char c = numStr.charAt(0);
			// A leading '-' or '+' is removed and turned into the sign; any other first character
			// is put back.
			numStr = numStr.substring(1, numStr.length());
			
			switch (c) {
			case '-':
				signal = -1;
				break;
			case '+':
				signal = 1;
				break;
			default:
				numStr = String.valueOf(c) + numStr;
				break;
			}
		}
		// Anything that fails to parse, including null, leaves number at 0, e.g. "-12" gives -12
		// and "x" gives 0.
		try {
			number = Integer.parseInt(numStr);
		} catch (Exception e) {
		}
		number = number * signal;
		return number;
	}
	
	public static float round(float d, int decimalPlace) {
	    if (decimalPlace < 0) throw new IllegalArgumentException();
	    // Going through Float.toString rounds the printed decimal rather than the binary value, so
	    // round(2.345f, 2) gives 2.35.
	    BigDecimal bd = new BigDecimal(Float.toString(d));
	    bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
	    return bd.floatValue();
	} 
	
	public static double round(double value, int decimalPlace) {
	    if (decimalPlace < 0) throw new IllegalArgumentException();
	    // Likewise round(1.005, 2) gives 1.01, since Double.toString gives "1.005"; a negative
	    // decimalPlace throws IllegalArgumentException.
	    BigDecimal bd = new BigDecimal(Double.toString(value));
	    bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
	    return bd.doubleValue();
	} 
	
	public static int getReputationMedalResId(int category)
	{
		// Categories 1 to 4 have their own medal; every other value gets medal 5.
		switch (category) {
		case 1:
			return R.drawable.reputacion1;
		case 2:
			return R.drawable.reputacion2;
		case 3:
			return R.drawable.reputacion3;
		case 4:
			return R.drawable.reputacion4;
		default:
			return R.drawable.reputacion5;
		}
	}
	
	public static String getFormattedLeagueDivision(int division)
	{
		String txt;
		switch (division) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			// Divisions 1 to 5 have their own localized names; others read as number plus
			// "division", e.g. 7 gives "7 <division>".
			txt = Lang.get("retos", "rival_division_"+division)
;			break;
		default:
			txt = division +" "+ Lang.get("liga", "division");
			break;
		}
		return txt;
	}
	
	public static String getTeamImgName(int id_team)
	{
		String name = "shield_" + id_team;
		// Only ids below 9000 are checked; a known team with corporativo equal to 0 gets "_fake",
		// so team 12 of that kind gives "shield_12_fake.png" and 9500 gives "shield_9500.png".
		if (id_team < 9000)
		{
			if (Config.config_todos_equipos != null
					&& Config.config_todos_equipos.get(id_team + "") != null)
			{
				if(Config.config_todos_equipos.get(id_team + "").corporativo == 0)name+="_fake";
			}
		}
		return name + ".png";
	}
	
	public static String sha1Hash(String toHash)
	{
		String hash = null;
		try
		{
			// Hashes the UTF-8 bytes and returns 40 lowercase hex characters, or null if either
			// exception is caught.
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			byte[] bytes = toHash.getBytes("UTF-8");
			
			digest.update(bytes, 0, bytes.length);
			bytes = digest.digest();
			
			hash= bytesToHex(bytes);
		}
		catch(NoSuchAlgorithmException e) {e.printStackTrace();}
		catch(UnsupportedEncodingException e){e.printStackTrace();}
		return hash;
	}
	
	private static String bytesToHex( byte[] bytes )
	{
	    char[] hexChars = new char[ bytes.length * 2 ];
	    for( int j = 0; j < bytes.length; j++ )
	    {
	        // Masking with 0xFF stops sign extension: byte 0xAF (-81) becomes 175, giving 'a' from
	        // the high nibble and 'f' from the low one.
	        int v = bytes[ j ] & 0xFF;
	        hexChars[ j * 2 ] = hexArray[ v >>> 4 ];
	        hexChars[ j * 2 + 1 ] = hexArray[ v & 0x0F ];
	    }
	    return new String( hexChars );
	}
	
	public static class PositionComparator implements Comparator<Footballer>
    {
        @Override
        public int compare(Footballer footballer1, Footballer footballer2) 
        {
            // Sorts footballers by ascending position type id.
            return (footballer1.getPositionType().getId() < footballer2.getPositionType().getId() ? -1 : (footballer1.getPositionType().getId() > footballer2.getPositionType().getId() ? 1 : 0));
        }
    }
	
	public static class FieldIdComparator implements Comparator<Footballer>
    {
        @Override
        public int compare(Footballer footballer1, Footballer footballer2) 
        {
            // Sorts footballers by ascending field position id.
            return (footballer1.getFieldPositionId() < footballer2.getFieldPositionId() ? -1 : (footballer1.getFieldPositionId() > footballer2.getFieldPositionId() ? 1 : 0));
        }
    }
	
	public static class PlayerValueComparator implements Comparator<Footballer>
    {
        @Override
        public int compare(Footballer footballer1, Footballer footballer2) 
        {
            // The signs are reversed here, so higher player values sort first.
            return (footballer1.getPlayerValue() < footballer2.getPlayerValue() ? 1 : (footballer1.getPlayerValue() > footballer2.getPlayerValue() ? -1 : 0));
        }
    }
}
