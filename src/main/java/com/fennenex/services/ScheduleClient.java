/*
 * Binds to ScheduleService and forwards alarm requests to it. Call doBindService first. Binding is
 * asynchronous, so setAlarmForNotification stores the request and onServiceConnected replays it
 * when the binder arrives. Only the latest request is kept. cancelAlarm has no such buffering, so
 * a cancel made before the connection is lost.
 */
package com.fennenex.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Calendar;

public class ScheduleClient
{

	private Context mContext;
	private ScheduleService mBoundService;
	private boolean mIsBound;
	private String tipo;
	private Calendar c;
	private String msg;

	public ScheduleClient(Context context)
	{
		this.mContext = context;
	}

	public void doBindService()
	{
		// Storing bindService's return value lets doUnbindService skip unbinding when the bind
		// failed.
		this.mIsBound = this.mContext.bindService(new Intent(this.mContext, ScheduleService.class), this.mConnection,
				Context.BIND_AUTO_CREATE);
	}

	public void setAlarmForNotification(String tipo, Calendar c, String msg)
	{
		this.tipo = tipo;
		this.c = c;
		this.msg = msg;
		// The fields are stored even when the alarm is sent immediately, so a later reconnection
		// sets the same alarm again.
		if (this.mBoundService != null)
		{
			this.mBoundService.setAlarm(tipo, this.c, this.msg);
		}
	}

	public void cancelAlarm(String tipo)
	{
		if (this.mBoundService != null)
		{
			this.mBoundService.cancelAlarm(tipo);
		}
	}

	public void doUnbindService()
	{
		if (this.mIsBound)
		{
			this.mContext.unbindService(this.mConnection);
			this.mIsBound = false;
		}
	}

	private ServiceConnection mConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName className, IBinder service)
		{
			ScheduleClient.this.mBoundService = ((ScheduleService.ServiceBinder) service).getService();

			// Replay requires c and msg but not tipo.
			if (ScheduleClient.this.c != null && ScheduleClient.this.msg != null)
			{
				ScheduleClient.this.mBoundService.setAlarm(ScheduleClient.this.tipo, ScheduleClient.this.c,
						ScheduleClient.this.msg);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className)
		{
			// Until the service reconnects, alarm requests are only stored and cancels are
			// dropped.
			ScheduleClient.this.mBoundService = null;
		}
	};
}
