/*
 * Contract for sending a new language to the server, with ChangeLanguageCallback reporting
 * success.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface ChangeLanguage {

	void execute(String language, ChangeLanguageCallback callback);

	interface ChangeLanguageCallback extends Interactor.Callback {
		void onLanguageChanged();
	}
}
