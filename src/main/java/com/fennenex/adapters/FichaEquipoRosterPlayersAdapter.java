/*
 * Shows roster cards for the players of one position. add() replaces the player list, and
 * getView() fills a card with the player's drawing, level, name, team, an on-fire badge, a
 * called-up badge and a planet icon. Every card uses the same background, chosen by the position
 * type given to the constructor, not by each player's position. Tapping a card builds a
 * FichaJugador with the serialized footballer and hands it to miInterfaz to switch fragments.
 */
package com.fennenex.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.view.PlayerView;

import java.util.ArrayList;
import java.util.List;

public class FichaEquipoRosterPlayersAdapter extends BaseAdapter {
	private FichaEquipo fragment;
	/**
	 * rival later decides whether the opened player sheet allows releasing the player.
	 * id_franquicia is passed both to the player drawing and to the opened sheet.
	 */
	public FichaEquipoRosterPlayersAdapter(FichaEquipo fragment, MiInterfaz miInterfaz, int id_franquicia, boolean rival, PositionType ptype){
		this.miInterfaz = miInterfaz;
		this.id_franquicia = id_franquicia;
		this.rival = rival;
		this.positionType = ptype;
		this.fragment = fragment;
	}
	
	private class ViewHolder {
		RelativeLayout roster_player_card_root;
		ImageView roster_player_card_bg;
		ImageView roster_player_card_iv_onfire;
		PlayerView roster_player_card_jugadorview;
		TextView roster_player_card_level_number;
		ImageView roster_player_card_iv_active_icon;
		TextView roster_player_card_playername;
		TextView roster_player_card_playerteam;
		ImageView ivPlanet;
	}
	private List<Footballer> list = new ArrayList<Footballer>();
	private MiInterfaz miInterfaz;
	private int id_franquicia;
	private boolean rival;
	private PositionType positionType;
	/**
	 * Stays 0 until setBestPlayerId is called, so until then only a footballer whose id is 0 gets
	 * the on-fire badge.
	 */
	private int bestPlayerId;
	
	//Metodos y sobreescrituras    
    public void clear(){
    	list.clear();
    }
    
	@Override
	public int getCount() {
		return list.size();
	}
	/**
	 * Returns the same count as getCount().
	 */
	public int getPlayersShowingCount(){
		return list.size();
	}
	@Override
	public Footballer getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int id) {
		return 0;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh;
		final Footballer footballer = list.get(position);
		// Child views are looked up only when a card is first inflated. Recycled cards reuse the
		// ViewHolder kept in their tag.
		if (view == null) {
			LayoutInflater inflate = LayoutInflater.from(fragment.getActivity());
			view = inflate.inflate(R.layout.roster_player_card, parent, false);
			vh = new ViewHolder();
			
			vh.roster_player_card_root = (RelativeLayout) view.findViewById(R.id.roster_player_card_root);
			vh.roster_player_card_bg = (ImageView) view.findViewById(R.id.roster_player_card_bg);
			vh.roster_player_card_iv_onfire = (ImageView) view.findViewById(R.id.roster_player_card_iv_onfire);
			vh.roster_player_card_jugadorview = (PlayerView) view.findViewById(R.id.roster_player_card_jugadorview);
			vh.roster_player_card_level_number = (TextView) view.findViewById(R.id.roster_player_card_level_number);
			vh.roster_player_card_iv_active_icon = (ImageView) view.findViewById(R.id.roster_player_card_iv_active_icon);
			vh.roster_player_card_playername = (TextView) view.findViewById(R.id.roster_player_card_playername);
			vh.roster_player_card_playerteam = (TextView) view.findViewById(R.id.roster_player_card_playerteam);
			vh.ivPlanet = (ImageView) view.findViewById(R.id.roster_player_card_iv_planet);
			
			view.setTag(vh);
		}
		else vh = (ViewHolder) view.getTag();

        //Ponemos el background
        String imageUri = "drawable://";
        switch (positionType) {
            case FORWARD:
                imageUri += R.drawable.celda_player_fichaequipo_fw;
                break;
            case MIDFIELDER:
                imageUri += R.drawable.celda_player_fichaequipo_md;
                break;
            case DEFENSE:
                imageUri += R.drawable.celda_player_fichaequipo_df;
                break;
            default:
                imageUri += R.drawable.celda_player_fichaequipo_gk;
                break;
        }
        ImageDownloaderProvider.get().setImageCache(imageUri, vh.roster_player_card_bg);

		//Jugador
		vh.roster_player_card_jugadorview.drawPlayer(footballer, true, id_franquicia);
		
		//Level
		vh.roster_player_card_level_number.setText(footballer.getLevel()+"");
		
		//Nombre
		vh.roster_player_card_playername.setText(footballer.getName()+" "+footballer.getLastName());

        //Equipo
        vh.roster_player_card_playerteam.setText(footballer.obtainTeamName());

		// Both branches set visibility, so a recycled card drops a badge left over from the player
		// it showed before.
		if (footballer.getId() == bestPlayerId) {
			vh.roster_player_card_iv_onfire.setVisibility(View.VISIBLE);
		}
		else vh.roster_player_card_iv_onfire.setVisibility(View.GONE);
		
		if (footballer.isCalledUp()) {
			vh.roster_player_card_iv_active_icon.setVisibility(View.VISIBLE);
		}
		else vh.roster_player_card_iv_active_icon.setVisibility(View.GONE);
		
		// A new listener replaces the old one on every bind. Since it captures the final
		// footballer, a recycled card opens the player it currently shows.
		vh.roster_player_card_root.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				FichaJugador fichaJugador = new FichaJugador();

				Bundle b = new Bundle();
				b.putSerializable("JUGADOR_VALUE", footballer);
				// Releasing is offered only for a non-rival roster, while extra_is_mine is always
				// sent as true.
				b.putBoolean("RELEASE_AVAIABLE", !rival);
				b.putBoolean("extra_is_mine", true);
				b.putInt("extra_id_franquicia", id_franquicia);
				fichaJugador.setArguments(b);
				miInterfaz.cambiarDeFragment(fichaJugador);
			}
		});

		// Finds the player's planet, takes the name of its image, and turns that name into a
		// drawable id through the planet image cache before showing it.
		Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
		String resourceName = planet.getPlanetImage().get();
		int resourceId =  PlanetImageCacheSingleton.getInstance().get(resourceName);
		vh.ivPlanet.setImageResource(resourceId);
		
		return view;
	}
	
	/**
	 * Replaces the contents. A null argument leaves the list empty instead of throwing. The given
	 * list is copied with addAll, so later changes to it do not affect the adapter.
	 */
	public void add(List<Footballer> footballers){
		clear();
		if (footballers != null) list.addAll(footballers);
    }

	/**
	 * Only stores the id. Cards show the change the next time they are bound.
	 */
	public void setBestPlayerId(int bestPlayerId) {
		this.bestPlayerId = bestPlayerId;
	}
}
