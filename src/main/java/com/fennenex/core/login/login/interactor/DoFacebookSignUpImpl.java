/*
 * Registers an account from a Facebook profile. execute stores the callback, builds a form from
 * the device id, the profile JSON and the opt-in flag, and queues itself on the thread executor.
 * run posts Login/facebookSignUp and parses the reply. Any connection, parse or server error stops
 * it there; otherwise the response goes to the callback on the main thread.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.login.login.model.DoFacebookSignUpResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class DoFacebookSignUpImpl extends InteractorImpl implements DoFacebookSignUp {

	private FacebookSignUpCallback callback;
	private Map<String, String> post;

	@Inject
	public DoFacebookSignUpImpl() {
	}

	@Override
	public void execute(FacebookSignUpCallback callback, String deviceUid, JSONObject jFacebookProfile, boolean isOptinChecked) {
		// Stored in both the inherited field and this typed one, which alone has the success
		// method.
		super.callback = callback;
		this.callback = callback;

		post = new HashMap<>();
		post.put("deviceuid", deviceUid);
		// The profile is sent as its JSON string form.
		post.put("facebook_data", jFacebookProfile.toString());
		// The boolean travels as 1 or 0, e.g. unchecked gives 0.
		post.put("optin", isOptinChecked ? "1" : "0");
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		String raw;
		try {
			raw = Connect.getInstance().execute("Login/facebookSignUp", post);
		} catch (IOException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		final DoFacebookSignUpResponse response;
		// Both parses and udpateData must succeed; any JSON error is reported as a connection
		// error and nothing further runs.
		try {
			response = gson.fromJson(raw, DoFacebookSignUpResponse.class);
			response.setData(new JSONObject(raw));
			udpateData(raw);
		} catch (JsonSyntaxException | JSONException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		// Runs for every parsed response, before the error check decides whether to continue.
		notifyStatusServerError(response);
		if (ErrorManager.isError(response))
			return;

		// Only a response that passed the error check reaches here, and it is delivered on the
		// main thread.
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onFacebookSignUpComplete(response);
			}
		});
	}
}
