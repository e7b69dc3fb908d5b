/*
 * Lists equipment items parsed from a JSON array through the Data wrapper. add() builds one Holder
 * per array element, and getView() shows that holder's CDN image, its team value prefixed with
 * "+", and an icon for its position type. The adapter keeps no Context and inflates rows with the
 * parent's context. Row views are reused through a ViewHolder stored in each view's tag.
 */
package com.fennenex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetallesEquipAdapter extends BaseAdapter {
	private class ViewHolder {
		TextView item_retos_equipamiento_tv_value;
		ImageView item_retos_equipamiento_iv_posicion;
		ImageView item_retos_equipamiento_iv;
	}
	
	/**
	 * Holds one parsed equipment entry. positionType is converted from the integer "positionType"
	 * field by PositionType.getPositionType.
	 */
	private class Holder {
		int id, team_value, partidos_valido, solicitar_fb, solicitar_usos;
		String nombre, imagen;
		PositionType positionType;
	}
	
	private List<Holder> list = new ArrayList<Holder>();
		
	public DetallesEquipAdapter() {
	}
	
	//MÃ©todos y sobreescrituras
	public void clear() {
    	list.clear();
    }
    
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Holder getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int id) {
		return 0;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh;
		Holder h = list.get(position);
		
		if (view == null) {
			// Uses the parent's context because this adapter stores none.
			LayoutInflater inflate = LayoutInflater.from(parent.getContext());
			view = inflate.inflate(R.layout.item_retos_equipamiento, parent, false);
			vh = new ViewHolder();
			
			vh.item_retos_equipamiento_iv = (ImageView) view.findViewById(R.id.item_retos_equipamiento_iv);
			vh.item_retos_equipamiento_iv_posicion = (ImageView) view.findViewById(R.id.item_retos_equipamiento_iv_posicion);
			vh.item_retos_equipamiento_tv_value = (TextView) view.findViewById(R.id.item_retos_equipamiento_tv_value);
			
			view.setTag(vh);
		}
		else vh = (ViewHolder) view.getTag();
		
		//Imagen
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(h.imagen), vh.item_retos_equipamiento_iv);
		
		//Bono
		vh.item_retos_equipamiento_tv_value.setText("+"+Functions.formatNumber(h.team_value));
				
		//Posicion del equipamiento
		vh.item_retos_equipamiento_iv_posicion.setImageResource(Functions.getIdImgPosJugador(h.positionType));
		
		// Every bound field is reset on each call: the image, the "+value" text formatted by
		// Functions.formatNumber, and the position icon. A recycled row therefore shows only the
		// current item.
		return view;
	}
	
	/**
	 * Replaces the contents instead of appending, because clear() runs first. The array length and
	 * each element are read through Data.getInstance wrappers around jEquip, and each field of an
	 * element is read through a wrapper around that element.
	 */
	public void add(JSONArray jEquip) {
		clear();
		JSONObject jSingle;
		for (int i = 0; i < Data.getInstance(jEquip).toJSONArray().length(); i++) {
			jSingle = Data.getInstance(jEquip).getJSONObject(i).toJSONObject();
            Holder h = new Holder();

            h.id = Data.getInstance(jSingle).getInt("id").toInt();
            h.imagen = Data.getInstance(jSingle).getString("imagen").toString();
            h.nombre = Data.getInstance(jSingle).getString("nombre").toString();
            h.partidos_valido = Data.getInstance(jSingle).getInt("partidos_valido").toInt();
            h.positionType = PositionType.getPositionType(Data.getInstance(jSingle).getInt("positionType").toInt());
            h.solicitar_fb = Data.getInstance(jSingle).getInt("solicitar_fb").toInt();
            h.solicitar_usos = Data.getInstance(jSingle).getInt("solicitar_usos").toInt();
            h.team_value = Data.getInstance(jSingle).getInt("team_value").toInt();
            
            list.add(h);
        }
	}
}
