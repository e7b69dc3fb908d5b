/*
 * Contract for ending the Facebook session held by a given FacebookManager.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.facebook.FacebookManager;

public interface ClearFacebookSession {

	void execute(FacebookManager facebookManager);
}
