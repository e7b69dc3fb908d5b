/*
 * Handles incoming Google Cloud Messaging pushes. Send-error and deleted types are ignored, and
 * data messages are routed by their "accion" extra. Generic messages always pass, while auction
 * and members messages pass only if that user's preference allows them. Each accepted push is
 * either rebroadcast to the running app under the package-name action, or shown as a notification
 * that opens Launcher, with the bundle stored under "notificacion" in both cases.
 */
package com.fennenex.fmfootball2015;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.fennenex.fmfootball2015.launcher.Launcher;
import com.fennenex.tools.Functions;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GoogleCloudMessagingReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Functions.myLog("GoogleCloudMessaging", "Recibido push");
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		// The GCM library reads the type from the intent, and any type other than the three
		// checked falls through with no effect.
		String messageType = gcm.getMessageType(intent);

		if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
			// Send errors are ignored.
		} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
			// Deleted messages on the server.
		} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
			Bundle b = intent.getExtras();
			String tipo = b.getString("accion");

			SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);

			// This id keys the opt-out preferences below. With no id stored, -1 gives keys like
			// "push_subastas_-1", and a missing preference defaults to true.
			int last_user_id = p.getInt("last_user_id", -1);

			// A missing or empty "accion" counts as "GENERICO", so pushes without the key are
			// still shown, while any unrecognised value is dropped.
			if(tipo == null || tipo.length() == 0 || tipo.equals("GENERICO")){ //NOTIFICACIONES GENERICAS
				loadMensajeGenerico(context, b);
			}
			else if(tipo.equals("SUBASTA") && p.getBoolean("push_subastas_"+last_user_id, true)){
				loadSubasta(context, b);
			}
			else if(tipo.equals("SOCIOS") && p.getBoolean("push_socios_"+last_user_id, true)){
				loadSocios(context, b);
			}
		}
	}

	private void loadSocios(Context context, Bundle b){
		// While the app is reported running, the whole bundle is rebroadcast instead of notifying,
		// so an in-app receiver for the package-name action can handle it.
		if(Functions.isAppRunning(context)){
			Intent broadcastIntent = new Intent();
			Functions.myLog("gcm", "sendBroadCast");
			broadcastIntent.setAction(context.getPackageName());
			broadcastIntent.putExtra("notificacion", b);
			context.sendBroadcast(broadcastIntent);
		}else{
			String msg = b.getString("message");
			String ticker = b.getString("ticker");
			mostrarNotificacion(context, msg, ticker, b);
		}
	}
	private void loadSubasta(Context context, Bundle b){
		if(Functions.isAppRunning(context)){
			Intent broadcastIntent = new Intent();
			Functions.myLog("gcm", "sendBroadCast");
			broadcastIntent.setAction(context.getPackageName());
			broadcastIntent.putExtra("notificacion", b);
			context.sendBroadcast(broadcastIntent);
		}else{
			String msg = b.getString("message");
			String ticker = b.getString("ticker");
			mostrarNotificacion(context, msg, ticker, b);
		}
	}

	private void loadMensajeGenerico(Context context, Bundle b){
		if(Functions.isAppRunning(context)){
			Intent broadcastIntent = new Intent();
			Functions.myLog("gcm", "sendBroadCast");
			broadcastIntent.setAction(context.getPackageName());
			broadcastIntent.putExtra("notificacion", b);
			context.sendBroadcast(broadcastIntent);
		}else{
			String msg = b.getString("message");
			String ticker = b.getString("ticker");
			mostrarNotificacion(context, msg, ticker, b);
		}
	}

	private void mostrarNotificacion(Context context, String msg, String ticker, Bundle b){
		//Preparamos la notificación
		Drawable largeIconDrawable = context.getResources().getDrawable(R.mipmap.ic_launcher);
		// The cast requires the launcher mipmap to resolve to a bitmap drawable.
		Bitmap largeIconBitmap = ((BitmapDrawable) largeIconDrawable).getBitmap();

		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(context)
						.setSmallIcon(R.drawable.ic_stat_fm)
						.setAutoCancel(false)
						.setLargeIcon(largeIconBitmap)
						.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
						.setContentTitle(ticker)
						.setContentText(msg);
		// The bundle goes under "notificacion", the same key the running-app broadcast uses.
		Intent resultIntent = new Intent(context, Launcher.class);
		resultIntent.putExtra("notificacion", b);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		// This builds the parent chain declared for Launcher, so Back from the opened screen
		// follows it.
		stackBuilder.addParentStack(Launcher.class);
		stackBuilder.addNextIntent(resultIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
		// extras, so a tap carries the latest push.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);

		// The notification id is fixed at 0, so each new push replaces the previous one instead of
		// stacking.
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Builds the notification and issues it.
		mNotificationManager.notify(0, mBuilder.build());
	}


}
