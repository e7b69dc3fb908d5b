/*
 * Forwards analytics calls to the Wappier SDK only while Config.config_wappier_enabled is set,
 * logging each call under the "wappier" tag. One lazily created instance serves every caller.
 * Initialisation starts a session and sets the Wizzo campaign, and later calls report level
 * completions, purchases and pause/resume.
 */
package com.fennenex.controllers.eventtrackers;

import android.content.Context;

import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

import net.drasato.wizzosdk.Wizzo;

import sdk.wappier.com.Wappier;

public class WizzoControllerImpl implements WizzoController
{
	private static WizzoControllerImpl instance=null;

	/**
	 * Action name passed to trackAction each time a level is completed.
	 */
	private static final String LEVELUP_EVENT = "LEVELCOMPLETE";

	public static WizzoControllerImpl getInstance()
	{
		if(instance==null) {
			instance = new WizzoControllerImpl();
		}
		return instance;
	}

	private WizzoControllerImpl()
	{
		Functions.myLog("wappier", "We create the FTB wizzo controller.");
	}

	@Override
	public void initWizzoIfNeeded(Context context)
	{
		// The flag is read on every call, so a config change takes effect from the next call on,
		// and nothing reaches the SDK while it is off.
		if(isWizzoEnabled()) {
			Functions.myLog("wappier", "Starting wizzo session.");
			Wappier.getInstance().startSession(context);
			// The campaign is set only after the session has been started.
			Wizzo.getInstance().setCampaign("wizzo");
		}
	}


	@Override
	public void sendLevelUpEventIfNeeded()
	{
		if(isWizzoEnabled()) {
			Functions.myLog("wappier", "Sending wizzo LEVELUP_EVENT.");
			Wappier.getInstance().trackAction(LEVELUP_EVENT);
		}
	}

	@Override
	public void sendPurchaseEventIfNeeded(double revenue, String currencyCode, String orderId)
	{
		if(isWizzoEnabled()) {
			Functions.myLog("wappier", "Sending wizzo purchase event.");
			Wappier.getInstance().trackPurchase(revenue, currencyCode, orderId);
		}
	}


	@Override
	public void pauseWizzoIfNeeded()
	{
		if(isWizzoEnabled()) {
			Functions.myLog("wappier", "Pausing wizzo.");
			Wappier.getInstance().onPause();
		}
	}

	@Override
	public void resumeWizzoIfNeeded()
	{
		if(isWizzoEnabled()) {
			Functions.myLog("wappier", "Resuming wizzo.");
			Wappier.getInstance().onResume();
		}
	}

	public boolean isWizzoEnabled()
	{
		return Config.config_wappier_enabled;
	}
}
