/*
 * Gson wrapper for the my_offers array; the list starts empty, so a reply without that key yields
 * an empty list, not null.
 */
package com.fennenex.core.buymarket.myoffers.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyOffers {
	@SerializedName("my_offers")
	@Expose
	private List<Offer> offers = new ArrayList<>();

	public List<Offer> getOffers() {
		return offers;
	}
}
