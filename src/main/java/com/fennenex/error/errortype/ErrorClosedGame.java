/*
 * Covers the screen with the maintenance layer showing a closed-game message; touching it exits
 * through Functions.exit. The view is inflated against the parent container without attaching,
 * then configured, and only then handed to setLayer.
 */
package com.fennenex.error.errortype;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Data;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

import org.json.JSONObject;

public class ErrorClosedGame extends Error
{
	public ErrorClosedGame(BaseBehavior baseBehavior, JSONObject data)
	{
		super(baseBehavior, data);
	}
	
	@Override
	public void process()
	{
		View v = null;
		v = Layer.inflar(baseBehavior.getMApplicationContext(), R.layout.mantenimiento, baseBehavior.getParentViewContainer(), false);
		// A null inflation leaves the screen untouched and installs no exit listener.
		if(v!=null)
		{
			// The id comes from LayoutIds for the mantenimiento layout, the same lookup
			// ErrorNewVersion uses for that layout.
			v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.mantenimiento));
			adjustVisibilityLayers(v);
			loadMessage(v);
			setExitListener(v);
			
			baseBehavior.setLayer(v);
		}
	}
	
	private void adjustVisibilityLayers(View v)
	{
		((ImageView)v.findViewById(R.id.mantenimiento_iv_header)).setImageResource(R.drawable.dispositivos_actualizar);
		v.findViewById(R.id.mantenimiento_tv_mensaje).setVisibility(View.VISIBLE);
		v.findViewById(R.id.mantenimiento_ll_obsoleto).setVisibility(View.GONE);
	}
	
	private void loadMessage(View v)
	{
		// Server text wins when it is non-empty; otherwise the bundled texto_mantenimiento string
		// is shown.
		boolean messageFromServer = Data.getInstance(data).getString("mensaje").toString().length() > 0;
		String message = "";
		if(messageFromServer)
			message = Data.getInstance(data).getString("mensaje").toString();
		else
			message = baseBehavior.getMApplicationContext().getResources().getString(R.string.texto_mantenimiento);
		
		((TextView)v.findViewById(R.id.mantenimiento_tv_mensaje)).setText(message);
	}
	
	private void setExitListener(View v)
	{
		// The listener sits on the root view, so a tap anywhere on the layer exits.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Functions.exit();
			}
		});
	}
}
