/*
 * Sends the chosen language to Users/changeLanguage as the idioma field; execute stores the
 * arguments and passes this object to threadExecutor, which calls run. The reply goes to
 * udpateData and, parsed as EmptyEntity, to notifyStatusServerError. onLanguageChanged is posted
 * to mainThread only if ErrorManager finds no error, and any exception goes to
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

public class ChangeLanguageImpl extends InteractorImpl implements ChangeLanguage {

	private ChangeLanguageCallback callback;
	private String language;

	@Inject
	public ChangeLanguageImpl() {
	}

	@Override
	public void execute(String language, ChangeLanguageCallback callback) {
		super.callback = this.callback = callback;
		this.language = language;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String, String> post = new HashMap<>();
		post.put("idioma", language);
		try {
			String raw = Connect.getInstance().execute("Users/changeLanguage", post);
			udpateData(raw);
			EmptyEntity response = gson.fromJson(raw, EmptyEntity.class);
			notifyStatusServerError(response);
			if (!ErrorManager.isError(response)) {
				mainThread.post(new Runnable() {
					@Override
					public void run() {
						callback.onLanguageChanged();
					}
				});
			}
		} catch (Exception e) {
			notifyOnConnectionError(e.getMessage());
		}
	}
}
