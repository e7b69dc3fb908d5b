/*
 * Schedules or cancels a wake-up alarm that starts NotifyService, tagged with the tipo category
 * and carrying the message and launcher package. run builds the same PendingIntent in both cases
 * and cancels it first, so a new alarm replaces any earlier one of the same tipo.
 */
package com.fennenex.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fennenex.data.Config;

import java.util.Calendar;

public class AlarmTask implements Runnable
{
	// The date selected for the alarm
	private final Calendar date;
	// The android system alarm manager
	private final AlarmManager am;
	// Your context to retrieve the alarm manager from
	private final Context context;

	private final String msg;
	private final String tipo;

	private boolean cancel;
	
	public AlarmTask(Context context, String tipo)
	{
		this(context, tipo, Calendar.getInstance(), "-");
		// A cancel-only task: the current time and the "-" message are never scheduled.
		this.cancel = true;
	}

	public AlarmTask(Context context, String tipo, Calendar calendar, String msg)
	{
		this.context = context;
		this.am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
		this.msg = msg;
		this.date = calendar;
		this.tipo = tipo;
		this.cancel = false;
	}

	@Override
	public void run()
	{
		Intent intent = new Intent(this.context, NotifyService.class);
		intent.addCategory(tipo);
		intent.putExtra("launcherPackage", Config.launcherpackage);
		intent.putExtra("message", msg);
		// PendingIntent matching compares the intent's category but not its extras. Alarms of
		// different tipo therefore stay separate, while one of the same tipo is matched whatever
		// its message.
		final PendingIntent pendingIntent = PendingIntent.getService(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Remove any alarm with the same ID

		cancelCurrentIntent(pendingIntent);
		if (!cancel)
		{
			try
			{
				// RTC_WAKEUP uses wall-clock milliseconds and wakes the device. Any failure is
				// only printed, and the alarm stays cancelled.
				this.am.set(AlarmManager.RTC_WAKEUP, this.date.getTimeInMillis(), pendingIntent);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void cancelCurrentIntent(PendingIntent pendingIntent)
	{
		this.am.cancel(pendingIntent);
	}

}
