/*
 * Fetches the player's sprint rounds from the server and shows one swipeable page per round, laid
 * out according to the round's numeric status. onResume and the UpdateSprings event call
 * loadDatos, whose async callback stamps last_update and calls populateSprints. That method clears
 * the pager, timer and crono list, then hands each round's JSON to one of four loaders that fill
 * the page and wire buttons to the prizes, collect and play screens. The static countdown array
 * and last_update are shared with a one-second Timer that recomputes every live countdown text.
 * The timer is cancelled in onPause and onDestroyView, and cronos are stopped on every rebuild and
 * on destroy.
 */
package com.fennenex.core;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fennenex.busevents.sprints.UpdateSprings;
import com.fennenex.busevents.tutorial.OnPlaySprintClosed;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.sprints.sprintcollect.SprintCollect;
import com.fennenex.core.sprints.sprintsprizes.SprintPrizes;
import com.fennenex.core.sprints.sprintsprizes.model.Category;
import com.fennenex.core.sprints.sprintsprizes.model.CategoryType;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItemFactory;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItemFactoryImpl;
import com.fennenex.core.starterpack.customviews.giftitems.model.NullGiftItem;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorNoEnergy;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.tools.Functions;
import com.fennenex.view.CronoTimeView;
import com.fennenex.view.HorizontalPager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sprints extends CommonFragment {
	/**
	 * Values of each round's "status" field; populateSprints picks the page layout from them, and
	 * loadJugar and the loaders branch on them again.
	 */
	private final static int COMING_SOON = 1;
	private final static int OPEN = 2;
	private final static int OPEN_AND_PLAYING = 3;
	private final static int FINISH_TO_COLLECT = 4;
	private final static int FINISH = 5;
	private final static int PROCESS_PENDING = 6;
	/**
	 * Seconds left for each round as sent by the server, indexed in round order, valid as of
	 * last_update; static, so every instance of the fragment shares it.
	 */
	private static long[] countdown;
	private Timer t;
	private Handler mHandler;
	/**
	 * Wall-clock millis of the last successful getData response; updateContadoresUI subtracts it
	 * from now to age the countdowns.
	 */
	private static long last_update;
	/**
	 * Stays true until a tutorial fragment is opened, so later reloads don't reopen the tutorial.
	 */
	private boolean isFirstTime;
	/**
	 * Index of the first round with status OPEN or OPEN_AND_PLAYING in the last rebuild, or -1 if
	 * there was none.
	 */
	private int offset;
	/**
	 * Crono views started on coming-soon pages; they are kept here so they can be stopped before
	 * the pager is rebuilt and when the view is destroyed.
	 */
	private List<CronoTimeView> lCronos = new ArrayList<CronoTimeView>();

	/**
	 * Maps a category label to the enum by exact, case-sensitive match, e.g. "B+" gives BP and
	 * "b+" gives NONE; any label not listed, including null, gives NONE.
	 */
	public static Categoria getCategoriaFromStr(String cat){
		return "A+".equals(cat) ? Categoria.AP : "A".equals(cat) ? Categoria.A : "B+".equals(cat) ? Categoria.BP : "B".equals(cat) ? Categoria.B : "C+".equals(cat) ? Categoria.CP : "C".equals(cat) ? Categoria.C : "D+".equals(cat) ? Categoria.DP : "D".equals(cat) ? Categoria.D : "E+".equals(cat) ? Categoria.EP : "E".equals(cat) ? Categoria.E : "F".equals(cat) ? Categoria.F : Categoria.NONE;
	}
	
	/**
	 * Maps a category to its rank badge drawable; NONE, null or any unlisted value falls back to
	 * the ranks_a drawable.
	 */
	public static int getDrawableFromCategoria(Categoria cat){
		return Categoria.AP == cat ? R.drawable.ranks_a_plus : Categoria.A == cat ? R.drawable.ranks_a : Categoria.BP == cat ? R.drawable.ranks_b_plus : Categoria.B == cat ? R.drawable.ranks_b : Categoria.CP == cat ? R.drawable.ranks_c_plus : Categoria.C == cat ? R.drawable.ranks_c : Categoria.DP == cat ? R.drawable.ranks_d_plus : Categoria.D == cat ? R.drawable.ranks_d : Categoria.EP == cat ? R.drawable.ranks_e_plus : Categoria.E == cat ? R.drawable.ranks_e : Categoria.FP == cat ? R.drawable.ranks_f_plus : Categoria.F == cat ? R.drawable.ranks_f : R.drawable.ranks_a;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sprints, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isFirstTime = true;
		// Created here, so it runs on the main thread; it is handed to each coming-soon crono, and
		// any message whose data carries "isUpdate" true triggers a full reload.
		mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg!=null && msg.getData()!=null && msg.getData().getBoolean("isUpdate")) {
					loadDatos();
				}
            }
        };
		// The header is looked up per planet, e.g. planet id 3 reads the key "sprints_planet_3" in
		// the "seccion" group.
		loadTextos();
	}
	
	private void loadTextos(){
		if(getView() != null){
			int planetId = UserManager.getInstance().getUser().getPlanetId();
			String reference = String.format("sprints_planet_%s", planetId);
			((TextView)getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", reference));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume keeps statuses and countdowns current after returning from
		// play, collect or prizes screens.
		loadDatos();
	}
	
	@Override
	public void onPause() {
		// Stops the countdown ticks while the screen is hidden; a new timer is created when
		// populateSprints rebuilds a live round.
		if(t != null)
			t.cancel();
		
		super.onPause();
	}

	/**
	 * Sends the request asynchronously; the runnable runs with the response in receivedData and
	 * skips rebuilding when ErrorManager reports an error, so the last good pages stay on screen.
	 */
	public void loadDatos(){
		Runnable rDatos = new Runnable() {
			@Override
			public void run() {
				if (!ErrorManager.isError(receivedData)){
					// Stamped before populateSprints fills countdown, so elapsed time is counted
					// from when this response arrived.
					last_update = System.currentTimeMillis();
					populateSprints();
				}
			} 
		};
		
		ConnectToServerAsyncTask datosAT = new ConnectToServerAsyncTask();
		datosAT.execute(new Connect_Holder("Sprints/getData", "", 2, null, rDatos));
	}
	
	private void populateSprints(){
		// Reset before each rebuild so a round that is no longer open can't remain the active
		// index.
		offset = -1;
		if(getView() != null){
			// The old timer would keep posting to pages that are about to be removed;
			// loadOpenOrPlaying starts a fresh one if a live round exists.
			if(t != null)
				t.cancel();
			
			HorizontalPager hp = ((HorizontalPager)getView().findViewById(R.id.sprints_hp));
			// Pages and cronos from the previous load are dropped so each reload starts from an
			// empty pager and an empty crono list.
			hp.setItemDivider(1);
			hp.removeAllViews();
			for(CronoTimeView ctv : lCronos)
				ctv.stopCrono();
			
			lCronos.clear();
			
			JSONArray jSprints = Data.getInstance(receivedData).getJSONObject("Sprints").getJSONArray("rondas").toJSONArray();
			// Rebuilt at the length of the new round list, so index i pairs with the i-th page in
			// updateContadoresUI.
			countdown = new long[jSprints.length()];
			for(int i = 0; i < jSprints.length(); i++){
				View item = Layer.inflar(getActivity(), R.layout.item_sprints, hp, false);
				if(item != null){
					final JSONObject jSprint = Data.getInstance(jSprints).getJSONObject(i).toJSONObject();
					String name = Data.getInstance(jSprint).getString("nombre").toString();
					countdown[i] = Data.getInstance(jSprint).getLong("countdown").toLong();
					((TextView)item.findViewById(R.id.item_sprints_tv_name)).setText(name);

					int status = Data.getInstance(jSprint).getInt("status").toInt();
					if(COMING_SOON == status){
						loadComingSoon(jSprint, item);
					}else if(OPEN == status || OPEN_AND_PLAYING == status){
						// Only the first open round sets offset; e.g. statuses [5, 2, 3] give
						// offset 1, and the pager opens there.
						if(offset == -1)
							offset = i;
						
						loadOpenOrPlaying(jSprint, item);
					}else if(FINISH_TO_COLLECT == status || FINISH == status){
						loadFinishOrCollect(jSprint, item);
					}else if(PROCESS_PENDING == status){
						loadProcessPending(jSprint, item);
					}
					
					hp.addView(item);
				}
			}
			
			hp.setSeparadorView((LinearLayout)getView().findViewById(R.id.sprints_ll_pageindicator));
			hp.setCurrentScreen(offset, true);
			// Swiping is turned off when the server sent no rounds.
			hp.setTouchable(jSprints.length() > 0);

			// The tutorial check runs only when there are rounds on screen to point at.
			if(jSprints.length() > 0)
				loadTutorial(isFirstTime);
		}
	}

	/**
	 * Does nothing unless isFirstTime is set and no tutorial layer is already showing. If any
	 * tutorial sequence is undone, the general tutorial opens first; otherwise the sprint sequence
	 * opens only if it is undone. isFirstTime is cleared only when a tutorial is actually opened.
	 * The parameter shadows the field, hence the Sprints.this writes.
	 */
	private void loadTutorial(boolean isFirstTime){
		if(isFirstTime){
			boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
			if(!hasLayerOnScreen){
				if(!TutorialManager.getInstance().hasUndoneSequence()){
					boolean hasUndoneSprintSequence = TutorialManager.getInstance().hasUndoneSequence(SequenceType.SPRINTS);
					if(hasUndoneSprintSequence){
						Sprints.this.isFirstTime = false;
						miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.SPRINTS));
					}
				}else{
					Sprints.this.isFirstTime = false;
					miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
				}
			}
		}
	}
	
	/**
	 * Fills a page for a round whose results are still being computed: finished artwork, a shield
	 * badge, a running frame animation and a rewards button.
	 */
	private void loadProcessPending(final JSONObject jSprint, View item) {
		View ll = item.findViewById(R.id.item_sprints_ll_procesando);
		ImageView item_sprints_iv_body = (ImageView)item.findViewById(R.id.item_sprints_iv_body);
		ImageView item_sprints_shield = ((ImageView)item.findViewById(R.id.item_sprints_shield));
		ImageView item_sprints_procesando_iv_procesando = (ImageView)item.findViewById(R.id.item_sprints_procesando_iv_procesando);
		TextView item_sprints_procesando_tv_procesando = (TextView)item.findViewById(R.id.item_sprints_procesando_tv_procesando);
		ImageView item_sprints_procesando_iv_recompensas = (ImageView)item.findViewById(R.id.item_sprints_procesando_iv_recompensas);
		TextView item_sprints_procesando_tv_recompensas = (TextView)item.findViewById(R.id.item_sprints_procesando_tv_recompensas);
		
		ll.setVisibility(View.VISIBLE);
		
		item_sprints_iv_body.setImageResource(R.drawable.img_default_slider_finished_sprints);
		item_sprints_shield.setVisibility(View.VISIBLE);
		item_sprints_shield.setImageResource(R.drawable.icon_finished_slider_sprints);
		
		item_sprints_procesando_tv_procesando.setText(Lang.get("sprints", "procesando_resultados"));
		//FIXME: Cambiar aqui si no usamos AnimationDrawable
		AnimationDrawable ivanim = (AnimationDrawable)item_sprints_procesando_iv_procesando.getBackground();
		ivanim.start();
		
		// Category falls back to "" when the round has none, and all of the round's prize
		// categories are passed to the prizes screen.
		item_sprints_procesando_iv_recompensas.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadRecompensas(Data.getInstance(jSprint).getString("categoria", "").toString(), 
						Data.getInstance(jSprint).getJSONArray("premios").toJSONArray());
			}
		});
		item_sprints_procesando_tv_recompensas.setText(Lang.get("sprints", "recompensas"));
	}
	
	/**
	 * Handles both FINISH_TO_COLLECT and FINISH; it re-reads status to decide which panels to
	 * show.
	 */
	private void loadFinishOrCollect(final JSONObject jSprint, View item){
		int status = Data.getInstance(jSprint).getInt("status").toInt();
		View llLive = item.findViewById(R.id.item_sprints_ll_foc);
		
		ImageView item_sprints_iv_body = (ImageView)item.findViewById(R.id.item_sprints_iv_body);
		ImageView item_sprints_shield = ((ImageView)item.findViewById(R.id.item_sprints_shield));
		RelativeLayout item_sprints_foc_ll_rank = ((RelativeLayout)item.findViewById(R.id.item_sprints_foc_rl_rank_points));
		TextView item_sprints_foc_tv_rank_title = (TextView)item.findViewById(R.id.item_sprints_foc_tv_rank_title);
		TextView item_sprints_foc_tv_rank = (TextView)item.findViewById(R.id.item_sprints_foc_tv_rank);
		TextView item_sprints_foc_tv_points_title = (TextView)item.findViewById(R.id.item_sprints_foc_tv_points_title);
		TextView item_sprints_foc_tv_points = (TextView)item.findViewById(R.id.item_sprints_foc_tv_points);
		
		RelativeLayout item_sprints_foc_rl_not_played = (RelativeLayout)item.findViewById(R.id.item_sprints_foc_rl_not_played);
		TextView item_sprints_foc_tv_noparticipado = (TextView)item.findViewById(R.id.item_sprints_foc_tv_noparticipado);
		ImageView item_sprints_iv_foc_ranking_played = (ImageView)item.findViewById(R.id.item_sprints_iv_foc_ranking_played);
		ImageView item_sprints_iv_foc_ranking_not_played = (ImageView)item.findViewById(R.id.item_sprints_iv_foc_ranking_not_played);
		
		ImageView item_sprints_foc_iv_recompensas = (ImageView)item.findViewById(R.id.item_sprints_foc_iv_recompensas);
		TextView item_sprints_foc_tv_recompensas = (TextView)item.findViewById(R.id.item_sprints_foc_tv_recompensas);
		
		RelativeLayout item_sprints_foc_rl_recompensa = (RelativeLayout)item.findViewById(R.id.item_sprints_foc_rl_recompensa);
		ImageView item_sprints_foc_iv_recompensa = (ImageView)item.findViewById(R.id.item_sprints_foc_iv_recompensa);
		TextView item_sprints_foc_tv_recompensa = (TextView)item.findViewById(R.id.item_sprints_foc_tv_recompensa);
		
		llLive.setVisibility(View.VISIBLE);
		item_sprints_iv_foc_ranking_not_played.setImageResource(R.drawable.ranks_x);
		// A finished round counts as not played when "puntos" is 0 or less or missing (default
		// -1): the rank panel and the collect button are hidden and the X badge is shown.
		if(FINISH == status && Data.getInstance(jSprint).getInt("puntos", -1).toInt() <= 0){
			item_sprints_foc_ll_rank.setVisibility(View.GONE);
			item_sprints_foc_rl_not_played.setVisibility(View.VISIBLE);
			
			item_sprints_foc_rl_recompensa.setVisibility(View.GONE);
		}else{
			// Otherwise the collect button appears only while rewards are still to collect, e.g.
			// status 4 with 120 points shows it and status 5 with 120 points does not.
			if(FINISH == status)
				item_sprints_foc_rl_recompensa.setVisibility(View.GONE);
			else
				item_sprints_foc_rl_recompensa.setVisibility(View.VISIBLE);
			
			item_sprints_foc_ll_rank.setVisibility(View.VISIBLE);
			item_sprints_foc_rl_not_played.setVisibility(View.GONE);
			
			item_sprints_iv_foc_ranking_played.setImageResource(Functions.getIdImgSprintsCategoria(Data.getInstance(jSprint).getString("categoria").toString()));
		}
		
		item_sprints_iv_body.setImageResource(R.drawable.img_default_slider_finished_sprints);
		item_sprints_shield.setImageResource(R.drawable.icon_finished_slider_sprints);

		item_sprints_foc_tv_rank_title.setText(Lang.get("sprints", "rank"));
		// Rank and points are written even when their panel is hidden, so both keys are read on
		// every finished round.
		item_sprints_foc_tv_rank.setText(Integer.toString(Data.getInstance(jSprint).getInt("posicion_ranking").toInt()));
		item_sprints_foc_tv_points_title.setText(Lang.get("sprints", "puntos"));
		item_sprints_foc_tv_points.setText(Integer.toString(Data.getInstance(jSprint).getInt("puntos").toInt()));
		item_sprints_foc_tv_noparticipado.setText(Lang.get("sprints", "no_has_participado"));
		
		item_sprints_foc_iv_recompensas.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadRecompensas(Data.getInstance(jSprint).getString("categoria", "").toString(), 
						Data.getInstance(jSprint).getJSONArray("premios").toJSONArray());
			}
		});
		item_sprints_foc_tv_recompensas.setText(Lang.get("sprints", "recompensas"));
		
		// Collect parses every prize category, keeps only the gift items of the category matching
		// the player's, and opens the collect screen with them; when no category matches, an empty
		// list is passed.
		item_sprints_foc_iv_recompensa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				long sprintId = Data.getInstance(jSprint).getLong("id").toLong();
				CategoryType categoryType = CategoryType.getCategoryType(Data.getInstance(jSprint).getString("categoria").toString());
				final GiftItemFactory giftItemFactory = new GiftItemFactoryImpl();
				// Gson can't create GiftItem subtypes itself, so each element is turned back into
				// an org.json object for the factory; a parse failure yields a NullGiftItem
				// instead of aborting the whole list.
				Gson gson = new GsonBuilder().registerTypeAdapter(GiftItem.class, new JsonDeserializer<GiftItem>() {
			        public GiftItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			        	GiftItem giftItem;
			        	try {
							JSONObject jGiftItem = new JSONObject(json.toString());
							giftItem = giftItemFactory.getGiftItem(jGiftItem);
						} catch (JSONException e) {
							e.printStackTrace();
							giftItem = new NullGiftItem();
						}
						return giftItem;
			        }
				}).create();
				List<Category> categories = new ArrayList<Category>();
				JSONArray jPrizes = Data.getInstance(jSprint).getJSONArray("premios").toJSONArray();
				for(int i = 0; i < Data.getInstance(jPrizes).toJSONArray().length(); i++){
					JSONObject jCategory = Data.getInstance(jPrizes).getJSONObject(i).toJSONObject();
					Category category = gson.fromJson(jCategory.toString(), Category.class);
					categories.add(category);
				}
				List<GiftItem> giftItems = new ArrayList<GiftItem>();
				for(Category category: categories){
					if(category.getCategoryType() == categoryType){
						giftItems = category.getGiftItems();
						break;
					}
				}
				miInterfaz.cambiarDeFragment(SprintCollect.newInstance(sprintId, categoryType, giftItems));
			}
		});
		item_sprints_foc_tv_recompensa.setText(Lang.get("comun", "recoger"));
	}
	
	/**
	 * Fills a page for a round that is open, either not yet joined (OPEN) or already joined
	 * (OPEN_AND_PLAYING), with rank, artwork, a blinking live bar, countdown, rewards and play
	 * buttons.
	 */
	private void loadOpenOrPlaying(final JSONObject jSprint, View item) {
		int status = Data.getInstance(jSprint).getInt("status").toInt();
		View llLive = item.findViewById(R.id.item_sprints_ll_live);
		
		llLive.setVisibility(View.VISIBLE);
		
		ImageView item_sprints_iv_body = (ImageView)item.findViewById(R.id.item_sprints_iv_body);
		ImageView item_sprints_iv_shield = ((ImageView)item.findViewById(R.id.item_sprints_shield));
		LinearLayout item_sprints_ll_barra_live = (LinearLayout)item.findViewById(R.id.item_sprints_ll_barra_live_sprints);
		
		ImageView item_sprints_iv_live_rank_played = (ImageView)llLive.findViewById(R.id.item_sprints_iv_live_rank_played);
		ImageView item_sprints_iv_live_rank_not_played = (ImageView)llLive.findViewById(R.id.item_sprints_iv_live_rank_not_played);
		View item_sprints_live_rl_rank = llLive.findViewById(R.id.item_sprints_live_rl_rank);
		TextView item_sprints_live_tv_rank_title = (TextView)llLive.findViewById(R.id.item_sprints_live_tv_rank_title);
		TextView item_sprints_live_tv_rank = (TextView)llLive.findViewById(R.id.item_sprints_live_tv_rank);
		TextView item_sprints_live_tv_points_title = (TextView)llLive.findViewById(R.id.item_sprints_live_tv_points_title);
		TextView item_sprints_live_tv_points = (TextView)llLive.findViewById(R.id.item_sprints_live_tv_points);
		RelativeLayout item_sprints_live_rl_not_played = (RelativeLayout)llLive.findViewById(R.id.item_sprints_live_rl_not_played);
		TextView item_sprints_live_tv_noparticipado = (TextView)llLive.findViewById(R.id.item_sprints_live_tv_noparticipado);
		ImageView item_sprints_live_iv_recompensas = (ImageView)llLive.findViewById(R.id.item_sprints_live_iv_recompensas);
		TextView item_sprints_live_tv_recompensas = (TextView)llLive.findViewById(R.id.item_sprints_live_tv_recompensas);
		ImageView item_sprints_live_iv_play = (ImageView)llLive.findViewById(R.id.item_sprints_live_iv_play);
		TextView item_sprints_live_tv_play = (TextView)llLive.findViewById(R.id.item_sprints_live_tv_play);
		ImageView item_sprints_live_iv_play_coste = (ImageView)llLive.findViewById(R.id.item_sprints_live_iv_play_coste);
		TextView item_sprints_live_tv_play_coste = (TextView)llLive.findViewById(R.id.item_sprints_live_tv_play_coste);
			
		// A missing or negative ranking position (default -1) means the player hasn't played this
		// round yet, so the X badge replaces rank and points.
		int posicion_ranking = Data.getInstance(jSprint).getInt("posicion_ranking",-1).toInt();
		if(posicion_ranking < 0){				
			item_sprints_iv_live_rank_not_played.setImageResource(R.drawable.ranks_x);
			item_sprints_live_rl_not_played.setVisibility(View.VISIBLE);
			item_sprints_live_rl_rank.setVisibility(View.GONE);
		}else{
			item_sprints_iv_live_rank_played.setImageResource(Functions.getIdImgSprintsCategoria(Data.getInstance(jSprint).getString("categoria").toString()));							
			item_sprints_live_rl_not_played.setVisibility(View.GONE);
			item_sprints_live_rl_rank.setVisibility(View.VISIBLE);
		}				
		
		// Server artwork is downloaded from the CDN when "imagen" is non-empty; otherwise the
		// built-in live image is used.
		if(Data.getInstance(jSprint).getString("imagen").toString().length() > 0)
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(jSprint).getString("imagen").toString()), item_sprints_iv_body);
		else
			item_sprints_iv_body.setImageResource(R.drawable.img_default_slider_live_sprints);
		
		item_sprints_iv_shield.setVisibility(View.GONE);
		
		item_sprints_ll_barra_live.setVisibility(View.VISIBLE);
		SimpleAnimation animacionDif = new SimpleAnimation();
		// The live dot fades from opaque to transparent over one second and back, repeating
		// forever.
		animacionDif.newAnimation(item_sprints_ll_barra_live.findViewById(R.id.item_sprints_iv_punto_barra_live), "alpha", 1, 0).setDuration(1000).setRepeatCount(ValueAnimator.INFINITE).setRepeatMode(ValueAnimator.REVERSE).start();
		
		((TextView)item_sprints_ll_barra_live.findViewById(R.id.item_sprints_tv_live)).setText(Lang.get("sprints", "live"));
		// Initial text from the server value; the timer below replaces it every second.
		long secs = Data.getInstance(jSprint).getLong("countdown").toLong();
		((TextView)item_sprints_ll_barra_live.findViewById(R.id.item_sprints_tv_live_countdown)).setText(Functions.getFormattedTextFromSecs(secs));
		// Each live round cancels and replaces the timer, so at most one runs; it updates every
		// page, not just this one.
		if(t != null)
			t.cancel();
		
		t = new Timer();
		
		// First tick after one second, then every second, on the Timer's background thread.
		t.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run() {
				updateContadoresUI();
			}
		}, 1000,1000);
		
		item_sprints_live_tv_noparticipado.setText(Lang.get("sprints", "no_has_participado"));
		item_sprints_live_tv_rank_title.setText(Lang.get("sprints", "rank"));
		// When not played this prints -1, but it sits in the hidden rank panel.
		item_sprints_live_tv_rank.setText(Integer.toString(posicion_ranking));
		item_sprints_live_tv_points_title.setText(Lang.get("sprints", "puntos"));
		item_sprints_live_tv_points.setText(Integer.toString(Data.getInstance(jSprint).getInt("puntos").toInt()));
		
		item_sprints_live_iv_recompensas.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadRecompensas(Data.getInstance(jSprint).getString("categoria", "").toString(), Data.getInstance(jSprint).getJSONArray("premios").toJSONArray());
			}
		});
		item_sprints_live_tv_recompensas.setText(Lang.get("sprints", "recompensas"));
		
		item_sprints_live_tv_play.setText(Lang.get("animacion", "jugar"));
		// An already joined round plays without a new sign-up in loadJugar, so the energy cost is
		// hidden and the play label is widened and centred to fill the button.
		if(OPEN_AND_PLAYING == status){
			LayoutParams lp_item_sprints_live_tv_play = (LayoutParams)item_sprints_live_tv_play.getLayoutParams();
			lp_item_sprints_live_tv_play.width = LayoutParams.MATCH_PARENT;
			item_sprints_live_tv_play.setLayoutParams(lp_item_sprints_live_tv_play);
			item_sprints_live_tv_play.setGravity(Gravity.CENTER);
			item_sprints_live_tv_play.setCompoundDrawablePadding(0);
			item_sprints_live_iv_play_coste.setVisibility(View.GONE);
			item_sprints_live_tv_play_coste.setVisibility(View.GONE);
		}else{
			item_sprints_live_iv_play_coste.setVisibility(View.VISIBLE);
			item_sprints_live_tv_play_coste.setVisibility(View.VISIBLE);
		}
		item_sprints_live_tv_play_coste.setText(""+Data.getInstance(jSprint).getInt("coste_energia").toInt());
		item_sprints_live_iv_play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadJugar(jSprint);
			}
		});
	}
	
	/**
	 * Called from the Timer thread; each TextView update is posted to run on the UI thread.
	 * Remaining time is countdown[i] minus whole seconds since last_update, floored at 0, e.g. 125
	 * with 7.9 s elapsed shows 118.
	 */
	private synchronized void updateContadoresUI() {
		if(getActivity()!=null){
			HorizontalPager hp = ((HorizontalPager)getView().findViewById(R.id.sprints_hp));
			if(hp!=null){
				for(int i = 0; i < hp.getChildCount(); i++){
					final int count = i;
					View item = hp.getChildAt(i);
					final TextView time = (TextView)item.findViewById(R.id.item_sprints_tv_live_countdown);

					time.post(new Runnable() {
						@Override
						public void run() {
							// The millisecond difference is cast to int before dividing by 1000,
							// and the remainder is dropped.
							int elapsed = (int)(System.currentTimeMillis()-last_update)/1000;
							long restante = 0;
							// Pages beyond the countdown array show 0 instead of throwing.
							if(count < countdown.length)
								restante = countdown[count]-elapsed;

							if(restante <= 0)
								restante = 0;

							time.setText(Functions.getFormattedTextFromSecs(restante));
						}
					});
				}
			}
		}
	}
	
	/**
	 * OPEN rounds need a sign-up first, gated on the user's energy; OPEN_AND_PLAYING goes straight
	 * to play; any other status does nothing.
	 */
	private void loadJugar(final JSONObject jSprint){
		int status = Data.getInstance(jSprint).getInt("status").toInt();
		if(OPEN == status){
			final Runnable rInscribir = new Runnable() {
				@Override
				public void run() {
					if (!ErrorManager.isError(receivedData)){
						// The sign-up response is read as a full round list, so the pages are
						// rebuilt from it before the round is looked up by id.
						populateSprints();
						JSONObject jSprintUpdated = jSprint;
						for(int i = 0; i < Data.getInstance(receivedData).getJSONObject("Sprints").getJSONArray("rondas").toJSONArray().length(); i++){
							JSONObject jSprintTmp = Data.getInstance(receivedData).getJSONObject("Sprints").getJSONArray("rondas").getJSONObject(i).toJSONObject();
							if(Data.getInstance(jSprintTmp).getInt("id").toInt() == Data.getInstance(jSprint).getInt("id").toInt()){
								// When the id isn't found in the response, the round JSON from
								// before sign-up is used.
								jSprintUpdated = jSprintTmp;
								break;
							}
						}
						goToSprintJugar(jSprintUpdated);
					} 
				} 
			};
			int costeEnergia = Data.getInstance(jSprint).getInt("coste_energia").toInt();
			int energyUser = UserManager.getInstance().getUser().getEnergy();
			// Too little energy shows the no-energy error and sends no request.
			if(energyUser < costeEnergia){
				ErrorNoEnergy errorNoEnergy = new ErrorNoEnergy(miInterfaz);
				errorNoEnergy.process();
			}else{
				ConnectToServerAsyncTask inscribirAT = new ConnectToServerAsyncTask();
				inscribirAT.execute(new Connect_Holder("Sprints/signUp", "id_sprint=" + Data.getInstance(jSprint).getInt("id").toInt(), 2, null, rInscribir));
			}
		}else if(OPEN_AND_PLAYING == status)
			goToSprintJugar(jSprint);
	}
	
	/**
	 * Passes the rivals as a JSON string, the round id (-1 if missing), total matches and name to
	 * the play screen in its arguments bundle.
	 */
	private void goToSprintJugar(JSONObject jSprintUpdated) {
		SprintsJugar sj = new SprintsJugar();
		Bundle b = new Bundle();
		b.putString("data", Data.getInstance(jSprintUpdated).getJSONArray("rivales").toJSONArray().toString());
		b.putInt("id_sprint", Data.getInstance(jSprintUpdated).getInt("id",-1).toInt());
		b.putInt("partidos_totales", Data.getInstance(jSprintUpdated).getInt("partidos_totales").toInt());
		b.putString("nombre", Data.getInstance(jSprintUpdated).getString("nombre").toString());
		sj.setArguments(b);
		miInterfaz.cambiarDeFragment(sj);
	}
	
	/**
	 * Fills a page for a round that hasn't started, with a start-time crono and a dimmed, disabled
	 * play button that still shows the energy cost.
	 */
	private void loadComingSoon(final JSONObject jSprint, View item){
		ImageView ivBody = (ImageView)item.findViewById(R.id.item_sprints_iv_body);
		ImageView ivShield = (ImageView)item.findViewById(R.id.item_sprints_shield);
		View v = item.findViewById(R.id.item_sprints_ll_coming_soon);
		v.setVisibility(View.VISIBLE);
		if(Data.getInstance(jSprint).getString("imagen").toString().length() > 0)
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(jSprint).getString("imagen").toString()), ivBody);
		else
			ivBody.setImageResource(R.drawable.img_default_slider_coming_sprints);
		ivShield.setImageResource(R.drawable.icon_coming_slider_sprints);
		
		CronoTimeView ctv = (CronoTimeView)item.findViewById(R.id.item_sprints_ctv_crono); 	
		ctv.setVisibility(View.VISIBLE);
		ctv.setHandler(mHandler);
		// The crono counts from the server's start time against the current clock; registering it
		// in lCronos lets rebuilds and onDestroyView stop it.
		ctv.startCrono(Data.getInstance(jSprint).getLong("tiempo_comienzo").toLong(), System.currentTimeMillis());
		lCronos.add(ctv);
		
		((TextView)item.findViewById(R.id.item_sprints_coming_soon_tv_recompensas)).setText(Lang.get("sprints", "recompensas"));
		
		View rlPlay = item.findViewById(R.id.item_sprints_coming_soon_rl_play);
		// A zero-duration animator sets alpha to 0.2 at once, dimming the play row.
		ObjectAnimator.ofFloat(rlPlay, "alpha", 1, 0.2f).setDuration(0).start();
		rlPlay.findViewById(R.id.item_sprints_coming_soon_iv_play).setEnabled(false);
		rlPlay.findViewById(R.id.item_sprints_coming_soon_iv_play_coste).setEnabled(false);
		((TextView)rlPlay.findViewById(R.id.item_sprints_coming_soon_tv_play)).setText(Lang.get("animacion", "jugar"));
		((TextView)rlPlay.findViewById(R.id.item_sprints_coming_soon_tv_play_coste)).setText(""+Data.getInstance(jSprint).getInt("coste_energia").toInt());
		
		// Here the rewards listener is on the text view; the other loaders attach it to an image.
		item.findViewById(R.id.item_sprints_coming_soon_tv_recompensas).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadRecompensas(Data.getInstance(jSprint).getString("categoria", "").toString(), 
						Data.getInstance(jSprint).getJSONArray("premios").toJSONArray());
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling and clearing the timer and stopping cronos here keeps them from touching
		// views that no longer exist.
		if(t != null){
			t.cancel();
			t = null;
		}
		for(CronoTimeView ctv : lCronos)
			ctv.stopCrono();
			
		lCronos.clear();
	}

	public static enum Categoria{
		AP   , A,  BP   , B,  CP   , C,  DP   , D,  EP   , E,  FP   , F, NONE
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

	private void loadRecompensas(String miCategoria, JSONArray premios){
		final GiftItemFactory giftItemFactory = new GiftItemFactoryImpl();
		CategoryType categoryType = CategoryType.getCategoryType(miCategoria);

		// Same deserializer as the collect button: each gift item goes through the factory, with
		// NullGiftItem on a parse failure.
		Gson gson = new GsonBuilder().registerTypeAdapter(GiftItem.class, new JsonDeserializer<GiftItem>() {
			@Override
			public GiftItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
				GiftItem giftItem;
				try {
					JSONObject jGiftItem = new JSONObject(json.toString());
					giftItem = giftItemFactory.getGiftItem(jGiftItem);
				} catch (JSONException e) {
					e.printStackTrace();
					giftItem = new NullGiftItem();
				}
				return giftItem;
			}
		}).create();

		// Every category is kept, and the player's category type is passed along for the prizes
		// screen to use.
		List<Category> categories = new ArrayList<Category>();
		for(int i = 0; i < Data.getInstance(premios).toJSONArray().length(); i++){
			JSONObject jCategory = Data.getInstance(premios).getJSONObject(i).toJSONObject();
			Category category = gson.fromJson(jCategory.toString(), Category.class);
			categories.add(category);
		}

		miInterfaz.cambiarDeFragment(SprintPrizes.newInstance(categories, categoryType));
	}
	
	/**
	 * Reloads when an UpdateSprings event arrives, unless the fragment is being removed.
	 */
	public void onEvent(UpdateSprings updateSprings){
		if(!isRemoving())
			loadDatos();
	}
	
	/**
	 * First open round from the last rebuild, or -1 if there was none.
	 */
	public int getActiveSprintIndex(){
		return offset;
	}
	
	/**
	 * Passes true, so the tutorial check runs even after isFirstTime was cleared.
	 */
	public void onEvent(OnPlaySprintClosed onPlaySprintClosed) {
		loadTutorial(true);
	}
}
