/*
 * Singleton holding the current promotion JSON and the time it was last set. updatePromo replaces
 * it, and the getters read the promotion's type and presence from it.
 */
package com.fennenex.data;

import org.json.JSONObject;

public class Promo
{
	private static Promo instance;
	public static int PROMO_LIGA=0;
	public static int PROMO_MEGAPREMIO=1;
	public static int PROMO_PREMIO=3;
	private long last_update = 0;
	
	private JSONObject jPromo = new JSONObject();
	
	private Promo(){}
	
	public static Promo getInstance()
	{
		if(instance == null)
			instance = new Promo();
		return instance;
	}
	
	public void reset()
	{
		instance = new Promo();
	}
	
	public void updatePromo(JSONObject jPromo)
	{
		// An empty object clears the promotion and zeroes last_update, so isPromo then reports
		// false.
		if(Data.getInstance(jPromo).toJSONObject().length()==0)
		{
			last_update = 0;
			this.jPromo = new JSONObject();
		}
		else
		{
			this.jPromo = jPromo;
			last_update = System.currentTimeMillis();
		}
	}
	
	public JSONObject getPromo()
	{
		return jPromo;
	}
	
	public int getTipoPromo()
	{
		// A missing type gives -999. A league type without "clasificacion" is reported as
		// PROMO_PREMIO, so {"tipo_promo":0} gives 3.
		int tipo_promo = Data.getInstance(jPromo).getInt("tipo_promo",-999).toInt();
		if(tipo_promo==PROMO_LIGA)
		{
			if(tipo_promo==PROMO_LIGA && jPromo.has("clasificacion"))
				tipo_promo=PROMO_LIGA;
			else
				tipo_promo=PROMO_PREMIO;
		}
		return tipo_promo;
	}
	
	public long getLastUpdate()
	{
		return last_update;
	}
	
	public boolean isPromo()
	{
		return Data.getInstance(jPromo).toJSONObject().length()>0; 
	}
}
