/*
 * Sends the chosen team id to "Login/selectTeam", parses the reply as a ServerResponse and passes
 * the raw text to udpateData before any server error check. Connection or parse failures go to
 * notifyOnConnectionError and end the run. A server error ends it after notifyStatusServerError;
 * otherwise success is posted to mainThread.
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

public class SelectTeamImpl extends InteractorImpl implements SelectTeam {

	private SelectTeam.Callback callback;
	private int teamId;

	@Inject
	public SelectTeamImpl() {
	}

	@Override
	public void execute(SelectTeam.Callback callback, int teamId) {
		// Both the inherited callback and the typed copy are set; in this class only the typed
		// field is read, for onTeamSelected.
		super.callback = callback;
		this.callback = callback;
		this.teamId = teamId;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String, String> post = new HashMap<>();
		// The id is sent as text, so teamId 7 becomes "7".
		post.put("id_franquicia", teamId + "");

		String raw;
		ServerResponse response;
		try {
			raw = Connect.getInstance().execute("Login/selectTeam", post);
			response = gson.fromJson(raw, ServerResponse.class);
			udpateData(raw);
		} catch (IOException | JsonSyntaxException | JSONException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		notifyStatusServerError(response);
		if (ErrorManager.isError(response))
			return;

		// The success callback is posted to mainThread rather than called directly from run().
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onTeamSelected();
			}
		});
	}
}
