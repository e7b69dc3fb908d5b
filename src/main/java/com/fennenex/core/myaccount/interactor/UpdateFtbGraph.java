/*
 * Contract for fetching the ftb account graph; onGraphUpdated delivers the parsed FtbGraph to the
 * callback.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.core.myaccount.model.FtbGraph;
import com.fennenex.executor.Interactor;

public interface UpdateFtbGraph {

	void execute(UpdateFtbGraphCallback callback);

	interface UpdateFtbGraphCallback extends Interactor.Callback {
		void onGraphUpdated(FtbGraph ftbGraph);
	}
}
