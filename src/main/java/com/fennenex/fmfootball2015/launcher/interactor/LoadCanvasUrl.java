/*
 * Interactor contract that loads the canvas configuration. It reports either the result or a
 * connection error through a callback that also inherits the shared Interactor.Callback error
 * hooks.
 */
package com.fennenex.fmfootball2015.launcher.interactor;

import com.fennenex.executor.Interactor;
import com.fennenex.fmfootball2015.launcher.model.CanvasConfiguration;

public interface LoadCanvasUrl {

	void execute(LoadCanvasUrlCallback callback);

	interface LoadCanvasUrlCallback extends Interactor.Callback {
		void onCanvasUrlLoaded(CanvasConfiguration canvasConfiguration);
		void notifyConnectionError();
	}
}
