/*
 * Background interactor that posts the license and app version to the FTBConfig/getUrl endpoint,
 * parses the reply into a CanvasConfiguration and reports to a callback through mainThread.
 * execute must run first: it sets the callback and the start time, then hands this object to the
 * thread executor. run then fetches and updates data, waits until at least WAITING_TIME has passed
 * since execute, and only then parses and delivers the result.
 */
package com.fennenex.fmfootball2015.launcher.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.fmfootball2015.launcher.model.CanvasConfiguration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoadCanvasUrlImpl extends InteractorImpl implements LoadCanvasUrl {

	/**
	 * Minimum time in milliseconds between execute and delivery of the result.
	 */
	private static final int WAITING_TIME = 2000;
	private Gson gson;
	private int license;
	private String appVersion;

	private LoadCanvasUrlCallback callback;
	private long startTime;

	public LoadCanvasUrlImpl(int license, String appVersion) {
		gson = new GsonBuilder().create();
		this.license = license;
		this.appVersion = appVersion;
	}

	@Override
	public void run() {
		Map<String, String> post = new HashMap<>();
		post.put("lic", license + "");
		post.put("version", appVersion);
		String raw;
		try {
			// An IOException is reported as a connection error on the main thread, and run stops.
			raw = Connect.getInstance().execute("FTBConfig/getUrl", post);
		} catch (IOException e) {
			notifyConnectionError();
			return;
		}

		try {
			udpateData(raw);
		} catch (JSONException e) {
			notifyConnectionError();
			return;
		}

		// The wait comes after the network call and before parsing, so a fast reply is still held
		// back.
		waitForBrand();

		CanvasConfiguration canvasConfiguration;
		try {
			canvasConfiguration = gson.fromJson(raw, CanvasConfiguration.class);
			canvasConfiguration.setRawResponse(raw);
		} catch (JsonSyntaxException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}
		// The server status is reported first, and onCanvasUrlLoaded fires only if ErrorManager
		// finds no error.
		notifyStatusServerError(canvasConfiguration);
		if (!ErrorManager.isError(canvasConfiguration)) notifyOnDepositedOnBank(canvasConfiguration);
	}

	/**
	 * The loop always sleeps at least once, in 1 s steps. For example, a reply at 300 ms returns
	 * at about 2300 ms, and a reply at 2500 ms returns at about 3500 ms.
	 */
	private void waitForBrand() {
		do {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (System.currentTimeMillis() - startTime < WAITING_TIME);
	}

	private void notifyConnectionError() {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.notifyConnectionError();
			}
		});

	}

	@Override
	public void execute(LoadCanvasUrlCallback callback) {
		// The callback is assigned to both the inherited field and this class's own field.
		super.callback = callback;
		this.callback = callback;
		// The start time is recorded before the worker runs, because waitForBrand measures from
		// it.
		startTime = System.currentTimeMillis();
		threadExecutor.run(this);
	}

	private void notifyOnDepositedOnBank(final CanvasConfiguration canvasConfiguration){
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onCanvasUrlLoaded(canvasConfiguration);
			}
		});
	}
}
