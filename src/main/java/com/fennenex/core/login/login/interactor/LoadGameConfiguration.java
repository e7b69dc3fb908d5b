/*
 * Interactor contract that requests the game configuration. It sends the license, device details,
 * app version, the current text and image update markers, and an image prefix; the parsed response
 * arrives through onConfigurationLoaded.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.core.login.login.model.LoadGameConfigurationResponse;
import com.fennenex.executor.Interactor;

public interface LoadGameConfiguration {

	void execute(LoadGameConfigurationCallback callback, int license, String deviceUid, String deviceMaker, String appVersion, String deviceModel, String deviceScreen, String updatesTextos, String updatesImagenes, String imagePrefix);

	interface LoadGameConfigurationCallback extends Interactor.Callback {
		void onConfigurationLoaded(LoadGameConfigurationResponse response);
	}
}
