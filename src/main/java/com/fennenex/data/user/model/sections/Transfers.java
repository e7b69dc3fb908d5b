/*
 * Gson model for the transfers section, whose three JSON int switches (players market, buy now and
 * auctions) are read as booleans that hold only for 1. A missing key keeps the constructor's 0,
 * which reads as disabled.
 */
package com.fennenex.data.user.model.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transfers extends Section
{
	@Expose
	@SerializedName("market_players")
	private int market;
	@Expose
	@SerializedName("market_buy_now")
	private int buyNow;
	@Expose
	@SerializedName("market_auction")
	private int auctions;
	
	public Transfers() 
	{
		this.market = 0;
		this.buyNow = 0;
		this.auctions = 0;
	}
	
	public boolean isMarketEnable()
	{
		return market == 1;
	}
	
	public boolean isMarketBuyNowEnable()
	{
		return buyNow == 1;
	}
	
	public boolean isAuctionEnable()
	{
		return auctions == 1;
	}
}
