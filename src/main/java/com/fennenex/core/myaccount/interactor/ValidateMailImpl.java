/*
 * Asks Users/validateMail to validate the given address and notifies the callback on success.
 * execute stores the mail and the callback before handing this object to threadExecutor, whose run
 * builds the post from them. The reply goes to udpateData and the server-error check, and
 * onEmailValidated is posted to mainThread only when ErrorManager finds no error.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ValidateMailImpl extends InteractorImpl implements ValidateMail {

	private ValidateMailCallback callback;
	private String mail;

	@Inject
	public ValidateMailImpl() {
	}

	@Override
	public void execute(String mail, ValidateMailCallback callback) {
		super.callback = this.callback = callback;
		this.mail = mail;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String, String> post = new HashMap<>();
		// The address is posted under the key mail as given, with no trimming or format check
		// here.
		post.put("mail", mail);
		try {
			String raw = Connect.getInstance().execute("Users/validateMail", post);
			udpateData(raw);
			EmptyEntity response = gson.fromJson(raw, EmptyEntity.class);
			notifyStatusServerError(response);
			if (!ErrorManager.isError(response)) {
				mainThread.post(new Runnable() {
					@Override
					public void run() {
						callback.onEmailValidated();
					}
				});
			}
		} catch (Exception e) {
			notifyOnConnectionError(e.getMessage());
		}
	}
}
