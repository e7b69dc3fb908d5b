/*
 * Shows the maintenance layout switched to its new-version panel, with an update button that opens
 * the app's store page and a later button that removes the layer again. process inflates the view
 * into the field v first. The visibility, listener, image and text steps all read that field, so
 * they run only after inflation succeeded. The layer id set during inflation is the one the later
 * button passes to removeLayerById.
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

public class ErrorNewVersion extends Error
{	
	/**
	 * Application context from the host, taken once in the constructor and used for inflation,
	 * string resources and starting the store activity.
	 */
	private Context context;
	private View v;
	
	public ErrorNewVersion(BaseBehavior baseBehavior, JSONObject data)
	{
		super(baseBehavior, data);
		context = baseBehavior.getMApplicationContext();
	}
	
	@Override
	public void process()
	{
		// Any exception while inflating or tagging the view ends process without showing anything.
		try
		{
			v = inflateView();
		}
		catch (Exception e)
		{
			return;
		}
		adjustVisibilityLayers();
		setListeners();
		setResources();
		loadUserInterfaceTexts();
		baseBehavior.setLayer(v);
	}
	
	private View inflateView() throws Exception
	{
		View v = Layer.inflar(context, R.layout.mantenimiento, null, false);
		v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.mantenimiento));
		return v;
	}
	
	private void adjustVisibilityLayers()
	{
		// Hides the plain message and the rl_obsoleto panel and shows the obsolete block with its
		// new-version section, the reverse of ErrorClosedGame's setting for tv_mensaje and
		// ll_obsoleto.
		v.findViewById(R.id.mantenimiento_tv_mensaje).setVisibility(View.GONE);
		v.findViewById(R.id.mantenimiento_rl_obsoleto).setVisibility(View.GONE);
		v.findViewById(R.id.mantenimiento_ll_obsoleto).setVisibility(View.VISIBLE);
		v.findViewById(R.id.mantenimiento_rl_new_version).setVisibility(View.VISIBLE);
	}
	
	private void setListeners()
	{
		v.findViewById(R.id.mantenimiento_ivp_nv_update).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goToStore();	
			}
		});
		
		v.findViewById(R.id.mantenimiento_ivp_nv_later).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Removes the layer by the same LayoutIds id assigned in inflateView, so the two
				// lookups must stay on the same layout.
				baseBehavior.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.mantenimiento));
			}
		});
	}
	
	/**
	 * The market: link targets the store app. If no activity handles it, the same package id is
	 * opened as a web store page instead. NEW_TASK is set because the context is an application
	 * context, and Android requires that flag to start an activity from one.
	 */
	private void goToStore()
	{
		try
		{
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);      
		}
		catch (ActivityNotFoundException anfe)
		{
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
	
	private void setResources()
	{
		((ImageView)v.findViewById(R.id.mantenimiento_iv_header)).setImageResource(R.drawable.dispositivos_actualizar);
	}
	
	private void loadUserInterfaceTexts()
	{
		// Each of the three labels uses server or Lang text when it is non-empty, and otherwise a
		// bundled string resource.
		if(Data.getInstance(data).getString("mensaje").toString().isEmpty())
			((TextView)v.findViewById(R.id.mantenimiento_tv_obsoleto_mensaje)).setText(context.getString(R.string.new_version));
		else
			((TextView)v.findViewById(R.id.mantenimiento_tv_obsoleto_mensaje)).setText(Data.getInstance(data).getString("mensaje").toString());
		
		if(Lang.get("alertas", "actualizar_mas_tarde").isEmpty())
			((TextView)v.findViewById(R.id.mantenimiento_tv_nv_later)).setText(context.getString(R.string.mas_tarde));
		else
			((TextView)v.findViewById(R.id.mantenimiento_tv_nv_later)).setText(Lang.get("alertas", "actualizar_mas_tarde"));
		
		if(Lang.get("alertas", "actualizar").isEmpty())
			((TextView)v.findViewById(R.id.mantenimiento_tv_nv_update)).setText(context.getString(R.string.udpate));
		else
			((TextView)v.findViewById(R.id.mantenimiento_tv_nv_update)).setText(Lang.get("alertas", "actualizar"));
	}
}
