package com.fennenex.busevents.leagues;

import com.fennenex.core.livematch.model.FirebaseMatchData;

public class OnRefreshFirebaseMatchData {
	private FirebaseMatchData firebaseMatchData;

	public OnRefreshFirebaseMatchData(FirebaseMatchData firebaseMatchData) {
		this.firebaseMatchData = firebaseMatchData;
	}

	public FirebaseMatchData getFirebaseMatchData() {
		return firebaseMatchData;
	}
}
