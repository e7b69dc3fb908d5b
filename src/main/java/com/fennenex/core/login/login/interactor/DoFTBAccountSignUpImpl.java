/*
 * Registers an account from data returned by the account web flow. execute stores the callback,
 * builds a form from the device id, the account JSON and the opt-in flag, and queues itself on the
 * thread executor. run posts Login/ftbAccountSignUp and parses the reply. Any connection, parse or
 * server error stops it there; otherwise the response goes to the callback on the main thread.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.login.login.model.DoFTBAccountSignUpResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class DoFTBAccountSignUpImpl extends InteractorImpl implements DoFTBAccountSignUp {

	private FTBAccountSignUpCallback callback;
	private Map<String, String> post;

	@Inject
	public DoFTBAccountSignUpImpl() {
	}

	@Override
	public void execute(FTBAccountSignUpCallback callback, String deviceUid, JSONObject ftbAccountData, boolean isOptinChecked) {
		// Stored in both the inherited field and this typed one, which alone has the success
		// method.
		super.callback = callback;
		this.callback = callback;

		post = new HashMap<>();
		post.put("deviceuid", deviceUid);
		// The JSON object is sent as its string form.
		post.put("ftbaccount_data", ftbAccountData.toString());
		// The boolean travels as 1 or 0, e.g. checked gives 1.
		post.put("optin", isOptinChecked ? "1" : "0");
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		String raw;
		try {
			raw = Connect.getInstance().execute("Login/ftbAccountSignUp", post);
		} catch (IOException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		final DoFTBAccountSignUpResponse response;
		// Both parses and udpateData must succeed; any JSON error is reported as a connection
		// error and nothing further runs.
		try {
			response = gson.fromJson(raw, DoFTBAccountSignUpResponse.class);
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
				callback.onFTBAccountSignUpComplete(response);
			}
		});
	}
}
