/*
 * Carries a fold state and the best player's location; the constructor replaces a null location
 * with {0, 0}, so it never stores null.
 */
package com.fennenex.busevents.tutorial;

public class UpdateFoldStatus {
	public boolean isUnfold;
	public int[] bestPlayerLocation;
	
	public UpdateFoldStatus(boolean isUnfold, int[] bestPlayerLocation) {
		this.isUnfold = isUnfold;
		this.bestPlayerLocation = bestPlayerLocation;
		if(this.bestPlayerLocation==null)
			this.bestPlayerLocation = new int[]{0, 0};
	}
}
