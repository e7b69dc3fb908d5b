/*
 * Shows a maintenance-layout screen telling the user this app version is obsolete, with a button
 * that opens the app's store listing. process() inflates the layout, switches its sections to the
 * obsolete variant, wires the update button, sets the header image and texts, then hands the
 * finished view to baseBehavior.setLayer. All of those steps use the inflated view, so they must
 * run after inflation succeeds.
 */
package com.fennenex.error.errortype;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;

import org.json.JSONObject;

public class ErrorObsoleteGame extends Error {
	private Context context;
	private View view;

	public ErrorObsoleteGame(BaseBehavior baseBehavior, JSONObject data) {
		super(baseBehavior, data);
		context = baseBehavior.getMApplicationContext();
	}

	@Override
	public void process() {
    	// The context is fetched again here in case it was null when the constructor ran.
    	if(context == null) {
			context = baseBehavior.getMApplicationContext();
		}

		// If inflation throws, process returns quietly and no layer is shown.
		try {
			view = inflateView(baseBehavior);
		}catch (Exception ex){
		    return;
        }

		adjustVisibilityLayers();
		setListener();
		setResources();
		loadUserInterfaceTexts();

		baseBehavior.setLayer(view);
	}

	private View inflateView(BaseBehavior baseBehavior) throws Exception {
		View v;
		v = Layer.inflar(	context,
							R.layout.mantenimiento,
							baseBehavior.getParentViewContainer(),
							false);

		// The view gets the id that LayoutIds maps for this layout instead of keeping its inflated
		// one.
		v.setId( LayoutIds.getInstance().getSafeLayoutId(R.layout.mantenimiento) );

		return v;
	}

	private void setResources() {
		((ImageView)view.findViewById(R.id.mantenimiento_iv_header)).setImageResource(R.drawable.dispositivos_actualizar);
	}

	/**
	 * The layout is shared with other maintenance screens, so the general message and new-version
	 * sections are hidden and only the obsolete sections are shown.
	 */
	private void adjustVisibilityLayers() {
		view.findViewById(R.id.mantenimiento_tv_mensaje).setVisibility(View.GONE);
		view.findViewById(R.id.mantenimiento_rl_new_version).setVisibility(View.GONE);

		view.findViewById(R.id.mantenimiento_ll_obsoleto).setVisibility(View.VISIBLE);
		view.findViewById(R.id.mantenimiento_rl_obsoleto).setVisibility(View.VISIBLE);
	}

	private void setListener() {
		view.findViewById(R.id.mantenimiento_ivp_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToStore();
			}
		});
	}

	private void goToStore() {
		try {
			// The market: URI opens the store app; when no activity handles it, the
			// ActivityNotFoundException branch opens the web listing instead. NEW_TASK is needed
			// because the activity is started from a context obtained via the application.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch (ActivityNotFoundException anfe) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

	private void loadUserInterfaceTexts() {
		// An empty "mensaje" from the error data falls back to the bundled msg_obsolete string;
		// otherwise the server text is shown.
		if(Data.getInstance(data).getString("mensaje").toString().isEmpty()) {
			((TextView) view.findViewById(R.id.mantenimiento_tv_obsoleto_mensaje)).setText(context.getString(R.string.msg_obsolete));
		} else {
			((TextView) view.findViewById(R.id.mantenimiento_tv_obsoleto_mensaje)).setText( Data.getInstance(data).getString("mensaje").toString() );
		}

		// The update label likewise falls back to a bundled string when the Lang lookup is empty.
		if(Lang.get("alertas", "actualizar").isEmpty()) {
			((TextView) view.findViewById(R.id.mantenimiento_tv_update)).setText(context.getString(R.string.udpate));
		}else {
			((TextView)view.findViewById(R.id.mantenimiento_tv_update)).setText( Lang.get("alertas", "actualizar") );
		}
	}

}
