/*
 * Shows the rivals of one sprint in a list, lets the player start a match against any of them, and
 * afterwards shows an end-of-sprint summary layer. The rival list, total match count and round
 * name come from the fragment arguments and are copied into RivalAdapter, whose Holder entries
 * carry each rival's result state. Pressing play sends a Sprints/playMatch request. Its callback
 * opens a RetosResultado fragment with the match data and, one second later, writes the new result
 * into the matching Holder and refreshes the "played" counter. The EventBus handlers read
 * resumen_sprint from receivedData to decide whether to show the summary or resume the tutorial.
 */
package com.fennenex.core;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.busevents.sprints.UpdatePlaySprints;
import com.fennenex.busevents.tutorial.OnMatchResultClosed;
import com.fennenex.busevents.tutorial.OnPlaySprintClosed;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SprintsJugar extends CommonFragment
{
	/**
	 * id_sprint starts at -1 and keeps that value if the arguments cannot be read.
	 * partidos_totales is only the denominator of the "played" counter.
	 */
	private int id_sprint = -1, partidos_totales;
	/**
	 * Raw rival array from the "data" argument. RivalAdapter.add turns it into Holder objects, and
	 * the list rows read from those Holder objects, not from this array.
	 */
	private JSONArray jRivales;
	/**
	 * Values of a rival's estado as stored in Holder: 0 means not yet played (play button shown),
	 * and 1 to 3 mean won, drawn and lost. Each of 1 to 3 selects a coloured result label in
	 * getView.
	 */
	private static final int 
		SIN_JUGAR = 0,
		GANADO = 1,
		EMPATADO = 2,
		PERDIDO = 3;
	private String nombre;
	private RivalAdapter rivalAdapter;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.sprints_jugar, container, false);
	}

	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// Any failure here, such as missing arguments or a "data" string that is not a JSON array,
		// falls back to an empty rival list, zero total matches and an empty name. The screen then
		// shows no rows and "0/0".
		try
		{
			id_sprint = getArguments().getInt("id_sprint");
			partidos_totales = getArguments().getInt("partidos_totales");
			jRivales = new JSONArray(getArguments().getString("data"));
			nombre = getArguments().getString("nombre");
		}
		catch(Exception e)
		{
			jRivales = new JSONArray();
			partidos_totales = 0;
			nombre = "";
		}

		// Runs here rather than in onCreateView because it looks views up through getView(), which
		// returns the inflated layout only after onCreateView has returned.
		loadTextos();
		
		rivalAdapter = new  RivalAdapter();
		// add clears the adapter first, so the list always mirrors jRivales exactly.
		rivalAdapter.add(jRivales);
		((ListView)getView().findViewById(R.id.sprints_jugar_lv)).setAdapter(rivalAdapter);
		updateList();

		loadTutorial();
	}
	
	/**
	 * Requires at least three rivals, so two rivals gives false and three gives true.
	 */
	public boolean hasEnoughOpponents()
	{
		return (jRivales.length() >= 3);
	}

	/**
	 * Switches to the tutorial fragment only when a sequence is still undone and no tutorial layer
	 * is already on screen. This keeps repeated calls (on create, on an empty summary, after a
	 * match result closes) from stacking a second tutorial.
	 */
	private void loadTutorial()
	{
		boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
		if(TutorialManager.getInstance().hasUndoneSequence() && !hasLayerOnScreen){
			miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
		}
	}
	
	public boolean isFullScreenFragment(){return false;}
	
	private void loadTextos()
	{
		((TextView)getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", "sprints"));
		((TextView)getView().findViewById(R.id.sprints_jugar_tv_oponentes)).setText(Lang.get("sprints", "oponentes"));
	}
	
	/**
	 * Also called from the delayed callback after a match, when this fragment may no longer have a
	 * view. The null check skips both the refresh and the label in that case. The label reads, for
	 * example, "<jugados>: 2/5" when two of five matches have a result.
	 */
	private void updateList()
	{
		if(getView() != null)
		{
			rivalAdapter.notifyDataSetChanged();
			String played = String.format(
					"%s: %s/%s", 
					Lang.get("sprints", "jugados"), 
					rivalAdapter.getPartidosJugados(), 
					partidos_totales
			);
			((TextView)getView().findViewById(R.id.sprints_jugar_tv_played)).setText(played);
		}
	}
	
	//checks if we should finish this fragment
	public void shouldFinish(){
		// An empty resumen_sprint object means there is no summary yet, so only the tutorial check
		// runs. Any other content builds and shows the summary layer.
		JSONObject jResumen = Data.getInstance(receivedData).getJSONObject("Sprints").getJSONObject("sprint").getJSONObject("resumen_sprint").toJSONObject();
		if(jResumen.length() == 0){
			loadTutorial();	
		}else{
			
			// Inflated into the activity's parent container as a separate layer rather than into
			// this fragment's view. If inflation returns null, nothing is shown and the summary
			// data is left in place.
			View v = Layer.inflar(getActivity(), R.layout.inc_sprints_jugar_resumen, miInterfaz.getParentViewContainer(), false);
			if(v != null)
			{
				// The same id is computed again in the close listener to find and remove this
				// layer, so both calls must use the same layout resource.
				v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_sprints_jugar_resumen));
				ImageView 
					iv_close = (ImageView)v.findViewById(R.id.iv_close);
				TextView 
					inc_sprints_jugar_resumen_tv_tus_puntos = (TextView)v.findViewById(R.id.inc_sprints_jugar_resumen_tv_tus_puntos),
					inc_sprints_jugar_resumen_tv_tus_puntos_diff = (TextView)v.findViewById(R.id.inc_sprints_jugar_resumen_tv_tus_puntos_diff),
					inc_sprints_jugar_resumen_tv_tus_puntos_value = (TextView)v.findViewById(R.id.inc_sprints_jugar_resumen_tv_tus_puntos_value),
					inc_srpints_jugar_resumen_nivel_actual = (TextView)v.findViewById(R.id.inc_srpints_jugar_resumen_nivel_actual),
					inc_srpints_jugar_resumen_nivel_actual_value = (TextView)v.findViewById(R.id.inc_srpints_jugar_resumen_nivel_actual_value),
					inc_sprints_jugar_resumen_tv_recompensas = (TextView)v.findViewById(R.id.inc_sprints_jugar_resumen_tv_recompensas),
					inc_sprints_jugar_resumen_tv_victorias = (TextView)v.findViewById(R.id.inc_sprints_jugar_resumen_tv_victorias),
					inc_sprints_jugar_resumen_tv_victorias_puntos = (TextView)v.findViewById(R.id.inc_sprints_jugar_resumen_tv_victorias_puntos),
					inc_sprints_jugar_resumen_tv_victorias_seguidas = (TextView)v.findViewById(R.id.inc_sprints_jugar_resumen_tv_victorias_seguidas),
					inc_sprints_jugar_resumen_tv_victorias_seguidas_puntos = (TextView)v.findViewById(R.id.inc_sprints_jugar_resumen_tv_victorias_seguidas_puntos),
					inc_sprints_jugar_resumen_tv_victorias_totales = (TextView)v.findViewById(R.id.inc_sprints_jugar_resumen_tv_victorias_totales),
					inc_sprints_jugar_resumen_tv_victorias_totales_puntos = (TextView)v.findViewById(R.id.inc_sprints_jugar_resumen_tv_victorias_totales_puntos),
					inc_sprints_jugar_resumen_tv_suma_puntos = (TextView)v.findViewById(R.id.inc_sprints_jugar_resumen_tv_suma_puntos),
					inc_sprints_jugar_resumen_tv_round = (TextView)v.findViewById(R.id.inc_sprints_jugar_resumen_tv_round);
				RelativeLayout
					inc_sprints_jugar_resumen_rl_victorias = (RelativeLayout)v.findViewById(R.id.inc_sprints_jugar_resumen_rl_victorias),
					inc_sprints_jugar_resumen_rl_victorias_seguidas = (RelativeLayout)v.findViewById(R.id.inc_sprints_jugar_resumen_rl_victorias_seguidas),
					inc_sprints_jugar_resumen_rl_victorias_totales = (RelativeLayout)v.findViewById(R.id.inc_sprints_jugar_resumen_rl_victorias_totales);
				ImageView inc_sprints_jugar_resumen_iv_categoria = (ImageView)v.findViewById(R.id.inc_sprints_jugar_resumen_iv_categoria);
				
				// Back stays disabled while the summary is up. Only the close button below turns
				// it back on, and that same tap also finishes this fragment.
				miInterfaz.setBackEnabled(false);
				
				inc_sprints_jugar_resumen_tv_round.setText(nombre);
				
				iv_close.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_sprints_jugar_resumen));
						miInterfaz.setBackEnabled(true);
						miInterfaz.finishFragment();
						EventBus.getDefault().post(new OnPlaySprintClosed());
					}
				});
				
				inc_sprints_jugar_resumen_tv_tus_puntos.setText(Lang.get("sprints", "tus_puntos"));
				inc_sprints_jugar_resumen_tv_tus_puntos_value.setText(Functions.formatNumber(Data.getInstance(jResumen).getInt("ptos_actual").toInt()));
				inc_srpints_jugar_resumen_nivel_actual.setText(Lang.get("sprints", "tu_posicion"));
				inc_srpints_jugar_resumen_nivel_actual_value.setText(Functions.formatNumber(Data.getInstance(jResumen).getInt("posicion_ranking").toInt()));
				inc_sprints_jugar_resumen_tv_recompensas.setText(Lang.get("sprints", "recompensas"));
				// Each bonus row is visible only when its points are above zero. A value of 0, or
				// a negative value, hides the row.
				if(Data.getInstance(jResumen).getInt("ptos_victoria").toInt() > 0)
					inc_sprints_jugar_resumen_rl_victorias.setVisibility(View.VISIBLE);
				else
					inc_sprints_jugar_resumen_rl_victorias.setVisibility(View.GONE);

				if(Data.getInstance(jResumen).getInt("ptos_victorias_seguidas").toInt() > 0)
					inc_sprints_jugar_resumen_rl_victorias_seguidas.setVisibility(View.VISIBLE);
				else
					inc_sprints_jugar_resumen_rl_victorias_seguidas.setVisibility(View.GONE);
				
				if(Data.getInstance(jResumen).getInt("ptos_victorias_totales").toInt() > 0)
					inc_sprints_jugar_resumen_rl_victorias_totales.setVisibility(View.VISIBLE);
				else
					inc_sprints_jugar_resumen_rl_victorias_totales.setVisibility(View.GONE);
				
				inc_sprints_jugar_resumen_tv_victorias.setText(Data.getInstance(jResumen).getInt("num_victoria").toInt()+" "+Lang.get("sprints", "victorias"));
				inc_sprints_jugar_resumen_tv_victorias_puntos.setText(Data.getInstance(jResumen).getInt("ptos_victoria").toInt()+" "+Lang.get("sprints", "puntos"));
				inc_sprints_jugar_resumen_tv_victorias_seguidas.setText(Data.getInstance(jResumen).getInt("num_victoria_seguidas").toInt()+" "+Lang.get("sprints", "racha_ganados"));
				inc_sprints_jugar_resumen_tv_victorias_seguidas_puntos.setText(Data.getInstance(jResumen).getInt("ptos_victorias_seguidas").toInt()+" "+Lang.get("sprints", "puntos"));
				inc_sprints_jugar_resumen_tv_victorias_totales.setText(Data.getInstance(jResumen).getInt("num_victoria_totales").toInt()+" "+Lang.get("sprints", "total_ganados"));
				inc_sprints_jugar_resumen_tv_victorias_totales_puntos.setText(Data.getInstance(jResumen).getInt("ptos_victorias_totales").toInt()+" "+Lang.get("sprints", "puntos"));
				
				// Total is the sum of the three bonuses. For example, 10 + 5 + 0 gives 15, shown
				// as "+15". Zero is shown as "0" with no sign, and a negative total keeps its own
				// minus sign.
				int suma_puntos = 
					Data.getInstance(jResumen).getInt("ptos_victoria").toInt()
					+ Data.getInstance(jResumen).getInt("ptos_victorias_seguidas").toInt()
					+ Data.getInstance(jResumen).getInt("ptos_victorias_totales").toInt();
				inc_sprints_jugar_resumen_tv_suma_puntos.setText(((suma_puntos > 0) ? "+" : "") + suma_puntos + " "+Lang.get("sprints", "puntos"));
				inc_sprints_jugar_resumen_tv_suma_puntos.setTextColor(Functions.getPersonalizedColor(getActivity()));
				inc_sprints_jugar_resumen_tv_tus_puntos_diff.setText(((suma_puntos > 0) ? "+" : "") + suma_puntos + "");
				inc_sprints_jugar_resumen_tv_tus_puntos_diff.setTextColor(Functions.getPersonalizedColor(getActivity()));

				// The category string from the summary is mapped to a Sprints.Categoria and then
				// to a drawable resource for the badge image.
				Sprints.Categoria cat = Sprints.getCategoriaFromStr(Data.getInstance(jResumen).getString("categoria_ranking").toString());
				int img = Sprints.getDrawableFromCategoria(cat);
				inc_sprints_jugar_resumen_iv_categoria.setImageResource(img);
				miInterfaz.setLayer(v);

				try 
				{ 
					// After the layer is set, resumen_sprint in the shared response is overwritten
					// with an empty string, so the same summary data is not kept there for a later
					// check. A failure is only logged, and the layer stays on screen.
					Data.getInstance(receivedData).getJSONObject("Sprints").getJSONObject("sprint").toJSONObject().put("resumen_sprint", ""); 		
				} 
				catch (JSONException e) 
				{ 
					e.printStackTrace(); 
					Functions.myLog("SPRINTS", "No se ha podido borrar la información del resumen del JSON.");
				}
			} 
		}
	}

	/**
	 * A sprint update re-runs the summary check, which shows the summary layer or falls back to
	 * the tutorial.
	 */
	public void onEvent(UpdatePlaySprints updatePlaySprints){
		this.shouldFinish();
	}
	
	/**
	 * Unlike shouldFinish, this never shows the summary. It only resumes the tutorial, and only
	 * when there is no summary data pending.
	 */
	public void onEvent(OnMatchResultClosed onMatchResultClosed)
	{
		JSONObject jResumen = Data.getInstance(receivedData).getJSONObject("Sprints").getJSONObject("sprint").getJSONObject("resumen_sprint").toJSONObject();
		if(jResumen.length() == 0){
			this.loadTutorial();
		}
	}
	
	/**
	 * Backs the rival list with one Holder per rival. Each Holder's estado drives both the row
	 * appearance and the played count.
	 */
	public class RivalAdapter extends BaseAdapter
	{
		private List<Holder> list = new ArrayList<RivalAdapter.Holder>();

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

		/**
		 * Every row reports id 0.
		 */
		@Override
		public long getItemId(int id)
		{
			return 0;
		}
		
		/**
		 * Counts rivals whose estado is anything other than SIN_JUGAR, giving the same result as
		 * getPartidosJugados.
		 */
		public int getPlayedSprintsNumber(){
			int playedSprints = 0;
			for(Holder sprint : list){
				if(sprint.estado != SIN_JUGAR){
					playedSprints++;
				}
			}
			return playedSprints;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			// Declared final because the play listener and the delayed update below both capture
			// this rival.
			final Holder h = list.get(position);
			ViewHolder vh;
			// Rows are recycled. A new row caches its child views in a ViewHolder tag, and a
			// reused row takes them back from that tag.
			if(view == null)
			{
				LayoutInflater inflate = LayoutInflater.from(getActivity());
				view = inflate.inflate(R.layout.item_sprints_jugar, parent, false);
				
				vh = new ViewHolder();
				vh.item_sprints_jugar_iv_escudo = (ImageView)view.findViewById(R.id.item_sprints_jugar_iv_escudo);
				vh.item_sprints_jugar_tv_nombre_usuario = (TextView)view.findViewById(R.id.item_sprints_jugar_tv_nombre_usuario);
				vh.item_sprints_jugar_tv_rank = (TextView)view.findViewById(R.id.item_sprints_jugar_tv_rank);
				vh.item_sprints_jugar_tv_rank_value = (TextView)view.findViewById(R.id.item_sprints_jugar_tv_rank_value);
				vh.item_sprints_jugar_tv_team_value = (TextView)view.findViewById(R.id.item_sprints_jugar_tv_team_value);
				vh.item_sprints_jugar_tv_resultado = (TextView)view.findViewById(R.id.item_sprints_jugar_tv_resultado);
				vh.item_sprints_jugar_rl_jugar = (RelativeLayout)view.findViewById(R.id.item_sprints_jugar_rl_jugar);
				vh.item_sprints_jugar_iv_jugar = (ImageView)view.findViewById(R.id.item_sprints_jugar_iv_jugar);
				vh.item_sprints_jugar_tv_jugar = (TextView)view.findViewById(R.id.item_sprints_jugar_tv_jugar);
				vh.item_sprints_jugar_rl_capa = (RelativeLayout)view.findViewById(R.id.item_sprints_jugar_rl_capa);
				
				view.setTag(vh);
			}
			else
			{
				vh = (ViewHolder)view.getTag();
			}

			// The team crest is loaded from the CDN by the franchise id, through the shared image
			// downloader, into the recycled ImageView.
			ImageDownloaderProvider.get().setImageCacheTagged(
					Config.cdn.getUrl(Functions.getTeamImgName(h.id_franquicia)), 
					vh.item_sprints_jugar_iv_escudo
			);
			
			vh.item_sprints_jugar_tv_nombre_usuario.setText(h.nombre);
			vh.item_sprints_jugar_tv_rank.setText(Lang.get("sprints", "rank"));
			vh.item_sprints_jugar_tv_rank_value.setText(Functions.formatNumber(h.posicion));
			vh.item_sprints_jugar_tv_team_value.setText(Functions.formatNumber(h.teamValue));
			vh.item_sprints_jugar_tv_jugar.setText(Lang.get("animacion", "jugar"));

			// Unplayed rows show the play button and hide the overlay and result text. Played rows
			// do the reverse and colour the result text green, yellow or red for won, drawn or
			// lost.
			switch(h.estado)
			{
				case SIN_JUGAR:
					vh.item_sprints_jugar_rl_jugar.setVisibility(View.VISIBLE);
					vh.item_sprints_jugar_rl_capa.setVisibility(View.GONE);
					vh.item_sprints_jugar_tv_resultado.setVisibility(View.GONE);
				break;
				
				case GANADO:
					vh.item_sprints_jugar_rl_jugar.setVisibility(View.GONE);
					vh.item_sprints_jugar_rl_capa.setVisibility(View.VISIBLE);
					vh.item_sprints_jugar_tv_resultado.setVisibility(View.VISIBLE);
					vh.item_sprints_jugar_tv_resultado.setText(Lang.get("sprints", "win_match"));
					vh.item_sprints_jugar_tv_resultado.setTextColor(getResources().getColor(R.color.green));
				break;
				
				case EMPATADO:
					vh.item_sprints_jugar_rl_jugar.setVisibility(View.GONE);
					vh.item_sprints_jugar_rl_capa.setVisibility(View.VISIBLE);
					vh.item_sprints_jugar_tv_resultado.setVisibility(View.VISIBLE);
					vh.item_sprints_jugar_tv_resultado.setText(Lang.get("sprints", "draw_match"));
					vh.item_sprints_jugar_tv_resultado.setTextColor(getResources().getColor(R.color.yellow));
				break;
				
				case PERDIDO:
					vh.item_sprints_jugar_rl_jugar.setVisibility(View.GONE);
					vh.item_sprints_jugar_rl_capa.setVisibility(View.VISIBLE);
					vh.item_sprints_jugar_tv_resultado.setVisibility(View.VISIBLE);
					vh.item_sprints_jugar_tv_resultado.setText(Lang.get("sprints", "lost_match"));
					vh.item_sprints_jugar_tv_resultado.setTextColor(getResources().getColor(R.color.red));
				break;
			}
			
			
			
			// The listener is set on every bind, so a recycled row always starts a match against
			// the rival it currently shows.
			vh.item_sprints_jugar_iv_jugar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passed to the request below as its completion step. It reads the match
					// result from receivedData and does nothing when ErrorManager reports an error
					// for that data.
					Runnable rJugar = new Runnable() {
						
						@Override
						public void run() {
							if(!ErrorManager.isError(receivedData)){
								RetosResultado rr = new RetosResultado();
								Bundle b = new Bundle();
								// The new RetosResultado fragment receives the sprint's partido
								// object as its "data" argument.
								b.putString("data", Data.getInstance(receivedData).getJSONObject("Sprints").getJSONObject("sprint").getJSONObject("partido").toJSONObject().toString());
								rr.setArguments(b);
								// The list update is posted with a 1000 ms delay, while the
								// fragment switch happens straight away. By the time the update
								// runs, this fragment's view may be gone, which is why updateList
								// checks for a view.
								new Handler().postDelayed(new Runnable() {
									
									@Override
									public void run() {
										// Passes the rival's id, which updateSprint matches
										// against Holder.id, together with the resultado_status
										// value as the rival's new estado.
										updateSprint(h.id, Data.getInstance(receivedData).getJSONObject("Sprints").getJSONObject("sprint").getInt("resultado_status").toInt());									
									}
								}, 1000);
								miInterfaz.cambiarDeFragment(rr);
							}
						}
					};
					
					ConnectToServerAsyncTask jugarAT = new ConnectToServerAsyncTask();
					// Sends the sprint, the rival and the rival's server as form parameters, for
					// example "id_sprint=12&id_rival=34&id_server=1".
					jugarAT.execute(new Connect_Holder("Sprints/playMatch", "id_sprint="+id_sprint+"&id_rival="+h.id+"&id_server="+h.server, 2, null, rJugar));
				}
			});
			
			return view;
		}
		
		/**
		 * Sets the new estado on every Holder whose id matches, then refreshes both the rows and
		 * the "played" label through updateList.
		 */
		private void updateSprint(int id_sprint, int status){
			for(Holder h: list){
				if(h.id == id_sprint){
					h.estado = status;
				}
			}
			updateList();
		}
		
		/**
		 * Counts rivals with any result. For example, estados 0, 1, 3 give 2.
		 */
		public int getPartidosJugados()
		{
			int jugados = 0;
			for(Holder h: list){
				if(h.estado != SIN_JUGAR){
					jugados++;
				}
			}
			return jugados;
		}
		
		/**
		 * One rival as parsed from JSON. estado holds one of the SIN_JUGAR to PERDIDO values and
		 * can be changed later by updateSprint.
		 */
		private class Holder
		{
			int 
				estado,
				id,
				id_juego,
				id_franquicia,
				posicion,
				teamValue,
				server;
			String nombre;
	
		}
	
		/**
		 * Replaces the whole list with entries parsed from the array, reading each field through
		 * the Data wrapper. The JSON key "teamvalue" fills teamValue.
		 */
		public void add(JSONArray jRivales)
		{
			clear();
			Holder h;
			for(int i = 0; i < Data.getInstance(jRivales).toJSONArray().length(); i++)
			{
				h = new Holder();
				JSONObject tmp = Data.getInstance(jRivales).getJSONObject(i).toJSONObject();
				h.estado	  	 		 	= Data.getInstance(tmp).getInt("estado").toInt();
				h.server					= Data.getInstance(tmp).getInt("server").toInt();
				h.id_franquicia				= Data.getInstance(tmp).getInt("id_franquicia").toInt();
				h.id_franquicia			 	= Data.getInstance(tmp).getInt("id_franquicia").toInt();
				h.id_juego				 	= Data.getInstance(tmp).getInt("id_juego").toInt();
				h.id 						= Data.getInstance(tmp).getInt("id").toInt();
				h.nombre					= Data.getInstance(tmp).getString("nombre").toString();
				h.posicion					= Data.getInstance(tmp).getInt("posicion").toInt();
				h.teamValue					= Data.getInstance(tmp).getInt("teamvalue").toInt();
	
				list.add(h);
			}
		}
		
		/**
		 * Caches a row's child views so a recycled row skips its findViewById lookups.
		 */
		private class ViewHolder{
			ImageView 
				item_sprints_jugar_iv_player_value,
				item_sprints_jugar_iv_escudo,
				item_sprints_jugar_iv_jugar;
			TextView
				item_sprints_jugar_tv_nombre_usuario,
				item_sprints_jugar_tv_rank,
				item_sprints_jugar_tv_rank_value,
				item_sprints_jugar_tv_team_value,
				item_sprints_jugar_tv_resultado,
				item_sprints_jugar_tv_jugar;
			RelativeLayout 
				item_sprints_jugar_rl_capa,
				item_sprints_jugar_rl_jugar;
		}
	}

}
