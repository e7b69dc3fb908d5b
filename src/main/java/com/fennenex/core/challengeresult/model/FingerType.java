/*
 * Maps the three integer ratings -1, 0 and 1 to enum constants, and Gson reads and writes each
 * constant as its number in string form.
 */
package com.fennenex.core.challengeresult.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum FingerType
{
	@Expose
	@SerializedName("-1")
	BAD(-1), 
	
	@Expose
	@SerializedName("0")
	NORMAL(0),

	@Expose
	@SerializedName("1")
	GOOD(1);

	private final int value;

	private FingerType(int value) {
		this.value = value;
	}

	/**
	 * Scans values() for a matching id; any unmatched id, such as 5, returns NORMAL, never null.
	 */
	public static FingerType getCurrencyType(int id) {
		for(FingerType currencyType : FingerType.values()) {
            if(currencyType.getId() == id) {
                return currencyType;
            }
        }
        return NORMAL;
	}

	public int getId() {
		return value;
	}
}
