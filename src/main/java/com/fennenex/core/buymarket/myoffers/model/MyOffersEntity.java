/*
 * Server response whose PlayersMarket key is parsed as a MyOffers; getMyOffers returns null if the
 * reply lacks that key.
 */
package com.fennenex.core.buymarket.myoffers.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyOffersEntity extends ServerResponse {
	@SerializedName("PlayersMarket")
	@Expose
	private MyOffers myOffers;

	public MyOffers getMyOffers() {
		return myOffers;
	}
}
