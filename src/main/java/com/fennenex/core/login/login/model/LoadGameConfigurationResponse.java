/*
 * Game configuration reply. It holds three int flags parsed from JSON, each read as true only when
 * it is 1. Its getters pull named sections out of the JSON object stored with setData. Each getter
 * wraps that object in Data again on every call, so setData must run before any section is read.
 */
package com.fennenex.core.login.login.model;

import com.fennenex.data.Data;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class LoadGameConfigurationResponse extends SignupServerResponse {

	@SerializedName("id_franquicia")
	private int idFranquicia;

	@SerializedName("login_data")
	private int loginData;

	@SerializedName("login_completed")
	private int loginCompleted;

	public int getIdFranquicia() {
		return idFranquicia;
	}

	public boolean hasLoginData() {
		return loginData == 1;
	}

	public boolean hasLoginCompleted() {
		return loginCompleted == 1;
	}

	/**
	 * The section getters read the keys "config", "textos", "updatesTextos", "imagenes", "ads" and
	 * "promociones" from the same stored object.
	 */
	public JSONObject getConfigData() {
		return Data.getInstance(getDataForHome()).getJSONObject("config").toJSONObject();
	}

	public JSONObject getTextsData() {
		return Data.getInstance(getDataForHome()).getJSONObject("textos").toJSONObject();
	}

	public String getTextsTimestamp() {
		return Data.getInstance(getDataForHome()).getString("updatesTextos").toString();
	}

	public JSONObject getImagesToDownloadData() {
		return Data.getInstance(getDataForHome()).getJSONObject("imagenes").toJSONObject();
	}

	public JSONObject getAdProvidersData() {
		return Data.getInstance(getDataForHome()).getJSONObject("ads").toJSONObject();
	}

	/**
	 * True when the "ads" object has at least one key; an empty object gives false. Promotions are
	 * checked the same way.
	 */
	public boolean isAdsAvailable() {
		return getAdProvidersData().length() > 0;
	}

	public JSONObject getPromotionsData() {
		return Data.getInstance(getDataForHome()).getJSONObject("promociones").toJSONObject();
	}

	public boolean isPromotionsAvailable() {
		return getPromotionsData().length() > 0;
	}
}
