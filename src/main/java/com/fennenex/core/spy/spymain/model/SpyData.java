/*
 * Holds the spy screen state read through Gson: prices, skip price, first-free flag, the last
 * report and a countdown in seconds. The countdown is kept as received, and getCountdown subtracts
 * the time elapsed since the object was built.
 */
package com.fennenex.core.spy.spymain.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpyData implements Serializable
{
	private static final long serialVersionUID = -2099207364724266395L;

	@Expose
	@SerializedName("countdown")
	private int countdown;

	@Expose
	@SerializedName("cash")
	private int cash;

	@Expose
	@SerializedName("coins")
	private int coins;

	@Expose
	@SerializedName("skip")
	private int skipCoins;

	@Expose
	@SerializedName("is_first_free")
	private boolean isFirstFree;

	@Expose
	@SerializedName("report")
	private Report report;


	private long lastUpdated;

	public SpyData()
	{
		lastUpdated = System.currentTimeMillis();
	}

	public int getCountdown()
	{
		// Example: a countdown of 120 with 30.5 s elapsed gives elapsed 30 and a result of 90;
		// after 125 s the result would be -5 and is clamped to 0.
		long elapsed = (System.currentTimeMillis() - lastUpdated) / 1000;

		int realCountdown = (int)(countdown - elapsed);

		if(realCountdown < 0)
			realCountdown = 0;

		return realCountdown;
	}

	public int getCash()
	{
		return cash;
	}

	public int getCoins()
	{
		return coins;
	}

	public int getSkipCoins()
	{
		return skipCoins;
	}

	public boolean isFirstFree()
	{
		return isFirstFree;
	}

	public Report getReport()
	{
		return report;
	}

	/**
	 * lastUpdated is not reset here, so the new value still decays from construction time.
	 */
	public void setCountdown(int countdown)
	{
		this.countdown = countdown;
	}

	public void setReport(Report report)
	{
		this.report = report;
	}
}
