/*
 * Gson model of the launcher configuration response. The FTBConfig object gives the game URL, the
 * services URL and the push sender id, and the raw response text can be kept alongside.
 */
package com.fennenex.fmfootball2015.launcher.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.SerializedName;

public class CanvasConfiguration extends ServerResponse {

	@SerializedName("FTBConfig")
	private FtbConfigData ftbConfigData;

	/**
	 * transient makes Gson skip this field, so it stays null after parsing until setRawResponse is
	 * called.
	 */
	private transient String rawResponse;

	public FtbConfigData getFtbConfigData() {
		return ftbConfigData;
	}

	public String getRawResponse() {
		return rawResponse;
	}

	public void setRawResponse(String rawResponse) {
		this.rawResponse = rawResponse;
	}

	/**
	 * Plain holder for the FTBConfig keys; it has only getters and is filled by Gson.
	 */
	public static class FtbConfigData {
		@SerializedName("url")
		private String url;
		@SerializedName("url_services")
		private String urlServices;
		@SerializedName("config_gcm_senderid")
		private String configGcmSenderid;

		public String getUrl() {
			return url;
		}

		public String getUrlServices() {
			return urlServices;
		}

		public String getConfigGcmSenderid() {
			return configGcmSenderid;
		}
	}
}
