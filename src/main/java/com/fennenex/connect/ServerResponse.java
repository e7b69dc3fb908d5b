package com.fennenex.connect;

import com.google.gson.annotations.SerializedName;

/**
 * Campos comunes de toda respuesta del servidor: estado y, si hay error, su titulo y mensaje.
 */
public class ServerResponse {
	@SerializedName("status")
	private Integer status;
	@SerializedName("titulo")
	private String title;
	@SerializedName("mensaje")
	private String message;

	public Integer getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
