/*
 * Wraps a local SQLite file with two tables: payment records keyed by order id with a sent flag,
 * and text strings grouped by section and reference. Most data methods call open(), do one query
 * or write, then close(); open() does nothing while a handle is held, so nested calls reuse it.
 * Texts are replaced as a whole inside one transaction and read back as a nested JSON object of
 * section to reference to text. A preference string under updatesTextos is written in that same
 * step and removed by resetTextos. Methods that touch rows are synchronized on the instance.
 */
package com.fennenex.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.fennenex.data.Data;
import com.fennenex.tools.Functions;

import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONObject;

public class DBAdapter 
{
	private static final int DATABASE_VERSION = 1;
	public static final String TABLE_TEXTS = "texts";
	public static final String TABLE_PAYMENTS = "payments";
	private static final String DATABASE_NAME = "fantasymanager.db";
	private static final String DATABASE_CREATE_VARIABLES = 
			"CREATE TABLE "+TABLE_PAYMENTS+" (orderId TEXT NOT NULL PRIMARY KEY, data TEXT NOT NULL, date TEXT, sent INTEGER)";
	private static final String DATABASE_CREATE_TEXTS = 
			"CREATE TABLE "+TABLE_TEXTS+" (seccion TEXT NOT NULL, referencia TEXT NOT NULL, texto TEXT)";
	
	/**
	 * Static, so one flag is shared by every DBAdapter instance, while db belongs to each
	 * instance; isOpen() reports this flag, not the handle.
	 */
	private static Boolean isInUse = false;
	private SQLiteDatabase db = null;
	private final Context context;
	private DatabaseHelper dbHelper;

	public DBAdapter(Context ctx) 
	{
        // Keeping the application context rather than the one passed in ties the helper and the
        // preferences to the application's lifetime.
        this.context = ctx.getApplicationContext();
        dbHelper = new DatabaseHelper(this.context);
    }
	
	/**
	 * Abre la BBDD
	 * @param readOnly Especificar true si queremos abrir la BBDD en modo lectura o false para modo escritura y lectura
	 * @return Devuelve un booleano indicando si se ha realizado correctamente la apertura de la BBDD o no
	 */
	public boolean open(boolean readOnly) 
	{
		try 
		{
			// An existing handle is reused whatever mode is asked for: open(true) after
			// open(false) stays writable, and open(false) after open(true) keeps the readable
			// handle.
			if(db == null)
			{
				if(readOnly) db = dbHelper.getReadableDatabase();
				else db = dbHelper.getWritableDatabase();
				isInUse = true;
			}
    		
    		return true;
        } 
    	catch(Exception e)
        {
    		// A failure while opening is logged and reported as false; the assignment never
    		// happened, so db stays null.
    		e.printStackTrace();
        	return false;
        }
	}
	
	/**
	 * Mirar si la BBDD está abierta
	 * @return Devuelve un booleano true si la BBDD está abierta o false si está cerrada
	 */
	public boolean isOpen()
	{
		return isInUse;
	}
	
	/**
	 * Cerrar la BBDD
	 */
	public void close() 
	{
		// Closing the helper closes its database; db goes back to null so the next open() asks the
		// helper for a new handle.
		dbHelper.close();
		db = null;
		isInUse = false;
    }
	
	/**
	 * Borra las filas de una tabla
	 * @param table
	 */
	public void deleteAllRows(String table)
	{
		deleteAllRows(table, true);
	}
	
	public void deleteAllRows(String table, boolean isToClose)
	{
		// open(false) reuses a handle already held, which lets saveTextos call this inside its
		// transaction with isToClose false and keep the connection open.
		open(false);
		db.execSQL("DELETE FROM "+table);
		if (isToClose) 
			close();
	}
	
	public void execSQL(String sql) throws SQLException 
	{
		// These two methods neither open nor close anything, so open() must have succeeded first
		// because they use db directly.
		db.execSQL(sql);
	}
	public Cursor execSQL(String sql, String[] args) throws SQLException 
	{
		// rawQuery fills the ? placeholders in sql from args in order; the caller owns the
		// returned cursor and must close it.
		return db.rawQuery(sql, args);
	}
	
	public void showTable(String table)
	{
		// Payments are listed newest first by their date column; other tables pass an empty order
		// clause and keep SQLite's own order.
		if(TABLE_PAYMENTS.equals(table))
			showTable(table, "date DESC");
		else
			showTable(table,"");
	}
	
	/**
	 * Muestra los registros de una tabla usando el log
	 * @param table Nombre de la tabla que queremos mostrar
	 */
	public void showTable(String table,String orderby)
	{
		// Opens read-only or reuses a held handle, logs a header of column names and then one line
		// per row, and closes the adapter at the end even if it was open before the call.
		if(open(true)) 
		{
			 Functions.myLog("TABLE","#################################");
			 Functions.myLog("TABLE","  "+table+"  DBversion:"+db.getVersion());
			 Functions.myLog("TABLE","#################################");
	         Cursor c = db.query(table, null, null, null, null, null, orderby);
	         if (c != null) 
	         {
	        	 String cabecera = "# ";
		        	// Imprimir cabecera de la tabla
		     		for (int i = 0; i < c.getColumnCount (); i++){
		     			cabecera = cabecera + " " + c.getColumnName(i) + "	# ";
		     		}
		     		Functions.myLog("TABLE",cabecera);
		        	
		     		// An empty table logs only the header and the closing separator.
		     		if(c.getCount() != 0)
		     		{
		        		// Imprimir todos los resultados	
		            	c.moveToFirst();
			     		while (c.isAfterLast() == false) {
			     			cabecera = "| ";
			     			for (int i = 0; i < c.getColumnCount (); i++){
			     				// A NULL column comes back from getString as null and is written
			     				// as the text null by the concatenation.
			     				cabecera = cabecera + " " + c.getString(i) + "	| ";
			     			}
			     			Functions.myLog("TABLE",cabecera);
			     			c.moveToNext();
			     		}
		     		}
		     		Functions.myLog("TABLE","#################################");
	         }
	         if(c!=null)
	         	c.close();
	         
	         close();
		 }
	}	
	
	// #################################################################
	// ################## TABLE VARIABLES #################
	// #################################################################
	
	public synchronized void insertPago(String orderId, String data)
	{
		if(open(false))
		{
			ContentValues cv = new ContentValues();
			cv.put("orderId", orderId);
	    	cv.put("data", data);
	    	// The date is stored as whole seconds, so 1,700,000,000,123 ms becomes 1,700,000,000;
	    	// sent starts at 0, which makes the row show up in queryAllPagosNotSent().
	    	cv.put("date", Calendar.getInstance().getTimeInMillis()/1000);
	    	cv.put("sent", 0);
	    	
	    	// insert() returns -1 instead of throwing when orderId already exists as the primary
	    	// key, so a repeated order id keeps its first row.
	    	db.insert(TABLE_PAYMENTS, null, cv);
	    	
	    	close();
		}
	}

	public synchronized void setPagoEnviado(String orderId, boolean enviado){
		if(open(false))
		{
			String where = "orderId=?";
			String[] values = new String[1];
			values[0] = orderId;
			
			ContentValues cv = new ContentValues();
			// The strings "1" and "0" go into an INTEGER column, which SQLite converts to
			// integers, so the sent=? filter with "0" still matches.
			cv.put("sent", (enviado)?"1":"0");
			
			db.update(TABLE_PAYMENTS, cv, where, values);
			
			close();
		}
	}
	
	public synchronized String getPago(String orderId)
	{
		// Stays empty when the database cannot be opened or no row matches; because orderId is the
		// primary key, at most one row is found and the loop keeps its data value.
		String res = "";
		if(open(true))
		{
			String[] columns = new String[2];
			columns[0] = "orderId";
			columns[1] = "data";
			
			String[] selectionValues = new String[1];
			selectionValues[0] = orderId;
			
			Cursor c = db.query(TABLE_PAYMENTS, columns, "orderId=?", selectionValues, null, null, null);
			if (c != null)
	     		if(c.getCount() != 0)
	     		{
	     			if (c.moveToFirst()) {
		     			do{
		     				res = c.getString(c.getColumnIndex("data"));
		     			} while (c.moveToNext());
					}
	     			c.close();
	     			close();
	     		}
		}
		
		return res;
	}
	
	//Devuelve todas las filas con el campo sent=0
	public synchronized Cursor queryAllPagosNotSent()
	{
		// Null when the database could not be opened; the adapter is left open because the
		// returned cursor reads from it, so the caller closes both the cursor and the adapter.
		Cursor c = null;
		if(open(true))
		{
			String[] columns = new String[4];
			columns[0] = "orderId";
			columns[1] = "data";
			columns[2] = "date";
			columns[3] = "sent";
			
			String[] selectionValues = new String[1];
			selectionValues[0] = "0";
			c = db.query(TABLE_PAYMENTS, columns, "sent=?", selectionValues, null, null, null);
			
		}
		return c;
	}
	
	// #################################################################
	// ################## TABLE TEXTOS #################
	// #################################################################
	public synchronized JSONObject getJSONTextos(){
		// Built as {section: {reference: text}} from every row; a repeated section and reference
		// pair keeps the last row read.
		JSONObject json = new JSONObject();
		
		if(open(true))
		{
			String[] columns = new String[3];
			columns[0] = "seccion";
			columns[1] = "referencia";
			columns[2] = "texto";
			
			Cursor c = db.query(TABLE_TEXTS, columns, null, null, null, null, null);
			if (c != null)
	     		if(c.getCount() != 0)
	     		{
	     			if (c.moveToFirst()) {
		     			do{
		     				try{
			     				String seccion = c.getString(c.getColumnIndex("seccion"));
			     				String referencia = c.getString(c.getColumnIndex("referencia"));
			     				String texto = c.getString(c.getColumnIndex("texto"));
			     				
			     				// A new section object is put only when the lookup through Data
			     				// gives an empty object for that section, so later rows of the
			     				// same section add to the existing one.
			     				if(Data.getInstance(json).getJSONObject(seccion).toJSONObject().length()==0){
			     					JSONObject jSeccion = new JSONObject();
			     					json.put(seccion, jSeccion);
			     				}
			     				
			     				json.getJSONObject(seccion).put(referencia, texto);
			     				
		     				} catch(Exception ex) {
		     				}
		     			} while (c.moveToNext());
					}
	     			c.close();
	     			close();
	     		}
		}
		return json;
	}
	
	public synchronized void saveTextos(JSONObject textosJSON, String updatesTextos){
		if(open(false))
		{
			// The delete and every insert share one transaction: if anything throws,
			// setTransactionSuccessful is never reached and the old rows are kept.
			db.beginTransaction();
			
			try{
				// Primero borramos la tabla
				deleteAllRows(TABLE_TEXTS, false);
				
				@SuppressWarnings("unchecked")
				Iterator<String> itSeccion = textosJSON.keys();
				while (itSeccion.hasNext()) {
			        String seccion = (String) itSeccion.next();
			        
			        // Each top-level key of textosJSON is a section whose value is an object of
			        // reference to text, and each pair becomes one row.
			        JSONObject jRef = Data.getInstance(textosJSON).getJSONObject(seccion).toJSONObject();
			        @SuppressWarnings("unchecked")
			        Iterator<String> itReferencia = jRef.keys();
			        while (itReferencia.hasNext()) {
			        	String referencia = (String) itReferencia.next();
			        	
			        	ContentValues cv = new ContentValues();
			        	cv.put("seccion", seccion);
			        	cv.put("referencia", referencia);
			        	cv.put("texto", Data.getInstance(textosJSON).getJSONObject(seccion).getString(referencia).toString());
			    		
			        	db.insert(TABLE_TEXTS, null, cv);
			        }
			    }
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				Editor editor = prefs.edit();
				// The preference is written before the commit flag; if an earlier step throws,
				// neither the rows nor the preference change.
				editor.putString("updatesTextos", updatesTextos);
			    editor.apply();
			    
			    
			    db.setTransactionSuccessful();
			}
			catch(Exception e){
			}
			finally{
				// endTransaction commits only when setTransactionSuccessful was reached, and
				// otherwise rolls back.
				db.endTransaction();
			}
			
			close();
		}
	}
	
	public void resetTextos(){
		// Only the preference key is removed; the stored text rows stay in place.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = prefs.edit();
    	editor.remove("updatesTextos").apply();
	}
	
	// #################################################################
	// ################## DatabaseHelper #################
	// #################################################################
	private static class DatabaseHelper extends SQLiteOpenHelper 
	{
		DatabaseHelper(Context context) 
		{
			// Version 1 with an empty onUpgrade, so raising DATABASE_VERSION without adding steps
			// there would leave existing tables unchanged.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			// Runs only when the file does not exist yet, creating the payments and texts tables.
			db.execSQL(DATABASE_CREATE_VARIABLES);
			
			db.execSQL(DATABASE_CREATE_TEXTS);
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			
		}
	}
}
