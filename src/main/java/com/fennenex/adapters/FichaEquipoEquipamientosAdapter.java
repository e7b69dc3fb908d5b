/*
 * Shows the equipment on a team sheet, using the LinkedList reference passed in by the caller.
 * Later changes to that list therefore appear on the next refresh. Each row shows the item's
 * image, its name split over two lines, a position icon, its team value, the remaining valid
 * matches, and a bonus recomputed from the current user's roster every time the row is bound. The
 * fragment's activity is used both to inflate rows and to get the personalized bonus color.
 */
package com.fennenex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.data.Cdn;
import com.fennenex.data.Config;
import com.fennenex.data.Equipment;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.LinkedList;
import java.util.List;

public class FichaEquipoEquipamientosAdapter extends BaseAdapter{
	private FichaEquipo fragment;
	private LinkedList<Equipment> equipmentList;

	public FichaEquipoEquipamientosAdapter(FichaEquipo fragment, LinkedList<Equipment> equipmentList, Cdn cdn) {
		this.fragment = fragment;
		this.equipmentList = equipmentList;
	}
	
	@Override
	public int getCount() {
		return equipmentList.size();
	}

	@Override
	public Object getItem(int position) {
		return equipmentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Uses LinkedList.get, which walks the list up to the position each time a row is bound.
		Equipment currentEquipment = equipmentList.get(position);
		ViewHolder vh;
		// Inflates and looks up child views only for a new row. A recycled row reuses the
		// ViewHolder kept in its tag.
		if (convertView == null) {
			LayoutInflater inflate = LayoutInflater.from(fragment.getActivity());
			convertView = inflate.inflate(R.layout.item_ficha_equipo_equipments_row, parent, false);
			vh = new ViewHolder();
			vh.item_ficha_equipo_row_iv_equipment_image = (ImageView) convertView.findViewById(R.id.item_ficha_equipo_row_iv_equipment_image);
			vh.item_ficha_equipo_row_tv_descriptive_text = (TextView) convertView.findViewById(R.id.item_ficha_equipo_row_tv_descriptive_text);
			vh.item_ficha_equipo_row_iv_position_icon = (ImageView) convertView.findViewById(R.id.item_ficha_equipo_row_iv_position_icon);
			vh.item_ficha_equipo_equipments_row_teamvalue = (TextView) convertView.findViewById(R.id.item_ficha_equipo_equipments_row_teamvalue);
			vh.item_ficha_equipo_equipments_row_bonus = (TextView) convertView.findViewById(R.id.item_ficha_equipo_equipments_row_bonus);
			vh.item_ficha_equipo_equipments_row_matches_left = (TextView) convertView.findViewById(R.id.item_ficha_equipo_equipments_row_matches_left);
			convertView.setTag(vh);
		}
		else vh = (ViewHolder) convertView.getTag();
		
		loadImageEquipamiento(currentEquipment, vh.item_ficha_equipo_row_iv_equipment_image);
		loadNameAndForceItToTwoLines(currentEquipment.getName(), vh.item_ficha_equipo_row_tv_descriptive_text);
		vh.item_ficha_equipo_row_iv_position_icon.setImageResource(Functions.getIdImgPosJugador(currentEquipment.getPositionType()));
		vh.item_ficha_equipo_equipments_row_teamvalue.setText("+"+ currentEquipment.getTeamValue());
		// The bonus is recalculated on each bind, so it reflects the called-up players at the
		// moment the row is drawn.
		int sumaEquipment = loadSumaEquipment(currentEquipment);
		vh.item_ficha_equipo_equipments_row_bonus.setText(""+ sumaEquipment);
		vh.item_ficha_equipo_equipments_row_bonus.setTextColor(Functions.getPersonalizedColor(fragment.getActivity()));
		// Builds text such as "(3 partidos)": the match count plus the localized word from the
		// "comun" group.
		vh.item_ficha_equipo_equipments_row_matches_left.setText("("+ currentEquipment.getValidMatches()+" "+Lang.get("comun","partidos")+")");	
		
		return convertView;
	}
	
	private class ViewHolder {
		ImageView item_ficha_equipo_row_iv_equipment_image;
		TextView item_ficha_equipo_row_tv_descriptive_text;
		ImageView item_ficha_equipo_row_iv_position_icon;
		TextView item_ficha_equipo_equipments_row_teamvalue;
		TextView item_ficha_equipo_equipments_row_bonus;
		TextView item_ficha_equipo_equipments_row_matches_left;
	}

	private void loadImageEquipamiento(Equipment currentEquipment, ImageView imageView) {
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(currentEquipment.getImage()), imageView);
	}

	/**
	 * Puts the first length/2 + 1 words (integer division) on the first line and the rest on the
	 * second, with a space after every word. For example, "Botas de oro fino" has 4 words: words
	 * 0..2 give "Botas de oro ", then a newline, then "fino ". A single word such as "Casco" gives
	 * "Casco \n", leaving the second line empty.
	 */
	private void loadNameAndForceItToTwoLines( String equipmentName, TextView textView) {
		String[] nameSplitByWords = equipmentName.split(" ");
		String textToSet = "";
		int i;
		for (i = 0; i <= nameSplitByWords.length / 2; i++) {
			textToSet += nameSplitByWords[i]+ " ";
		}
		textToSet += "\n";
		// Continues from the index where the first loop stopped, so no word is repeated or
		// skipped.
		for (; i < nameSplitByWords.length; i++) {
			textToSet += nameSplitByWords[i]+ " ";
		}
		textView.setText(textToSet);
	}

	/**
	 * Adds the item's team value once for each CALLED_UP footballer in the user's roster who can
	 * use it. A player can use it when the equipment is PositionType.ALL or matches the player's
	 * position. For example, a value of 5 with 4 called-up defenders on DEFENSE gear gives 20;
	 * with ALL and 11 called-up players it gives 55.
	 */
	private int loadSumaEquipment(Equipment equipment) {
		Roster roster = UserManager.getInstance().getUser()	.getRoster();
		int sumaEquipment = 0;
		List<Footballer> footballers = roster.getFootballersByStatus(StatusType.CALLED_UP);
		for (Footballer footballer : footballers) {
			PositionType equipmentPosition = equipment.getPositionType();
			boolean isFootballerSuitableForThisEquipment = (PositionType.ALL == equipmentPosition || footballer.getPositionType() == equipmentPosition);
			if (isFootballerSuitableForThisEquipment) {
				sumaEquipment += equipment.getTeamValue();
			}
		}
		return sumaEquipment;
	}
}
