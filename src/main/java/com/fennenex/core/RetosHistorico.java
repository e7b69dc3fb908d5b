/*
 * Shows the user's challenge-match history in a tabbed list and lets them delete entries or ask
 * for a rematch. When the activity is created, the fragment sets its texts, background and
 * listeners, marks the "all" tab and posts a history request. That request's callback builds
 * HistoricoAdapter and fills the list from receivedData. A tab click only changes tab_activa and
 * re-runs populateList, which re-parses receivedData and lets HistoricoAdapter.add drop rows from
 * the other direction. Delete requests go through ConnectToServerAsyncTask, and their callbacks
 * rebuild the list the same way.
 */
package com.fennenex.core;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.Match;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetosHistorico extends CommonFragment
{
	/**
	 * Stays null until the first history response arrives without error, and populateList does
	 * nothing while it is null.
	 */
	private HistoricoAdapter histAdapter;
	/**
	 * The click listeners use this as the index of the tab-bar child, so the children must be
	 * ordered sent, received, all.
	 */
	private int tab_activa = 2; //0:enviados, 1:recibidos, 2:todos
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.retos_historico, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// These steps look views up through getView(), which only returns the inflated layout once
		// onCreateView has run.
		loadTextos();
		loadResources();
		setListeners();
		// Highlights the third tab to match the starting tab_activa of 2.
		setTabActive(getView(), 2);
		
		// Runs when the history request completes; on error no adapter is set, so later tab clicks
		// only change the highlight.
		Runnable rMensajes = new Runnable(){@Override public void run(){
			if(!ErrorManager.isError(receivedData)){
				histAdapter = new HistoricoAdapter();
				((ListView)getView().findViewById(R.id.retos_historico_lv)).setAdapter(histAdapter);	
				loadCurrentTab();
			}
		}};
		ConnectToServerAsyncTask mensajesAT = new ConnectToServerAsyncTask();
		// Posts "op=historico" to the history endpoint; rMensajes then reads the response from
		// receivedData.
		mensajesAT.execute(new Connect_Holder("Matches/listMatchesHistory", "op=historico", 2, null, rMensajes));
	}
	
	public void loadResources(){
		// Only franchise ids below 10000 get a custom background, loaded from a CDN file named
		// after the id: id 42 gives "personalizada.bg_light_42.jpg".
		if(getView() != null && UserManager.getInstance().getUser().getFranchiseId() < 10000){
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.bg_light_"+UserManager.getInstance().getUser().getFranchiseId()+".jpg"), ((ImageView)getView().findViewById(R.id.banco_iv_background)));
		}
	}
	
	/**
	 * Each tab's label is found inside that tab's own child view through the shared id text.
	 */
	private void loadTextos(){
		View v = getView();
		((TextView)v.findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("retos", "historico"));
		((TextView)v.findViewById(R.id.retos_historico_enviados).findViewById(R.id.text)).setText(Lang.get("retos", "enviados"));
		((TextView)v.findViewById(R.id.retos_historico_recibidos).findViewById(R.id.text)).setText(Lang.get("retos", "recibidos"));		
		((TextView)v.findViewById(R.id.retos_historico_todos).findViewById(R.id.text)).setText(Lang.get("comun", "todos"));
		((TextView)v.findViewById(R.id.retos_historico_tv_borrar_todos)).setText(Lang.get("comun", "borrar"));
	}
	
	/**
	 * Rebuilds the rows from scratch: it clears them, re-adds the "Matches" array filtered by
	 * tab_activa, notifies the list and scrolls back to the top. Without clear, switching tabs
	 * would append the rows again.
	 */
	private void populateList(){
		if(histAdapter != null){
			histAdapter.clear();
			histAdapter.add(Data.getInstance(receivedData).getJSONArray("Matches").toJSONArray());
			histAdapter.notifyDataSetChanged();
			((ListView)getView().findViewById(R.id.retos_historico_lv)).setSelection(0);
			((ListView)getView().findViewById(R.id.retos_historico_lv)).setSelectionAfterHeaderView();
		}
	}
	
	/**
	 * Every tab re-parses the same response; the tab only changes which rows add keeps.
	 */
	private void loadCurrentTab(){
		populateList();
	}
	
	private void setListeners(){
		ViewGroup ll = (ViewGroup) getView().findViewById(R.id.retos_historico_ll_tabbar);
		for(int i=0; i<ll.getChildCount(); i++){
			// Copy of the loop index captured by the listener; it becomes both tab_activa and the
			// highlighted tab.
			final int fi = i;
			final View v = ll.getChildAt(i).findViewById(R.id.button);
			v.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					// Set before loadCurrentTab, because add reads tab_activa while filtering.
					tab_activa = fi;
					loadCurrentTab();
					setTabActive(getView(), fi);
				}	
			});
		}
		
		getView().findViewById(R.id.retos_historico_tv_borrar_todos).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Runs after the delete-all request and re-parses whatever receivedData holds at
				// that point.
				Runnable rBorrarTodos = new Runnable(){
					@Override
					public void run() {
						if(ErrorManager.isError(receivedData)){
						}
						populateList();
					}
				};
				ConnectToServerAsyncTask borrarTodosAT;
				borrarTodosAT = new ConnectToServerAsyncTask();
				// Sends no extra post data, unlike the single delete, which sends id_mensaje.
				borrarTodosAT.execute(new Connect_Holder("Matches/deleteMatchesHistory", null, 2, null, rBorrarTodos));
				
			}	
		});
	}
	
	/**
	 * Colours every tab, so an earlier highlight is always cleared. The tab at tabIndex gets the
	 * personalized bar colour and dark text, and the others get a grey bar and lighter text.
	 */
	private void setTabActive(View v, int tabIndex){
		ViewGroup ll = (ViewGroup) v.findViewById(R.id.retos_historico_ll_tabbar);
		for(int i=0; i<ll.getChildCount(); i++){			
			if(i == tabIndex){
				//seleccionado
				ll.getChildAt(i).findViewById(R.id.active_bar).setBackgroundColor(Functions.getPersonalizedColor(v.getContext()));
				((TextView)ll.getChildAt(i).findViewById(R.id.text)).setTextColor(Color.parseColor("#333333"));
			}
			else{
				//!seleccionado
				ll.getChildAt(i).findViewById(R.id.active_bar).setBackgroundColor(Color.parseColor("#C5C5C5"));
				((TextView)ll.getChildAt(i).findViewById(R.id.text)).setTextColor(Color.parseColor("#666666"));
			}
		}
	}
	
	/**
	 * Closes this fragment first, then starts a rematch against the row's user and server. The
	 * message id goes as extra post data: 17 gives "id_mensaje=17".
	 */
	private void procesarPartidoHistorico(int id_mensaje, int id, String server){
		miInterfaz.finishFragment();
		ConnectToServerAsyncTask connectToServerAsyncTask = new ConnectToServerAsyncTask();
		Match match = new Match(miInterfaz, connectToServerAsyncTask);
		match.setRematch(true);
		String extraPost = String.format("id_mensaje=%s", id_mensaje);
		match.process(id, server, extraPost, false);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	};
	
	@Override
	public boolean isFullScreenFragment() {
		return false;
	}
	
	/**
	 * Deletes one history entry by its message id, then rebuilds the current tab if the response
	 * is not an error.
	 */
	private void loadEliminarUno(final HistoricoAdapter.Holder h){
		Runnable rBorrar = new Runnable(){
			@Override
			public void run() {
				if(!ErrorManager.isError(receivedData)){
					loadCurrentTab(); //recargar la lista
				}
			}
		};
		ConnectToServerAsyncTask borrarAT = new ConnectToServerAsyncTask();
		borrarAT.execute(new Connect_Holder("Matches/deleteMatchesHistoryItem", "id_mensaje="+h.id_mensaje, 2, null, rBorrar));
	}
	
	/**
	 * List adapter over Holder rows; add fills it from JSON and getView binds each row.
	 */
	private class HistoricoAdapter extends BaseAdapter{
		/**
		 * Holds only the rows that passed the tab filter, in response order.
		 */
		private List<Holder> list = new ArrayList<Holder>();
		
		public void clear(){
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
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final Holder h = getItem(position);
			
			ViewHolder vh;
			// A new row is inflated and its child views are cached in a ViewHolder stored as the
			// tag. Recycled rows reuse that tag, so findViewById runs once per inflated row.
			if(view == null){
				LayoutInflater inflate = LayoutInflater.from(RetosHistorico.this.getActivity());
				view = inflate.inflate(R.layout.item_reto_historico, parent, false);
				
				//inicializar precarga
				vh = new ViewHolder();
				vh.item_reto_historico_tv_titulo = (TextView)(view.findViewById(R.id.item_reto_historico_tv_titulo));
				vh.item_reto_historico_tv_desc = (TextView)(view.findViewById(R.id.item_reto_historico_tv_desc));
				vh.item_reto_historico_tv_exp_pres = (TextView)(view.findViewById(R.id.item_reto_historico_tv_exp_pres));
				vh.item_reto_historico_iv_exp_pres = (ImageView)(view.findViewById(R.id.item_reto_historico_iv_exp_pres));
				vh.item_reto_historico_tv_revancha = (TextView)(view.findViewById(R.id.item_reto_historico_tv_revancha));
				vh.item_reto_historico_ll_fondo = (view.findViewById(R.id.item_reto_historico_ll_fondo));
				vh.item_reto_historico_tv_revancha = (TextView) view.findViewById(R.id.item_reto_historico_tv_revancha);
				vh.item_reto_historico_iv_shield = (ImageView) view.findViewById(R.id.item_reto_historico_iv_shield);
				vh.item_reto_historico_iv_enviado = (ImageView) view.findViewById(R.id.item_reto_historico_iv_enviado);
				vh.item_reto_historico_iv_empate = (view.findViewById(R.id.item_reto_historico_iv_empate));
				vh.item_reto_historico_iv_trash = (view.findViewById(R.id.item_reto_historico_iv_trash));
				vh.item_reto_historico_sl = ((SwipeLayout)view.findViewById(R.id.item_reto_historico_sl));
				vh.bottom_wrapper = view.findViewById(R.id.bottom_wrapper);
				
				view.setTag(vh);
			}	
			else{ //reutilizar la vista cacheada
				vh = (ViewHolder)view.getTag();
			}
			
			//COMUN (TIPO ENVIADO/RECIBIDO, TEXTO, DESC, LISTENERS)
			vh.item_reto_historico_tv_desc.setText(Html.fromHtml
					("<font color='"+RetosHistorico.this.getResources().getColor(R.color.grey4)+"'>" + h.fecha + "</font> " + h.desc), TextView.BufferType.SPANNABLE);
			// The description above puts the date, in the grey4 colour, before the server text.
			// The shield uses the row's franchise id, which is 0 when enlace did not split into
			// three parts.
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(h.id_franquicia)), vh.item_reto_historico_iv_shield);
			// Types 1 to 3 are sent challenges and 4 to 6 received ones, the same split add uses
			// for the tab filter.
			if(h.tipo_mensaje == 1 || h.tipo_mensaje == 2 || h.tipo_mensaje == 3){ //partidos enviados
				vh.item_reto_historico_iv_enviado.setImageResource(R.drawable.icon_enviado);
			}
			else if(h.tipo_mensaje == 4 || h.tipo_mensaje == 5 || h.tipo_mensaje == 6){ //partidos recibidos
				vh.item_reto_historico_iv_enviado.setImageResource(R.drawable.icon_recibido);
			}
			// Hidden on every bind because a recycled row may still show it from a draw; only the
			// draw branch turns it back on.
			vh.item_reto_historico_iv_empate.setVisibility(View.GONE);
			
			
			//TITULO, COLOR, (REVANCHA)
			if(h.tipo_mensaje == 2 || h.tipo_mensaje == 5){ //derrota
				vh.item_reto_historico_tv_titulo.setText(Lang.get("comun", "derrota"));
				vh.item_reto_historico_iv_exp_pres.setImageResource(R.drawable.ico_cash);
				// A negative budget, for example -500, is shown in red; zero or a positive value
				// is shown in dark grey.
				if(h.presupuesto < 0) vh.item_reto_historico_tv_exp_pres.setTextColor(Color.parseColor("#cc0000")); else vh.item_reto_historico_tv_exp_pres.setTextColor(Color.parseColor("#2e2e2e"));
				vh.item_reto_historico_tv_exp_pres.setText(Functions.formatNumber(h.presupuesto));
				vh.item_reto_historico_tv_revancha.setText(Lang.get("retos", "revancha"));
				vh.item_reto_historico_ll_fondo.setBackgroundResource(R.drawable.celda_historico_derrota);
				vh.item_reto_historico_tv_revancha.setVisibility(View.VISIBLE);
				// The listener is set on every bind, so a recycled row opens a rematch for the
				// entry it now shows.
				vh.item_reto_historico_tv_revancha.setOnClickListener(new View.OnClickListener(){
					@Override public void onClick(View v) {
						procesarPartidoHistorico(h.id_mensaje, h.id_usuario, h.servidor);
					}
				});
			}
			else if(h.tipo_mensaje == 3 || h.tipo_mensaje == 4){ //victoria
				vh.item_reto_historico_tv_titulo.setText(Lang.get("comun", "victoria"));
				vh.item_reto_historico_iv_exp_pres.setImageResource(R.drawable.ico_exp);
				vh.item_reto_historico_tv_exp_pres.setText(Functions.formatNumber(h.experiencia));
				vh.item_reto_historico_ll_fondo.setBackgroundResource(R.drawable.celda_historico_victoria);
				// INVISIBLE keeps the button's space in the layout, unlike GONE.
				vh.item_reto_historico_tv_revancha.setVisibility(View.INVISIBLE);
			}
			else{
				//empate
				vh.item_reto_historico_tv_titulo.setText(Lang.get("comun", "empate"));
				vh.item_reto_historico_iv_exp_pres.setImageResource(R.drawable.ico_exp);
				if(h.presupuesto < 0) vh.item_reto_historico_tv_exp_pres.setTextColor(Color.parseColor("#cc0000")); else vh.item_reto_historico_tv_exp_pres.setTextColor(Color.parseColor("#2e2e2e"));
				vh.item_reto_historico_tv_exp_pres.setText(Functions.formatNumber(h.experiencia));
				vh.item_reto_historico_tv_revancha.setText(Lang.get("retos", "revancha"));
				vh.item_reto_historico_ll_fondo.setBackgroundResource(R.drawable.celda_historico_derrota);
				vh.item_reto_historico_tv_revancha.setVisibility(View.VISIBLE);
				vh.item_reto_historico_tv_revancha.setOnClickListener(new View.OnClickListener(){
					@Override public void onClick(View v) {
						procesarPartidoHistorico(h.id_mensaje, h.id_usuario, ""+h.servidor);
					}
				});
				vh.item_reto_historico_iv_empate.setVisibility(View.VISIBLE);
			}
			
			
			//TRASH LISTENER
			vh.item_reto_historico_iv_trash.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the delete for this row's id_mensaje; the row stays until the callback
					// rebuilds the list.
					loadEliminarUno(h);
				}
			});
			
			//SWIPE
			vh.item_reto_historico_sl.setShowMode(SwipeLayout.ShowMode.LayDown);
			// Dragging from the right edge reveals bottom_wrapper under the row.
			vh.item_reto_historico_sl.setDragEdge(SwipeLayout.DragEdge.Right);
			// Measured unconstrained so its height is known before layout.
			vh.bottom_wrapper.measure(0, 0);
			final float wBottomWrapper = Functions.convertPixelsToDp(vh.bottom_wrapper.getMeasuredHeight());			
			
			vh.item_reto_historico_sl.addSwipeListener(new SwipeLayout.SwipeListener() {
				@Override
				public void onStartOpen(SwipeLayout swipeLayout) {}
				@Override
				public void onOpen(SwipeLayout swipeLayout) {}
				@Override
				public void onStartClose(SwipeLayout swipeLayout) {}
				@Override
				public void onClose(SwipeLayout swipeLayout) {}
				@Override
				public void onUpdate(SwipeLayout swipeLayout, int dx, int dy) {
					// Fades the trash icon in with the drag distance: if wBottomWrapper is 80 and
					// dx is -40, alpha is 0.5.
					float alpha = (float)Math.abs(dx)/wBottomWrapper;
					swipeLayout.findViewById(R.id.item_reto_historico_iv_trash).setAlpha(alpha);
				}
				@Override
				public void onHandRelease(SwipeLayout swipeLayout, float xVel,
						float yVel) {}
			});
			
			return view;
		}
		
		/**
		 * Appends one Holder per entry that passes the tab filter: tab 0 skips types 4 to 6, tab 1
		 * skips 1 to 3, and tab 2 keeps all. Each entry must be a JSON object with a parametros
		 * array.
		 */
		public void add(JSONArray jHistorico){
			for(int i=0; i<jHistorico.length(); i++){
				Holder h = new Holder();
				JSONObject tmp = jHistorico.optJSONObject(i);
				
				//dependiendo de la tab activa mostrar unos tipo mensajes u otros
				if(tab_activa == 0 && (tmp.optInt("tipo_mensaje") == 4 || tmp.optInt("tipo_mensaje") == 5 || tmp.optInt("tipo_mensaje") == 6)) continue;
				if(tab_activa == 1 && (tmp.optInt("tipo_mensaje") == 1 || tmp.optInt("tipo_mensaje") == 2 || tmp.optInt("tipo_mensaje") == 3)) continue; 
				
				//relleno el holder
				h.id_mensaje = tmp.optInt("id");
				h.tipo_mensaje = tmp.optInt("tipo_mensaje");
				
				// enlace is read as "user,server,franchise", e.g. "123,s2,45". Any other number of
				// parts leaves id_usuario and id_franquicia at 0 and servidor null, and a
				// non-numeric id throws NumberFormatException.
				String[] enlace = tmp.optString("enlace").split(",");
				if(enlace.length == 3){
					h.id_usuario = Integer.parseInt(enlace[0]);
					h.servidor = enlace[1];
					h.id_franquicia = Integer.parseInt(enlace[2]);
				}
				
				// Budget and experience are positions 2 and 3 of parametros; optInt gives 0 when a
				// position is missing.
				h.presupuesto = tmp.optJSONArray("parametros").optInt(2);
				h.experiencia = tmp.optJSONArray("parametros").optInt(3);
				h.desc = tmp.optString("desc");
				h.fecha = tmp.optString("fecha");
				
				list.add(h);
			}
		}
		
		private class Enlace {
			String conexion;
			int id_usuario;
			int id_franquicia;
		}
		
		/**
		 * One parsed history entry, kept by the adapter and captured by the row's click listeners.
		 */
		private class Holder {
			int id_mensaje;
			int id_usuario;
			String servidor;
			int tipo_mensaje;
			String desc;
			String fecha;
			int presupuesto;
			int experiencia;
			int id_franquicia;
		}
		/**
		 * Child views of one inflated row, looked up once and stored as the row's tag.
		 */
		private class ViewHolder {
			TextView item_reto_historico_tv_titulo;
			TextView item_reto_historico_tv_desc;
			TextView item_reto_historico_tv_exp_pres;
			ImageView item_reto_historico_iv_exp_pres;
			TextView item_reto_historico_tv_revancha;
			View item_reto_historico_ll_fondo;
			ImageView item_reto_historico_iv_shield;
			ImageView item_reto_historico_iv_enviado;
			View item_reto_historico_iv_empate;
			View item_reto_historico_iv_trash;
			SwipeLayout item_reto_historico_sl;
			View bottom_wrapper;
		}
	}
}
