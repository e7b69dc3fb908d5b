/*
 * Plain team record with public mutable fields and a map of footballers keyed by text.
 */
package com.fennenex.data;

import com.fennenex.data.footballer.Footballer;

import java.util.HashMap;

public class Equipo {
	
	/**
	 * ID MINIMO DE LOS EQUIPOS DE LA VERSION FM
	 */
	public static final int MIN_ID_TEAMS_FM = 9000; 

	public int id;
	public int id_pais;
	public int id_franquicia;
	public String nombre;
	public String ciudad;
	public String siglas;
	public int liga;
	public int corporativo;
	public int orden;
	public int estado;
	public String titulo;
	public String color;
	public String descripcion;
	public boolean activo;
	public int coste_escudos;
	public int descuento;
	public int no_confeccion;
	public boolean confeccion_gratuita;

	/**
	 * Not created here, so it stays null until some code assigns a map.
	 */
	public HashMap<String, Footballer> footballers;
}
