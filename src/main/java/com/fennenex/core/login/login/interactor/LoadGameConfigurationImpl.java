/*
 * Fetches the game configuration and installs it globally before reporting success. execute keeps
 * the callback, the text update marker and the image prefix, builds the form and queues itself.
 * run posts Login/getConfiguration and stops on connection, parse or server errors. It then feeds
 * the config to Config.add, the texts to a new Lang and the raw text to udpateData, and finally
 * posts the response to the main thread. Unlike the sign-up interactors here, udpateData runs only
 * after the error check.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.login.login.model.LoadGameConfigurationResponse;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadGameConfigurationImpl extends InteractorImpl implements LoadGameConfiguration {

	private LoadGameConfigurationCallback callback;
	private Map<String, String> post;
	/**
	 * Kept for run, where it stands in as the texts timestamp when the reply carries no texts.
	 */
	private String updatesTextos;
	/**
	 * Kept for run, which passes it to Config.add with the config data.
	 */
	private String imagePrefix;

	@Inject
	public LoadGameConfigurationImpl() {
	}

	@Override
	public void execute(LoadGameConfigurationCallback callback, int license, String deviceUid, String deviceMaker, String appVersion, String deviceModel, String deviceScreen, String updatesTextos, String updatesImagenes, String imagePrefix) {
		// Stored in both the inherited field and this typed one, which alone has
		// onConfigurationLoaded.
		super.callback = callback;
		this.callback = callback;
		this.updatesTextos = updatesTextos;
		this.imagePrefix = imagePrefix;

		post = new HashMap<>();
		post.put("lic", license + "");
		post.put("deviceuid", deviceUid);
		post.put("devicemaker", deviceMaker);
		post.put("appversion", appVersion);
		post.put("devicemodel", deviceModel);
		post.put("devicescreen", deviceScreen);
		post.put("updatesTextos", updatesTextos);
		post.put("updatesImagenes", updatesImagenes);
		post.put("prefijoImagenes", imagePrefix);

		threadExecutor.run(this);
	}

	@Override
	public void run() {
		String raw;
		try {
			raw = Connect.getInstance().execute("Login/getConfiguration", post);
		} catch (IOException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		final LoadGameConfigurationResponse response;
		try {
			response = gson.fromJson(raw, LoadGameConfigurationResponse.class);
			response.setData(new JSONObject(raw));
		} catch (JsonSyntaxException | JSONException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		notifyStatusServerError(response);
		if (ErrorManager.isError(response))
			return;

		// Config and texts are applied on the executor thread before the main-thread callback, so
		// they are already loaded when the callback runs.
		Config.add(response.getConfigData(), imagePrefix);

		JSONObject jTexts = response.getTextsData();
		// An empty texts object keeps the marker that was sent: sending X and receiving {} leaves
		// X. Otherwise the reply's timestamp is used.
		String textsTimestamp = jTexts.length() > 0 ? response.getTextsTimestamp() : updatesTextos;
		// The new instance is discarded, so anything it does happens inside its constructor.
		new Lang(jTexts, textsTimestamp);

		try {
			// A failure here comes after Config and Lang were already updated, yet it still ends
			// as a connection error with no success callback.
			udpateData(raw);
		} catch (JSONException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onConfigurationLoaded(response);
			}
		});
	}
}
