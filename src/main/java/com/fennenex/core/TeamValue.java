/*
 * Builds and shows a team-value overlay: it splits the user's called-up players by position, fills
 * one row per position with player items and a per-row value sum, marks one top-valued player with
 * an on-fire icon, and hands the finished view to the interface as a layer. After the header's
 * enter animation ends, the total value counts up from zero through repeated delayed posts that
 * share the static showedTeamValue counter. Tapping the content area or the back action removes
 * the layer by the id assigned in show().
 */
package com.fennenex.core;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.animations.TeamValueAnimations;
import com.fennenex.commons.Layer;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.user.UserManager;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamValue
{
	/**
	 * Counter shared by show() and updateTeamValue(). show() resets it to zero before each
	 * display; because it is static, every instance and every pending post reads and writes the
	 * same value.
	 */
	public static int showedTeamValue;
	
	private List<Footballer> defensas = new ArrayList<Footballer>(); 
	private List<Footballer> medios = new ArrayList<Footballer>(); 
	private List<Footballer> delanteros = new ArrayList<Footballer>(); 
	/**
	 * Holds every called-up player, only so the top-valued one can be picked after sorting.
	 */
	private List<Footballer> footballers = new ArrayList<Footballer>(); 	
		
	public TeamValue(){}
	
	/**
	 * Removes the layer by the id that show() gives the inflated view, so both must derive from
	 * the same R.layout.team_value resource.
	 */
	private static void close(MiInterfaz interfaz)
    {
    	interfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.team_value));
    }
	
	/**
	 * Sets the total text to the user's full team value, but show() calls this before overwriting
	 * that text with "0" for the count-up.
	 */
	private static void loadTexts(View vTeamValue)
	{
		((TextView) vTeamValue.findViewById(R.id.team_value_tv_teamvalue)).setText(Functions.formatNumber(UserManager.getInstance().getUser().getTeamValue()));
		((TextView) vTeamValue.findViewById(R.id.team_value_tv_texto_teamvalue)).setText(Lang.get("comun", "team_value"));
		
		((TextView) vTeamValue.findViewById(R.id.team_value_tv_portero)).setText(Lang.get("puntos", "ptos_portero"));
		((TextView) vTeamValue.findViewById(R.id.team_value_tv_defensas)).setText(Lang.get("puntos", "ptos_defensas"));
		((TextView) vTeamValue.findViewById(R.id.team_value_tv_centrocampistas)).setText(Lang.get("puntos", "ptos_centrocampistas"));
		((TextView) vTeamValue.findViewById(R.id.team_value_tv_delanteros)).setText(Lang.get("puntos", "ptos_delanteros"));
	}
	
	/**
	 * Expects v to be inflated from a player item layout containing these ids. It draws the player
	 * with the user's franchise id and shows the nickname and the formatted player value in the
	 * personalized colour.
	 */
	public void loadPlayer(View v, Footballer footballer)
	{
		((PlayerView) v.findViewById(R.id.item_jugador_jv_cara_camiseta)).drawPlayer(footballer, true, UserManager.getInstance().getUser().getFranchiseId());
		((TextView) v.findViewById(R.id.item_jugador_tv_nombre)).setText(footballer.getNickname());
		((TextView) v.findViewById(R.id.item_jugador_team_value_tv_value)).setText(Functions.formatNumber(footballer.getPlayerValue()));
		((TextView) v.findViewById(R.id.item_jugador_team_value_tv_value)).setTextColor(Functions.getPersonalizedColor(v.getContext()));
	}
	
	/**
	 * Writes the raw integer without formatNumber, unlike the total and the per-player values.
	 */
	private static void setValueInfo(View v, int value)
	{
		((TextView) v.findViewById(R.id.inc_team_value_info_tv_value_value)).setText(Integer.toString(value));
		((TextView) v.findViewById(R.id.inc_team_value_info_tv_value_value)).setTextColor(Functions.getPersonalizedColor(v.getContext()));
	}
	
	/**
	 * Each tick adds 30, clamps at the user's team value and reschedules itself until the two are
	 * equal. Example: with a team value of 100 and a delay of 10 ms, the text shows 30, 60, 90 and
	 * then 100. new Handler() binds to the calling thread's looper, so this must run on a looper
	 * thread; show() calls it from an animation callback.
	 */
	private static void updateTeamValue (final TextView v, final int delay)
	{
		new Handler().postDelayed(new Runnable(){
			public void run(){
				showedTeamValue += 30;
				// The clamp lets the loop end even when the total is not a multiple of 30.
				if(showedTeamValue > UserManager.getInstance().getUser().getTeamValue()) showedTeamValue = UserManager.getInstance().getUser().getTeamValue();
				v.setText(Functions.formatNumber(showedTeamValue));
				if(UserManager.getInstance().getUser().getTeamValue() != showedTeamValue) updateTeamValue(v, delay);
			}
		}, delay);
	}
	
	public void show (final MiInterfaz interfaz, final Context ctx)
	{
		//Inicializamos valores
		showedTeamValue = 0;
		// Marks a transition as running; it is cleared by the post on the goalkeeper item once
		// that view is processed.
		interfaz.setTransition(true);
		//Metemos la vista
		final View vTeamValue = Layer.inflar(ctx, R.layout.team_value, null, false);
		if(vTeamValue != null)
		{
			//le damos id
			vTeamValue.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.team_value));		
			//agregamos los jugadores de acuerdo a su posicion
			Footballer portero = null;
			// Emptied so that a repeated show() on the same instance does not add players twice.
			this.defensas.clear(); this.medios.clear(); this.delanteros.clear();
			
			for(Footballer footballer : UserManager.getInstance().getUser().getRoster().getFootballersByStatus(StatusType.CALLED_UP))
			{
				this.footballers.add(footballer);
				
				// If several goalkeepers are called up, only the last one is kept. Positions not
				// listed are skipped for the rows, but those players are still in the footballers
				// list.
				switch(footballer.getPositionType())
				{
					case GOALKEEPER: portero = footballer; break;
					case DEFENSE: defensas.add(footballer); break;
					case MIDFIELDER: medios.add(footballer); break;
					case FORWARD: delanteros.add(footballer); break;
					default: break;
				}
			}
			
			// Each row is filled in the order set by FieldIdComparator.
			Collections.sort(defensas, new Functions.FieldIdComparator());
			Collections.sort(medios, new Functions.FieldIdComparator());
			Collections.sort(delanteros, new Functions.FieldIdComparator());
			Collections.sort(footballers, new Functions.PlayerValueComparator());
			// The player at index 0 after the PlayerValueComparator sort is the one flagged with
			// the on-fire icon, whatever row they are in.
			Footballer bestPlayer = footballers.get(0);
			footballers = null;
			
			//agregamos el portero al layout
			final View v = Layer.inflar(ctx, R.layout.item_jugador_team_value, (LinearLayout) vTeamValue.findViewById(R.id.team_value_ll_portero), false);
			loadPlayer(v, portero);
			v.findViewById(R.id.item_jugador_iv_mas).setVisibility(View.GONE);
			// Matching uses equals, so only the player chosen at index 0 gets the icon.
			if(portero.equals(bestPlayer)) v.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.VISIBLE);
			else v.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.GONE);
			((LinearLayout) vTeamValue.findViewById(R.id.team_value_ll_portero)).addView(v);
						
			//ponemos la transicion
			v.post(new Runnable(){public void run(){interfaz.setTransition(false);}});
			// Requests a fresh layout after the visibility changes made to the item.
			v.requestLayout();
			
			//agregamos los defensas
			int defVal = 0;
			View w;
			int i=0;
			
			for(; i<defensas.size(); i++)
			{
				// Rows with five or more players use the small item layout so they fit. Forwards
				// always use the regular layout.
				if(defensas.size() < 5) w = Layer.inflar(ctx, R.layout.item_jugador_team_value, (LinearLayout) vTeamValue.findViewById(R.id.team_value_ll_defensas), false);
				else w = Layer.inflar(ctx, R.layout.item_jugador_team_value_small, (LinearLayout) vTeamValue.findViewById(R.id.team_value_ll_defensas), false);
				
				defVal += defensas.get(i).getPlayerValue();
				
				loadPlayer(w, defensas.get(i));
				// The "mas" icon is hidden on the last item, so it appears only between items of a
				// row.
				if(i == defensas.size()-1)
					w.findViewById(R.id.item_jugador_iv_mas).setVisibility(View.GONE);
				if(defensas.get(i).equals(bestPlayer)) w.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.VISIBLE);
				else w.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.GONE);
				w.requestLayout();
				
				((LinearLayout) vTeamValue.findViewById(R.id.team_value_ll_defensas)).addView(w);
			}
			
			//agregamos los medios
			int medVal=0;
			for(i=0; i<medios.size(); i++)
			{
				if(medios.size() < 5) w = Layer.inflar(ctx, R.layout.item_jugador_team_value, (LinearLayout) vTeamValue.findViewById(R.id.team_value_ll_centrocampistas), false);
				else w = Layer.inflar(ctx, R.layout.item_jugador_team_value_small, (LinearLayout) vTeamValue.findViewById(R.id.team_value_ll_centrocampistas), false);
				
				medVal += medios.get(i).getPlayerValue();
				
				loadPlayer(w, medios.get(i));
				if(i == medios.size()-1)
					w.findViewById(R.id.item_jugador_iv_mas).setVisibility(View.GONE);
				if(medios.get(i).equals(bestPlayer)) w.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.VISIBLE);
				else w.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.GONE);
				w.requestLayout();
				
				((LinearLayout) vTeamValue.findViewById(R.id.team_value_ll_centrocampistas)).addView(w);
			}
			
			//agregamos los delanteros
			int delVal=0;
			for(i=0; i<delanteros.size(); i++)
			{
				w = Layer.inflar(ctx, R.layout.item_jugador_team_value, (LinearLayout) vTeamValue.findViewById(R.id.team_value_ll_delanteros), false);
								
				delVal += delanteros.get(i).getPlayerValue();
				
				loadPlayer(w, delanteros.get(i));
				if(i == delanteros.size()-1)
					w.findViewById(R.id.item_jugador_iv_mas).setVisibility(View.GONE);
				if(delanteros.get(i).equals(bestPlayer)) w.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.VISIBLE);
				else w.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.GONE);
				w.requestLayout();
				
				((LinearLayout) vTeamValue.findViewById(R.id.team_value_ll_delanteros)).addView(w);
			}
						
			//Metemos el layer
			interfaz.setLayer(vTeamValue);
			
			// The header is tinted with the same personalized colour used for the values.
			vTeamValue.findViewById(R.id.team_value_rl_header).setBackgroundColor(Functions.getPersonalizedColor(ctx));
			
			//cargamos textos
			loadTexts(vTeamValue);
						
			// Each section shows its own sum: the goalkeeper's value alone, or the total of its
			// row accumulated in the loops above.
			setValueInfo(vTeamValue.findViewById(R.id.team_value_ll_portero_section), portero.getPlayerValue());
			setValueInfo(vTeamValue.findViewById(R.id.team_value_ll_defensas_section), defVal);
			setValueInfo(vTeamValue.findViewById(R.id.team_value_ll_centrocampistas_section), medVal);
			setValueInfo(vTeamValue.findViewById(R.id.team_value_ll_delanteros_section), delVal);
			
			final TextView tvValue = (TextView) vTeamValue.findViewById(R.id.team_value_tv_teamvalue);
			// Overrides the full value written by loadTexts, so the count-up visibly starts at
			// zero.
			tvValue.setText("0");
			
			//Entramos con ruedita en el team value
			TeamValueAnimations.showEnterHeader(vTeamValue, new Runnable(){
				public void run(){
					// The count-up starts only after the enter animation calls back, ticking every
					// 10 ms.
					updateTeamValue(tvValue, 10);
				}
			});
			
			//animamos los flasheos del header
			TeamValueAnimations.showHeaderFlashes(vTeamValue);
			
			//seteamos el onClick para la pantalla completa
			vTeamValue.findViewById(R.id.team_value_rl_content).setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// Tapping anywhere in the content area dismisses the overlay.
					close(interfaz);
				}});
			
			// Registers the back action to close the layer the same way as a tap.
			interfaz.checkBackRunnable(true, new Runnable(){
				public void run() {
					close(interfaz);			
				}});
		}
	}
}
