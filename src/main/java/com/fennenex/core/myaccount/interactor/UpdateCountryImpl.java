/*
 * Sends the chosen country to Users/updateCountry and notifies the callback on success. execute
 * must set the country field before handing this object to threadExecutor, because run reads it to
 * build the post. The reply passes through udpateData, the server-error check and ErrorManager,
 * and onCountryUpdated is posted to mainThread only when no error is found.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class UpdateCountryImpl extends InteractorImpl implements UpdateCountry {

	private UpdateCountryCallback callback;
	private String country;

	@Inject
	public UpdateCountryImpl() {
	}

	@Override
	public void execute(String country, UpdateCountryCallback callback) {
		super.callback = this.callback = callback;
		this.country = country;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String, String> post = new HashMap<>();
		// The country is sent under the form key pais, exactly as passed to execute.
		post.put("pais", country);
		try {
			String raw = Connect.getInstance().execute("Users/updateCountry", post);
			udpateData(raw);
			EmptyEntity response = gson.fromJson(raw, EmptyEntity.class);
			notifyStatusServerError(response);
			if (!ErrorManager.isError(response)) {
				mainThread.post(new Runnable() {
					@Override
					public void run() {
						callback.onCountryUpdated();
					}
				});
			}
		} catch (Exception e) {
			notifyOnConnectionError(e.getMessage());
		}
	}
}
