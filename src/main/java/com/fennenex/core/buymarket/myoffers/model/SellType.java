/*
 * Selling states of an offer, matched by Gson from the strings "-1" to "2". Each constant also
 * carries its number for lookup by id.
 */
package com.fennenex.core.buymarket.myoffers.model;

import com.google.gson.annotations.SerializedName;

public enum SellType {
	@SerializedName("-1")
	UNKNOWN(-1),

	@SerializedName("0")
	ON_SALE(0),

	@SerializedName("1")
	OBTAIN_PLAYER(1),

	@SerializedName("2")
	OBTAIN_CASH(2);

	private final int value;

	private SellType(int value) {
		this.value = value;
	}

	public int getId(){
		return value;
	}

	/**
	 * Scans every constant in turn; an id with no match, such as 5, gives UNKNOWN.
	 */
	public static SellType getSellType(int shopTypeId) {
		for(SellType type : SellType.values()){
			if(type.getId() == shopTypeId) return type;
		}
		return SellType.UNKNOWN;
	}

}
