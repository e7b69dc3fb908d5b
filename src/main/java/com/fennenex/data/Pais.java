/*
 * Country record read from JSON with id, abbreviation and name. toString returns the name, so
 * lists and adapters show it.
 */
package com.fennenex.data;

import org.json.JSONObject;

public class Pais
{
	public int id;
	public String abreviatura;
	public String nombre;
	
	public Pais(JSONObject j)
	{
		id = Data.getInstance(j).getInt("id").toInt();
		abreviatura = Data.getInstance(j).getString("abreviatura").toString();
		nombre = Data.getInstance(j).getString("nombre").toString();
	}
	
	@Override
	public String toString()
	{
		return nombre;
	}
}
