/*
 * Holds a match's live state as stored in Firebase Realtime Database, with snake_case keys mapped
 * through PropertyName. Flags are stored as ints and read back as booleans, where only 1 counts as
 * true and any other value reads as false. Setters take the raw int so the stored form stays
 * unchanged.
 */
package com.fennenex.core.livematch.model;

import com.google.firebase.database.PropertyName;

import java.io.Serializable;

public class FirebaseMatchData implements Serializable {

	private static final long serialVersionUID = 6626580829675423708L;

	@PropertyName("processed")
	int hasBeenProcessed;
	@PropertyName("is_home_user_connected")
	int isHomeUserConnected;
	@PropertyName("is_away_user_connected")
	int isAwayUserConnected;
	@PropertyName("processed_time")
	long processedTimestamp;

	public boolean hasBeenProcessed() {
		return hasBeenProcessed == 1;
	}

	public void setHasBeenProcessed(int hasBeenProcessed) {
		this.hasBeenProcessed = hasBeenProcessed;
	}

	public boolean isHomeUserConnected() {
		return isHomeUserConnected == 1;
	}

	public void setHomeUserConnected(int homeUserConnected) {
		isHomeUserConnected = homeUserConnected;
	}

	public boolean isAwayUserConnected() {
		return isAwayUserConnected == 1;
	}

	public void setAwayUserConnected(int awayUserConnected) {
		isAwayUserConnected = awayUserConnected;
	}

	public long getProcessedTimestamp() {
		return processedTimestamp;
	}

	public void setProcessedTimestamp(long processedTimestamp) {
		this.processedTimestamp = processedTimestamp;
	}
}
