/*
 * Builds a sticky-header list of group-stage standings from a JSON object whose keys are group
 * names and whose values are arrays of team rows. add must run before the list is shown: it clears
 * all state, sorts the keys, flattens every group's rows into one list in key order, and records a
 * label and a start counter per group for the SectionIndexer methods. getView binds one row,
 * highlights the row whose id matches the current user, and makes the team name open a FichaEquipo
 * fragment through miInterfaz. getHeaderView and getHeaderId put rows under sticky headers by
 * their group key.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClasificacionFaseGruposAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer
{
	private Context cxt;
	private List<Holder> list;
	private MiInterfaz miInterfaz;
	/**
	 * One entry per group, in sorted key order: the value of add's running counter when that group
	 * began. It runs parallel to sectionLetters.
	 */
	private List<Integer> sectionIndices;
	/**
	 * Localized header labels with the same order and length as sectionIndices; getSections
	 * returns them.
	 */
	private List<String> sectionLetters;
		
	public ClasificacionFaseGruposAdapter(Context cxt, MiInterfaz miInterfaz)
	{
		this.sectionIndices = new ArrayList<Integer>();
		this.sectionLetters = new ArrayList<String>();
		this.list = new ArrayList<Holder>();
		this.cxt = cxt;
		this.miInterfaz = miInterfaz;
	}

	/**
	 * Empties all three lists together so the section lists keep one entry per group; add calls
	 * this first, so each add replaces the content instead of appending to it.
	 */
	public void clear()
	{
		list.clear();
		sectionIndices.clear();		
		sectionLetters.clear();		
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
		// Inflation and view lookups happen only for a new view; a recycled view brings its cached
		// ViewHolder in its tag.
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

		// Rows are recycled, so both branches set the background and the colours; a view reused
		// from the user's highlighted row would otherwise keep its white text. The user's row
		// loads a CDN image whose name embeds id_franquicia, e.g. 7 gives
		// "personalizada.yourcell_classification_7.jpg".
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
			
		// The rank shown is positionInGroup, set in add, not the list position, so numbering
		// starts again at 1º in each group.
		vh.item_ranking_fase_de_grupos_fila_tv_posicion.setText(h.positionInGroup+"º");
		vh.item_ranking_fase_de_grupos_fila_tv_nombre.setText(h.nombre+"");
		vh.item_ranking_fase_de_grupos_fila_tv_ptos.setText(h.ptos+"");
		vh.item_ranking_fase_de_grupos_fila_tv_pj.setText(h.pj+"");
		vh.item_ranking_fase_de_grupos_fila_tv_pg.setText(h.pg+"");
		vh.item_ranking_fase_de_grupos_fila_tv_pe.setText(h.pe+"");
		vh.item_ranking_fase_de_grupos_fila_tv_pp.setText(h.pp+"");
		vh.item_ranking_fase_de_grupos_fila_tv_gf.setText(h.gf+"");
		vh.item_ranking_fase_de_grupos_fila_tv_gc.setText(h.gc+"");

		// A new listener is attached on every bind so that a recycled view captures the current
		// row's h; "rival" is false only when the row belongs to the current user.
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
	 * Replaces all content and does not call notifyDataSetChanged, so the caller must. Keys sort
	 * as strings: "A" comes before "B", but "10" would come before "2". Each group keeps its array
	 * order, and that order becomes the rank: the third element gets positionInGroup 3.
	 */
	public void add(JSONObject clasif)
	{
		this.clear();
		Iterator<?> it = clasif.keys();
		List<String> keys = new ArrayList<String>();
		while (it.hasNext())
			keys.add((String) it.next());
							
		Collections.sort(keys);
		int x = 0;
		for (int i = 0; i < keys.size(); i++)
		{
			this.sectionIndices.add(x);
			// The "$$$" placeholder in the localized template is replaced by the raw key, so key
			// "C" fills in the label for that group.
			String txt = Lang.get("torneos", "grupo").replace("$$$", keys.get(i));
			this.sectionLetters.add(txt);
									
			final JSONArray tmp = Data.getInstance(clasif).getJSONArray(keys.get(i)).toJSONArray();
			for(int j = 0; j < tmp.length(); j++)
			{
				final JSONObject jug = Data.getInstance(tmp).getJSONObject(j).toJSONObject();
				final Holder h = new Holder();
				h.id = Data.getInstance(jug).getInt("id").toInt();
				h.gc = Data.getInstance(jug).getInt("gc").toInt();
				h.gf = Data.getInstance(jug).getInt("gf").toInt();
				h.id_franquicia = Data.getInstance(jug).getInt("id_franquicia").toInt();
				h.nombre = Data.getInstance(jug).getString("nombre").toString();
				h.pe = Data.getInstance(jug).getInt("pe").toInt();
				h.pg = Data.getInstance(jug).getInt("pg").toInt();
				h.pj = Data.getInstance(jug).getInt("pj").toInt();
				h.pp = Data.getInstance(jug).getInt("pp").toInt();
				// j is zero-based, so adding 1 turns the array index into a 1-based rank.
				h.positionInGroup = j+1;
				h.ptos = Data.getInstance(jug).getInt("ptos").toInt();
				h.grupo = keys.get(i);
				list.add(h);
				x++;
			}
			x++;
		}
	}

	/**
	 * Out-of-range sections are clamped to the first or the last group. With no groups loaded the
	 * clamped index is -1 and get throws, so add must have produced at least one group.
	 */
	@Override
	public int getPositionForSection(int section)
	{
		//limites del indice
		if (section >= sectionIndices.size())
			section = sectionIndices.size() - 1;
		else
			if (section < 0)
				section = 0;

		return sectionIndices.get(section);
	}

	/**
	 * Returns the group just before the first recorded start that is greater than position;
	 * positions past the last start map to the last group.
	 */
	@Override
	public int getSectionForPosition(int position)
	{
		for (int i = 0; i < sectionIndices.size(); i++)
		{
			if (position < sectionIndices.get(i))
				return i - 1;
		}
		return sectionIndices.size() - 1;
	}

	@Override
	public Object[] getSections()
	{
		// Copies the labels into a new array, so later changes to sectionLetters do not reach an
		// array already returned.
		String[] tmp = new String[sectionLetters.size()];
		for (int i = 0; i < sectionLetters.size(); i++)
			tmp[i] = sectionLetters.get(i);
		return tmp;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		HeaderViewHolder holder;
		if (convertView == null)
		{
			final LayoutInflater inflater = LayoutInflater.from(cxt);
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.item_ranking_fase_de_grupos_header, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.item_ranking_fase_de_grupos_header_tv_title);
			convertView.setTag(holder);
		}
		else
			holder = (HeaderViewHolder) convertView.getTag();
				
		// Header text is built from the row's own group key with the same template used for
		// sectionLetters.
		String headerText = Lang.get("torneos", "grupo").replace("$$$",list.get(position).grupo);
		holder.title.setText(headerText);
		return convertView;
	}
	
	@Override
	public long getHeaderId(int position)
	{
		// The header id is the char code of the key's first character, so key "A" gives 65; keys
		// that share a first character share one sticky header.
		return list.get(position).grupo.charAt(0);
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
	
	private class HeaderViewHolder
	{
		TextView title;
	}
		
	private class Holder
	{
		/**
		 * The raw JSON key of the group this row came from.
		 */
		String grupo;
		int id,gc,gf,id_franquicia,pe,pg,pj,pp,positionInGroup,ptos; 
		String nombre;
	}
}
