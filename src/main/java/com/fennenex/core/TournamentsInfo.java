/*
 * Shows one tournament's entry screen from a tournament JSON object and pack details passed in the
 * fragment arguments, and lets the player start, continue, abandon, or skip a cooldown on it.
 * onActivityCreated parses the arguments, then update fills the header. loadData shows either the
 * in-progress block or the available block and replays a staggered entry animation, whose end may
 * open the tutorial. Server replies, and the UpdateTournamentsInfo bus event, replace the torneo
 * field and redraw through the same path. Click handlers read torneo when clicked, so they always
 * use the latest data. Ranking and reward overlays are pushed as layers on the host interface and
 * removed by a stable layout id.
 */
package com.fennenex.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.adapters.ClasificacionTorneosAdapter;
import com.fennenex.busevents.tournaments.LoadRankingTournaments;
import com.fennenex.busevents.tournaments.UpdateTournamentsInfo;
import com.fennenex.commons.Layer;
import com.fennenex.commons.TextViewPulsado;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Contador;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorNoCoins;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.IBoxPreview;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.memory.MemoryHelper;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.ClasificacionEliminatoriaView;
import com.fennenex.view.HorizontalPager;
import com.fennenex.view.TDSEliminatoria;
import com.gameanalytics.android.GameAnalytics;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TournamentsInfo extends TournamentsAbstract{

	/**
	 * Division label shown in the header and used as a prefix in reward and bracket titles;
	 * loadData replaces null with an empty string.
	 */
	private String nombreDivision;
	/**
	 * These three pack values are only passed on to TournamentInside in its argument bundle; this
	 * screen does not otherwise use them.
	 */
	private int conferencePack;
	private int packId;
	private int lastPack;
	/**
	 * Static, so the value is shared by every instance; loadData rewrites it from the current
	 * tournament's "tipo" before loadDataEnCurso reads it.
	 */
	static boolean isPlayoff = false;
	/**
	 * Values compared against the tournament's "estado". BLOQUEADO has no branch in loadData, so a
	 * blocked tournament keeps every state-specific block hidden and leaves the ranking button's
	 * enabled state unchanged.
	 */
	static final int EN_CURSO = 0,BLOQUEADO = 1,DISPONIBLE = 2;
	/**
	 * Current tournament data. updateTorneo and onEventMainThread replace it; every click listener
	 * reads it at click time rather than capturing it.
	 */
	JSONObject torneo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		return inflater.inflate(R.layout.tournaments_info, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		try 
		{
			// Remaining arguments are read inside the same try, so a parse failure also skips
			// them; torneo then stays null and update draws only the background.
			torneo = new JSONObject(getArguments().getString("torneo"));
			nombreDivision = getArguments().getString("nombre_division");
			conferencePack = getArguments().getInt("conferencia_pack");
			packId = getArguments().getInt("id_pack");
			lastPack = getArguments().getInt("ultimo_pack");
		} 
		catch (JSONException e) 
		{
			ThrowableExtension.printStackTrace(e);
		}
		
		// update runs before setListeners, but either order would work because the listeners only
		// dereference torneo when clicked.
		update();
		setListeners();
	}
	
	private void update()
	{
		// The background loads even when torneo is null, so the screen is never blank behind the
		// error case.
		loadResources();
		
		if(torneo != null)
		{
			loadData();
			loadTextos();
		}
	}
	
	private void loadResources()
	{
		loadBackground();
	}
	
	/**
	 * Posted to the bar so that widths are measured after layout. Example: progressActual 3 and
	 * progressTotal 10 give completed 30. With a 400 px track, width_dp is 120, and an image 400
	 * px wide is scaled from 0 to 0.3. A progressTotal of 0 gives an infinite or NaN float ratio
	 * rather than an exception.
	 */
	private void loadAnimationTorneoProgressBar(final ImageView ivProgreso, final int progressActual, final int progressTotal)
	{
		ivProgreso.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				// The runnable can run after the view is destroyed, so the root and the track are
				// looked up again here.
				if(getView() != null && getView().findViewById(R.id.torneo_entrada_iv_progreso_bg) != null)
				{
					float maxWidthBarra = getView().findViewById(R.id.torneo_entrada_iv_progreso_bg).getWidth();
					float completed = progressActual*100f/progressTotal;
					float width_dp = completed * maxWidthBarra /100;
					// A pivot at the left edge makes the bar grow rightward instead of outward
					// from its centre.
					ivProgreso.setPivotX(0);
					ValueAnimator progressAnimWith = ObjectAnimator.ofFloat(ivProgreso, "scaleX", 0, width_dp/ivProgreso.getWidth());
					progressAnimWith.setDuration(500);
					progressAnimWith.start();
				}
			}
		});
	}
	
	public void loadData()
	{
		// A missing division name becomes empty, so the header renders as "-  -" instead of
		// failing on toUpperCase.
		nombreDivision = nombreDivision == null ? "" : nombreDivision;
		// Any nonzero "tipo" counts as playoff, including 2.
		isPlayoff = torneo.optInt("tipo") != 0;
		
		((TextView)getView().findViewById(R.id.torneo_entrada_tv_nivel)).setText(torneo.optString("torneo_nivel").toUpperCase());
		((TextView)getView().findViewById(R.id.torneo_entrada_tv_nombre)).setText("- " + nombreDivision.toUpperCase() + " -");
		((TextView)getView().findViewById(R.id.torneo_entrada_tv_nombre_equipo)).setText(torneo.optString("torneo_nombre"));
		// The tint uses both a base drawable and a mask drawable, unlike the colour-based tints
		// used on the close bars.
		ImageUtils.setTint((ImageView)getView().findViewById(R.id.torneo_entrada_iv_nombre_equipo), R.drawable.title_info_torneos, R.drawable.title_info_torneos_mask);

		// The crest file name is built from the tournament id, so every tournament needs a
		// matching CDN icon.
		String urlImagenTorneo = Config.cdn.getUrl("icono_torneo_" + torneo.optInt("id") +".png");
		ImageDownloaderProvider.get().setImageCacheTagged(urlImagenTorneo, (ImageView)getView().findViewById(R.id.torneo_entrada_iv_escudo));

		((ImageView)getView().findViewById(R.id.torneo_entrada_iv_star)).setImageResource(Functions.getIdImgCupTorneo(torneo.optInt("trofeo")));
		
		// Every state-dependent block is hidden first, so a redraw after a state change (for
		// example, after a cooldown is skipped) never leaves the previous state's views visible.
		getView().findViewById(R.id.torneo_entrada_tv_jugar).setVisibility(View.GONE);
		getView().findViewById(R.id.torneo_entrada_ll_botones_jugando).setVisibility(View.GONE);
		getView().findViewById(R.id.torneo_entrada_ll_countdown).setVisibility(View.GONE);
		getView().findViewById(R.id.torneo_entrada_ll_progreso).setVisibility(View.GONE);
		getView().findViewById(R.id.torneo_entrada_tv_descripcion).setVisibility(View.GONE);
		
		// Only EN_CURSO and DISPONIBLE get their own blocks; any other "estado", or a missing one
		// (which optInt reads as 0, i.e. EN_CURSO), follows these two checks.
		if(torneo.optInt("estado") == EN_CURSO) loadDataEnCurso();
		else if(torneo.optInt("estado") == DISPONIBLE) loadDataDisponible();
		
		// The entry animation replays on every loadData call, including redraws after a server
		// reply.
		loadAnimationTorneoEntrada();
	}
	
	/**
	 * Staggers the header and panels in 166 ms steps. The shield and the name start at 0 ms, the
	 * laurel at 166, the shield background at 332, its endless pulse and the level text at 498,
	 * the name at 664, the description/progress block at 830, ranking/reward at 996, and the
	 * buttons at 1162, finishing near 1328 ms.
	 */
	private void loadAnimationTorneoEntrada()
	{
		if(getView() != null && getView().findViewById(R.id.torneo_entrada_ll_butons) != null)
		{
			// Posting to the buttons row defers the animation until after layout, so translation
			// and alpha are applied to measured views.
			getView().findViewById(R.id.torneo_entrada_ll_butons).post(new Runnable() 
			{
				@Override
				public void run() 
				{
					// The fragment view can be gone by the time the posted runnable runs.
					if(getView() != null)
					{
						
						
						int delay_time = 166;
						int offset_delay = 0;
						
						// No duration is set for this set, so the shield uses the default animator
						// duration while shrinking from 1.5x to normal size.
						ValueAnimator shieldScaleX = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_iv_escudo), "scaleX", 1.5f, 1);
						ValueAnimator shieldScaleY = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_iv_escudo), "scaleY", 1.5f, 1);
						AnimatorSet shieldScaleAnimSet  = new AnimatorSet();
						shieldScaleAnimSet.playTogether(shieldScaleX, shieldScaleY);
						shieldScaleAnimSet.setStartDelay(offset_delay);
						shieldScaleAnimSet.start();
						
						ValueAnimator teamNameScaleX = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_fl_nombre_equipo_container), "scaleX", 0, 1);
						ValueAnimator teamNameScaleY = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_fl_nombre_equipo_container), "scaleY", 0, 1);
						AnimatorSet nameScaleAnimSet  = new AnimatorSet();
						nameScaleAnimSet.playTogether(teamNameScaleX, teamNameScaleY);
						nameScaleAnimSet.setDuration(delay_time);
						nameScaleAnimSet.setStartDelay(offset_delay);
						nameScaleAnimSet.start();
						
						// Each panel's start delay is the previous panel's delay plus delay_time,
						// so each one starts when the previous one ends.
						offset_delay += delay_time;
						
						ValueAnimator laurelScaleX = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_iv_laurel), "scaleX", 0, 1);
						ValueAnimator laurelScaleY = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_iv_laurel), "scaleY", 0, 1);
						// Three alpha keyframes spread evenly over the duration: the view reaches
						// full opacity halfway through and holds it for the second half.
						ValueAnimator laurelFadeIn = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_iv_laurel), "alpha", 0, 1, 1);
						AnimatorSet laurelScaleAnimSet  = new AnimatorSet();
						laurelScaleAnimSet.playTogether(laurelScaleX, laurelScaleY, laurelFadeIn);
						laurelScaleAnimSet.setDuration(delay_time);
						laurelScaleAnimSet.setStartDelay(offset_delay);
						laurelScaleAnimSet.start();
						
						offset_delay += delay_time;
						
						ValueAnimator escudoBgScaleX = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_iv_escudo_background), "scaleX", 0, 1);
						ValueAnimator escudoBgScaleY = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_iv_escudo_background), "scaleY", 0, 1);
						ValueAnimator escudoBgFadeIn = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_iv_escudo_background), "alpha", 0, 1, 1);
						AnimatorSet escudoBgScaleAnimSet  = new AnimatorSet();
						escudoBgScaleAnimSet.playTogether(escudoBgScaleX, escudoBgScaleY, escudoBgFadeIn);
						escudoBgScaleAnimSet.setDuration(delay_time);
						escudoBgScaleAnimSet.setStartDelay(offset_delay);
						escudoBgScaleAnimSet.start();
						
						offset_delay += delay_time;
						
						ValueAnimator escudoBgScale2X = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_iv_escudo_background), "scaleX", 1, 1.08f);
						// Repeats indefinitely and reverses each cycle, so the background pulses
						// between 1.0 and 1.08 scale, with 1000 ms per direction.
						escudoBgScale2X.setRepeatCount(ObjectAnimator.INFINITE);
						escudoBgScale2X.setRepeatMode(ObjectAnimator.REVERSE);
						ValueAnimator escudoBgScale2Y = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_iv_escudo_background), "scaleY", 1, 1.08f);
						escudoBgScale2Y.setRepeatCount(ObjectAnimator.INFINITE);
						escudoBgScale2Y.setRepeatMode(ObjectAnimator.REVERSE);
						AnimatorSet escudoBgLoopScaleAnim  = new AnimatorSet();
						escudoBgLoopScaleAnim.playTogether(escudoBgScale2X, escudoBgScale2Y);
						escudoBgLoopScaleAnim.setStartDelay(offset_delay);
						escudoBgLoopScaleAnim.setDuration(1000);
						escudoBgLoopScaleAnim.start();
						
						// Slides the text up 100 px into place while it fades in. The following
						// panels use the same pattern.
						ValueAnimator nivelTranslationY = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_tv_nivel), "translationY", 100, 0);
						ValueAnimator nivelFadeInAnim = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_tv_nivel), "alpha", 0, 1, 1);
						AnimatorSet nivelEnterAnimation  = new AnimatorSet();
						nivelEnterAnimation.playTogether(nivelTranslationY, nivelFadeInAnim);
				        nivelEnterAnimation.setDuration(delay_time);
				        nivelEnterAnimation.setStartDelay(offset_delay);
				        nivelEnterAnimation.start();
				        
				        offset_delay += delay_time;
				        
				        ValueAnimator nombreTranslationY = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_tv_nombre), "translationY", 100, 0);
						ValueAnimator nombreFadeInAnim = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_tv_nombre), "alpha", 0, 1, 1);
						AnimatorSet nombreEnterAnimation  = new AnimatorSet();
						nombreEnterAnimation.playTogether(nombreTranslationY, nombreFadeInAnim);
						nombreEnterAnimation.setDuration(delay_time);
						nombreEnterAnimation.setStartDelay(offset_delay);
						nombreEnterAnimation.start();
						
						offset_delay += delay_time;
						
						ValueAnimator rlDescProgressTranslationY = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_rl_desc_progress), "translationY", 100, 0);
						ValueAnimator rlDescProgressFadeInAnim = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_rl_desc_progress), "alpha", 0, 1, 1);
						AnimatorSet rlDescProgressEnterAnimation  = new AnimatorSet();
						rlDescProgressEnterAnimation.playTogether(rlDescProgressTranslationY, rlDescProgressFadeInAnim);
						rlDescProgressEnterAnimation.setDuration(delay_time);
						rlDescProgressEnterAnimation.setStartDelay(offset_delay);
						rlDescProgressEnterAnimation.start();
						
						offset_delay += delay_time;
						
						ValueAnimator clasifAndRewardTranslationY = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_ll_clasif_recomp), "translationY", 100, 0);
						ValueAnimator clasifAndRewardFadeIn = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_ll_clasif_recomp), "alpha", 0, 1, 1);
						AnimatorSet clasficAndRewardEnterAnimation  = new AnimatorSet();
						clasficAndRewardEnterAnimation.playTogether(clasifAndRewardTranslationY, clasifAndRewardFadeIn);
						clasficAndRewardEnterAnimation.setDuration(delay_time);
						clasficAndRewardEnterAnimation.setStartDelay(offset_delay);
						clasficAndRewardEnterAnimation.start();
						
						offset_delay += delay_time;
						
						ValueAnimator buttonsTranslationY = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_ll_butons), "translationY", 100, 0);
						ValueAnimator buttonsFadeIn = ObjectAnimator.ofFloat(getView().findViewById(R.id.torneo_entrada_ll_butons), "alpha", 0, 1, 1);
						AnimatorSet buttonsEnterAnimation  = new AnimatorSet();
						buttonsEnterAnimation.playTogether(buttonsTranslationY, buttonsFadeIn);
						buttonsEnterAnimation.setDuration(delay_time);
						buttonsEnterAnimation.setStartDelay(offset_delay);
						// The tutorial check waits for the last panel, so the tutorial cannot
						// replace the fragment while the screen is still animating.
						buttonsEnterAnimation.addListener(new Animator.AnimatorListener() {
							
							@Override
							public void onAnimationStart(Animator animation) {}
							
							@Override
							public void onAnimationRepeat(Animator animation) {}
							
							@Override
							public void onAnimationEnd(Animator animation) {
								loadTutorial();
							}
							
							@Override
							public void onAnimationCancel(Animator animation) {}
						});
						
						buttonsEnterAnimation.start();
					}	
				}
			});
		}
	}
	
	/**
	 * Opens the tournament tutorial only when that sequence is unfinished and no layer is already
	 * on screen. If a ranking overlay is showing, this run skips the tutorial; the next loadData
	 * checks again.
	 */
	private void loadTutorial()
	{
		boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
		
		if(TutorialManager.getInstance().hasUndoneSequence(SequenceType.TOURNAMENT) && !hasLayerOnScreen)
			miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
	}
	
	/**
	 * Available tournament: shows the description, then either a cooldown countdown with a paid
	 * skip (cooldown > 0) or a start button. In both cases the ranking button is disabled
	 * afterwards.
	 */
	private void loadDataDisponible()
	{				
		((TextView)getView().findViewById(R.id.torneo_entrada_tv_descripcion)).setText(torneo.optString("tipo_txt"));
		getView().findViewById(R.id.torneo_entrada_tv_descripcion).setVisibility(View.VISIBLE);
		
		if(torneo.optInt("cooldown") > 0) //Tiempor restante para inscripcion
		{
			getView().findViewById(R.id.torneo_entrada_ll_countdown).setVisibility(View.VISIBLE);
			
			((TextView)getView().findViewById(R.id.torneo_entrada_tv_texto_tiempo)).setText(Lang.get("torneos", "no_inscripcion"));
			((TextView)getView().findViewById(R.id.torneo_entrada_tv_saltar)).setText(Lang.get("comun", "saltar"));
			ImageView iconCoins = (ImageView) getView().findViewById(R.id.tournaments_info_iv_btn_coins_icon);
			// The coin icon file name depends on the user's franchise id, so the icon matches the
			// user's personalised theme.
			String coinIconUrl = Config.cdn.getUrl("personalizada.btn_coins_"+ UserManager.getInstance().getUser().getFranchiseId() +".png");
			ImageDownloaderProvider.get().setImageCacheTagged(coinIconUrl, iconCoins);
			((TextView)getView().findViewById(R.id.torneo_entrada_tv_saltar_escudos)).setText(Functions.formatNumber(torneo.optInt("coste_cooldown")));
			
			// Counts down "cooldown" on the time label. The completion callback hops to the UI
			// thread because it may fire elsewhere. It only hides the countdown block; the start
			// button appears once torneo is reloaded and loadData runs again.
			Contador c = new Contador(torneo.optInt("cooldown"), (TextView)getView().findViewById(R.id.torneo_entrada_tv_tiempo), new Runnable() 
			{
				@Override
				public void run() 
				{
					if(getActivity() != null)
					{
						getActivity().runOnUiThread(new Runnable() 
						{
							@Override
							public void run() 
							{
								// The guard covers a fragment that was detached or had its view
								// destroyed while the timer ran.
								if(getView() != null && getView().findViewById(R.id.torneo_entrada_tv_tiempo) != null)
									getView().findViewById(R.id.torneo_entrada_ll_countdown).setVisibility(View.GONE);
							}
						});
					}
				}
			}, false);	
			c.start();
			
			getView().findViewById(R.id.skipCountDownBtn).setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) 
				{
					// Local balance check before any request. Example: 40 coins against a
					// coste_cooldown of 50 runs the no-coins error flow and returns without
					// contacting the server.
					if(UserManager.getInstance().getUser().getCoins() < torneo.optInt("coste_cooldown"))
					{
						ErrorNoCoins errorNoCoins = new ErrorNoCoins(miInterfaz);
						errorNoCoins.process();
						return;
					}
					
					// Runs when the server replies. On an error it restores receivedData from
					// lastReceivedData and leaves the screen unchanged. On success it records an
					// analytics spend event when analytics is enabled, then redraws from the
					// reply.
					Runnable rCooldown = new Runnable() 
					{
						@Override
						public void run()
						{
							if(ErrorManager.isError(receivedData))
								receivedData = lastReceivedData;
							else
							{
								if(Config.config_game_analytics_abierto)
									GameAnalytics.newDesignEvent("CoinsGastadas:ComprarCooldown", torneo.optInt("coste_cooldown")*1.0f, ""+torneo.optInt("id"), 0.0f, 0.0f, 0.0f);
								
								if(getView() != null)
								{
									// These panels are made transparent so the replayed entry
									// animation fades them in from nothing; otherwise they would
									// show at full opacity until their delayed fade started and
									// then snap to 0.
									getView().findViewById(R.id.torneo_entrada_ll_butons).setAlpha(0);
									getView().findViewById(R.id.torneo_entrada_ll_clasif_recomp).setAlpha(0);
									getView().findViewById(R.id.torneo_entrada_rl_desc_progress).setAlpha(0);
								}
								// A null argument makes updateTorneo read the tournament from
								// receivedData, which the request has just filled.
								updateTorneo(null);
							}
						}
					};
					ConnectToServerAsyncTask cooldownAT = new ConnectToServerAsyncTask();
					// The request carries only the operation and the tournament id; rCooldown
					// handles the reply.
					cooldownAT.execute(new Connect_Holder("torneos.php", "op=eliminar_cooldown&id_torneo="+torneo.optInt("id"), 2, null, rCooldown));
				}
			});
		}
		else //puede empezar el torneo
		{
			// Start button; the click opens TournamentInside with the same bundle the continue
			// button builds in loadDataEnCurso.
			getView().findViewById(R.id.torneo_entrada_tv_jugar).setVisibility(View.VISIBLE);
			((TextView)getView().findViewById(R.id.torneo_entrada_tv_jugar)).setText(Lang.get("torneos", "comenzar_torneo"));
			getView().findViewById(R.id.torneo_entrada_tv_jugar).setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					
					TournamentInside tournamentInsideFragment = new TournamentInside();
					Bundle b = new Bundle();
					// Only the tournament id is passed, not the JSON, together with the pack
					// details and division name received by this fragment.
					b.putInt("id_torneo", torneo.optInt("id"));
					b.putInt("id_pack", packId);
					b.putInt("conferencia_pack", conferencePack);
					b.putInt("ultimo_pack", lastPack);
					b.putString("nombre_division", nombreDivision);
					tournamentInsideFragment.setArguments(b);
					
					
					miInterfaz.cambiarDeFragment(tournamentInsideFragment);
				}
			});
		}
		// The ranking button stays greyed and unclickable until the tournament is in progress.
		disableClasification();
	}
	
	/**
	 * In-progress tournament: shows progress, continue and abandon. For playoffs the progress bar
	 * row is hidden, but the round label is still shown.
	 */
	private void loadDataEnCurso()
	{
		getView().findViewById(R.id.torneo_entrada_ll_botones_jugando).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.torneo_entrada_ll_progreso).setVisibility(View.VISIBLE);
		
		if(isPlayoff)
		{
			getView().findViewById(R.id.torneo_entrada_rl_progreso_barra).setVisibility(View.GONE);
		}
		
		// The elimination label is computed first and replaced when jornada_actual is positive.
		// Example: 3 of 10 yields the "jornada_de" text with $$$ replaced by 3, followed by " 10".
		// A value of -4 yields the semifinal label, and 0 yields an empty string.
		String text = getReferenciaElim(torneo.optInt("jornada_actual"));
		int jornadaActual = torneo.optInt("jornada_actual");
		int totalJornadas = torneo.optInt("total_jornadas"); 
		if(jornadaActual > 0)
			text = Lang.get("comun", "jornada_de").replace("$$$", ""+jornadaActual)+" "+totalJornadas;			
		
		((TextView)getView().findViewById(R.id.torneo_entrada_tv_jornada)).setText(text.toUpperCase());
		
		// Uses the raw round numbers, so in playoffs a negative round produces a negative scale on
		// a bar whose row was hidden above.
		loadAnimationTorneoProgressBar((ImageView)getView().findViewById(R.id.torneo_entrada_iv_progreso), jornadaActual, totalJornadas);
		
		((TextView)getView().findViewById(R.id.torneo_entrada_tv_abandonar)).setText(Lang.get("comun", "abandonar"));
		((TextView)getView().findViewById(R.id.torneo_entrada_tv_continuar)).setText(Lang.get("comun", "continuar"));
		getView().findViewById(R.id.torneo_entrada_tv_continuar).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				TournamentInside tournamentInsideFragment = new TournamentInside();
				Bundle b = new Bundle();
				b.putInt("id_torneo", torneo.optInt("id"));
				b.putInt("id_pack", packId);
				b.putInt("conferencia_pack", conferencePack);
				b.putInt("ultimo_pack", lastPack);
				b.putString("nombre_division", nombreDivision);
				tournamentInsideFragment.setArguments(b);
				
				miInterfaz.cambiarDeFragment(tournamentInsideFragment);				
			}
		});		
		
		getView().findViewById(R.id.torneo_entrada_tv_abandonar).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The id is taken at click time, so a later redraw with a new tournament sends the
				// new id.
				loadConfirmacionAbandonarTorneo(torneo.optInt("id"));
			}
		});
		
		// Only the in-progress state enables the ranking button.
		enableClasification();
	}
	
	/**
	 * Enabled look: dark text, "on" background, and clicks accepted; disableClasification reverses
	 * all three.
	 */
	private void enableClasification()
	{

		TextViewPulsado clasificationButton = ((TextViewPulsado)getView().findViewById(R.id.torneo_entrada_tv_clasificacion));
		clasificationButton.setTextColor(Color.parseColor("#473D3A"));
		clasificationButton.setBackgroundResource(R.drawable.btn_clasificacion_on_torneos);
		clasificationButton.setEnabled(true);
	}
	
	private void disableClasification()
	{
		
		TextViewPulsado clasificationButton = ((TextViewPulsado)getView().findViewById(R.id.torneo_entrada_tv_clasificacion));
		clasificationButton.setTextColor(Color.parseColor("#BDBDBD"));
		clasificationButton.setBackgroundResource(R.drawable.btn_clasificacion_off_torneos);
		clasificationButton.setEnabled(false);
	}
	
	/**
	 * Maps elimination rounds -7 to -3 (round of 32 down to the final) to localised labels. Any
	 * other value, including 0, positive rounds, -2 and -10, returns an empty string.
	 */
	private String getReferenciaElim(int jornada)
	{
		String txt = "";
		switch (jornada)
		{
			case -7:
				txt = Lang.get("torneos", "dieciseisavos_final");
				break;
			case -6:
				txt = Lang.get("torneos", "octavos_final");
				break;
			case -5:
				txt = Lang.get("torneos", "cuartos_final");
				break;
			case -4:
				txt = Lang.get("torneos", "semifinal");
				break;
			case -3:
				txt = Lang.get("torneos", "final");
				break;
			default:
				break;
		}
		return txt;
	}
	
	/**
	 * Confirmation dialog for abandoning. "Yes" dismisses the dialog, sends the request, and
	 * redraws on a successful reply. "No" has no listener, so it only closes the dialog.
	 */
	private void loadConfirmacionAbandonarTorneo(final int id_torneo)
	{
		DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
		final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
		basicBuilder.setMessage(Lang.get("torneos", "txt_abandonar_torneo"));
		basicBuilder.setOKButton(Lang.get("comun", "si"), new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				basicBuilder.dismiss();
				
				Runnable rAbandonar = new Runnable() 
				{
					@Override
					public void run()
					{
						if(!ErrorManager.isError(receivedData))
							updateTorneo(null);
					}
				};
				ConnectToServerAsyncTask abandonarAT = new ConnectToServerAsyncTask();
				// Unlike skipping the cooldown, an error reply here leaves receivedData as the
				// request stored it and does not redraw.
				abandonarAT.execute(new Connect_Holder("torneos.php", "op=abandonar_torneo&id_torneo="+id_torneo, 2, null, rAbandonar));
			}
		});
		basicBuilder.setCancelButton(Lang.get("comun", "no"), null);
		basicBuilder.show();		
	}
	
	/**
	 * Redraws from a server reply. A non-null rd replaces receivedData; null reuses the reply
	 * stored by the last request. If the view is already gone, the fragment is finished instead. A
	 * reply without datos.torneo changes nothing.
	 */
	public void updateTorneo(JSONObject rd)
	{
		if(getView() == null)
		{
			miInterfaz.finishFragment();
			return;
		}
		if(rd != null)
			receivedData = rd;
		
		if(receivedData != null && receivedData.optJSONObject("datos") != null && receivedData.optJSONObject("datos").optJSONObject("torneo") != null)
		{
			torneo = receivedData.optJSONObject("datos").optJSONObject("torneo");
			// && binds tighter than ||. The fragment closes for a league (tipo 0) whose round has
			// passed the total, for example 11 > 10, or for tipo 1 at round -10. loadData still
			// runs after the finish request.
			if(torneo.optInt("jornada_actual") > torneo.optInt("total_jornadas") && torneo.optInt("tipo") == 0 || torneo.optInt("jornada_actual") == -10 && torneo.optInt("tipo") == 1)
				miInterfaz.finishFragment();
			loadData();
		}
	}

	private void loadTextos()
	{
		// Section text comes from the base class; the two button labels are set here and never
		// change afterwards.
		setSectionText();
		((TextView)getView().findViewById(R.id.torneo_entrada_tv_clasificacion)).setText(Lang.get("comun", "clasificacion"));
		((TextView)getView().findViewById(R.id.torneo_entrada_tv_recompensa)).setText(Lang.get("torneos", "recompensa").toUpperCase());
	}
		
	/**
	 * Attached once per view. Both handlers read torneo at click time, so redraws do not need to
	 * rebind them.
	 */
	private void setListeners()
	{
		getView().findViewById(R.id.torneo_entrada_tv_recompensa).setOnClickListener(new OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				loadPremiosRecompensa(torneo.optJSONObject("recompensas"));
			}
		});
		
		getView().findViewById(R.id.torneo_entrada_tv_clasificacion).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// No reward is passed, so closing the ranking opened from this button never shows
				// the reward popup.
				loadRanking(torneo,  null);
			}
		});
	}
	

	/**
	 * Chooses a ranking view from the round. A negative round other than -2 opens the bracket, for
	 * example -5. Otherwise a league table opens unless "tipo" is 2, in which case nothing is
	 * shown. A round of 4 with tipo 0 shows the league table.
	 */
	public void loadRanking(JSONObject torneo, JSONObject rewardJson)
	{
		if(torneo.optInt("jornada_actual") < 0 && torneo.optInt("jornada_actual") != -2)	
		{
			loadRankingEliminatorias(torneo, rewardJson);
		}
		else
		{
			if(torneo.optInt("tipo") != 2)
				loadRankingLiga(torneo, rewardJson);
		}
	}
	
	/**
	 * League table overlay. The continue button closes it and, when a non-empty reward was
	 * supplied, shows the reward popup; the close bar only removes the layer.
	 */
	private void loadRankingLiga(final JSONObject torneo, final JSONObject rewardJson)
	{			
		final View vClasif = Layer.inflar(getActivity(), R.layout.inc_torneo_clasificacion, null, false);
		
		if(vClasif != null)
		{
			// This id must match the one passed to removeLayerById later, which is why both sides
			// ask LayoutIds for the same layout.
			vClasif.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneo_clasificacion));
			
			vClasif.post(new Runnable() {
				
				@Override
				public void run() {
					
	                // Posted so that the button row exists in the laid-out overlay; it slides up
	                // 200 px after a 500 ms delay, easing out.
	                ValueAnimator clasificationButtonsAnim = ObjectAnimator.ofFloat(vClasif.findViewById(R.id.inc_torneo_clasificacion_ll_botones), "translationY", 200, 0);
	                clasificationButtonsAnim.setStartDelay(500);
	                clasificationButtonsAnim.setInterpolator(new DecelerateInterpolator());
	                clasificationButtonsAnim.start();
				}
			});
			
			final ImageView barra = (ImageView)vClasif.findViewById(R.id.iv_close);
			barra.setOnClickListener(new OnClickListener()
			{	
				@Override
				public void onClick(View v)
				{
					miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneo_clasificacion));
				}
			});
			// The close bar is filled with the personalised colour and then overlaid with a
			// white-tinted line pattern.
			barra.setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor(getActivity())));
			ImageUtils.setTint(barra, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
			
			vClasif.findViewById(R.id.cabecera_popup_iv_empleado).setVisibility(View.INVISIBLE);	
			((TextView)vClasif.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo)).setText(Lang.get("comun", "clasificacion"));
			((TextView)vClasif.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo)).setTextColor(Functions.getPersonalizedColor(getActivity()));
			((TextView)vClasif.findViewById(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setText(torneo.optString("torneo_nombre").toUpperCase());
			((TextView)vClasif.findViewById(R.id.inc_torneo_clasificacion_tv_continuar)).setText(Lang.get("comun", "continuar"));		
			((TextView)vClasif.findViewById(R.id.inc_torneo_clasificacion_tv_texto_pos)).setText(Lang.get("clasificacion", "pos"));
			((TextView)vClasif.findViewById(R.id.inc_torneo_clasificacion_tv_texto_nombre)).setText(Lang.get("clasificacion", "usuario"));
			((TextView)vClasif.findViewById(R.id.inc_torneo_clasificacion_tv_texto_pts)).setText(Lang.get("clasificacion", "ptos"));
			((TextView)vClasif.findViewById(R.id.inc_torneo_clasificacion_tv_texto_p)).setText(Lang.get("clasificacion", "pj"));
			((TextView)vClasif.findViewById(R.id.inc_torneo_clasificacion_tv_texto_w)).setText(Lang.get("clasificacion", "pg"));
			((TextView)vClasif.findViewById(R.id.inc_torneo_clasificacion_tv_texto_d)).setText(Lang.get("clasificacion", "pe"));
			((TextView)vClasif.findViewById(R.id.inc_torneo_clasificacion_tv_texto_l)).setText(Lang.get("clasificacion", "pp"));
			((TextView)vClasif.findViewById(R.id.inc_torneo_clasificacion_tv_texto_gs)).setText(Lang.get("clasificacion", "gf"));
			((TextView)vClasif.findViewById(R.id.inc_torneo_clasificacion_tv_texto_ga)).setText(Lang.get("clasificacion", "gc"));
			
			vClasif.findViewById(R.id.inc_torneo_clasificacion_tv_continuar).setOnClickListener(new OnClickListener()
			{		
				@Override
				public void onClick(View v)
				{
					miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneo_clasificacion));
					if(rewardJson != null && rewardJson.length() > 0)
						loadRecompensa(rewardJson, Data.getInstance(torneo).getString("torneo_nivel").toString());
				}
			});
			
			ClasificacionTorneosAdapter clasifAdapter = new ClasificacionTorneosAdapter(getActivity());
			
			// The adapter is filled straight from the tournament's "clasificacion" array; the rows
			// are not sorted or filtered here.
			clasifAdapter.add(torneo.optJSONArray("clasificacion"));
			
			ListView lv = (ListView)vClasif.findViewById(R.id.inc_torneo_clasificacion_lv);
			lv.setAdapter(clasifAdapter);
			lv.setDivider(null);
			// setDivider resets the divider height, so the height is set afterwards to keep the
			// row spacing from the dimension resource.
			lv.setDividerHeight((int)getResources().getDimension(R.dimen.tournaments_rankings_divider_height));
			
			miInterfaz.setLayer(vClasif);
		}
	}
	
	/**
	 * Elimination bracket overlay. A back runnable is registered to remove it. "Reinforce" opens
	 * the equipment shop. Continue and the close bar share one handler that removes the layer,
	 * clears the back hook, re-enables back, and shows any supplied reward.
	 */
	private void loadRankingEliminatorias(final JSONObject torneo, final JSONObject rewardJson)
	{
		final View v = Layer.inflar(getActivity(), R.layout.inc_torneos_ranking_eliminatorias, null, false);
		
		if(v != null)
		{
			v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_ranking_eliminatorias));
			
			final Runnable rCerrar = new Runnable()
			{
				@Override
				public void run() 
				{
					MemoryHelper.releaseView(v);
					miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_ranking_eliminatorias));
				}
			};
			// The back key runs rCerrar while this overlay is up; continueClickListener clears
			// this hook before showing a reward.
			miInterfaz.checkBackRunnable(true, rCerrar);
			
			final ImageView barra = (ImageView)v.findViewById(R.id.iv_close);
			barra.setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor(getActivity())));
			ImageUtils.setTint(barra, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
			
			v.findViewById(R.id.cabecera_popup_iv_empleado).setVisibility(View.INVISIBLE);			
			((TextView)v.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo)).setText(Lang.get("comun", "clasificacion"));
			((TextView)v.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo)).setTextColor(Functions.getPersonalizedColor(getActivity()));
			((TextView)v.findViewById(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setText(nombreDivision + ": " + torneo.optString("torneo_nombre"));
			((TextView)v.findViewById(R.id.inc_torneos_ranking_tv_reforzar)).setText(Lang.get("torneos", "reforzar_equipo").toUpperCase());
			((TextView)v.findViewById(R.id.inc_torneos_ranking_tv_continuar)).setText(Lang.get("comun", "continuar"));
			v.findViewById(R.id.inc_torneos_ranking_eliminatorias_iv_preview).setBackgroundColor(Functions.getPersonalizedColor(getActivity()));
			
			v.findViewById(R.id.inc_torneos_ranking_tv_reforzar).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					MemoryHelper.releaseView(v);
					miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_ranking_eliminatorias));
					miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.EQUIPMENT));
				}
			});
			
			View.OnClickListener continueClickListener = new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					MemoryHelper.releaseView(v);
					miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_ranking_eliminatorias));
					miInterfaz.checkBackRunnable(false, null);
					// rCerrar repeats the removal of the layer by id after the back hook has been
					// cleared, then back is re-enabled.
					rCerrar.run();
					miInterfaz.setBackEnabled(true);
					if(rewardJson != null && rewardJson.length() > 0)
						loadRecompensa(rewardJson, Data.getInstance(torneo).getString("torneo_nivel").toString());
				}
			};
			barra.setOnClickListener(continueClickListener);
			v.findViewById(R.id.inc_torneos_ranking_tv_continuar).setOnClickListener(continueClickListener);
			
			final TDSEliminatoria tdse = (TDSEliminatoria)v.findViewById(R.id.inc_torneos_ranking_eliminatoria_tdse);
			// The bracket view reports its scroll position and its current section title through
			// this callback.
			tdse.setInterface(new IBoxPreview() {
				
				@Override
				public void moveLittleBox(int scrollX, int scrollY, int maxScrollX, int maxScrollY)
				{
					if(v != null)
					{
						View indicatorView = v.findViewById(R.id.inc_torneos_ranking_eliminatorias_iv_preview);
						RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)indicatorView.getLayoutParams();
						if(indicatorView != null)
						{
							int max_left_margin = (int)getResources().getDimension(R.dimen.tournaments_bracket_max_left_margin);
							// Moves the preview marker in proportion to scroll. Example: scrollX
							// 150 of maxScrollX 600 with a maximum margin of 80 px gives an offset
							// of 20, added to the base left margin.
							int x_offset = (int)((float)scrollX * max_left_margin / maxScrollX);
							lp.leftMargin = (int)getResources().getDimension(R.dimen.tournaments_bracket_lp_left_margin) + x_offset;
							indicatorView.setLayoutParams(lp);
						}
						
					}
				}
				
				@Override
				public void titleSeccion(String seccion)
				{
					// The section key from the bracket view is used directly as a key in the
					// "torneos" language group.
					if(v != null)
						((TextView)v.findViewById(R.id.inc_torneos_ranking_eliminatorias_tv_nombre)).setText(Lang.get("torneos", seccion));
				}
			});
			v.findViewById(R.id.inc_torneos_ranking_eliminatorias_iv_anterior).setOnClickListener(new OnClickListener()
			{
				@Override public void onClick(View v) 
				{
					 tdse.anterior();
				}
			});
			v.findViewById(R.id.inc_torneos_ranking_eliminatorias_iv_posterior).setOnClickListener(new OnClickListener()
			{
				@Override public void onClick(View v) 
				{
					 tdse.posterior();
				}
			});
			
			ClasificacionEliminatoriaView cev = (ClasificacionEliminatoriaView)v.findViewById(R.id.inc_torneos_ranking_eliminatorias_view);
			// The bracket contents are built from the same tournament JSON that chose this view.
			cev.init(torneo);
			
			miInterfaz.setLayer(v);
		}		
	}
	
	/**
	 * Final reward display. For positions above 3, both fragments are finished and a plain dialog
	 * shows the reward name. Otherwise a reward layer shows the cup, amounts and any equipment,
	 * and both back and accept close it and finish two fragments. A missing "posicion" reads as 0
	 * and takes the layer path.
	 */
	private void loadRecompensa(JSONObject recompensa, final String tournamentLevel)
	{
		if(recompensa.optInt("posicion") > 3)//position 1-3 trophy
		{
			miInterfaz.finishFragment();//close rankings
			miInterfaz.finishFragment();//close information fragment
			
			DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
			BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
			basicBuilder.setMessage(Data.getInstance(recompensa).getString("nombre").toString());
			// Both the label and the listener are null here, which leaves the OK button's look and
			// behaviour to the builder.
			basicBuilder.setOKButton(null, null);
			basicBuilder.show();
			return;
		}
		
		final View rewardRootLayout = Layer.inflar(getActivity(), R.layout.item_torneo_recompensa, null, false);
		if(rewardRootLayout != null)
		{
			rewardRootLayout.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.item_torneo_recompensa));
			rewardRootLayout.setBackgroundColor(Color.WHITE);
			
			ImageUtils.setTint( (ImageView) rewardRootLayout.findViewById(R.id.item_torneo_recompensa_iv_prize_mask), R.drawable.prize_torneos_mask , Color.WHITE);
			
			rewardRootLayout.findViewById(R.id.item_torneo_recompensa_ll_equipamiento).setVisibility(View.GONE);
			
			final TextView recompensaLevel = (TextView) rewardRootLayout.findViewById(R.id.item_torneo_recompensa_level);
			recompensaLevel.setVisibility(View.VISIBLE);
			// An empty level keeps the layout's default text instead of blanking it.
			if(tournamentLevel != null && !tournamentLevel.equals(""))
				recompensaLevel.setText(tournamentLevel);
			
			final TextView recompensaTitle = (TextView) rewardRootLayout.findViewById(R.id.item_torneo_recompensa_title);
			recompensaTitle.setVisibility(View.VISIBLE);
			recompensaTitle.setText(Lang.get("comun", "recompensa"));
			recompensaTitle.setTextColor(Functions.getPersonalizedColor(getActivity()));
			
			JSONArray premio = Data.getInstance(recompensa).getJSONArray("premio").toJSONArray();
			for(int i = 0; i < premio.length(); i++)
			{
				final JSONObject currentPrize = premio.optJSONObject(i);
				// Prize "tipo" 4 fills the equipment block; with several such prizes, the last
				// one's data is what remains shown.
				if(currentPrize.optInt("tipo") == 4)
				{
					rewardRootLayout.findViewById(R.id.item_torneo_recompensa_ll_equipamiento).setVisibility(View.VISIBLE);
					
					JSONObject equipDatos = currentPrize.optJSONObject("datos");
											
					final int textColor = Color.parseColor("#473D3A");
					
					((TextView)rewardRootLayout.findViewById(R.id.item_daily_equipamientos_tv_nombre)).setText(nombreDivision + ": " + equipDatos.optString("nombre").toUpperCase());
					((TextView)rewardRootLayout.findViewById(R.id.item_daily_equipamientos_tv_nombre)).setTextColor(textColor);
					((TextView)rewardRootLayout.findViewById(R.id.item_daily_equipamientos_tv_teamvalue)).setText("+" + Functions.formatNumber(equipDatos.optInt("team_value")));
					((TextView)rewardRootLayout.findViewById(R.id.item_daily_equipamientos_tv_teamvalue)).setTextColor(Functions.getPersonalizedColor(getActivity()));
					((TextView)rewardRootLayout.findViewById(R.id.item_daily_equipamientos_tv_duracion)).setText("+" + Functions.formatNumber(equipDatos.optInt("partidos_valido")) + " " + Lang.get("comun", "partidos").toUpperCase());
					((TextView)rewardRootLayout.findViewById(R.id.item_daily_equipamientos_tv_duracion)).setTextColor(textColor);
					((ImageView)rewardRootLayout.findViewById(R.id.item_daily_equipamientos_iv_pos)).setImageResource(Functions.getIdImgPosJugador(PositionType.getPositionType(equipDatos.optInt("posicion"))));
					
					final String equipmentUrl = equipDatos.optString("imagen");
					ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(equipmentUrl), (ImageView)rewardRootLayout.findViewById(R.id.item_daily_equipamientos_iv));	
				}
			}
			
			// The real position selects the cup image, and true switches the amount texts to the
			// darker colour used on the white background.
			cargarBasicInfoPremiosRecompensas(rewardRootLayout, premio, recompensa.optInt("posicion"), true);
			
			// The back key does the same as the accept button, so the layer can't be dismissed
			// while leaving the fragments open.
			miInterfaz.checkBackRunnable(true, new Runnable() {
				
				@Override
				public void run() {
					miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.item_torneo_recompensa));
					miInterfaz.finishFragment();//close rankings
					miInterfaz.finishFragment();//close information fragment
				}
			});
			
			final TextView acceptBtn = (TextView) rewardRootLayout.findViewById(R.id.item_torneo_recompensa_accept_button);
			acceptBtn.setVisibility(View.VISIBLE);
			acceptBtn.setText(Lang.get("comun", "btn_aceptar"));
			acceptBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.item_torneo_recompensa));
					miInterfaz.finishFragment();//close rankings
					miInterfaz.finishFragment();//close information fragment
				}
			});
			
			miInterfaz.setLayer(rewardRootLayout);
		}
	}
	
	/**
	 * Reward overlay reached from the reward button. A null rewards object shows nothing. One
	 * pager page is added for each of "oro", "plata" and "bronce" present, in that order; only the
	 * gold page fills its equipment block.
	 */
	private void loadPremiosRecompensa(JSONObject recompensa)
	{
		if(recompensa != null){
			final View v = Layer.inflar(getActivity(), R.layout.inc_torneo_recompensa, null, false);
			
			if(v != null)
			{
				v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneo_recompensa));
				ImageView barra = (ImageView)v.findViewById(R.id.iv_close);
				barra.setOnClickListener(new OnClickListener() 
				{				
					@Override
					public void onClick(View v)
					{
						miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneo_recompensa));
					}
				});
				
				((TextView)v.findViewById(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setText(torneo.optString("torneo_nivel").toUpperCase());
				((TextView)v.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo)).setText(Lang.get("torneos", "recompensa"));
				((TextView)v.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo)).setTextColor(Functions.getPersonalizedColor(getActivity()));
				barra.setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor(getActivity())));
				ImageUtils.setTint(barra, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
				v.findViewById(R.id.cabecera_popup_iv_empleado).setVisibility(View.INVISIBLE);
				
				final HorizontalPager hp = (HorizontalPager)v.findViewById(R.id.inc_torneo_recompensa_hp);
				hp.setItemDivider(1f);
				// The pager is cleared before pages are added, so only the reward pages built
				// below appear.
				hp.removeAllViews();
				
				JSONArray jOro = recompensa.optJSONArray("oro");
				if(jOro != null)
				{
					View oro = Layer.inflar(getActivity(), R.layout.item_torneo_recompensa, null, false);
					if(oro != null)
					{
						ImageUtils.setTint( (ImageView) oro.findViewById(R.id.item_torneo_recompensa_iv_prize_mask), R.drawable.prize_torneos_mask , Color.WHITE);
						
						oro.findViewById(R.id.item_torneo_recompensa_ll_equipamiento).setVisibility(View.GONE);
						
						for(int i=0; i < jOro.length(); i++){
							// optJSONObject returns null for a non-object entry, and optInt is
							// then called on that result.
							if(jOro.optJSONObject(i).optInt("tipo") == 4)
							{
								oro.findViewById(R.id.item_torneo_recompensa_ll_equipamiento).setVisibility(View.VISIBLE);
								
								final JSONObject equipDatos = jOro.optJSONObject(i).optJSONObject("datos");								
								final int textColor = Color.parseColor("#473D3A");
								
								((TextView)oro.findViewById(R.id.item_daily_equipamientos_tv_nombre)).setText(nombreDivision + ": " + equipDatos.optString("nombre").toUpperCase());
								((TextView)oro.findViewById(R.id.item_daily_equipamientos_tv_nombre)).setTextColor(textColor);
								((TextView)oro.findViewById(R.id.item_daily_equipamientos_tv_teamvalue)).setText("+" + Functions.formatNumber(equipDatos.optInt("team_value")));
								((TextView)oro.findViewById(R.id.item_daily_equipamientos_tv_teamvalue)).setTextColor(Functions.getPersonalizedColor(getActivity()));
								((TextView)oro.findViewById(R.id.item_daily_equipamientos_tv_duracion)).setText("+" + Functions.formatNumber(equipDatos.optInt("partidos_valido")) + " " + Lang.get("comun", "partidos").toUpperCase());
								((TextView)oro.findViewById(R.id.item_daily_equipamientos_tv_duracion)).setTextColor(textColor);
								((ImageView)oro.findViewById(R.id.item_daily_equipamientos_iv_pos)).setImageResource(Functions.getIdImgPosJugador(PositionType.getPositionType(equipDatos.optInt("posicion"))));
								
								final String equipmentUrl = equipDatos.optString("imagen");
								ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(equipmentUrl), (ImageView)oro.findViewById(R.id.item_daily_equipamientos_iv));
							}
						}
						
						// Pages pass 1, 2 and 3 to pick the gold, silver and bronze cups, and
						// false to keep the default text colours.
						cargarBasicInfoPremiosRecompensas(oro, jOro, 1, false);
						hp.addView(oro);
						
					}
				}	
				
				JSONArray jPlata = recompensa.optJSONArray("plata");
				if(jPlata != null)
				{
					View plata = Layer.inflar(getActivity(), R.layout.item_torneo_recompensa, null, false);
					if(plata != null)
					{
						ImageUtils.setTint( (ImageView) plata.findViewById(R.id.item_torneo_recompensa_iv_prize_mask), R.drawable.prize_torneos_mask , Color.WHITE);
						
						plata.findViewById(R.id.item_torneo_recompensa_ll_equipamiento).setVisibility(View.GONE);
						
						cargarBasicInfoPremiosRecompensas(plata, jPlata, 2, false);
						hp.addView(plata);
						
					}
				}		

				JSONArray jBronce = recompensa.optJSONArray("bronce");
				if(jBronce != null)
				{
					View bronce = Layer.inflar(getActivity(), R.layout.item_torneo_recompensa, null, false);
					if(bronce != null)
					{
						ImageUtils.setTint( (ImageView) bronce.findViewById(R.id.item_torneo_recompensa_iv_prize_mask), R.drawable.prize_torneos_mask , Color.WHITE);
						
						bronce.findViewById(R.id.item_torneo_recompensa_ll_equipamiento).setVisibility(View.GONE);
						
						cargarBasicInfoPremiosRecompensas(bronce, jBronce, 3, false);
						hp.addView(bronce);					
					}
				}	
				
				// The page indicator is attached after every page has been added, so it can size
				// itself to the final page count.
				hp.setSeparadorView((LinearLayout)v.findViewById(R.id.inc_torneo_recompensa_ll_pageindicator));
				miInterfaz.setLayer(v);
			}
		}
	}
	
	/**
	 * Fills the cup and the amount rows of one reward view. tipo 1 to 3 pick the matching cup, and
	 * any other value, such as position 4 or 0, picks the fourth. Prize entries of tipo 5 (exp), 1
	 * (coins) and 2 (cash) show their row, while others are ignored here. A repeated type
	 * overwrites the earlier amount.
	 */
	private void cargarBasicInfoPremiosRecompensas(View item, JSONArray j, int tipo, boolean isPopupRewardVersion)
	{
		switch (tipo) 
		{
			case 1:
				((ImageView)item.findViewById(R.id.item_torneo_recompensa_iv_copa)).setImageResource(R.drawable.prize01_torneos);
				break;
			case 2:
				((ImageView)item.findViewById(R.id.item_torneo_recompensa_iv_copa)).setImageResource(R.drawable.prize02_torneos);
				break;
			case 3:
				((ImageView)item.findViewById(R.id.item_torneo_recompensa_iv_copa)).setImageResource(R.drawable.prize03_torneos);
				break;
			default: 
				((ImageView)item.findViewById(R.id.item_torneo_recompensa_iv_copa)).setImageResource(R.drawable.prize04_torneos);
				break;
		}
		
		// The rows start hidden, so a reward without a given prize type never shows a stale or
		// empty row.
		item.findViewById(R.id.item_torneo_recompensa_ll_exp).setVisibility(View.GONE);
		item.findViewById(R.id.item_torneo_recompensa_ll_coins).setVisibility(View.GONE);
		item.findViewById(R.id.item_torneo_recompensa_ll_cash).setVisibility(View.GONE);
				
		for(int i=0; i< j.length(); i++)
		{
			if(j.optJSONObject(i).optInt("tipo") == 5)
			{
				item.findViewById(R.id.item_torneo_recompensa_ll_exp).setVisibility(View.VISIBLE);
				((TextView)item.findViewById(R.id.item_torneo_recompensa_tv_exp)).setText(Functions.formatNumber(j.optJSONObject(i).optInt("cantidad")));
				if(isPopupRewardVersion){
					((TextView)item.findViewById(R.id.item_torneo_recompensa_tv_exp)).setTextColor(Color.parseColor("#333333"));
				}
			}
			else if(j.optJSONObject(i).optInt("tipo") == 1)
			{
				item.findViewById(R.id.item_torneo_recompensa_ll_coins).setVisibility(View.VISIBLE);
				((TextView)item.findViewById(R.id.item_torneo_recompensa_tv_coins)).setText(Functions.formatNumber(j.optJSONObject(i).optInt("cantidad")));
				if(isPopupRewardVersion)
					((TextView)item.findViewById(R.id.item_torneo_recompensa_tv_coins)).setTextColor(Color.parseColor("#333333"));
			}
			else if(j.optJSONObject(i).optInt("tipo") == 2)
			{
				item.findViewById(R.id.item_torneo_recompensa_ll_cash).setVisibility(View.VISIBLE);
				((TextView)item.findViewById(R.id.item_torneo_recompensa_tv_cash)).setText(Functions.formatNumber(j.optJSONObject(i).optInt("cantidad")));
				if(isPopupRewardVersion)
					((TextView)item.findViewById(R.id.item_torneo_recompensa_tv_cash)).setTextColor(Color.parseColor("#333333"));
			}
				
		}
	}
	
	/*Getter*/
	
	public boolean isAlreadyStarted()
	{
		// torneo must be non-null; a missing "estado" reads as 0 and counts as started.
		return torneo.optInt("estado") == TournamentsInfo.EN_CURSO;
	}
	
	public boolean isInCooldown()
	{
		// True for any positive cooldown, the same condition loadDataDisponible uses to show the
		// countdown.
		return torneo.optInt("cooldown") > 0;
	}
	
	/*Event*/
	
	public void onEvent(LoadRankingTournaments event)
	{
		// The tournament and reward come from the event rather than the torneo field, so the
		// continue path can show the reward.
		loadRanking(event.getTournamentJson(), event.getRewardJson());
	}
	
	@Override
	public void onDestroyView()
	{
		// No cleanup is added here; the looping and countdown animators are not stopped in this
		// method.
		super.onDestroyView();
	}
	
	/*BaseFragment*/
	
	@Override
	public boolean isFullScreenFragment()
	{
		return false;
	}

	public void onEventMainThread(UpdateTournamentsInfo updateTournamentsInfo)
	{
		try 
		{
			// If parsing fails, torneo keeps its previous value while the fields below are still
			// overwritten from the event.
			torneo = new JSONObject(updateTournamentsInfo.getTournament());
		}
		catch (JSONException e) 
		{
			ThrowableExtension.printStackTrace(e);
		}
		nombreDivision = updateTournamentsInfo.getDivisionName();
		packId = updateTournamentsInfo.getPackId();
		conferencePack = updateTournamentsInfo.getConferencePack();
		lastPack = updateTournamentsInfo.getLastPack();
		
		// setListeners is not called again; the existing handlers read the new torneo at click
		// time.
		update();
	}
}
