package com.fennenex.busevents.sellfootballer;

import com.fennenex.core.buymarket.myoffers.model.Offer;

public class OnFootballerUpdate {
	private Offer footballer;

	public OnFootballerUpdate(Offer footballer) {
		this.footballer = footballer;
	}

	public Offer getFootballer() {
		return footballer;
	}
}
