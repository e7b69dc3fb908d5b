/*
 * Gson model of a footballer offered on the market, holding its sale id, status, amounts, auction
 * count, best managers and slot. The countdown is stored as a server snapshot in seconds.
 * getOfferCountdown subtracts the time that has passed since the object was created, so the value
 * keeps falling between fetches without another request.
 */
package com.fennenex.core.buymarket.myoffers.model;

import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Offer extends Footballer implements Serializable {

	private static final long serialVersionUID = 7180177454535463530L;

	@SerializedName("on_sale_id")
	@Expose
	private int saleId;

	@SerializedName("selling_status")
	@Expose
	private SellType sellType;

	@SerializedName("offer_amount")
	@Expose
	private int offerAmount;

	@SerializedName("countdown_venta")
	@Expose
	private int offerCountdown;

	@SerializedName("auctions_count")
	@Expose
	private int auctionsCount;

	@SerializedName("soldout_amount")
	@Expose
	private int soldoutAmount;

	@SerializedName("list_best_managers")
	@Expose
	private List<Manager> bestManagers;

	@SerializedName("posicion_venta")
	@Expose
	private int slot;


	/**
	 * The creation time is the reference point for the remaining countdown.
	 */
	private long lastOfferUpdate = System.currentTimeMillis();


	public int getAuctionsCount() {
		return auctionsCount;
	}

	public int getOfferCountdown() {
		// Worked example: offerCountdown is 120 and the object was created 45.7 s ago. Integer
		// division gives 45 elapsed seconds, so the method returns 75.
		int elapsedSeconds = (int) ((System.currentTimeMillis() - lastOfferUpdate) / 1000);
		int currentCountdown = offerCountdown - elapsedSeconds;
		// The result is clamped, so once time runs out the method returns 0 and not a negative
		// number.
		currentCountdown = currentCountdown <= 0? 0 : currentCountdown;
		return currentCountdown;
	}

	public int getSaleId() {
		return saleId;
	}

	public SellType getSellType(){
		return sellType;
	}

	public int getOfferAmount() {
		return offerAmount;
	}

	public List<Manager> getBestManagers() {
		return bestManagers;
	}

	public int getSlot() {
		return slot;
	}

	public int getSoldoutAmount() {
		return soldoutAmount;
	}
}
