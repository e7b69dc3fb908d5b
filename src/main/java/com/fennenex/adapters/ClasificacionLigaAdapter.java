/*
 * Shows a single league table built from a JSON array of team rows, one list row per element, in
 * array order. add clears the holder list and refills it. getView binds each row with its 1-based
 * list position as the rank, highlights the current user's row with a CDN background and light
 * text, and makes the team name open a FichaEquipo fragment through miInterfaz. It reuses the
 * group-stage row layout and its view ids.
 */
package com.fennenex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClasificacionLigaAdapter extends BaseAdapter
{
	private Context cxt;
	private List<Holder> list;
	private MiInterfaz miInterfaz;

	public ClasificacionLigaAdapter(Context cxt, MiInterfaz miInterfaz)
	{
		this.list = new ArrayList<Holder>();
		this.cxt = cxt;
		this.miInterfaz = miInterfaz;
	}

	/**
	 * Empties the rows without calling notifyDataSetChanged; add calls this first, so each add
	 * replaces the table.
	 */
	public void clear()
	{
		list.clear();
	}
	
	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Holder getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids are never used to tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{		
		final Holder h = list.get(position);		
		ViewHolder vh;
		// Inflation and view lookups run only when there is no recycled view; otherwise the cached
		// ViewHolder comes from the tag.
		if(view == null)
		{
			LayoutInflater inflater = LayoutInflater.from(cxt);
			view = inflater.inflate(R.layout.item_ranking_fase_de_grupos_fila, parent, false);
			vh = new ViewHolder();
			vh.item_ranking_fase_de_grupos_fila_iv_background = (ImageView)view.findViewById(R.id.item_ranking_fase_de_grupos_fila_iv_background);
			vh.item_ranking_fase_de_grupos_fila_tv_posicion = (TextView)view.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_posicion);
			vh.item_ranking_fase_de_grupos_fila_tv_nombre = (TextView)view.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_nombre);
			vh.item_ranking_fase_de_grupos_fila_tv_ptos = (TextView)view.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_ptos);
			vh.item_ranking_fase_de_grupos_fila_tv_pj = (TextView)view.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_pj);
			vh.item_ranking_fase_de_grupos_fila_tv_pg = (TextView)view.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_pg);
			vh.item_ranking_fase_de_grupos_fila_tv_pe = (TextView)view.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_pe);
			vh.item_ranking_fase_de_grupos_fila_tv_pp = (TextView)view.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_pp);
			vh.item_ranking_fase_de_grupos_fila_tv_gf = (TextView)view.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_gf);
			vh.item_ranking_fase_de_grupos_fila_tv_gc = (TextView)view.findViewById(R.id.item_ranking_fase_de_grupos_fila_tv_gc);
			view.setTag(vh);
		}
		else		
			vh = (ViewHolder)view.getTag();		

		// Both branches set the background and all coloured fields, because a recycled view keeps
		// whatever the previous row set. The user's row loads an image whose name embeds
		// id_franquicia, e.g. 12 gives "personalizada.yourcell_classification_12.jpg".
		if(UserManager.getInstance().getUser().getId() == h.id)
		{
			ImageDownloaderProvider.get().setImageCacheTagged(
				Config.cdn.getUrl("personalizada.yourcell_classification_"+h.id_franquicia+".jpg"), vh.item_ranking_fase_de_grupos_fila_iv_background
			);
			vh.item_ranking_fase_de_grupos_fila_tv_nombre.setTextColor(Color.parseColor("#ffffff"));
			vh.item_ranking_fase_de_grupos_fila_tv_pj.setTextColor(Color.parseColor("#ffffff"));
			vh.item_ranking_fase_de_grupos_fila_tv_posicion.setTextColor(Color.parseColor("#ffffff"));			
			vh.item_ranking_fase_de_grupos_fila_tv_pg.setTextColor(Color.parseColor("#CACBCD"));
			vh.item_ranking_fase_de_grupos_fila_tv_pe.setTextColor(Color.parseColor("#CACBCD"));
			vh.item_ranking_fase_de_grupos_fila_tv_pp.setTextColor(Color.parseColor("#CACBCD"));
			vh.item_ranking_fase_de_grupos_fila_tv_gf.setTextColor(Color.parseColor("#CACBCD"));
			vh.item_ranking_fase_de_grupos_fila_tv_gc.setTextColor(Color.parseColor("#CACBCD"));
		}
		else
		{
			vh.item_ranking_fase_de_grupos_fila_iv_background.setImageResource(R.drawable.list_ranking);
			vh.item_ranking_fase_de_grupos_fila_tv_nombre.setTextColor(Color.parseColor("#323232"));
			vh.item_ranking_fase_de_grupos_fila_tv_pj.setTextColor(Color.parseColor("#333333"));			
			vh.item_ranking_fase_de_grupos_fila_tv_pg.setTextColor(Color.parseColor("#666666"));
			vh.item_ranking_fase_de_grupos_fila_tv_pe.setTextColor(Color.parseColor("#666666"));
			vh.item_ranking_fase_de_grupos_fila_tv_pp.setTextColor(Color.parseColor("#666666"));
			vh.item_ranking_fase_de_grupos_fila_tv_gf.setTextColor(Color.parseColor("#666666"));
			vh.item_ranking_fase_de_grupos_fila_tv_gc.setTextColor(Color.parseColor("#666666"));
			vh.item_ranking_fase_de_grupos_fila_tv_posicion.setTextColor(Color.parseColor("#323232"));			
		}
			
		// The rank is the list position plus one, so the JSON array's order is the ranking: the
		// first element shows 1.
		vh.item_ranking_fase_de_grupos_fila_tv_posicion.setText((position+1)+"");
		vh.item_ranking_fase_de_grupos_fila_tv_nombre.setText(h.nombre+"");
		vh.item_ranking_fase_de_grupos_fila_tv_ptos.setText(h.ptos+"");
		vh.item_ranking_fase_de_grupos_fila_tv_pj.setText(h.pj+"");
		vh.item_ranking_fase_de_grupos_fila_tv_pg.setText(h.pg+"");
		vh.item_ranking_fase_de_grupos_fila_tv_pe.setText(h.pe+"");
		vh.item_ranking_fase_de_grupos_fila_tv_pp.setText(h.pp+"");
		vh.item_ranking_fase_de_grupos_fila_tv_gf.setText(h.gf+"");
		vh.item_ranking_fase_de_grupos_fila_tv_gc.setText(h.gc+"");

		// The listener is replaced on every bind so it captures this row's h, not that of an
		// earlier row shown in the same view; "rival" is false only for the current user's own
		// team.
		vh.item_ranking_fase_de_grupos_fila_tv_nombre.setOnClickListener(new View.OnClickListener()
		{					
			@Override
			public void onClick(View v)
			{
				final FichaEquipo fe = new FichaEquipo();
				final Bundle b = new Bundle();
				b.putBoolean("rival", UserManager.getInstance().getUser().getId() != h.id);
				b.putInt("id_franquicia", h.id_franquicia);
				b.putInt("id", h.id);
				fe.setArguments(b);
				miInterfaz.cambiarDeFragment(fe);
			}
		});
		return view;
	}
	
	/**
	 * Rows are stored in the array's order with no sorting by ptos, so the array must already be
	 * ranked. An empty array leaves an empty table. notifyDataSetChanged is not called, so the
	 * caller must call it.
	 */
	public void add(JSONArray clasif)
	{
		this.clear();
							
		for(int i = 0; i < clasif.length(); i++)
		{
			// Each field is read through the Data wrapper from this element and copied into a
			// fresh Holder before it is added.
			final JSONObject j = Data.getInstance(clasif).getJSONObject(i).toJSONObject();
			final Holder h = new Holder();
			h.id = Data.getInstance(j).getInt("id").toInt();
			h.gc = Data.getInstance(j).getInt("gc").toInt();
			h.gf = Data.getInstance(j).getInt("gf").toInt();
			h.id_franquicia = Data.getInstance(j).getInt("id_franquicia").toInt();
			h.nombre = Data.getInstance(j).getString("nombre").toString();
			h.pe = Data.getInstance(j).getInt("pe").toInt();
			h.pg = Data.getInstance(j).getInt("pg").toInt();
			h.pj = Data.getInstance(j).getInt("pj").toInt();
			h.pp = Data.getInstance(j).getInt("pp").toInt();
			h.ptos = Data.getInstance(j).getInt("ptos").toInt();
			list.add(h);
		}
	}
	
	private class ViewHolder
	{
		ImageView item_ranking_fase_de_grupos_fila_iv_background;
		TextView item_ranking_fase_de_grupos_fila_tv_posicion,	
		item_ranking_fase_de_grupos_fila_tv_nombre,				
		item_ranking_fase_de_grupos_fila_tv_ptos,				
		item_ranking_fase_de_grupos_fila_tv_pj,					
		item_ranking_fase_de_grupos_fila_tv_pg,					
		item_ranking_fase_de_grupos_fila_tv_pe,					
		item_ranking_fase_de_grupos_fila_tv_pp,					
		item_ranking_fase_de_grupos_fila_tv_gf,					
		item_ranking_fase_de_grupos_fila_tv_gc;					
	}
			
	private class Holder
	{
		/**
		 * Per-team values copied from the JSON element, one field per key of the same name.
		 */
		int id,gc,gf,id_franquicia,pe,pg,pj,pp,ptos; 
		String nombre;
	}
}
