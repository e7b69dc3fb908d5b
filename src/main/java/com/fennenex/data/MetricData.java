/*
 * Holds four ad-metric strings set through setters and renders them as JSON in toString.
 */
package com.fennenex.data;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MetricData implements Serializable
{
	private static final long serialVersionUID = -2395012318727130374L;

	@Expose
	@SerializedName("ad_type")
	private String adType;

	@Expose
	@SerializedName("network")
	private String network;

	@Expose
	@SerializedName("third_party_network")
	private String thirdPartyNetwork;

	@Expose
	@SerializedName("placement")
	private String placement;

	public void setAdType(String adType)
	{
		this.adType = adType;
	}

	public void setNetwork(String network)
	{
		this.network = network;
	}

	public void setThirdPartyNetwork(String thirdPartyNetwork)
	{
		this.thirdPartyNetwork = thirdPartyNetwork;
	}

	public void setPlacement(String placement)
	{
		this.placement = placement;
	}

	// Los interactores convierten esta cadena JSON en los parametros del POST
	@Override
	public String toString()
	{
		// A plain new Gson() ignores @Expose, so every instance field is written. Its default
		// skips nulls, so a setter that was never called leaves its key out, and the static
		// serialVersionUID is never included.
		return new Gson().toJson(this);
	}
}
