/*
 * Keeps a per-user JSON map of local notifications keyed by type string and schedules or cancels
 * each one through ScheduleClient, from a single shared instance. The text before the first '#' in
 * a type is its category, and the category picks the preference switch that decides whether the
 * alarm is really scheduled. loadSharedPref must run first: with no preferences isActive reports
 * every category inactive, and saveJson and loadJson read the preferences. setAllPendingAlarms
 * walks one category's entries, reschedules live ones, marks them disabled when the switch is off,
 * and drops expired ones.
 */
package com.fennenex.controllers.alarm;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennenex.data.Data;
import com.fennenex.data.user.UserManager;
import com.fennenex.services.ScheduleClient;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmController {
	private static AlarmController instance = null;
	private SharedPreferences p = null;

	private JSONObject jNotifs = null;

	private AlarmController(){
		jNotifs = new JSONObject();
	}

	public static AlarmController getInstance(){
		if (instance == null) instance = new AlarmController();
		return instance;
	}

	/**
	 * Categories "3", "1", "4" and "5" read a per-user switch that defaults to on, any other
	 * category counts as on, and null preferences count as off; for example "2#x" yields true.
	 */
	public static boolean isActive(SharedPreferences p, String tipoGlobal){
		boolean ret = true;

		if (p == null) ret = false;
		else{
			switch (tipoGlobal) {
			case "3": ret = p.getBoolean("push_energia_"+UserManager.getInstance().getUser().getId(), true); break;
			case "1": ret = p.getBoolean("push_mejora_"+UserManager.getInstance().getUser().getId(), true); break;
			case "4": ret = p.getBoolean("push_ligas_"+UserManager.getInstance().getUser().getId(), true); break;
			case "5": ret = p.getBoolean("push_ausencia_"+UserManager.getInstance().getUser().getId(), true); break;
			}
		}

		return ret;
	}

	/**
	 * Configura la alarma para la fecha pasada
	 */
	public void setAlarm(ScheduleClient scheduleClient, String tipo, Calendar c, String msg){
		// For "3#12" this gives "3"; a type with no '#' is its own category.
		String tipo_global = tipo.split("#")[0];
		boolean active = isActive(p, tipo_global);

		try{
			JSONObject j = new JSONObject();
			j.put("tipo", tipo);
			j.put("mensaje", msg);
			j.put("created", System.currentTimeMillis());
			j.put("deadline", c.getTimeInMillis());
			j.put("enabled", active);
			// Storing under the full type replaces any earlier entry for it, so rescheduling
			// overwrites its created time and deadline.
			jNotifs.put(tipo, j);
		}catch(JSONException e){
			Functions.myLog(e.toString());
		}

		// Programamos la alarma solo si está activa
		if (active) scheduleClient.setAlarmForNotification(tipo, c, msg);
	}

	/**
	 * Cancela la alarma del tipo pasado
	 */
	public void cancelAlarm(ScheduleClient scheduleClient, String tipo){
		// The stored entry goes even when no client is given, so it is never rescheduled later.
		jNotifs.remove(tipo);

		// Cancelamos el tipo pasado
		if (scheduleClient != null) scheduleClient.cancelAlarm(tipo);
	}

	/**
	 * Reprograma las alarmas pendientes con el tipo_global y cancela las caducadas
	 */
	public void setAllPendingAlarms(ScheduleClient scheduleClient, String tipoGlobal){
		boolean active = isActive(p, tipoGlobal);
		List<String> toCancel = new ArrayList<String>();

		Iterator<String> it = jNotifs.keys();
		Functions.myLog("zzz", "count: "+jNotifs.length());
		while (it.hasNext()){
			Functions.myLog("zzz", "count: "+jNotifs.length());
			String tipo = it.next();
			String tipo_global = tipo.split("#")[0];

			if (tipo_global.equals(tipoGlobal)){
				JSONObject j = Data.getInstance(jNotifs).getJSONObject(tipo).toJSONObject();

				if (j != null){
					long deadLine = Data.getInstance(j).getLong("deadline").toLong();

					// An entry stays live only while its deadline lies ahead, and a zero deadline
					// counts as expired.
					if (System.currentTimeMillis() < deadLine && deadLine != 0){
						
						if(active){
								Calendar c = Calendar.getInstance();
								// The remaining time is added to now, so a deadline 90,000 ms
								// ahead moves the calendar 90 seconds forward before setAlarm
								// stores and schedules it again.
								int restante = (int) (deadLine - System.currentTimeMillis());
								c.add(Calendar.MILLISECOND, restante);
							// Programamos la alarma
							setAlarm(scheduleClient, tipo, c, Data.getInstance(j).getString("mensaje").toString());
						}else{
							try {
								// The entry is kept with its deadline, so a later call made while
								// the switch is on schedules it again.
								j.put("enabled", false);
								// Cancelamos la alarma
								scheduleClient.cancelAlarm(tipo);
							} catch (JSONException e) {}
						}
					}
					else{
						// Removal waits until the walk ends so the key iterator is not changed
						// while in use.
						toCancel.add(tipo);
					}

				}
			}
		}

		for (String tipo : toCancel){
			cancelAlarm(scheduleClient, tipo);
		}
	}

	public void cancelAllAlarms(Context cxt, ScheduleClient scheduleClient){}

	public void saveJson(){
		// The map is saved under a key holding the user id, so each user keeps separate
		// notifications.
		p.edit().putString("notificaciones_locales_"+UserManager.getInstance().getUser().getId(), jNotifs.toString()).apply();
	}

	public void loadJson(){
		try {
			jNotifs = new JSONObject(p.getString("notificaciones_locales_"+UserManager.getInstance().getUser().getId(), ""));
		} catch (JSONException e) {
			// Text that doesn't parse leaves an empty map instead of the previous one.
			jNotifs = new JSONObject();
		}
	}

	public void loadSharedPref(SharedPreferences p){
		this.p = p;
	}
}
