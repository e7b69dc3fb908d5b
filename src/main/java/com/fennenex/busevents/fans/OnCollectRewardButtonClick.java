package com.fennenex.busevents.fans;

public class OnCollectRewardButtonClick {
	private int fansSize;

	public OnCollectRewardButtonClick(int fansSize) {
		this.fansSize = fansSize;
	}

	public int getFansSize() {
		return fansSize;
	}
}
