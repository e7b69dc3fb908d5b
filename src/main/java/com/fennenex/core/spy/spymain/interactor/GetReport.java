/*
 * Interactor contract that fetches a spy report for one rival and round, then gives the result as
 * SpyData to a callback that also supplies a Context.
 */
package com.fennenex.core.spy.spymain.interactor;

import android.content.Context;

import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.executor.Interactor;

public interface GetReport {

	void execute(int rivalId, int round, Callback callback);

	interface Callback extends Interactor.Callback {
		Context getContext();
		void onGetReport(SpyData spyData);
	}
}
