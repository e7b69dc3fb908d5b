package com.fennenex.busevents.buymarket;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import java.util.List;

public class OnMyOffersUpdate {
	private List<Offer> myOffers;

	public OnMyOffersUpdate(List<Offer> myOffers) {
		this.myOffers = myOffers;
	}

	public List<Offer> getMyOffers() {
		return myOffers;
	}
}
