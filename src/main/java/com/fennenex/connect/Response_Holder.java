/*
 * Holds an integer status together with its JSONObject response; both are set only in the
 * constructor, and there are no setters.
 */
package com.fennenex.connect;

import org.json.JSONObject;

public class Response_Holder {
	private int status;
	private JSONObject response;

	public Response_Holder(int status, JSONObject response) {
		this.status = status;
		this.response = response;
	}

	public int getStatus() {
		return status;
	}

	public JSONObject getResponse() {
		return response;
	}
}
