/*
 * Shows a tournament standings table built from a JSON array. add() replaces the rows with one
 * Holder per array element, and getView() binds a Holder to a row view. Each row view keeps its
 * ViewHolder in its tag, so child views are looked up only when the row is first inflated. Rows
 * get alternating grey stripes by index. The position shown is the index plus one, so the array
 * order decides the ranking. The row whose id equals the logged-in user's id is drawn in the
 * user's personalized color.
 */
package com.fennenex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClasificacionTorneosAdapter extends BaseAdapter {
	/**
	 * Holds the row's child views once they are looked up. It is stored with setTag on the first
	 * inflation and read back with getTag when Android recycles the row.
	 */
	private class ViewHolder {
		ImageView item_torneo_clasificacion_iv_color;
		LinearLayout item_torneo_clasificacion_ll_item;
		TextView item_torneo_clasificacion_tv_pj;
		TextView item_torneo_clasificacion_tv_pg;
		TextView item_torneo_clasificacion_tv_pe;
		TextView item_torneo_clasificacion_tv_pp;
		TextView item_torneo_clasificacion_tv_gf;
		TextView item_torneo_clasificacion_tv_gc;
		TextView item_torneo_clasificacion_tv_pos;
		TextView item_torneo_clasificacion_tv_pts;
		TextView item_torneo_clasificacion_tv_nombre;
		ImageView item_torneo_clasificacion_iv_decorate;
	}
	
	/**
	 * Holds one parsed standings entry. The goal fields gf and gc are filled from the JSON keys
	 * "ptsf" and "ptsc", not from keys named after them.
	 */
	private class Holder {
		int id, id_equipo, pts, pj, pg, pe, pp, gf, gc;
		String nombre;
	}
	
	private List<Holder> list = new ArrayList<Holder>();
	private Context context;
	
	public ClasificacionTorneosAdapter(Context context) {
		list.clear();
		this.context = context;
	}
	
	//MÃ©todos y sobreescrituras    
    public void clear() {
    	list.clear();
    }
    
	@Override public int getCount() {
		return list.size();
	}
	
	/**
	 * Uses List.get, so a position outside 0..getCount()-1 throws IndexOutOfBoundsException.
	 */
	@Override public Holder getItem(int position) {
		return list.get(position);
	}
	
	@Override public long getItemId(int id) {
		return 0;
	}
	
	@Override public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh;
		Holder h = list.get(position);
		
		// Only a brand-new row is inflated and has its views looked up. A recycled view already
		// carries its ViewHolder, so this work happens once per physical row.
		if (view == null) {
			LayoutInflater inflate = LayoutInflater.from(context);
			view = inflate.inflate(R.layout.item_torneo_clasificacion, parent, false);
			vh = new ViewHolder();
			
			vh.item_torneo_clasificacion_ll_item = (LinearLayout) view.findViewById(R.id.item_torneo_clasificacion_ll_item);
			vh.item_torneo_clasificacion_iv_color = (ImageView) view.findViewById(R.id.item_torneo_clasificacion_iv_color);
			vh.item_torneo_clasificacion_tv_pos = (TextView) view.findViewById(R.id.item_torneo_clasificacion_tv_pos);
			vh.item_torneo_clasificacion_tv_nombre = (TextView) view.findViewById(R.id.item_torneo_clasificacion_tv_nombre);
			vh.item_torneo_clasificacion_iv_decorate = (ImageView) view.findViewById(R.id.item_torneo_clasificacion_iv_decorate);
			vh.item_torneo_clasificacion_tv_pts = (TextView) view.findViewById(R.id.item_torneo_clasificacion_tv_pts);
			vh.item_torneo_clasificacion_tv_pj = (TextView) view.findViewById(R.id.item_torneo_clasificacion_tv_pj);
			vh.item_torneo_clasificacion_tv_pg = (TextView) view.findViewById(R.id.item_torneo_clasificacion_tv_pg);
			vh.item_torneo_clasificacion_tv_pe = (TextView) view.findViewById(R.id.item_torneo_clasificacion_tv_pe);
			vh.item_torneo_clasificacion_tv_pp = (TextView) view.findViewById(R.id.item_torneo_clasificacion_tv_pp);
			vh.item_torneo_clasificacion_tv_gf = (TextView) view.findViewById(R.id.item_torneo_clasificacion_tv_gf);
			vh.item_torneo_clasificacion_tv_gc = (TextView) view.findViewById(R.id.item_torneo_clasificacion_tv_gc);
			
			view.setTag(vh);
		}
		else vh = (ViewHolder) view.getTag();
		
		// Even indexes (0, 2, 4…) paint every child of the row layout #CCCCCC and odd ones
		// #DDDDDD. Both branches set the color, so a recycled row never keeps the stripe from its
		// previous position.
		if (position % 2 == 0){
			for(int i = 0; i< vh.item_torneo_clasificacion_ll_item.getChildCount(); i++){
				vh.item_torneo_clasificacion_ll_item.getChildAt(i).setBackgroundColor(Color.parseColor("#CCCCCC"));
			}
		}
		else{
			for(int i = 0; i< vh.item_torneo_clasificacion_ll_item.getChildCount(); i++){
				vh.item_torneo_clasificacion_ll_item.getChildAt(i).setBackgroundColor(Color.parseColor("#DDDDDD"));
			}
		}
		
		//Imagen
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(h.id_equipo)), vh.item_torneo_clasificacion_iv_decorate);
		
		//Personalizado del usuario			
		if (UserManager.getInstance().getUser().getId() == h.id){
			// Compares the session user's id with the row's id field. On a match, both the color
			// marker and the name use the personalized color.
			vh.item_torneo_clasificacion_iv_color.setBackgroundColor(Functions.getPersonalizedColor(context));
			vh.item_torneo_clasificacion_tv_nombre.setTextColor(Functions.getPersonalizedColor(context));
		}
		else{ 
			// Non-matching rows reset the name to the default dark text color, so a recycled row
			// does not keep the highlight on the name.
			vh.item_torneo_clasificacion_tv_nombre.setTextColor(Color.parseColor("#473D3A"));
		}
		
		//Posicion
		vh.item_torneo_clasificacion_tv_pos.setText(position+1+"");
		
		//Nombre o team
		String nombre = h.nombre+"";
		// The name is shown in upper case. Because of the earlier concatenation with an empty
		// string, a null name would appear as "NULL" instead of throwing.
		vh.item_torneo_clasificacion_tv_nombre.setText(nombre.toUpperCase());
		
		//Puntos
		vh.item_torneo_clasificacion_tv_pts.setText(h.pts+"");
		
		//PJ
		vh.item_torneo_clasificacion_tv_pj.setText(h.pj+"");
		
		//PG
		vh.item_torneo_clasificacion_tv_pg.setText(h.pg+"");
		
		//PE
		vh.item_torneo_clasificacion_tv_pe.setText(h.pe+"");
		
		//PP
		vh.item_torneo_clasificacion_tv_pp.setText(h.pp+"");
		
		//GF
		vh.item_torneo_clasificacion_tv_gf.setText(h.gf+"");
		
		//GC
		vh.item_torneo_clasificacion_tv_gc.setText(h.gc+"");
		
		return view;
	}
	
	/**
	 * Replaces the whole table: clear() runs first, so calling this twice does not append. Keys
	 * that are missing in an entry become 0 through optInt. This method does not call
	 * notifyDataSetChanged, so an attached list shows the new rows only after the caller refreshes
	 * it.
	 */
	public void add(JSONArray clasif) {
		clear();
        for (int i = 0; i < clasif.length(); i++) {
			JSONObject j = clasif.optJSONObject(i);
            Holder h = new Holder();

            // For example, {"id":7,"puntos":12,"pj":5} placed first in the array gives a row
            // showing position "1", 12 points and 5 played, with every other count at 0.
            h.id = j.optInt("id");
			h.id_equipo = j.optInt("id_equipo");
            h.nombre = j.optString("nombre");
            h.pts = j.optInt("puntos");
            h.pj = j.optInt("pj");
            h.pg = j.optInt("pg");
            h.pe = j.optInt("pe");
            h.pp = j.optInt("pp");
            h.gf = j.optInt("ptsf");
            h.gc = j.optInt("ptsc");

            list.add(h);
        }
    }
}
