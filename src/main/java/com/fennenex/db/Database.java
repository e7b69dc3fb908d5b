package com.fennenex.db;

import android.content.Context;

/**
 * Acceso global a la base de datos local del juego.
 */
public class Database 
{
	public static DBAdapter db;

	public static void initialize(Context context)
	{
		if(db == null)
			db = new DBAdapter(context);
	}
}
