/*
 * On a worker thread, gets a GoogleCloudMessaging registration token and the advertising ID. It
 * keeps the token in Config.device_token and posts both, with Config.lic, to
 * FTBConfig/registerDeviceToken. Each failure is printed and the step continues with what it has.
 */
package com.fennenex.fmfootball2015.launcher.interactor;

import android.content.Context;

import com.fennenex.connect.Connect;
import com.fennenex.data.Config;
import com.fennenex.executor.InteractorImpl;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SaveDeviceTokenImpl extends InteractorImpl implements SaveDeviceToken {

	private Context context;

	@Inject public SaveDeviceTokenImpl() {
	}

	@Override
	public void execute(Context context) {
		// The context is stored before the thread starts, because run uses it for both lookups.
		this.context = context;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		// The token is null if registration failed, and it is stored in Config as it is.
		Config.device_token = getDeviceTokenFromGoogle();
		String aaid = obtainAdvertisingId();
		storeAaidAndDeviceToken(aaid, Config.device_token);
	}

	private String obtainAdvertisingId() {
		// The empty default means adsuuid is sent even when the lookup throws.
		String aaid = "";

		try {
			AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
			aaid = info.getId();
		} catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		}
		return aaid;
	}

	private void storeAaidAndDeviceToken(String aaid, String deviceToken) {
		Map<String, String> post = new HashMap<>();
		// A null or empty token leaves the devicetoken key out of the request.
		if (deviceToken != null && deviceToken.length() > 0) {
			post.put("devicetoken", deviceToken);
		}
		post.put("adsuuid", aaid);
		post.put("lic", Config.lic + "");
		try {
			// The reply is ignored, and a failed post is only printed, with no retry.
			Connect.getInstance().execute("FTBConfig/registerDeviceToken", post);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String getDeviceTokenFromGoogle() {
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		String s = null;
		try {
			// register blocks on the network, which is why this runs inside run on the worker
			// thread.
			s = gcm.register(Config.config_gcm_senderid);
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
		return s;
	}
}
