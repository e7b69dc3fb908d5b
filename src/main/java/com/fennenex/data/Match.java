/*
 * Starts a match against a rival on the server if the user has enough energy, and opens the match
 * result screen when the reply succeeds. process stores its arguments and calls processMatch,
 * which checks energy, builds the service name and query, and hands both with a callback to the
 * async task given at construction. The callback reads the task's received data, sends analytics
 * events and switches fragment. setRematch must be called before process for the rematch service
 * to be chosen.
 */
package com.fennenex.data;

import android.os.Bundle;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorNoEnergy;
import com.fennenex.interfaces.MiInterfaz;
import com.gameanalytics.android.GameAnalytics;

public class Match 
{
	private ErrorManager errorManager;
	private CommonFragment.ConnectToServerAsyncTask at;
	private int oldExperience;
	private MiInterfaz miInterfaz;
	private boolean isReplace;
	private String server;
	private String postExtra;
	private int id;
	private boolean isRematch;
	
	public Match(MiInterfaz miInterfaz, CommonFragment.ConnectToServerAsyncTask at)
	{
		this.miInterfaz = miInterfaz;
		this.at = at;
		this.errorManager = new ErrorManager(miInterfaz);
		isRematch = false;
	}
	
	public void process(int id, String server, String postExtra, boolean isReplace)
	{
		this.id = id;
		this.server = server;
		this.postExtra = postExtra;
		this.isReplace = isReplace;
		
		processMatch();
	}
	
	private void processMatch()
	{
		// Energy equal to the cost is enough; below it, the no-energy error handles the request
		// and nothing is sent.
		boolean hasEnoughEnergy = UserManager.getInstance().getUser().getEnergy() >= Config.config_reto_coste_energia;
		
		if(!hasEnoughEnergy)
		{
			ErrorNoEnergy errorNoEnergy = new ErrorNoEnergy(miInterfaz);
			errorNoEnergy.process();
		}
		else
		{
			// Captured before the request so that notifyGameAnalytics can compare it with the
			// experience read after the reply.
			oldExperience = UserManager.getInstance().getUser().getExperience();
			Runnable onDisputedMatch = getOnDisputedMatch();
			
			// Normalises the extra parameters to start with "&" or be empty. Rival 42, server "s1"
			// and "x=1" give op=lanzar_reto&rival=42&servidor=s1&x=1.
			if(postExtra!=null && postExtra.length()>0)
			{
				if(!postExtra.startsWith("&"))
					postExtra = "&"+postExtra;
			}
			else
			{
				postExtra = "";
			}
			
			String service = "Matches/";
			if(isRematch)
			{
				service += "playRematch";
			}
			else
			{
				service += "playMatch";
				// The tutorial variant applies only to new matches, and only while the current
				// undone tutorial sequence is of MATCHES type.
				if(isMatchTutorial())
					service += "Tutorial";
			}
			
			at.execute(new Connect_Holder(service, "op=lanzar_reto&rival="+id+"&servidor="+server+postExtra, 2, null, onDisputedMatch, 4));
		}
	}
	
	private boolean isMatchTutorial()
	{
		boolean isTutorial = false;
		if(TutorialManager.getInstance().hasUndoneSequence())
		{
			SequenceType sequenceType = TutorialManager.getInstance().getCurrentSequence().getType();
			if(SequenceType.MATCHES == sequenceType)
				isTutorial = true;
		}
		return isTutorial;
	}
	
	private Runnable getOnDisputedMatch()
	{
		return new Runnable() 
		{			
			@Override
			public void run() 
			{
				// On an error reply nothing happens here; analytics are sent before the fragment
				// switch.
				if(!ErrorManager.isError(at.getReceivedData()))
				{
					notifyGameAnalytics();
					goToMatchResult();
				}
			}
		};
	}
	
	private void goToMatchResult()
	{
		RetosResultado retosResultado = new RetosResultado();
		Bundle bundle = new Bundle();
		// Only the "Matches" object of the reply is passed to RetosResultado, as a JSON string
		// under "data".
		bundle.putString("data", Data.getInstance(at.getReceivedData()).getJSONObject("Matches").toJSONObject().toString());
		retosResultado.setArguments(bundle);
		miInterfaz.cambiarDeFragment(retosResultado, isReplace);
	}
	
	private void notifyGameAnalytics()
	{
		if(Config.config_game_analytics_abierto)
		{
			GameAnalytics.newDesignEvent(
					"EnergiaGastada:Retos", 
					Config.config_reto_coste_energia * 1f);

			// Cash is compared with the stored old user values, and only a drop is reported, as a
			// negative amount. Experience is reported only when it rose.
			int diff_cash = (int) (UserManager.getInstance().getUser().getCash() - UserManager.getInstance().getUser().getOldUserValues().getOldCash());
			if(diff_cash<0)
				GameAnalytics.newDesignEvent(
						"CashGastado:Retos", 
						diff_cash * 1f);
			int diff_exp = UserManager.getInstance().getUser().getExperience() - oldExperience;
			if(diff_exp>0)
				GameAnalytics.newDesignEvent(
						"Exp:Retos", 
						diff_exp * 1f);
		}
	}

	public void setRematch(boolean isRematch) 
	{
		this.isRematch = isRematch;
	}
	
	
}
