package com.fennenex.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Calendar;

/**
 * Servicio al que se enlaza ScheduleClient para programar o cancelar las alarmas de notificacion.
 */
public class ScheduleService extends Service
{

	private final IBinder mBinder = new ServiceBinder();

	public class ServiceBinder extends Binder
	{
		ScheduleService getService()
		{
			return ScheduleService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return mBinder;
	}

	public void setAlarm(String tipo, Calendar c, String msg)
	{
		new AlarmTask(this, tipo, c, msg).run();
	}

	public void cancelAlarm(String tipo)
	{
		new AlarmTask(this, tipo).run();
	}
}
