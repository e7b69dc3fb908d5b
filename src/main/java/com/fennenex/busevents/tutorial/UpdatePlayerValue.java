package com.fennenex.busevents.tutorial;

public class UpdatePlayerValue {
	public int playerValue;
	public int[] viewLocation;

	public UpdatePlayerValue(int playerValue, int[] viewLocation) {
		this.playerValue = playerValue;
		this.viewLocation = viewLocation;
	}
}
