/*
 * Handles broadcasts that carry a "notificacion" bundle in their extras and routes it by the
 * bundle's "accion" value. SUBASTA, MEJORAR and SOCIOS each post their matching update event on
 * the default EventBus with the bundle attached. GENERICO instead shows a non-cancelable alert
 * with the bundle's message and a single accept button. After any non-empty action is handled, the
 * extra is removed from the intent.
 */
package com.fennenex.core.mainactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.fennenex.busevents.fans.UpdateFansLayer;
import com.fennenex.busevents.freeagents.UpdateFreeAgentsLayer;
import com.fennenex.busevents.improveplayer.UpdateImproveLayer;
import com.fennenex.core.R;
import com.fennenex.data.Lang;

import de.greenrobot.event.EventBus;

public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getExtras() != null
				&& intent.getExtras().getBundle("notificacion") != null) {
			Bundle b = intent.getExtras().getBundle("notificacion");
			String tipo = b.getString("accion");

			// A missing or empty accion leaves the intent untouched. An unrecognised type other
			// than GENERICO posts nothing, but the extra is still removed below.
			if (tipo != null && tipo.length() != 0) {
				if (tipo != null && tipo.length() != 0
						&& !tipo.equals("GENERICO")) {
					if (tipo.equals("SUBASTA")) {
						EventBus.getDefault().post(new UpdateFreeAgentsLayer(b));
					} else if (tipo.equals("MEJORAR")) {
						EventBus.getDefault().post(new UpdateImproveLayer(b));
					} else if (tipo.equals("SOCIOS")) {
						EventBus.getDefault().post(new UpdateFansLayer(b));
					}

				} else {
					// Generar popup informativo
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.my_holo));
					builder.setMessage(b.getString("message"))
							.setPositiveButton(
									Lang.get("comun", "btn_aceptar"),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}

									}).setCancelable(false)
							.setTitle(b.getString("ticker", "From The Bench"));
					Dialog dialog = builder.create();
					dialog.show();
				}
				intent.removeExtra("notificacion");
			}
		}
	}

}
