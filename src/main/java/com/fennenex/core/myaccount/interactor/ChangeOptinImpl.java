/*
 * Sends the opt-in flag to Users/changeOptin as optin, "1" for true and "0" for false, from run,
 * which threadExecutor calls after execute stores the arguments. The reply passes through
 * udpateData and, parsed as EmptyEntity, notifyStatusServerError. onChangeOptinSuccess is posted
 * to mainThread only when ErrorManager finds no error, and exceptions go to
 * notifyOnConnectionError.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ChangeOptinImpl extends InteractorImpl implements ChangeOptin {

	private ChangeOptinCallback callback;
	private boolean isChecked;

	@Inject
	public ChangeOptinImpl() {
	}

	@Override
	public void execute(boolean isChecked, ChangeOptinCallback callback) {
		super.callback = this.callback = callback;
		this.isChecked = isChecked;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String, String> post = new HashMap<>();
		post.put("optin", isChecked ? "1" : "0");
		try {
			String raw = Connect.getInstance().execute("Users/changeOptin", post);
			udpateData(raw);
			EmptyEntity response = gson.fromJson(raw, EmptyEntity.class);
			notifyStatusServerError(response);
			if (!ErrorManager.isError(response)) {
				mainThread.post(new Runnable() {
					@Override
					public void run() {
						callback.onChangeOptinSuccess();
					}
				});
			}
		} catch (Exception e) {
			notifyOnConnectionError(e.getMessage());
		}
	}
}
