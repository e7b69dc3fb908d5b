package com.fennenex.busevents.leagues;

public class UpdateDelayedLeagueInfo {
	private int delay;

	public UpdateDelayedLeagueInfo(int delay) {
		this.delay = delay;
	}

	public int getDelay() {
		return delay;
	}
}
