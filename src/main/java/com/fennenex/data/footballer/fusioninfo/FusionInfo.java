/*
 * Pairs two InfoValues snapshots read from the old and normal JSON keys; each is null when its key
 * is absent.
 */
package com.fennenex.data.footballer.fusioninfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FusionInfo implements Serializable
{
	private static final long serialVersionUID = -4635097418224420917L;

	@Expose
	@SerializedName("old")
	private InfoValues oldValues;

	@Expose
	@SerializedName("normal")
	private InfoValues normalValues;

	public InfoValues getOldValues()
	{
		return oldValues;
	}

	public InfoValues getNormalValues()
	{
		return normalValues;
	}
}
