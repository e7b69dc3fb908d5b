/*
 * Serializable Gson model for a manager's id and name; it declares no accessors, so only the
 * deserialized fields hold the values.
 */
package com.fennenex.core.buymarket.myoffers.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Manager implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	@Expose
	private int id;

	@SerializedName("name")
	@Expose
	private String name;
}
