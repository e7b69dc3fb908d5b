package com.fennenex.busevents.fans;

public class OnAddFanButtonClick {
	private String fanCode;

	public OnAddFanButtonClick(String fanCode) {
		this.fanCode = fanCode;
	}

	public String getFanCode() {
		return fanCode;
	}
}
