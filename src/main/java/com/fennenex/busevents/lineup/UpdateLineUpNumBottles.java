package com.fennenex.busevents.lineup;

public class UpdateLineUpNumBottles {
	private int amountOfBottle;

	public UpdateLineUpNumBottles(int amountOfBottle) {
		this.amountOfBottle = amountOfBottle;
	}

	public int getAmountOfBottle() {
		return amountOfBottle;
	}
}
