/*
 * Sends the team name to Users/changeTeamName as nombre_equipo; execute stores the arguments and
 * gives this object to threadExecutor, which calls run. The reply goes through udpateData and,
 * parsed as EmptyEntity, notifyStatusServerError. onTeamNameChanged is posted to mainThread only
 * when ErrorManager finds no error, and exceptions go to notifyOnConnectionError.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ChangeTeamNameImpl extends InteractorImpl implements ChangeTeamName {

	private ChangeTeamNameCallback callback;
	private String teamName;

	@Inject
	public ChangeTeamNameImpl() {
	}

	@Override
	public void execute(String teamName, ChangeTeamNameCallback callback) {
		// The callback is stored in the inherited field and in the typed one that the success
		// Runnable calls.
		super.callback = this.callback = callback;
		this.teamName = teamName;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String, String> post = new HashMap<>();
		post.put("nombre_equipo", teamName);
		try {
			String raw = Connect.getInstance().execute("Users/changeTeamName", post);
			udpateData(raw);
			EmptyEntity response = gson.fromJson(raw, EmptyEntity.class);
			notifyStatusServerError(response);
			if (!ErrorManager.isError(response)) {
				mainThread.post(new Runnable() {
					@Override
					public void run() {
						callback.onTeamNameChanged();
					}
				});
			}
		} catch (Exception e) {
			notifyOnConnectionError(e.getMessage());
		}
	}
}
