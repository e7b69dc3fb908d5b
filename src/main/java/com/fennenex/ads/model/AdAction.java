/*
 * Lists the game events that can trigger an ad, each holding the string id that provider calls and
 * metrics receive. For every value except UNKNOWN, the Gson annotations make the JSON name match
 * that id.
 */
package com.fennenex.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum AdAction {

	UNKNOWN("unknown"),
	@Expose @SerializedName("ganar_partido") WIN_MATCH("ganar_partido"),
	@Expose @SerializedName("invitacion_fans_enviada") SENT_FANS_INVITATION("invitacion_fans_enviada"),
	@Expose @SerializedName("contratar_entrenador") HIRE_COACH("contratar_entrenador"),
	@Expose @SerializedName("contratar_financiera") HIRE_FINANCE("contratar_financiera"),
	@Expose @SerializedName("iniciar_trabajo") START_JOB("iniciar_trabajo"),
	@Expose @SerializedName("borrar_mensajes") DELETE_MESSAGE("borrar_mensajes"),
	@Expose @SerializedName("entrar_juego") ENTER_GAME("entrar_juego"),
	@Expose @SerializedName("ingreso_banco") BANK_INCREASE("ingreso_banco"),
	@Expose @SerializedName("perder_partido") LOST_MATCH("perder_partido"),
	@Expose @SerializedName("cambiar_alineacion") CHANGE_LINEUP("cambiar_alineacion"),
	@Expose @SerializedName("app_launch") APP_LAUNCH("app_launch");
	
	private final String value;
	
	private AdAction(String value) {
		this.value = value;
	}
	
	public String getId() {
		return this.value;
	}
	
	/**
	 * Linear scan with exact, case-sensitive matching; null or unmatched input gives UNKNOWN, e.g.
	 * "entrar_juego" gives ENTER_GAME but "ENTER_GAME" gives UNKNOWN.
	 */
	public static AdAction getAdAction(String typeId) {
		for(AdAction type : AdAction.values()) {
			if(type.getId().equals(typeId)) {
				return type;
			}
		}
		
		return UNKNOWN;
	}

}
