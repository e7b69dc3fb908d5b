/*
 * execute stores the callback in both the inherited field and the typed field, then hands this
 * object to threadExecutor. run sends an empty post to Users/logout, passes the reply to
 * udpateData and parses it as an EmptyEntity for the server-error check. It posts onLogout to
 * mainThread only when ErrorManager finds no error, and exceptions go to notifyOnConnectionError.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class DoLogoutImpl extends InteractorImpl implements DoLogout {

	private DoLogoutCallback callback;

	@Inject
	public DoLogoutImpl() {
	}

	@Override
	public void execute(DoLogoutCallback callback) {
		super.callback = this.callback = callback;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String, String> post = new HashMap<>();
		try {
			String raw = Connect.getInstance().execute("Users/logout", post);
			udpateData(raw);
			EmptyEntity response = gson.fromJson(raw, EmptyEntity.class);
			notifyStatusServerError(response);
			if (!ErrorManager.isError(response)) {
				mainThread.post(new Runnable() {
					@Override
					public void run() {
						callback.onLogout();
					}
				});
			}
		} catch (Exception e) {
			notifyOnConnectionError(e.getMessage());
		}
	}
}
