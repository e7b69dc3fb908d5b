/*
 * Shows a player dialog for a footballer taken from the response, together with the server
 * message, and on OK sends the user to the Alineacion screen. process first resolves the player
 * and a flag from the JSON payload, then hands both to a PlayerBuilder obtained from
 * DialogBuilderImpl.
 */
package com.fennenex.error.errortype;

import android.view.View;

import com.fennenex.core.Alineacion;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.PlayerBuilder;
import com.fennenex.data.Data;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class ErrorBoughtPlayer extends Error
{
	public ErrorBoughtPlayer(BaseBehavior baseBehavior, JSONObject data)
	{
		super(baseBehavior, data);
	}

	@Override
	public void process()
	{
		Footballer freeAgent = obtainPlayer();
		String message = Data.getInstance(data).getString("mensaje").toString();

		DialogBuilder dialogBuilder = new DialogBuilderImpl(baseBehavior);
		// The builder is held final so the OK listener can dismiss this same dialog.
		final PlayerBuilder playerBuilder = (PlayerBuilder)dialogBuilder.getBuilder(DialogType.PLAYER);
		playerBuilder.setMessage(message);
		playerBuilder.loadPlayer(freeAgent, isPlayerMine());
		playerBuilder.setOKButton(null, new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				playerBuilder.dismiss();
				// Navigation is skipped when Alineacion is already the current fragment, so OK
				// does not replace that screen with a fresh copy of itself.
				if(!(((MiInterfaz)baseBehavior).getCurrentFragment() instanceof Alineacion))
					((MiInterfaz)baseBehavior).cambiarDeFragment(new Alineacion());
			}
		});
		playerBuilder.show();
	}
	
	/**
	 * A non-empty "datos" object wins and its "jugador" is used; otherwise the player comes from
	 * "FreeAgents"."jugador". Gson maps that object's JSON text onto Footballer.
	 */
	private Footballer obtainPlayer()
	{ 
		JSONObject jFootballer;
		
		if(Data.getInstance(data).getJSONObject("datos").toJSONObject().length()>0)
			jFootballer = Data.getInstance(data).getJSONObject("datos").getJSONObject("jugador").toJSONObject();
		else
			jFootballer = Data.getInstance(data).getJSONObject("FreeAgents").getJSONObject("jugador").toJSONObject();
	
		//Obtain footballer from JSon
		Gson gson = new GsonBuilder().create();
		Footballer freeAgent = gson.fromJson(jFootballer.toString(), Footballer.class);
		
		return freeAgent;
	}
	
	/**
	 * Returns true when "FreeAgents" or its "jugador" is empty, and false only when
	 * FreeAgents.jugador has content.
	 */
	private boolean isPlayerMine()
	{
		if( Data.getInstance(data).getJSONObject("FreeAgents").toJSONObject().length()<=0 )
		{
			return true;
		}
		else if( Data.getInstance(data).getJSONObject("FreeAgents").getJSONObject("jugador").toJSONObject().length() <= 0 ) 
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
