/*
 * Shows one round of a tournament's group stage as a list of match rows under sticky per-group
 * headers. One add method flattens a JSON object of groups into Holder entries, sorted by group
 * key, and records where each group's section starts and what its label reads; the other add does
 * the same but also lifts out and returns the match involving a given team. getView binds each
 * Holder's match JSON to a recycled row, and tapping either team opens a team sheet through the
 * MiInterfaz callback. The header, section and index methods all read the same three lists, so add
 * must run before the list is shown, and each add call clears what came before.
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
import android.widget.RelativeLayout;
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
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class JornadaFaseGruposAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Start value recorded for each group, in the same order as sectionLetters; only the add
     * methods fill it, so both lists hold one entry per group key.
     */
    private List<Integer> sectionIndices = new ArrayList<Integer>();
    private List<String> sectionLetters = new ArrayList<String>();
    /**
     * Rows in display order; each carries its group key and the match JSON that getView binds.
     */
    private List<Holder> list = new ArrayList<Holder>();
    private Context cxt;
    private MiInterfaz miInterfaz;

    public JornadaFaseGruposAdapter(Context cxt, MiInterfaz miInterfaz) {
        this.cxt = cxt;
        this.miInterfaz = miInterfaz;
    }

    /**
     * Empties all three lists together so the section data never describes rows that are gone; it
     * does not call notifyDataSetChanged, so the caller must do that for the list to redraw.
     */
    public void clear(){
        list.clear();
        sectionIndices.clear();
        sectionLetters.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Holder getItem(int position) {
        return list.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int id) {
        return 0;
    }

    /**
     * Binds the match at position into a row, reusing the recycled view's ViewHolder when one is
     * passed in, so findViewById runs only when a row is first inflated.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Holder h = list.get(position);

        final ViewHolder vh;
        if(view == null){
            final LayoutInflater inflate = LayoutInflater.from(cxt);

            view = inflate.inflate(R.layout.item_torneos_inside_rival_jornada, parent, false);

            vh = new ViewHolder();
            vh.item_torneos_inside_rival_jornada_iv_result = (ImageView)view.findViewById(R.id.item_torneos_inside_rival_jornada_iv_result);
            vh.item_torneos_inside_rival_jornada_iv_shield1 = (ImageView)view.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield1);
            vh.item_torneos_inside_rival_jornada_iv_shield2 = (ImageView)view.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield2);
            vh.item_torneos_inside_rival_jornada_tv_nombre_away = (TextView)view.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_away);
            vh.item_torneos_inside_rival_jornada_tv_nombre_home = (TextView)view.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_home);
            vh.item_torneos_inside_rival_jornada_tv_result = (TextView)view.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result);
            vh.item_torneos_inside_rival_jornada_iv_vs_mask = (ImageView)view.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask);
            vh.item_torneos_inside_rival_jornada_rl_teamhome = (RelativeLayout)view.findViewById(R.id.item_torneos_inside_rival_jornada_rl_teamhome);
            vh.item_torneos_inside_rival_jornada_rl_teamaway = (RelativeLayout)view.findViewById(R.id.item_torneos_inside_rival_jornada_rl_teamaway);

            view.setTag(vh);
        }else{
            vh = (ViewHolder)view.getTag();
        }

        // Both team objects are read from the match here so the click listeners below can capture
        // them; the listeners are set again on every bind because a recycled row would otherwise
        // keep opening the team from its previous match.
        final JSONObject local = Data.getInstance(h.match).getJSONObject("local").toJSONObject();
        final JSONObject visitante = Data.getInstance(h.match).getJSONObject("visitante").toJSONObject();

        // evento click equipo local
        vh.item_torneos_inside_rival_jornada_rl_teamhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FichaEquipo fe = new FichaEquipo();
                final Bundle b = new Bundle();
                // rival is true unless the tapped team's id equals the logged-in user's id, so the
                // user's own team opens as non-rival.
                b.putBoolean("rival", (UserManager.getInstance().getUser().getId() != Data.getInstance(local).getInt("id").toInt()));
                b.putInt("id_franquicia", Data.getInstance(local).getInt("id_franquicia").toInt());
                b.putInt("id", Data.getInstance(local).getInt("id").toInt());
                fe.setArguments(b);
                miInterfaz.cambiarDeFragment(fe);
            }
        });

        // evento click equipo visitante
        vh.item_torneos_inside_rival_jornada_rl_teamaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FichaEquipo fe = new FichaEquipo();
                final Bundle b = new Bundle();
                b.putBoolean("rival", (UserManager.getInstance().getUser().getId() != Data.getInstance(visitante).getInt("id").toInt()));
                b.putInt("id_franquicia", Data.getInstance(visitante).getInt("id_franquicia").toInt());
                b.putInt("id", Data.getInstance(visitante).getInt("id").toInt());
                fe.setArguments(b);
                miInterfaz.cambiarDeFragment(fe);
            }
        });

        // A home score of "-" marks a match not yet played, so the score text is hidden and the
        // versus image shown; otherwise both goal counts are read as ints and joined, e.g. 2 and 1
        // give "2-1".
        if (Data.getInstance(local).getString("goles").toString().equals("-")){
            vh.item_torneos_inside_rival_jornada_tv_result.setVisibility(View.GONE);
            vh.item_torneos_inside_rival_jornada_iv_result.setImageResource(R.drawable.tournament_versus);
        } else {
            vh.item_torneos_inside_rival_jornada_tv_result.setVisibility(View.VISIBLE);
            vh.item_torneos_inside_rival_jornada_iv_result.setImageResource(R.drawable.tournament_result);
            final String msg = Data.getInstance(local).getInt("goles").toInt() + "-" + Data.getInstance(visitante).getInt("goles").toInt();
            vh.item_torneos_inside_rival_jornada_tv_result.setText(msg);
        }

        // pongo escudo local
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(local).getInt("id_franquicia").toInt())), vh.item_torneos_inside_rival_jornada_iv_shield1);

        // pongo escudo visitante
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(visitante).getInt("id_franquicia").toInt())), vh.item_torneos_inside_rival_jornada_iv_shield2);

        // ponemos la info
        vh.item_torneos_inside_rival_jornada_tv_nombre_home.setText(Data.getInstance(local).getString("nombre").toString());
        vh.item_torneos_inside_rival_jornada_tv_nombre_away.setText(Data.getInstance(visitante).getString("nombre").toString());
        ImageUtils.setTint(vh.item_torneos_inside_rival_jornada_iv_vs_mask, R.drawable.vs_mask_partido_lista_torneos, Color.WHITE);

        return view;
    }

    /**
     * Caches the row's child views so recycled rows skip the lookups.
     */
    private class ViewHolder{
        RelativeLayout item_torneos_inside_rival_jornada_rl_teamhome, item_torneos_inside_rival_jornada_rl_teamaway;
        ImageView item_torneos_inside_rival_jornada_iv_shield1, item_torneos_inside_rival_jornada_iv_vs_mask,
                item_torneos_inside_rival_jornada_iv_result, item_torneos_inside_rival_jornada_iv_shield2;
        TextView item_torneos_inside_rival_jornada_tv_nombre_home, item_torneos_inside_rival_jornada_tv_nombre_away,
                item_torneos_inside_rival_jornada_tv_result;

    }
	
	/**
	 * Rebuilds the rows from groups keyed by name, each holding rounds keyed by round number as a
	 * string; the chosen round must contain matches "p1" and "p2", and exactly those two are added
	 * per group.
	 */
	public void add(final JSONObject jornadas, final int currentJornada){
        clear();

        final Iterator<?> it = jornadas.keys();
        final List<String> keys = new ArrayList<String>();
        while(it.hasNext())
            keys.add((String)it.next());
		// Keys are sorted as plain strings, so groups come out in alphabetical order whatever
		// order the JSON gives.
		Collections.sort(keys);
		int x = 0;
		for(int i=0; i<keys.size(); i++){
            // x counts one per match plus one more after each group, so with groups A and B the
            // recorded starts are 0 and 3.
            sectionIndices.add(x);
            // The "grupo" text from Lang has its "$$$" placeholder replaced by the group key to
            // form the section label.
            final String txt = Lang.get("torneos", "grupo").replace("$$$", keys.get(i));
            sectionLetters.add(txt);
            final JSONObject tmp = Data.getInstance(jornadas).getJSONObject(keys.get(i)).toJSONObject();
            final JSONObject jornadaActual = Data.getInstance(tmp).getJSONObject(""+currentJornada).toJSONObject();
			for(int j=1; j<=2; j++){
				final Holder h = new Holder();
                h.grupo = keys.get(i);
                h.match = Data.getInstance(jornadaActual).getJSONObject("p" + j).toJSONObject();
                list.add(h);
                x++;
			}
            x++;
        }
	}

    /**
     * Same walk as the two-argument add, but a match where myId is the home or away team id is
     * left out of the rows and returned instead; if several qualify the last one is returned, and
     * null if none does.
     */
    public JSONObject add(final JSONObject jornadas, final int currentJornada, final int myId){
        clear();

        final Iterator<?> it = jornadas.keys();
        final List<String> keys = new ArrayList<String>();
        while(it.hasNext())
            keys.add((String)it.next());
        Collections.sort(keys);
        int x = 0;
        JSONObject ret = null;
        for(int i=0; i<keys.size(); i++){
            sectionIndices.add(x);
            final String txt = Lang.get("torneos", "grupo").replace("$$$", keys.get(i));
            sectionLetters.add(txt);
            final JSONObject tmp = Data.getInstance(jornadas).getJSONObject(keys.get(i)).toJSONObject();
            final JSONObject jornadaActual = Data.getInstance(tmp).getJSONObject(""+currentJornada).toJSONObject();
            for(int j=1; j<=2; j++){
                final Holder h = new Holder();
                h.grupo = keys.get(i);
                h.match = Data.getInstance(jornadaActual).getJSONObject("p" + j).toJSONObject();
                if(Data.getInstance(h.match).getJSONObject("local").getInt("id").toInt() == myId ||
                        Data.getInstance(h.match).getJSONObject("visitante").getInt("id").toInt() == myId){
                    ret = h.match;
                }else{
                    list.add(h);
                }
                // x still advances for a left-out match, so the section starts equal those the
                // two-argument add records.
                x++;
            }
            x++;
        }
        return ret;
    }



    /**
     * Clamps section into the range of recorded sections before looking up its start, so a section
     * past the end maps to the last group and a negative one to the first.
     */
    @Override
    public int getPositionForSection(int section) {
        if (section >= sectionIndices.size()) {
            section = sectionIndices.size() - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionIndices.get(section);
    }

    /**
     * Returns the last section whose start is not greater than position; with starts 0 and 3,
     * position 2 gives 0 and position 4 gives 1, and a position at or past the last start falls
     * through to the last section.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < sectionIndices.size(); i++) {
            if (position < sectionIndices.get(i)) {
                return i-1;
            }
        }
        return sectionIndices.size()-1;
    }

    /**
     * Copies the labels into a new array in section order.
     */
    @Override
    public Object[] getSections() {
        final String[] tmp = new String[sectionLetters.size()];
        for(int i=0; i<sectionLetters.size(); i++){
            tmp[i] = sectionLetters.get(i);
        }
        return tmp;
    }

    /**
     * Inflates the header only when no recycled view is passed in, then sets its title from the
     * group key of the row at position, using the same "grupo" text as the section labels.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            // inflater
            final LayoutInflater inflate = LayoutInflater.from(cxt);
            holder = new HeaderViewHolder();
            convertView = inflate.inflate(R.layout.item_jornada_fase_de_grupos_header, parent, false);

            // titulo fase de grupos

            holder.title = (TextView)convertView.findViewById(R.id.item_jornada_fase_de_grupos_header_tv_title);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        final String headerText = Lang.get("torneos", "grupo").replace("$$$",list.get(position).grupo);
        holder.title.setText(headerText);
        return convertView;
    }

    /**
     * The header id is the char code of the group key's first character, e.g. 65 for "A"; rows
     * whose keys start with the same character share one header.
     */
    @Override
    public long getHeaderId(int position) {
        return list.get(position).grupo.charAt(0);
    }

    private class HeaderViewHolder {
        TextView title;
    }

    /**
     * One row: the key of the group it belongs to and the match JSON with its "local" and
     * "visitante" team objects.
     */
    private class Holder {
        String grupo;
        JSONObject match;
    }
}
