/*
 * Posts the given ftb account data to Login/ftbAccountLogin and reports the outcome. execute
 * stores the data and the callback in fields before it hands this object to threadExecutor,
 * because run reads those fields to build the post. run then passes the raw reply to udpateData,
 * parses it as an EmptyEntity and reports server errors. It posts onFtbLoginResponse to mainThread
 * only when ErrorManager finds no error.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class DoFtbAccountLoginImpl extends InteractorImpl implements DoFtbAccountLogin {

	private DoFtbAccountLoginCallback callback;
	private String ftbAccountData;

	@Inject
	public DoFtbAccountLoginImpl() {
	}

	@Override
	public void execute(String ftbAccountData, DoFtbAccountLoginCallback callback) {
		super.callback = this.callback = callback;
		this.ftbAccountData = ftbAccountData;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String, String> post = new HashMap<>();
		post.put("ftbaccount_data", ftbAccountData);
		try {
			String raw = Connect.getInstance().execute("Login/ftbAccountLogin", post);
			udpateData(raw);
			EmptyEntity response = gson.fromJson(raw, EmptyEntity.class);
			notifyStatusServerError(response);
			if (!ErrorManager.isError(response)) {
				mainThread.post(new Runnable() {
					@Override
					public void run() {
						callback.onFtbLoginResponse();
					}
				});
			}
		} catch (Exception e) {
			// Any exception raised in the try ends here instead of reaching onFtbLoginResponse,
			// including one thrown while parsing the reply.
			notifyOnConnectionError(e.getMessage());
		}
	}
}
