/*
 * Shows a three-step reputation flow inside a fragment whose own view is only an empty
 * placeholder. Each step is a separate layer: it is inflated with Layer.inflar, given a LayoutIds
 * safe id and handed to miInterfaz.setLayer. Step one asks the server for the user's reputation,
 * but only when a Facebook or ftb account id is set, and animates the reply into a ReputacionView.
 * Step two removes step one and lays out per-category points, star ranks, a counting total and the
 * season bonus, and two info overlays can be stacked on top of it. Step three removes step two and
 * shows closing instructions, refreshing the ftb account details through a Handler. Steps two and
 * three and both overlays read the same reply in receivedData, and the button wiring lets them
 * open only after step one's reply has passed the error check.
 */
package com.fennenex.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.UsuarioGraph;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.ReputacionView;

import org.json.JSONObject;

public class Reputacion extends CommonFragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment's own view is just the vacio layout. Every visible screen is a separate
		// layer that is placed through miInterfaz, so this root stays an empty placeholder for as
		// long as the fragment lives.
		return inflater.inflate(R.layout.vacio, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The root gets its id from the same LayoutIds.getSafeLayoutId scheme that every layer
		// below uses. Ids are therefore derived from layout resources in one consistent way
		// throughout the fragment.
		getView().setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.vacio));
		// Only the first step starts from here. Steps two and three are reached solely from
		// buttons inside the earlier screens.
		loadReputacion1();
	}

	private void loadReputacion1() {
		// The layer is inflated against miInterfaz's container with attach set to false, and it is
		// only attached later by setLayer. A null result ends the whole fragment, because without
		// this first screen there would be nothing to show.
		final View v = Layer.inflar(getActivity(), R.layout.reputacion, miInterfaz.getParentViewContainer(), false);
		if(v == null) {
			miInterfaz.finishFragment();
			return;
		}
		// Tagging the layer with the safe id of its own layout is what lets loadReputacion2 remove
		// it later through removeLayerById with the same id.
		v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.reputacion));

		//composición de la vista
		final ReputacionView 	reputacion_rv 					= (ReputacionView) v.findViewById(R.id.reputacion_rv);
		final TextView			reputacion_head_tv_titulo		= (TextView) v.findViewById(R.id.reputacion_head_tv_titulo);
		ImageView 				iv_close 	 					= (ImageView) v.findViewById(R.id.iv_close);
		final RelativeLayout	reputacion_rl_calcula 			= (RelativeLayout) v.findViewById(R.id.reputacion_rl_calcula);
		final ImageView 		reputacion_iv_calcula 			= (ImageView) v.findViewById(R.id.reputacion_iv_calcula);
		final TextView 			reputacion_tv_calcula 			= (TextView) v.findViewById(R.id.reputacion_tv_calcula);
		final ImageView 		reputacion_ivs_spotlight_left 	= (ImageView) v.findViewById(R.id.reputacion_ivs_spotlight_left);
		final ImageView 		reputacion_iv_spotlight_right 	= (ImageView) v.findViewById(R.id.reputacion_iv_spotlight_right);
		final RelativeLayout 	reputacion_rl_textos 			= (RelativeLayout) v.findViewById(R.id.reputacion_rl_textos);
		final TextView 			reputacion_tv_torneos 			= (TextView) v.findViewById(R.id.reputacion_tv_torneos);
		final TextView 			reputacion_tv_nivel 			= (TextView) v.findViewById(R.id.reputacion_tv_nivel);
		final TextView 			reputacion_tv_liga 				= (TextView) v.findViewById(R.id.reputacion_tv_liga);
		final TextView 			reputacion_tv_cashshields 		= (TextView) v.findViewById(R.id.reputacion_tv_cashshields);
		final TextView 			reputacion_tv_jugadores 		= (TextView) v.findViewById(R.id.reputacion_tv_jugadores);
		
		//estado inicial
		reputacion_ivs_spotlight_left.setVisibility(View.INVISIBLE);
		// Every animated part starts INVISIBLE. Each animation's start listener switches its own
		// target to VISIBLE, so no part flashes in its final position while its start delay is
		// still running.
		reputacion_iv_spotlight_right.setVisibility(View.INVISIBLE);
		reputacion_rv.setVisibility(View.INVISIBLE);
		reputacion_rl_calcula.setVisibility(View.INVISIBLE);
		
		//texto
		reputacion_rl_textos.setVisibility(View.INVISIBLE);
		reputacion_head_tv_titulo.setText(Lang.get("reputacion", "reputacion_manager"));
		
		//botonera
		iv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				miInterfaz.finishFragment();
			}
		});
		// The calcula button has two roles. The first press requests the reputation from the
		// server. After a reply that passes the error check, rCalcula swaps this listener out, so
		// the next press opens loadReputacion2 instead.
		reputacion_iv_calcula.setOnClickListener(new OnClickListener() {
			// The request goes out when either the Facebook id or the ftb account id is above
			// zero. When both are zero or negative, loadAccountWarning is called instead and no
			// request is made.
			@Override
			public void onClick(View arg0) {
				//ver si tenemos cuenta de facebook o ftb vinculada. Si no, aviso de cuenta
				if(		UserManager.getInstance().getUser().getConnectionInfo().getFacebookConnectionInfo().getIdFacebook() > 0 || 
						UserManager.getInstance().getUser().getConnectionInfo().getFtbAccountConnectionInfo().getIdFtbAccount() > 0)
				{
					//conectar con php
					final Runnable rCalcula = new Runnable() {
						// rCalcula is handed to the task inside the Connect_Holder and reads
						// receivedData when it runs. If ErrorManager reports an error, it returns
						// before changing the label or the listener. The button then keeps its
						// request behaviour, and the user can simply press again to retry.
						@Override
						public void run()
						{
							//comprobar errores en la conexion
							if(ErrorManager.isError(receivedData))
								return;
							
							//continuar
							reputacion_tv_calcula.setText(Lang.get("comun", "continuar"));
							// The listener is replaced only after a reply without error.
							// loadReputacion2 reads receivedData again, so this order keeps it
							// from ever running on a reply that failed the check.
							reputacion_iv_calcula.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View z) {
									loadReputacion2();
								}
							});
							
							//reputation values
							final JSONObject jUserReputation = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("user_reputacion").toJSONObject();
							
							//animate values in
							reputacion_rv.setReputationValues(jUserReputation);
							reputacion_rv.startAnimation(3000); //aqui le pasamos el tiempo de la animacion
						}
					};
					ConnectToServerAsyncTask calculaAT = new ConnectToServerAsyncTask();
					// A new task object is built on every press because an AsyncTask instance can
					// only be executed once. Reusing one instance would throw on the second
					// execute call.
					calculaAT.execute(new Connect_Holder("recoger_reputacion.php", null, 2, null, rCalcula));
				}else{
					loadAccountWarning();
				}
			}
		});
		// This is the label for the request role. rCalcula replaces it with the continue text once
		// the reply has been accepted.
		reputacion_tv_calcula.setText(Lang.get("reputacion", "calcula_reputacion"));
		
		//puntuacion
		reputacion_tv_torneos.setText(Lang.get("seccion", "torneos"));
		reputacion_tv_nivel.setText(Lang.get("comun", "nivel"));
		reputacion_tv_liga.setText(Lang.get("seccion", "liga"));
		reputacion_tv_cashshields.setText(Lang.get("reputacion", "cash_shields"));
		reputacion_tv_jugadores.setText(Lang.get("comun", "jugadores"));

		// The four entrance animations are staggered at 500, 800, 1150 and 1600 ms. Each delay
		// counts from the moment its posted runnable runs, not from this call.
		loadAnimateFocos(v, 500);
		loadAnimateRv(reputacion_rv, 800);
		loadAnimateTextos(reputacion_rl_textos, 1150);
		loadAnimateCalcula(reputacion_rl_calcula, 1600);
		
		//colocamos la capa
		miInterfaz.setLayer(v);
	}
	private void loadAccountWarning(){
	}

	/**
	 * Fades v from alpha 0 to 1 over 650 ms once the delay has passed. The view becomes VISIBLE
	 * only when the fade actually starts.
	 */
	private void loadAnimateTextos(final View v, final int delay) {
		v.post(new Runnable() {
			@Override
			public void run() {
				int[] loc = new int[2];
				v.getLocationOnScreen(loc);
				
				ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
				alpha.setDuration(650);
				alpha.setStartDelay(delay);
				alpha.addListener(new AnimListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						v.setVisibility(View.VISIBLE);
					}
				});
				alpha.start();
			}
		});
	}
	/**
	 * Slides v in from beyond the left edge of the screen. The start offset is minus its screen x
	 * minus its width. For example, a view at screen x 120 that is 300 wide starts at -420, so its
	 * right edge sits at screen x 0; it then moves to 0 over 450 ms.
	 */
	private void loadAnimateCalcula(final View v, final int delay)
	{
		v.post(new Runnable() {
			@Override
			public void run() {
				int[] loc = new int[2];
				v.getLocationOnScreen(loc);
				
				ObjectAnimator tx = ObjectAnimator.ofFloat(v, "translationX", -loc[0]-v.getWidth(),0);
				tx.setDuration(450);
				tx.setStartDelay(delay);
				tx.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						v.setVisibility(View.VISIBLE);
					}
				});
				tx.start();
			}
		});
	}
	/**
	 * Raises v from below by its parent's full height. For example, with a parent 1200 px tall, v
	 * starts 1200 px lower than its layout position and slides up to 0 over 450 ms.
	 */
	private void loadAnimateRv(final View v, final int delay)
	{
		v.post(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator ty = ObjectAnimator.ofFloat(v, "translationY",((View)v.getParent()).getHeight(),0);
				ty.setDuration(450);
				ty.setStartDelay(delay);
				ty.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						v.setVisibility(View.VISIBLE);
					}
				});
				ty.start();
			}
		});
	}
	/**
	 * The two spotlights are looked up again from the layer root and slide in from opposite sides,
	 * each offset by its own width. The AnimatorSet applies the single delay to both, so they
	 * start and end together after 350 ms. Posting on the right spotlight is enough, because both
	 * are measured in the same layout pass.
	 */
	private void loadAnimateFocos(final View v, final int delay) {
		final ImageView reputacion_ivs_spotlight_left 	= (ImageView) v.findViewById(R.id.reputacion_ivs_spotlight_left);
		final ImageView reputacion_iv_spotlight_right 	= (ImageView) v.findViewById(R.id.reputacion_iv_spotlight_right);

		reputacion_iv_spotlight_right.post(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator txL = ObjectAnimator.ofFloat(reputacion_ivs_spotlight_left, "translationX",-reputacion_ivs_spotlight_left.getWidth(),0);
				txL.setDuration(350);
				txL.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion_ivs_spotlight_left.setVisibility(View.VISIBLE);
					}
				});
				ObjectAnimator txR = ObjectAnimator.ofFloat(reputacion_iv_spotlight_right, "translationX",reputacion_iv_spotlight_right.getWidth(),0);
				txR.setDuration(350);
				txR.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion_iv_spotlight_right.setVisibility(View.VISIBLE);
					}
				});

				AnimatorSet as = new AnimatorSet();
				as.playTogether(txL,txR);
				as.setStartDelay(delay);
				as.start();
			}
		});
	}
	
	/**
	 * All of miInterfaz's views are removed before the superclass tears down this view, so none of
	 * this fragment's layers or overlays outlive it.
	 */
	@Override
	public void onDestroyView() {
		miInterfaz.removeAllViews();
		super.onDestroyView();
	}
	
	/**
	 * Looks only at miInterfaz's topmost layer. The result is true when that layer's id equals one
	 * of the three step layout ids, and false when an overlay or any other layer is on top.
	 */
	@Override
	public boolean isFullScreenFragment() 
	{
		int id = miInterfaz.getLastLayer().getId(); 
		
		if(id == R.layout.reputacion || id == R.layout.reputacion2 || id == R.layout.reputacion3)
			return true;
		else
			return false;
	}

	/**
	 * Replaces step one with the detailed summary. user_reputacion feeds the five point rows, and
	 * mi_categoria feeds the master stars, the medal and the bonuses. Unlike step one, a null
	 * inflation here just returns without finishing the fragment.
	 */
	private void loadReputacion2() {
		//quitamos la reputacion 1
		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.reputacion));
		
		final View v = Layer.inflar(getActivity(), R.layout.reputacion2, miInterfaz.getParentViewContainer(), false);
		if(v == null) 
			return;
		v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.reputacion2));
		
		//JSONObject
		final JSONObject jUserRep = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("user_reputacion").toJSONObject();
		// Both objects are extracted once and reused by every row below. The categoria value
		// inside jMiCat, however, is read again through Data at each use.
		final JSONObject jMiCat = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("mi_categoria").toJSONObject();
		
		//composición de la vista
		ImageView iv_close 									= (ImageView) v.findViewById(R.id.iv_close);
		TextView  reputacion2_head_tv_titulo 				= (TextView) v.findViewById(R.id.reputacion2_head_tv_titulo);
		ImageView reputacion2_iv_continuar 					= (ImageView) v.findViewById(R.id.reputacion2_iv_continuar);
		final LinearLayout reputacion2_ll_premios 			= (LinearLayout) v.findViewById(R.id.reputacion2_ll_premios);				
		final ScrollView reputacion2_sv 					= (ScrollView) v.findViewById(R.id.reputacion2_sv);
		TextView reputacion2_tv_exitos_title 				= (TextView) v.findViewById(R.id.reputacion2_tv_exitos_title);
		TextView reputacion2_tv_nivel_title 				= (TextView) v.findViewById(R.id.reputacion2_tv_nivel_title);
		TextView reputacion2_tv_nivel_value 				= (TextView) v.findViewById(R.id.reputacion2_tv_nivel_value);
		final RelativeLayout reputacion2_rl_nivel_estrellas 			= (RelativeLayout) v.findViewById(R.id.reputacion2_rl_nivel_estrellas);
		TextView reputacion2_tv_ligas_title 				= (TextView) v.findViewById(R.id.reputacion2_tv_ligas_title);
		TextView reputacion2_tv_ligas_value 				= (TextView) v.findViewById(R.id.reputacion2_tv_ligas_value);
		final RelativeLayout reputacion2_rl_ligas_estrellas 				= (RelativeLayout) v.findViewById(R.id.reputacion2_rl_ligas_estrellas);
		TextView reputacion2_tv_torneos_title 				= (TextView) v.findViewById(R.id.reputacion2_tv_torneos_title);
		TextView reputacion2_tv_torneos_value 				= (TextView) v.findViewById(R.id.reputacion2_tv_torneos_value);
		final RelativeLayout reputacion2_rl_torneos_estrellas 			= (RelativeLayout) v.findViewById(R.id.reputacion2_rl_torneos_estrellas);
		TextView reputacion2_tv_jugadores_title 			= (TextView) v.findViewById(R.id.reputacion2_tv_jugadores_title);
		TextView reputacion2_tv_jugadores_value 			= (TextView) v.findViewById(R.id.reputacion2_tv_jugadores_value);
		final RelativeLayout reputacion2_rl_jugadores_estrellas 		= (RelativeLayout) v.findViewById(R.id.reputacion2_rl_jugadores_estrellas);
		TextView reputacion2_tv_cashshields_title 			= (TextView) v.findViewById(R.id.reputacion2_tv_cashshields_title);
		TextView reputacion2_tv_cashshields_value 			= (TextView) v.findViewById(R.id.reputacion2_tv_cashshields_value);
		final RelativeLayout reputacion2_rl_cashshields_estrellas 		= (RelativeLayout) v.findViewById(R.id.reputacion2_rl_cashshields_estrellas);
		final RelativeLayout reputacion2_rl_master_stars 				= (RelativeLayout) v.findViewById(R.id.reputacion2_rl_master_stars);
		final TextView			reputacion2_tv_master_value 			= (TextView) v.findViewById(R.id.reputacion2_tv_master_value);
		TextView reputacion2_tv_bonus_title 				= (TextView) v.findViewById(R.id.reputacion2_tv_bonus_title);
		ImageView 	reputacion2_iv_premios_medal 			= (ImageView) v.findViewById(R.id.reputacion2_iv_premios_medal);
		ImageView 	reputacion2_iv_premios_medal_shield 	= (ImageView) v.findViewById(R.id.reputacion2_iv_premios_medal_shield);
		TextView 	reputacion2_tv_medal 					= (TextView) v.findViewById(R.id.reputacion2_tv_medal);
		
		ImageView 	reputacion2_iv_cash 	= (ImageView) v.findViewById(R.id.reputacion2_iv_cash);
		TextView 	reputacion2_tv_cash 	= (TextView) v.findViewById(R.id.reputacion2_tv_cash);
		
		ImageView 	reputacion2_iv_shields 	= (ImageView) v.findViewById(R.id.reputacion2_iv_shields);

		TextView 	reputacion2_tv_shields 	= (TextView) v.findViewById(R.id.reputacion2_tv_shields);
		
		ImageView 	reputacion2_iv_players 	= (ImageView) v.findViewById(R.id.reputacion2_iv_players);
		TextView 	reputacion2_tv_players 	= (TextView) v.findViewById(R.id.reputacion2_tv_players);
		
		TextView reputacion2_tv_continuar 				= (TextView) v.findViewById(R.id.reputacion2_tv_continuar);
		TextView reputacion2_tv_more_reputation 		= (TextView) v.findViewById(R.id.reputacion2_tv_more_reputation);
		ImageView reputacion2_iv_medal_more_info 		= (ImageView) v.findViewById(R.id.reputacion2_iv_medal_more_info);
		
		final RelativeLayout reputacion2_rl_puntos 		= (RelativeLayout) v.findViewById(R.id.reputacion2_rl_puntos);
		final RelativeLayout reputacion2_rl_continuar 	= (RelativeLayout) v.findViewById(R.id.reputacion2_rl_continuar);
		
		iv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				miInterfaz.finishFragment();
			}
		});

		reputacion2_tv_continuar.setText(Lang.get("comun", "continuar"));
		reputacion2_head_tv_titulo.setText(Lang.get("reputacion", "reputacion_manager"));
		
		//bloqueo del scroll inicial
		reputacion2_sv.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch, so the ScrollView cannot be dragged yet.
				// The continue button later installs a listener that returns false, which hands
				// touches back to the ScrollView.
				return true;
			}
		});
		
		// The continue button also works in two presses. The first press unlocks scrolling, shows
		// the premios explanation, jumps to the bottom and then rebinds this same clicked view.
		// The second press calls loadReputacion3.
		reputacion2_iv_continuar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View vv) {
				//desbloqueo del scroll
				reputacion2_sv.setOnTouchListener(new OnTouchListener(){
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return false;
					}
				});
				//hacemos visible la explicacion del calculo de los premios
				reputacion2_ll_premios.setVisibility(View.VISIBLE);
				//bajamos el scroll hasta el final
				reputacion2_sv.fullScroll(ScrollView.FOCUS_DOWN);
				//dejamos el boton listo para su proxima pulsacion
				vv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View vv) {
						loadReputacion3();
					}
				});
			}
		});
		
		reputacion2_tv_exitos_title.setText(Lang.get("reputacion", "logros_tempoarada"));

		//nivel
		reputacion2_tv_nivel_title.setText(Lang.get("comun", "nivel"));
		// Each of the five rows follows the same pattern: valor goes through
		// Functions.formatNumber followed by the points label, and rango picks the stars. The five
		// keys are nivel, ligas, torneos, jugadores and cash_shields.
		reputacion2_tv_nivel_value.setText(Functions.formatNumber(Data.getInstance(jUserRep).getJSONObject("nivel").getInt("valor").toInt())+" "+Lang.get("clasificacion", "ptos"));
		setStarsImages(reputacion2_rl_nivel_estrellas, Data.getInstance(jUserRep).getJSONObject("nivel").getInt("rango").toInt());
		
		//ligas
		reputacion2_tv_ligas_title.setText(Lang.get("seccion", "liga"));
		reputacion2_tv_ligas_value.setText(Functions.formatNumber(Data.getInstance(jUserRep).getJSONObject("ligas").getInt("valor").toInt())+" "+Lang.get("clasificacion", "ptos"));
		setStarsImages(reputacion2_rl_ligas_estrellas, Data.getInstance(jUserRep).getJSONObject("ligas").getInt("rango").toInt());
		
		//torneos
		reputacion2_tv_torneos_title.setText(Lang.get("reputacion", "torneos_value").replace("$$$", Data.getInstance(jUserRep).getJSONObject("torneos").getString("pack").toString()));
		// The torneos title above has its $$$ placeholder filled with torneos.pack as a raw
		// string. The points values, by contrast, all go through Functions.formatNumber.
		reputacion2_tv_torneos_value.setText(Functions.formatNumber(Data.getInstance(jUserRep).getJSONObject("torneos").getInt("valor").toInt())+" "+Lang.get("clasificacion", "ptos"));
		setStarsImages(reputacion2_rl_torneos_estrellas, Data.getInstance(jUserRep).getJSONObject("torneos").getInt("rango").toInt());
		
		//jugadores
		reputacion2_tv_jugadores_title.setText(Lang.get("reputacion", "players_value"));
		reputacion2_tv_jugadores_value.setText(Functions.formatNumber(Data.getInstance(jUserRep).getJSONObject("jugadores").getInt("valor").toInt())+" "+Lang.get("clasificacion", "ptos"));
		setStarsImages(reputacion2_rl_jugadores_estrellas, Data.getInstance(jUserRep).getJSONObject("jugadores").getInt("rango").toInt());
		
		//cashshields
		reputacion2_tv_cashshields_title.setText(Lang.get("reputacion", "cash_shields"));
		reputacion2_tv_cashshields_value.setText(Functions.formatNumber(Data.getInstance(jUserRep).getJSONObject("cash_shields").getInt("valor").toInt())+" "+Lang.get("clasificacion", "ptos"));
		setStarsImages(reputacion2_rl_cashshields_estrellas, Data.getInstance(jUserRep).getJSONObject("cash_shields").getInt("rango").toInt());
		
		//master stars
		setStarsBigImages(reputacion2_rl_master_stars, Data.getInstance(jMiCat).getInt("categoria").toInt());
		// The first master text shows 0 points, the same value the ValueAnimator starts from, so
		// the text does not jump when counting begins. Bold and colour cover only s1, the label
		// plus ": ". For example, a 10-character label gives s1 a length of 12 and spans from 0 to
		// 12, leaving the number plain.
		String s1 = Lang.get("reputacion", "master_reputation")+": ";
		String s2 = " 0 "+Lang.get("clasificacion", "ptos");
		String s_f = s1+s2;
		SpannableString txtSpan = new SpannableString(s_f);
		txtSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s1.length(), 0);
		txtSpan.setSpan(new ForegroundColorSpan(0xFF79ABE0), 0,  s1.length(), 0);
		reputacion2_tv_master_value.setText(txtSpan);
		
		//bonus
		reputacion2_tv_bonus_title.setText(Lang.get("reputacion", "bonus_next_season"));
		// The medal, medal name, cash image and shields image are all chosen by the same
		// mi_categoria.categoria. The team shield drawn over the medal is fetched through
		// ImageDownloaderProvider from the Config.cdn URL built from the user's franchise id.
		reputacion2_iv_premios_medal.setImageResource(getIdImgMedal(Data.getInstance(jMiCat).getInt("categoria").toInt()));

		//escudo del equipo sobre la medalla
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(UserManager.getInstance().getUser().getFranchiseId())) , reputacion2_iv_premios_medal_shield);
		
		reputacion2_tv_medal.setText(getStringMedal(Data.getInstance(jMiCat).getInt("categoria").toInt()));
		
		reputacion2_iv_cash.setImageResource(getIdImgCash(Data.getInstance(jMiCat).getInt("categoria").toInt()));
		reputacion2_tv_cash.setText("+"+Functions.formatNumber(Data.getInstance(jMiCat).getJSONObject("premios").getInt("cash").toInt())+" "+Lang.get("comun", "cash"));
		
		reputacion2_iv_shields.setImageResource(getIdImgShields(Data.getInstance(jMiCat).getInt("categoria").toInt()));
		reputacion2_tv_shields.setText("+"+Functions.formatNumber(Data.getInstance(jMiCat).getJSONObject("premios").getInt("shields").toInt())+" "+Lang.get("comun", "escudos"));

		// The players image is chosen from premios.num_jugadores, not from categoria. Counts 1 to
		// 3 each have their own drawable.
		reputacion2_iv_players.setImageResource(getIdImgPlayers(Data.getInstance(jMiCat).getJSONObject("premios").getInt("num_jugadores").toInt()));
		reputacion2_tv_players.setText(
				Lang.get("reputacion", "bonus_player").replace("$$$", Functions.formatNumber(Data.getInstance(jMiCat).getJSONObject("premios").getInt("num_jugadores").toInt()))
		);
		
		reputacion2_tv_more_reputation.setText(Lang.get("reputacion", "ver_todas_reputaciones"));
		// Both info buttons stack an overlay on top of step two without removing it. Each
		// overlay's close button removes only that overlay's layer id.
		reputacion2_tv_more_reputation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadReputationsOverlay();
			}
		});
		reputacion2_iv_medal_more_info.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMedalOverlay();
			}
		});
		
		
		// These four parts stay hidden until the posted runnable below starts their animations.
		reputacion2_rl_puntos.setVisibility(View.INVISIBLE);
		reputacion2_rl_master_stars.setVisibility(View.INVISIBLE);
		reputacion2_tv_master_value.setVisibility(View.INVISIBLE);
		reputacion2_rl_continuar.setVisibility(View.INVISIBLE);
		
		// The step-two timeline, measured from when the post runs, is as follows. The points block
		// appears immediately and slides in from the left over 750 ms. The master stars slide in
		// from the right at 200 ms. The total label fades in at 400 ms. The count runs from 500 to
		// 2200 ms, and the continue button fades in at 1900 ms.
		reputacion2_rl_puntos.post(new Runnable() {
			@Override
			public void run() {
				reputacion2_rl_puntos.setVisibility(View.VISIBLE);
				ObjectAnimator tx = ObjectAnimator.ofFloat(
						reputacion2_rl_puntos,
						"translationX",-reputacion2_rl_puntos.getWidth(),
						0);
				tx.setDuration(750);
				tx.start();
				
				// Here v is the whole step-two layer captured from the enclosing method, not a
				// clicked view. Using the full layer width as the offset keeps the stars entirely
				// off-screen to the right at the start.
				ObjectAnimator txStars = ObjectAnimator.ofFloat(reputacion2_rl_master_stars, "translationX", v.getWidth(), 0);
				txStars.setDuration(750);
				txStars.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion2_rl_master_stars.setVisibility(View.VISIBLE);
					}
				});
				txStars.setStartDelay(200);
				txStars.start();
				
				ObjectAnimator alphaPoints = ObjectAnimator.ofFloat(reputacion2_tv_master_value, "alpha", 0f, 1f);
				alphaPoints.setDuration(750);
				alphaPoints.addListener(new AnimListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion2_tv_master_value.setVisibility(View.VISIBLE);
					}
				});
				alphaPoints.setStartDelay(400);
				alphaPoints.start();
				
				// The count target is read from datos.valor_total in receivedData when the post
				// runs. Every frame rebuilds the spanned text with the same label styling as the
				// initial text. With a target of 12000 and the default ValueAnimator interpolator,
				// which eases symmetrically, the value is 6000 at 850 ms into the 1700 ms run.
				ValueAnimator va = ValueAnimator.ofInt(0, Data.getInstance(receivedData).getJSONObject("datos").getInt("valor_total").toInt());
				va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
				        int value = (Integer) animation.getAnimatedValue();
				        String s1 = Lang.get("reputacion", "master_reputation")+": ";
						String s2 = Functions.formatNumber(value)+" "+Lang.get("clasificacion", "ptos");
						String s_f = s1+s2;
						SpannableString txtSpan = new SpannableString(s_f);
						txtSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s1.length(), 0);
						txtSpan.setSpan(new ForegroundColorSpan(0xFF79ABE0), 0,  s1.length(), 0);
						reputacion2_tv_master_value.setText(txtSpan);
					}
				});
				va.setDuration(1700);
				va.setStartDelay(500);
				va.start();
				
				ObjectAnimator alphaButton = ObjectAnimator.ofFloat(reputacion2_rl_continuar, "alpha", 0f, 1f);
				alphaButton.setDuration(750);
				alphaButton.addListener(new AnimListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion2_rl_continuar.setVisibility(View.VISIBLE);
					}
				});
				// A delay of 1900 ms brings the button in while the count is still finishing at
				// 2200 ms, so the button does not appear before any totals are shown.
				alphaButton.setStartDelay(1900);
				alphaButton.start();
			}
		});
		
		//colocamos la capa
		miInterfaz.setLayer(v);
	}
	/**
	 * Stacks the all-categories table over step two under its own layout id, so iv_close removes
	 * only this overlay. The data comes from datos.all_categorias, keyed by category number as a
	 * string.
	 */
	private void loadReputationsOverlay(){
		//creamos la vista
		final View v = Layer.inflar(getActivity(), R.layout.inc_reputations, miInterfaz.getParentViewContainer(), false);
		if(v == null) 
			return;
		v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputations));
		
		//JSONObject
		JSONObject jRep = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("all_categorias").toJSONObject();
		
		//composición de la vista
		LinearLayout inc_reputations_ll_container 	= (LinearLayout) v.findViewById(R.id.inc_reputations_ll_container);
		TextView inc_reputations_tv_title 			= (TextView) v.findViewById(R.id.inc_reputations_tv_title);
		ImageView iv_close 							= (ImageView) v.findViewById(R.id.iv_close);
		
		//listener cerrado
		iv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputations));
			}
		});
		
		//valores por defectos
		inc_reputations_tv_title.setText(Lang.get("reputacion", "reputations"));
		
		//composicion
		for(int i=0; i<inc_reputations_ll_container.getChildCount(); i++){
			// Row i is paired with category key 5-i. Row 0 reads "5" and row 4 reads "1", so the
			// top row shows the highest category. The same 5-i value picks the medal image further
			// down the loop.
			View item = inc_reputations_ll_container.getChildAt(i);
			JSONObject jPremios = Data.getInstance(jRep).getJSONObject(""+(5-i)).getJSONObject("premios").toJSONObject();
			ImageView item_reputations_iv_medal 				= (ImageView) item.findViewById(R.id.item_reputations_iv_medal);
			LinearLayout item_reputations_ll_background 		= (LinearLayout) item.findViewById(R.id.item_reputations_ll_background);
			TextView item_reputations_tv_title 					= (TextView) item.findViewById(R.id.item_reputations_tv_title);
			TextView item_reputations_tv_mas 					= (TextView) item.findViewById(R.id.item_reputations_tv_mas);
			TextView item_reputations_tv_desc 					= (TextView) item.findViewById(R.id.item_reputations_tv_desc);
			String tipo = "";
			String desde = "";
			// Rows 0 and 4 take a single threshold text from Lang. Rows 1 to 3 fill from_Xm_Ym
			// with two fixed literal bounds through Functions.replaceText. Rows 0 to 2 share one
			// title colour, while rows 3 and 4 each have their own.
			if(i==0){
				tipo = Lang.get("reputacion", "master");
				desde = Lang.get("reputacion", "more_15m");
				item_reputations_tv_title.setTextColor(0xFF92814A);
			}else if(i==1){
				tipo = Lang.get("reputacion", "champion");
				desde = Functions.replaceText(Lang.get("reputacion", "from_Xm_Ym"), "10.000", "15.000");
				item_reputations_tv_title.setTextColor(0xFF92814A);
			}else if(i==2){
				tipo = Lang.get("torneos", "oro");
				desde = Functions.replaceText(Lang.get("reputacion", "from_Xm_Ym"), "6.000", "9.999");
				item_reputations_tv_title.setTextColor(0xFF92814A);
			}else if(i==3){
				tipo = Lang.get("torneos", "plata");
				desde = Functions.replaceText(Lang.get("reputacion", "from_Xm_Ym"), "2.000", "5.999");
				item_reputations_tv_title.setTextColor(0xFF939393);
			}else if(i==4){
				tipo = Lang.get("torneos", "bronce");
				desde = Lang.get("reputacion", "less_2m");
				item_reputations_tv_title.setTextColor(0xFF7E5540);
			}
			item_reputations_tv_title.setText(tipo);
			item_reputations_iv_medal.setImageResource(getIdImgMedalInfoMedalla(5-i));
			
			//ingatamos un zebra-stripes
			item_reputations_ll_background.setBackgroundColor(
					i%2==0 ? 0xFF222222 : 0xFF333333
			);
			// The description below fills all_rewards_type with three values in order: the player
			// count as a plain integer, then shields and cash through formatNumber.
			item_reputations_tv_mas.setText(desde);
			item_reputations_tv_desc.setText(Functions.replaceText(
					Lang.get("reputacion", "all_rewards_type"), 
					""+Data.getInstance(jPremios).getInt("num_jugadores").toInt(),
					Functions.formatNumber(Data.getInstance(jPremios).getInt("shields").toInt()),
					Functions.formatNumber(Data.getInstance(jPremios).getInt("cash").toInt())
			));
		}
		
		//colocamos la capa
		miInterfaz.setLayer(v);
	}
	/**
	 * Stacks the medal details for the user's own category over step two. A single categoria value
	 * drives the title, background and medal image through the helper methods below, and each
	 * helper falls back to bronze for a value outside 1 to 5.
	 */
	private void loadMedalOverlay()
	{
		//JSONObject
		JSONObject jMiCat = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("mi_categoria").toJSONObject();
				
		//creamos la vista
		final View v = Layer.inflar(getActivity(), R.layout.inc_medal_info, miInterfaz.getParentViewContainer(), false);
		if(v == null) 
			return;
		v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_medal_info));
		
		//valor de la categoria
		final int categoria = Data.getInstance(jMiCat).getInt("categoria").toInt();
		
		//composicion de la vista
		ImageView iv_close 								= (ImageView) v.findViewById(R.id.iv_close);
		TextView inc_medal_info_tv_title 				= (TextView) v.findViewById(R.id.inc_medal_info_tv_title);
		LinearLayout inc_medal_info_ll_fondo 			= (LinearLayout) v.findViewById(R.id.inc_medal_info_ll_fondo);
		ImageView inc_medal_info_iv_medalla 			= (ImageView) v.findViewById(R.id.inc_medal_info_iv_medalla);
		TextView inc_medal_info_tv_detalles 			= (TextView) v.findViewById(R.id.inc_medal_info_tv_detalles);
		TextView inc_medal_info_tv_desc 				= (TextView) v.findViewById(R.id.inc_medal_info_tv_desc);
		
		//close
		iv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_medal_info));
			}
		});
		
		//valores por defecto
		inc_medal_info_tv_title.setText(getStringMedal(categoria));
		inc_medal_info_ll_fondo.setBackgroundResource(getIdImgMedalInfoBackground(categoria));
		inc_medal_info_iv_medalla.setImageResource(getIdImgMedalInfoMedalla(categoria));
		inc_medal_info_tv_detalles.setText(Lang.get("comun", "detalles"));
		inc_medal_info_tv_desc.setText(Lang.get("reputacion", "medal_info"));
		
		//depositamos la informacion en la capa
		miInterfaz.setLayer(v);
	}
	
	/**
	 * Maps categories 1 to 5 to medal drawables, and any other value falls back to bronze. Both
	 * overlays use this map, so the medal in the table row and the medal in the details overlay
	 * always match.
	 */
	private int getIdImgMedalInfoMedalla(int cat){
		int r=R.drawable.medal_bronze;
		switch (cat) {
		case 1:
			r=R.drawable.medal_bronze;
			break;
		case 2:
			r=R.drawable.medal_silver;
			break;
		case 3:
			r=R.drawable.medal_gold;
			break;
		case 4:
			r=R.drawable.medal_champion;
			break;
		case 5:
			r=R.drawable.medal_master;
			break;
		default:
			r=R.drawable.medal_bronze;
			break;
		}
		return r;
	}
	/**
	 * Categories 3, 4 and 5 share the gold overlay background. Only 1, 2 and values outside 1 to 5
	 * get a different one.
	 */
	private int getIdImgMedalInfoBackground(int cat){
		int r=R.drawable.background_overlay_bronze;
		switch (cat) {
		case 1:
			r=R.drawable.background_overlay_bronze;
			break;
		case 2:
			r=R.drawable.background_overlay_silver;
			break;
		case 3:
			r=R.drawable.background_overlay_gold;
			break;
		case 4:
			r=R.drawable.background_overlay_gold;
			break;
		case 5:
			r=R.drawable.background_overlay_gold;
			break;
		default:
			r=R.drawable.background_overlay_bronze;
			break;
		}
		return r;
	}
	/**
	 * Step two's medal label and the medal overlay's title share this mapping, so the two texts
	 * stay in step. Values outside 1 to 5 read as bronze.
	 */
	private String getStringMedal(int cat){
		String r = Lang.get("reputacion", "bronze_medal");
		switch (cat) {
		case 1:
			r = Lang.get("reputacion", "bronze_medal");
			break;
		case 2:
			r = Lang.get("reputacion", "silver_medal");
			break;
		case 3:
			r = Lang.get("reputacion", "gold_medal");
			break;
		case 4:
			r = Lang.get("reputacion", "champion_medal");
			break;
		case 5:
			r = Lang.get("reputacion", "master_medal");
			break;
		default:
			r = Lang.get("reputacion", "bronze_medal");
			break;
		}
		return r;
	}
	/**
	 * Gives the bonus-sized medal shown in step two's bonus area, for categories 1 to 5. Any other
	 * value falls back to bronze.
	 */
	private int getIdImgMedal(int id){
		int r=R.drawable.bonus_medal_bronze;
		switch (id) {
		case 1:
			r=R.drawable.bonus_medal_bronze;
			break;
		case 2:
			r=R.drawable.bonus_medal_silver;
			break;
		case 3:
			r=R.drawable.bonus_medal_gold;
			break;
		case 4:
			r=R.drawable.bonus_medal_champion;
			break;
		case 5:
			r=R.drawable.bonus_medal_master;
			break;
		default:
			r=R.drawable.bonus_medal_bronze;
			break;
		}
		return r;
	}
	/**
	 * Gives the cash bonus image for categories 1 to 5. Any other value falls back to the category
	 * 1 image.
	 */
	private int getIdImgCash(int id){
		int r=R.drawable.bonus_cash_1;
		switch (id) {
		case 1:
			r=R.drawable.bonus_cash_1;
			break;
		case 2:
			r=R.drawable.bonus_cash_2;
			break;
		case 3:
			r=R.drawable.bonus_cash_3;
			break;
		case 4:
			r=R.drawable.bonus_cash_4;
			break;
		case 5:
			r=R.drawable.bonus_cash_5;
			break;
		default:
			r=R.drawable.bonus_cash_1;
			break;
		}
		return r;
	}
	
	/**
	 * Gives the shields bonus image for categories 1 to 5. Any other value falls back to the
	 * category 1 image.
	 */
	private int getIdImgShields(int id){
		int r=R.drawable.bonus_shields_1;
		switch (id) {
		case 1:
			r=R.drawable.bonus_shields_1;
			break;
		case 2:
			r=R.drawable.bonus_shields_2;
			break;
		case 3:
			r=R.drawable.bonus_shields_3;
			break;
		case 4:
			r=R.drawable.bonus_shields_4;
			break;
		case 5:
			r=R.drawable.bonus_shields_5;
			break;
		default:
			r=R.drawable.bonus_shields_1;
			break;
		}
		return r;
	}
	
	/**
	 * Keyed by the number of bonus players, with 1, 2 and 3 each having a dedicated drawable.
	 */
	private int getIdImgPlayers(int jugadores){
		int r=R.drawable.bonus_shields_1;

		switch (jugadores) {
		case 1:
			r=R.drawable.bonus_1_player;
			break;
		case 2:
			r=R.drawable.bonus_2_player;
			break;
		case 3:
			r=R.drawable.bonus_3_player;
			break;
		default:
			r=R.drawable.bonus_shields_1;
			break;
		}
		
		return r;
	}
	
	/**
	 * rl's first three children must be ImageViews. The middle star's visibility is never touched
	 * here. Ranks 1 to 3 only change the middle star's drawable, rank 4 also shows the left star,
	 * and rank 5 shows both outer stars. With any other rank, both outer stars are hidden and the
	 * middle one keeps its layout image.
	 */
	private void setStarsBigImages(RelativeLayout rl, int rango) {
		ImageView iv1 = (ImageView) rl.getChildAt(0);
		ImageView iv2 = (ImageView) rl.getChildAt(1);
		ImageView iv3 = (ImageView) rl.getChildAt(2);
		iv1.setVisibility(View.GONE);
		iv3.setVisibility(View.GONE);
		switch (rango) {
		case 1:
			iv2.setImageResource(R.drawable.bronze_gold_big);
			break;
		case 2:
			iv2.setImageResource(R.drawable.star_silver_big);
			break;
		case 3:
			iv2.setImageResource(R.drawable.star_gold_big);
			break;
		case 4:
			iv1.setVisibility(View.VISIBLE);
			iv2.setImageResource(R.drawable.star_gold_big);
			break;
		case 5:
			iv1.setVisibility(View.VISIBLE);
			iv3.setVisibility(View.VISIBLE);
			iv2.setImageResource(R.drawable.star_gold_big);
			break;
		}
	}
	/**
	 * The third child is the star that stays visible, and more stars fill in leftward from it. For
	 * example, rank 4 leaves iv1 hidden, shows iv2 and sets iv3 to gold, which gives two gold
	 * stars. Rank 5 shows all three. Ranks 1 to 3 change only iv3's drawable.
	 */
	private void setStarsImages(RelativeLayout rl, int rango) {
		ImageView iv1 = (ImageView) rl.getChildAt(0);
		ImageView iv2 = (ImageView) rl.getChildAt(1);
		ImageView iv3 = (ImageView) rl.getChildAt(2);
		iv1.setVisibility(View.GONE);
		iv2.setVisibility(View.GONE);
		switch (rango) {
		case 1:
			iv3.setImageResource(R.drawable.bronze_gold);
			break;
		case 2:
			iv3.setImageResource(R.drawable.star_silver);
			break;
		case 3:
			iv3.setImageResource(R.drawable.star_gold);
			break;
		case 4:
			iv2.setVisibility(View.VISIBLE);
			iv3.setImageResource(R.drawable.star_gold);
			break;
		case 5:
			iv1.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.VISIBLE);
			iv3.setImageResource(R.drawable.star_gold);
			break;
		}
		
	}

	/**
	 * Replaces step two with the closing instructions. Both the continue button and the close
	 * button finish the whole fragment, so this is the last step.
	 */
	private void loadReputacion3() {
		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.reputacion2));
		
		final View v = Layer.inflar(getActivity(), R.layout.reputacion3, miInterfaz.getParentViewContainer(), false);
		if(v == null) 
			return;
		v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.reputacion3));
		
		//composición de la vista
		final TextView  	reputacion3_head_tv_titulo 				= (TextView) v.findViewById(R.id.reputacion3_head_tv_titulo);
		ImageView 			iv_close 								= (ImageView) v.findViewById(R.id.iv_close);
		TextView 			reputacion3_tv_step1_title 				= (TextView) v.findViewById(R.id.reputacion3_tv_step1_title);
		TextView 			reputacion3_tv_step2_title 				= (TextView) v.findViewById(R.id.reputacion3_tv_step2_title);
		TextView 			reputacion3_tv_step3_title 				= (TextView) v.findViewById(R.id.reputacion3_tv_step3_title);
		TextView 			reputacion3_tv_step2_haz_login 			= (TextView) v.findViewById(R.id.reputacion3_tv_step2_haz_login);
		final TextView 		reputacion3_tv_step2_fb 				= (TextView) v.findViewById(R.id.reputacion3_tv_step2_fb);
		final TextView 		reputacion3_tv_step2_ftb 				= (TextView) v.findViewById(R.id.reputacion3_tv_step2_ftb);
		TextView 			reputacion3_tv_step3_disfruta 			= (TextView) v.findViewById(R.id.reputacion3_tv_step3_disfruta);
		LinearLayout 		reputacion3_ll_step2_fb 				= (LinearLayout) v.findViewById(R.id.reputacion3_ll_step2_fb);
		LinearLayout 		reputacion3_ll_step2_ftb 				= (LinearLayout) v.findViewById(R.id.reputacion3_ll_step2_ftb);
		TextView 			reputacion3_tv_continuar 				= (TextView) v.findViewById(R.id.reputacion3_tv_continuar);
		ImageView 			reputacion3_iv_continuar 				= (ImageView) v.findViewById(R.id.reputacion3_iv_continuar);
		final RelativeLayout 		reputacion3_rl_s1 						= (RelativeLayout) v.findViewById(R.id.reputacion3_rl_s1);
		final RelativeLayout 		reputacion3_rl_s2 						= (RelativeLayout) v.findViewById(R.id.reputacion3_rl_s2);
		final RelativeLayout 		reputacion3_rl_s3 						= (RelativeLayout) v.findViewById(R.id.reputacion3_rl_s3);
		final RelativeLayout 		reputacion3_rl_continuar 				= (RelativeLayout) v.findViewById(R.id.reputacion3_rl_continuar);	
		
		ImageView reputacion3_iv_go = (ImageView) v.findViewById(R.id.reputacion3_iv_go);
		ImageView reputacion3_iv_coming_soon = (ImageView) v.findViewById(R.id.reputacion3_iv_coming_soon);
		
		reputacion3_tv_continuar.setText(Lang.get("comun", "continuar"));
		reputacion3_iv_continuar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				miInterfaz.finishFragment();
			}
		});
		
		reputacion3_head_tv_titulo.setText(Lang.get("reputacion", "reputacion_manager"));
		iv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				miInterfaz.finishFragment();
			}
		});
		
		// The same reputation_step text is reused for all three titles, with its $$$ placeholder
		// filled with 1, 2 and 3.
		reputacion3_tv_step1_title.setText(Lang.get("reputacion", "reputation_step").replace("$$$", "1"));
		reputacion3_tv_step2_title.setText(Lang.get("reputacion", "reputation_step").replace("$$$", "2"));
		reputacion3_tv_step3_title.setText(Lang.get("reputacion", "reputation_step").replace("$$$", "3"));
		
		reputacion3_tv_step2_haz_login.setText(Lang.get("reputacion", "login_misma"));
		reputacion3_tv_step3_disfruta.setText(Lang.get("reputacion", "disfruta_premios"));
		
		//facebook
		if(UserManager.getInstance().getUser().getConnectionInfo().getFacebookConnectionInfo().getIdFacebook() > 0)
		{
			// The Facebook row is shown only when the Facebook id is above zero, and its account
			// text fills $$$ with an empty string.
			reputacion3_tv_step2_fb.setText(Lang.get("reputacion", "con_cuenta").replace("$$$", ""));
			reputacion3_ll_step2_fb.setVisibility(View.VISIBLE);
		}else{
			reputacion3_ll_step2_fb.setVisibility(View.GONE);
		}
		
		//ftb
		if(UserManager.getInstance().getUser().getConnectionInfo().getFtbAccountConnectionInfo().getIdFtbAccount() > 0)
		{
			reputacion3_ll_step2_ftb.setVisibility(View.VISIBLE);
			// The ftb row first shows its text with an empty placeholder. The Handler below later
			// fills in the email from the ftb graph.
			reputacion3_tv_step2_ftb.setText(Lang.get("reputacion", "con_cuenta").replace("$$$", ""));
			//actualizar la info de ftb
			Handler h = new Handler() {
				// Created here, the Handler binds to the looper of the thread running this method,
				// which is the click's main thread. It acts only on a message whose Bundle has fin
				// set to true. The getActivity null check skips the update once the fragment has
				// been detached.
				@Override
				public void handleMessage(Message msg) {
					Bundle b = msg.getData();
					if(b != null && b.getBoolean("fin", false) && getActivity() != null){
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(reputacion3_tv_step2_ftb != null){
									reputacion3_tv_step2_ftb.setText(
											Lang.get("reputacion", "con_cuenta").replace("$$$", 
													Data.getInstance(UsuarioGraph.getInstance().getFtbGraph()).getString("email").toString()
											)
									);
								}
							}
						});
					}
				}
			};
			// Starts the refresh of the ftb graph with h as its callback. The email is read from
			// UsuarioGraph only after the fin message arrives, not here.
			UsuarioGraph.getInstance().updateFtbGraph(h);
		}else{
			reputacion3_ll_step2_ftb.setVisibility(View.GONE);
		}

		// The three steps and the button stay hidden until the fades below start.
		reputacion3_rl_s1.setVisibility(View.INVISIBLE);
		reputacion3_rl_s2.setVisibility(View.INVISIBLE);
		reputacion3_rl_s3.setVisibility(View.INVISIBLE);
		reputacion3_rl_continuar.setVisibility(View.INVISIBLE);
		
		// Four 750 ms fades start at 0, 400, 800 and 1200 ms, so each one overlaps the previous.
		// The continue button becomes tappable only once its own fade has begun.
		reputacion3_rl_s1.post(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator alphaS1 = ObjectAnimator.ofFloat(reputacion3_rl_s1, "alpha", 0f, 1f);
				alphaS1.addListener(new AnimListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion3_rl_s1.setVisibility(View.VISIBLE);
					}
				});
				alphaS1.setDuration(750);
				alphaS1.start();
				
				ObjectAnimator alphaS2 = ObjectAnimator.ofFloat(reputacion3_rl_s2, "alpha", 0f, 1f);
				alphaS2.addListener(new AnimListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion3_rl_s2.setVisibility(View.VISIBLE);
					}
				});
				alphaS2.setDuration(750);
				alphaS2.setStartDelay(400);
				alphaS2.start();
				
				ObjectAnimator alphaS3 = ObjectAnimator.ofFloat(reputacion3_rl_s3, "alpha", 0f, 1f);
				alphaS3.addListener(new AnimListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion3_rl_s3.setVisibility(View.VISIBLE);
					}
				});
				alphaS3.setDuration(750);
				alphaS3.setStartDelay(800);
				alphaS3.start();
				
				ObjectAnimator alphaBt = ObjectAnimator.ofFloat(reputacion3_rl_continuar, "alpha", 0f, 1f);
				alphaBt.addListener(new AnimListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion3_rl_continuar.setVisibility(View.VISIBLE);
					}
				});
				alphaBt.setDuration(750);
				alphaBt.setStartDelay(1200);
				alphaBt.start();
			}
		});
				
		//cambio a la nueva versión
 		if(Config.config_reputacion_nueva_version)
 		{
 			// Config.config_reputacion_nueva_version decides which of the two images is visible,
 			// and exactly one of them shows. Only the go image gets a listener, which calls
 			// descargarJuegoNuevo with Config.config_package_name.
 			reputacion3_iv_go.setVisibility(View.VISIBLE);
 			reputacion3_iv_coming_soon.setVisibility(View.GONE);
 			reputacion3_iv_go.setOnClickListener(new OnClickListener()
 			{
				@Override
				public void onClick(View arg0) 
				{
					Functions.descargarJuegoNuevo(getActivity(), Config.config_package_name);
				}
			});
 		}else
 		{
 			reputacion3_iv_go.setVisibility(View.GONE);
 			reputacion3_iv_coming_soon.setVisibility(View.VISIBLE);
 		}
		
		//colocamos la capa
		miInterfaz.setLayer(v);
	}

}
