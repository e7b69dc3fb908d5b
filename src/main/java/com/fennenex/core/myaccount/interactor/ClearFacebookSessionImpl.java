/*
 * Logs out through the supplied FacebookManager on the caller's thread, with no callback and no
 * server request of its own.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.facebook.FacebookManager;

import javax.inject.Inject;

public class ClearFacebookSessionImpl implements ClearFacebookSession {

	@Inject
	public ClearFacebookSessionImpl() {
	}

	@Override
	public void execute(FacebookManager facebookManager) {
		facebookManager.logout();
	}
}
