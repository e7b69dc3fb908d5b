/*
 * Gson model of the graph_ftb.php reply that UpdateFtbGraphImpl caches in UsuarioGraph. It holds
 * email, nick, nombre and the int validado, and each is read only through a getter.
 */
package com.fennenex.core.myaccount.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FtbGraph {

	@Expose
	@SerializedName("email")
	private String email;

	@Expose
	@SerializedName("nick")
	private String nick;

	@Expose
	@SerializedName("nombre")
	private String nombre;

	/**
	 * A reply without this key leaves validado at 0.
	 */
	@Expose
	@SerializedName("validado")
	private int validado;

	public String getEmail() {
		return email;
	}

	public String getNick() {
		return nick;
	}

	public String getNombre() {
		return nombre;
	}

	public int getValidado() {
		return validado;
	}
}
