/*
 * Signs up anonymously in two halves. execute stores the callback, builds a form holding the
 * license number and hands itself to the thread executor. run then posts Login/anonymousSignUp,
 * parses the reply and delivers it on the main thread. Connection failures, parse failures and
 * responses that ErrorManager flags as errors all stop before the success callback.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.login.login.model.DoAnonymousSignUpResponse;
import com.fennenex.data.Config;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class DoAnonymousSignUpImpl extends InteractorImpl implements DoAnonymousSignUp {

	private AnonymousSignUpCallback callback;
	private Map<String, String> post;

	@Inject
	public DoAnonymousSignUpImpl() {
	}

	@Override
	public void execute(AnonymousSignUpCallback callback) {
		// Stored twice: in the inherited field and in this typed field, which alone has
		// onAnonymousSignUpComplete.
		super.callback = callback;
		this.callback = callback;

		// A fresh map on each call; run reads it on the executor thread, so execute must come
		// first.
		post = new HashMap<>();
		post.put("lic", Config.lic + "");
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		String raw;
		try {
			raw = Connect.getInstance().execute("Login/anonymousSignUp", post);
		} catch (IOException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		final DoAnonymousSignUpResponse response;
		// The reply is parsed twice, into the typed response and as a JSONObject attached to it,
		// and udpateData then gets the raw text. A failure in any of these ends as a connection
		// error.
		try {
			response = gson.fromJson(raw, DoAnonymousSignUpResponse.class);
			response.setData(new JSONObject(raw));
			udpateData(raw);
		} catch (JsonSyntaxException | JSONException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		// Runs for every parsed response, before isError decides whether to stop.
		notifyStatusServerError(response);
		if (ErrorManager.isError(response))
			return;

		// Posted to the main thread, so the callback may touch views.
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onAnonymousSignUpComplete(response);
			}
		});
	}
}
