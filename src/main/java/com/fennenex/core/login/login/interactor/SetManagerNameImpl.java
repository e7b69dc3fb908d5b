/*
 * Posts the manager name under the key "nombre" to "Login/setManagerName", parses the reply as a
 * ServerResponse and calls udpateData with the raw text before checking for a server error.
 * Failures end in notifyOnConnectionError or notifyStatusServerError; otherwise the callback runs
 * through mainThread.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.ServerResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class SetManagerNameImpl extends InteractorImpl implements SetManagerName {

	private SetManagerName.Callback callback;
	private String managerName;

	@Inject
	public SetManagerNameImpl() {
	}

	@Override
	public void execute(SetManagerName.Callback callback, String managerName) {
		// Both the inherited callback field and the typed copy are set; only the typed one is used
		// for onManagerNameSet.
		super.callback = callback;
		this.callback = callback;
		this.managerName = managerName;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String, String> post = new HashMap<>();
		post.put("nombre", managerName);

		String raw;
		ServerResponse response;
		try {
			raw = Connect.getInstance().execute("Login/setManagerName", post);
			response = gson.fromJson(raw, ServerResponse.class);
			udpateData(raw);
		} catch (IOException | JsonSyntaxException | JSONException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		// notifyStatusServerError is called for every parsed response; the isError check below
		// decides whether success is reported.
		notifyStatusServerError(response);
		if (ErrorManager.isError(response))
			return;

		mainThread.post(new Runnable() {
			@Override
			public void run() {
				// The name passed back is the one stored by execute, not a value read from the
				// server reply.
				callback.onManagerNameSet(managerName);
			}
		});
	}
}
