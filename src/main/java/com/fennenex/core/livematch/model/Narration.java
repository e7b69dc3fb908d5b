/*
 * Gson model of a match narration, split into first-half and second-half message lists read from
 * first_half and second_half.
 */
package com.fennenex.core.livematch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Narration implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Either list is null when its key is missing from the JSON.
	 */
	@SerializedName("first_half")
	@Expose
	private List<NarrationMessage> firstHalfMessages;
	@SerializedName("second_half")
	@Expose
	private List<NarrationMessage> secondHalfMessages;

	public List<NarrationMessage> getFirstHalfMessages() {
		return firstHalfMessages;
	}

	public List<NarrationMessage> getSecondHalfMessages() {
		return secondHalfMessages;
	}
}
