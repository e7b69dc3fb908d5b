/*
 * Interactor contract that loads spy data for the current round and hands it to a callback that
 * also supplies a Context.
 */
package com.fennenex.core.spy.spymain.interactor;

import android.content.Context;

import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.executor.Interactor;

public interface GetSpyData {

	void execute(int currentRound, Callback callback);

	interface Callback extends Interactor.Callback {
		Context getContext();
		void onGetSpyData(SpyData spyData);
	}
}
