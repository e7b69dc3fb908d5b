/*
 * Service started with an intent that carries "message", an optional "launcherPackage" and
 * categories. Its first category is the notification id, shaped "type#playerId". If
 * AlarmController reports the type as active, a running app gets a broadcast with a bundle.
 * Otherwise the service posts a system notification whose tap opens MainActivity or the launcher
 * class with the same bundle, then stops itself. START_NOT_STICKY means the system does not
 * restart the service after it is killed.
 */
package com.fennenex.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.fennenex.controllers.alarm.AlarmController;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

import java.util.Set;

public class NotifyService extends Service
{

	/**
	 * Extra key used both for the broadcast and for the notification's content intent.
	 */
	public static final String NOTIFICATION_BUNDLE = "notificacion";
	private final IBinder mBinder = new ServiceBinder();
	/**
	 * Stays empty unless the start intent supplies a launcher package. An empty value gives
	 * buildContentIntent no fallback class.
	 */
	private String launcherPackage = "";
	/**
	 * Defaults to "id" when the intent has no categories, which makes the type "id".
	 */
	private String notificationId = "id";
	private String msg;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Functions.myLog("LocalService", "Received start id " + startId + ": " + intent);

		// When the extra is absent, the value from an earlier start is kept.
		if (intent.getExtras().getString("launcherPackage") != null)
		{
			this.launcherPackage = intent.getExtras().getString("launcherPackage");
		}
		this.msg = intent.getExtras().getString("message");

		Set<String> categories = intent.getCategories();

		if (categories != null)
		{
			// Only the first category the Set yields is used.
			for (String category : categories)
			{
				this.notificationId = category;
				break;
			}
		}

		// For example, "1#42" gives type "1" and player 42. Type "1" maps to the action "MEJORAR",
		// and any other type gives an empty action.
		String tipoId = this.notificationId.split("#")[0];
		String accion = "";
		if (tipoId.equals("1"))
		{
			accion = "MEJORAR";
		}

		if (hasToShowNotification(tipoId))
		{
			if (Functions.isAppRunning(getApplicationContext()))
			{
				Bundle b = createBundle(accion);
				// The broadcast action is the app's package name, so receivers must register for
				// that action.
				Intent intentNotifier = new Intent(getPackageName());
				Functions.myLog("local", "sendBroadCast");
				intentNotifier.putExtra(NOTIFICATION_BUNDLE, b);

				getApplicationContext().sendBroadcast(intentNotifier);
			}
			else
			{
				popNotification(accion);
				stopSelf();
			}
		}

		return START_NOT_STICKY;
	}

	private Bundle createBundle(String accion)
	{
		Bundle b = new Bundle();
		b.putString("accion", accion);
		b.putString("message", this.msg);
		// Stores the hashCode of the whole id string, not the type prefix. String.hashCode is
		// deterministic, so the same id always maps to the same int.
		b.putInt("tipoId", this.notificationId.hashCode());
		if (this.notificationId.split("#").length > 1)
		{
			// Integer.parseInt throws NumberFormatException if the part after "#" is not an
			// integer.
			int jugadorId = Integer.parseInt(this.notificationId.split("#")[1]);
			b.putString("id_jugador", this.notificationId.split("#")[1]);
			if (UserManager.getInstance().getUser() != null)
			{
				Roster roster = UserManager.getInstance().getUser().getRoster();
				if (roster != null)
				{
					Footballer jugador = roster.getFootballerById(jugadorId);
					b.putSerializable("jugador", jugador);
				}
			}
		}
		return b;
	}

	private boolean hasToShowNotification(String tipoId)
	{
		// AlarmController decides from the default shared preferences whether this type is
		// enabled.
		boolean showNotif = AlarmController.isActive(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()), tipoId);
		return showNotif;
	}

	@Override
	public IBinder onBind(Intent arg0)
	{
		return mBinder;
	}

	public class ServiceBinder extends Binder
	{
		NotifyService getService()
		{
			return NotifyService.this;
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void popNotification(String accion)
	{
		int notificationId;
		// Type 4 always uses the fixed id 4, so each new type-4 notification replaces the previous
		// one. Other types use the hash, so each distinct id string gets its own slot.
		if (this.notificationId.split("#")[0].equals("4"))
		{
			notificationId = 4;
		}
		else
		{
			notificationId = this.notificationId.hashCode();
		}

		CharSequence notificationText = this.msg == null ? "" : this.msg;
		// From Android O, notifications must name a channel. Creating a channel that already
		// exists does not duplicate it, so doing this on every call is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			String CHANNEL_ID = "my_channel_01";
			CharSequence name = "Fantasy Manager Channel";

			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

			Notification notification = new Notification.Builder(this, CHANNEL_ID)
					.setContentTitle(getString(R.string.app_name))
					.setContentText(notificationText)
					.setSmallIcon(R.drawable.ic_stat_fm)
					.setContentIntent(buildContentIntent(accion))
					.build();

			NotificationManager mNotificationManager = obtainNotificationService();
			mNotificationManager.createNotificationChannel(mChannel);
			mNotificationManager.notify(notificationId, notification);
		}
		else
		{
			Drawable d = getApplicationContext().getResources().getDrawable(R.mipmap.ic_launcher);
			BitmapDrawable bitDw = ((BitmapDrawable) d);
			Bitmap bitmap = bitDw.getBitmap();

			// The pre-O builder sets sound, vibration and auto-cancel itself, because there is no
			// channel to hold those settings.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_stat_fm)
					.setLargeIcon(bitmap)
					.setContentTitle(getString(R.string.app_name))
					.setContentText(notificationText)
					.setShowWhen(true)
					.setContentIntent(buildContentIntent(accion))
					.setAutoCancel(true)
					.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
					.setVibrate(new long[]{600, 600, 0, 300});

			// Gets an instance of the NotificationManager service
			NotificationManager notificationManager = obtainNotificationService();
			notificationManager.notify(notificationId, mBuilder.build());
		}
	}

	private NotificationManager obtainNotificationService()
	{
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private PendingIntent buildContentIntent(String accion)
	{
		String className;
		Intent intent = null;
		// Prefers MainActivity when its class is already loaded. Otherwise it uses launcherPackage
		// as the class name to open.
		if (MainActivity.isClassLoaded)
		{
			className = MainActivity.class.getName();
		}
		else
		{
			className = this.launcherPackage;
		}

		if (className != null && className.length() > 0)
		{
			intent = new Intent();
			intent.setClassName(this, className);
			intent.setAction(Intent.ACTION_MAIN);
			intent.putExtra(NOTIFICATION_BUNDLE, createBundle(accion));

			intent.addCategory(Intent.CATEGORY_LAUNCHER);
		}

		// The request code is the id's hash, combined with FLAG_UPDATE_CURRENT. A repeated id
		// therefore reuses its PendingIntent with refreshed extras, while different ids keep
		// separate ones.
		return PendingIntent.getActivity(this, this.notificationId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
