/*
 * Holds one mission as received from the server in JSON and counts down its remaining time
 * locally. The constructor reads every field through the Data wrapper and stamps the moment of
 * reading. getTiempo uses that stamp to subtract the seconds elapsed since, and setTiempoRestante
 * restarts the clock with a new value. A null argument leaves all fields at their defaults, with a
 * null type.
 */
package com.fennenex.data;

import com.fennenex.tools.MissionTypes;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mision
{
	/**
	 * State codes. estado stores the server's integer as received and is not checked against them.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_NEW = 1;
	public static final int STATE_IN_PROGRESS = 2;
	public static final int STATE_COMPLETE = 3;
	
	private int id;
	private int id_mision;
	private long last_update = 0;
	private int tiempo_restante;
	private int duration;
	private boolean tutorial;
	private JSONArray recompensa;
	private String titulo;
	private String texto;
	private int estado;
	private int total; 
	private int progreso;
	private MissionTypes type;
	
	
	public Mision(JSONObject jm)
	{
		if(jm!=null)
		{
			id = Data.getInstance(jm).getInt("id").toInt();
			id_mision = Data.getInstance(jm).getInt("id_mision").toInt();
			// duration comes from the "tiempo" key, while the countdown starts from
			// "tiempo_restante".
			duration = Data.getInstance(jm).getInt("tiempo").toInt();
			tiempo_restante = Data.getInstance(jm).getInt("tiempo_restante").toInt();
			// Only the value 1 marks a tutorial mission.
			tutorial = Data.getInstance(jm).getInt("tutorial").toInt() == 1;
			recompensa = Data.getInstance(jm).getJSONArray("recompensa").toJSONArray();
			titulo = Data.getInstance(jm).getString("titulo").toString();
			texto = Data.getInstance(jm).getString("texto").toString();
			estado = Data.getInstance(jm).getInt("estado").toInt();
			total = Data.getInstance(jm).getInt("total").toInt();
			progreso = Data.getInstance(jm).getInt("progreso").toInt();
			last_update = System.currentTimeMillis();
			// Every mission built from JSON starts as TYPE_NORMAL; setType can change it
			// afterwards.
			type = MissionTypes.TYPE_NORMAL;
		}
	}

	public MissionTypes getType()
	{
		return type;
	}


	public void setType(MissionTypes type) 
	{
		this.type = type;
	}
	
	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getId_mision()
	{
		return id_mision;
	}

	public void setId_mision(int id_mision)
	{
		this.id_mision = id_mision;
	}

	public int getTiempo()
	{
		// Example: 120 seconds left and 30500 ms since last_update give 120 - 30 = 90. Integer
		// division drops partial seconds, and the result goes below zero once the time has run
		// out.
		return (int) (tiempo_restante - ((System.currentTimeMillis()-last_update)/1000));
	}

	public int getDuration()
	{
		return duration;
	}
	
	public void setTiempoRestante(int tiempo_restante) 
	{
		last_update = System.currentTimeMillis();
		this.tiempo_restante = tiempo_restante;
	}

	public boolean isTutorial()
	{
		return tutorial;
	}

	public void setTutorial(boolean tutorial)
	{
		this.tutorial = tutorial;
	}

	public JSONArray getRecompensa()
	{
		return recompensa;
	}

	public void setRecompensa(JSONArray recompensa)
	{
		this.recompensa = recompensa;
	}

	public String getTitulo()
	{
		return titulo;
	}

	public void setTitulo(String titulo)
	{
		this.titulo = titulo;
	}

	public String getTexto()
	{
		return texto;
	}

	public void setTexto(String texto)
	{
		this.texto = texto;
	}

	public int getEstado()
	{
		return estado;
	}

	public void setEstado(int estado)
	{
		this.estado = estado;
	}

	public int getTotal()
	{
		return total;
	}

	public void setTotal(int total)
	{
		this.total = total;
	}

	public int getProgreso() 
	{
		return progreso;
	}

	public void setProgreso(int progreso) 
	{
		this.progreso = progreso;
	} 
	
}
