/*
 * Contract for an event tracker that is initialized, paused and resumed on demand and sends
 * level-up and purchase events.
 */
package com.fennenex.controllers.eventtrackers;

import android.content.Context;

public interface WizzoController
{
	void initWizzoIfNeeded(Context context);

	void sendLevelUpEventIfNeeded();

	void sendPurchaseEventIfNeeded(double revenue, String currencyCode, String orderId);

	void pauseWizzoIfNeeded();

	void resumeWizzoIfNeeded();
}
