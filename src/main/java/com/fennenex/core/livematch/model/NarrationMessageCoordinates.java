/*
 * Gson model of a point with float x and y read from keys of the same names. The no-argument
 * constructor leaves both at 0, and the two-argument one builds a point in code.
 */
package com.fennenex.core.livematch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NarrationMessageCoordinates implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("x")
	@Expose
	private float x;
	@SerializedName("y")
	@Expose
	private float y;

	public NarrationMessageCoordinates() {
	}

	public NarrationMessageCoordinates(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
