/*
 * Maps a server status code to how the app reacts. The two static isError overloads decide whether
 * a response counts as an error, and processError turns a status into a UI action. processError
 * reads "status", "titulo" and "mensaje" through the Data wrapper, then either builds one of the
 * errortype handlers around the shared BaseBehavior and calls its process, restarts through
 * reiniciar, or does nothing. The set of non-error codes is written out twice, once per isError
 * overload, so a change to one list should be mirrored in the other.
 */
package com.fennenex.error;

import android.text.TextUtils;

import com.fennenex.connect.ServerResponse;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.error.errortype.ErrorClosedGame;
import com.fennenex.error.errortype.ErrorFullRoster;
import com.fennenex.error.errortype.ErrorMaxLevelImprovePlayer;
import com.fennenex.error.errortype.ErrorNewVersion;
import com.fennenex.error.errortype.ErrorNoCash;
import com.fennenex.error.errortype.ErrorNoCoins;
import com.fennenex.error.errortype.ErrorNoEnergy;
import com.fennenex.error.errortype.ErrorObsoleteGame;
import com.fennenex.error.errortype.ErrorOkWithMessage;
import com.fennenex.error.errortype.ErrorWithMessage;
import com.fennenex.interfaces.BaseBehavior;

import org.json.JSONObject;

public class ErrorManager
{	
	/**
	 * Host passed to every handler created in processError; the handlers draw their dialogs and
	 * layers through it.
	 */
	private BaseBehavior baseBehavior;
	
	public ErrorManager(BaseBehavior baseBehavior)
	{
		this.baseBehavior = baseBehavior;
	}
	
	/**
	 * Returns true only for a present status outside the nine listed codes, e.g. status 606 gives
	 * true while 611 gives false.
	 */
	public static boolean isError(ServerResponse sResponse)
	{
		// A missing response or status is not treated as an error
		boolean isError = false;
		if(sResponse != null && sResponse.getStatus()!=null)
			switch(sResponse.getStatus())
			{
				case -8:
				case 0:
				case 99:
				case 604:
				case 605:
				case 608:
				case 609:
				case 611:
				case 613:
					break;
				default:
					isError = true;
					break;
			}
			
		return isError;
	}
	
	/**
	 * Uses the same code list as the ServerResponse overload but starts from true, so a null
	 * object counts as an error here whereas a null ServerResponse does not.
	 */
	public static boolean isError(JSONObject responseObject)
	{
		boolean isError = true;
		
		if(responseObject != null)
			switch(Data.getInstance(responseObject).getInt("status").toInt())
			{
				case -8:
				case 0:
				case 99:
				case 604:
				case 605:
				case 608:
				case 609:
				case 611:
				case 613:
					isError = false;
					break;
			}
		
		return isError;
	}
	
	
	/**
	 * Runs one reaction per status. Codes without a case of their own, including 604 and 605,
	 * which isError treats as non-errors, fall to the default title-and-message dialog.
	 */
	public void processError(JSONObject responseObject)
	{		
		switch(Data.getInstance(responseObject).getInt("status").toInt())
		{
			// -100 and 1 show the same plain title and message dialog as the default branch, with
			// null as the third argument.
			case -100:
			case 1:
				ErrorWithMessage errorWithCustomMessage = new ErrorWithMessage(baseBehavior);
				errorWithCustomMessage.process(Data.getInstance(responseObject).getString("titulo").toString(),
									   		   Data.getInstance(responseObject).getString("mensaje").toString(),
									   		   null);
				break;
				
			case -8: // New version
				ErrorNewVersion errorNewVersion = new ErrorNewVersion(baseBehavior, responseObject);
				errorNewVersion.process();
				break;
				
			case 606: // Full roster
				ErrorFullRoster errorFullRoster = new ErrorFullRoster(baseBehavior, responseObject);
				errorFullRoster.process();
				break;
				
			case -1: // closed game
				ErrorClosedGame errorClosedGame = new ErrorClosedGame(baseBehavior, responseObject);
				errorClosedGame.process();
				break;
				
			case -7: // Obsolete game
				ErrorObsoleteGame errorObsoleteGame = new ErrorObsoleteGame(baseBehavior, responseObject);
				errorObsoleteGame.process();
				break;
				
			// Restart is handled directly on the host rather than through a handler class.
			case -5: // Restart
				baseBehavior.reiniciar(true);
				break;
				
			case 607:
				ErrorMaxLevelImprovePlayer errorMaxLevelImprovePlayer = new ErrorMaxLevelImprovePlayer(baseBehavior, responseObject);
				errorMaxLevelImprovePlayer.process();
				break;
				
			// Errores en los que no se hace nada	
			case 0:
			case 608:
			case 609:
				break;
				
			// Error con mensaje personalizado (Ok y listener)
			case 610:
				// The coach from FMEmployeeManager is passed as the third argument, where the
				// plain message cases pass null.
				ErrorWithMessage errorCoach = new ErrorWithMessage(baseBehavior);
				errorCoach.process(Data.getInstance(responseObject).getString("titulo").toString(),
								   Data.getInstance(responseObject).getString("mensaje").toString(),
								   FMEmployeeManager.getInstance().getCoach());
				break;
			
			case 99:
			case 613:
				// An empty "titulo" falls back to the localized "alertas"/"info" text before the
				// Ok dialog is built.
				String title = Data.getInstance(responseObject).getString("titulo").toString();
				if( TextUtils.isEmpty(title) ) 
					title = Lang.get("alertas", "info");
				
				ErrorOkWithMessage errorOkWithMessage = new ErrorOkWithMessage(baseBehavior);
				errorOkWithMessage.process(title, Data.getInstance(responseObject).getString("mensaje").toString());
				break;
			
			// Statuses 2, 3 and 4 need no payload, so their handlers get only baseBehavior.
			case 2: 
				ErrorNoCash errorNoCash = new ErrorNoCash(baseBehavior);
				errorNoCash.process();
				break; 
			
			case 3:
				ErrorNoCoins errorNoCoins = new ErrorNoCoins(baseBehavior);
				errorNoCoins.process();
				break;
				
			case 4: 
				ErrorNoEnergy errorNoEnergy = new ErrorNoEnergy(baseBehavior);
				errorNoEnergy.process();
				break;
			
			// 611 shows nothing when "mensaje" is empty. Otherwise an empty "titulo" falls back to
			// the localized alerts_goodJob string, and the finance employee is attached.
			case 611:
				// Mensaje solo si hay
				if(!Data.getInstance(responseObject).getString("mensaje").toString().isEmpty())
				{
					ErrorWithMessage errorMarketing = new ErrorWithMessage(baseBehavior);
					errorMarketing.process(Data.getInstance(responseObject).getString("titulo").toString().length() == 0 ?
							 							Lang.get(R.string.alerts_goodJob)
												   		: Data.getInstance(responseObject).getString("titulo").toString(),
									   	   Data.getInstance(responseObject).getString("mensaje").toString(),
									   	   FMEmployeeManager.getInstance().getFinance());
				}
				break;
			// 612 shows the same finance-employee dialog as 611, but always and with no title
			// fallback.
			case 612:
				ErrorWithMessage errorMarketing = new ErrorWithMessage(baseBehavior);
				errorMarketing.process(Data.getInstance(responseObject).getString("titulo").toString(),
									   Data.getInstance(responseObject).getString("mensaje").toString(),
									   FMEmployeeManager.getInstance().getFinance());
				break;
			// Error por defecto (Ok y mensaje)
			default:
				ErrorWithMessage errorWithMessage = new ErrorWithMessage(baseBehavior);
				errorWithMessage.process(Data.getInstance(responseObject).getString("titulo").toString(),
									   Data.getInstance(responseObject).getString("mensaje").toString(),
									   null);
				break;		
		}
	}
}
