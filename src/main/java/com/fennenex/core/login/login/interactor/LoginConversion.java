/*
 * Reports a conversion for a referring user. execute stores the user and hands this interactor to
 * threadExecutor, whose run() posts the value under "referingUser" to "Login/conversion". Nothing
 * is reported back to a caller, and an IOException is only printed.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LoginConversion extends InteractorImpl {

	private String referingUser;

	public void execute(String referingUser) {
		this.referingUser = referingUser;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String, String> post = new HashMap<>();
		post.put("referingUser", referingUser);
		try {
			Connect.getInstance().execute("Login/conversion", post);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
