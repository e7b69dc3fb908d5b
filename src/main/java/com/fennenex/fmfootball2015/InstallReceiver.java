/*
 * Passes every broadcast it receives straight to a new WappierReceiver and adds no handling of its
 * own.
 */
package com.fennenex.fmfootball2015;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sdk.wappier.com.receivers.WappierReceiver;

public class InstallReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		onReceiveWizzo(context, intent);
	}

	/**
	 * A fresh WappierReceiver is made for each broadcast and gets the same context and intent.
	 */
	private void onReceiveWizzo(Context context, Intent intent){

		WappierReceiver wappierReceiver = new WappierReceiver();
		wappierReceiver.onReceive(context, intent);
	}


}
