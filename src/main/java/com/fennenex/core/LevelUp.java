/*
 * Builds and plays the full-screen level-up overlay from the level-up JSON stored on the current
 * user. show() inflates the layout and picks one of two player artwork branches by Config.lic. It
 * then fills the texts, the optional unlocked-section button and the bonus award, adds the view as
 * a layer through MiInterfaz, and clears the user's level-up data. The entrance effects are a
 * chain of Animator listeners, and each one starts the next animation when the previous one ends.
 * The isUnlockedSection field is written in show() and read later by that chain, and the continue
 * button removes the layer by the id set at inflation.
 */
package com.fennenex.core;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.controllers.eventtrackers.WizzoControllerImpl;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.fans.Fans;
import com.fennenex.core.improve.ImproveFootballer;
import com.fennenex.core.league.league.League;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;
import com.fennenex.view.gifts.model.GiftType;
import com.gameanalytics.android.GameAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class LevelUp {

	/**
	 * Host that supplies the contexts used for inflation and owns the layer stack and fragment
	 * switching.
	 */
	private MiInterfaz miInterfaz;
	/**
	 * Screen height in pixels, read once at construction. The black bars start this far below
	 * their resting place and slide up to 0; on a 1920 px tall display they start 1920 px down.
	 */
	private int screenHeight;
	/**
	 * Written by show() before loadAnimations and read only when the second black bar finishes, so
	 * the reward fade-in knows whether to include the unlocked-section row.
	 */
	private boolean isUnlockedSection;
	
	
	/**
	 * Display height is copied from Config.displayMetrics here, so this instance keeps the value
	 * it saw at construction.
	 */
	public LevelUp(MiInterfaz miInterfaz) {
		this.miInterfaz = miInterfaz;
		this.screenHeight = Config.displayMetrics.heightPixels;
		this.isUnlockedSection = false;
	}

	/**
	 * True when the stored level-up object, read through the Data wrapper, has at least one key.
	 * An empty object means there is nothing to show.
	 */
	public static boolean hasRisenLevel() {
		final JSONObject jLevelUp = UserManager.getInstance().getUser().getLevelUp();
		return Data.getInstance(jLevelUp).toJSONObject().length() > 0;
	}

	/**
	 * Does nothing unless hasRisenLevel holds. The level-up JSON is read once here and handed to
	 * the section and award loaders, and each of them parses its own sub-object from it.
	 */
	public void show() {
		if (LevelUp.hasRisenLevel()) {
			final JSONObject jLevelUp = UserManager.getInstance().getUser().getLevelUp();
			final View v;
			try {
				v = this.getLevelUpView();
			}catch (Exception e){
				// If inflation fails the overlay is skipped silently. The clearing Runnable is
				// posted further down, so the level-up data stays on the user for a later call.
				return;
			}
			// Same threshold as in getPlayerShadow and getPlayerContainer. All three must agree,
			// or the animations target a container that these loaders have hidden.
			final boolean isFakeLicense = Config.lic >= 10000;
			if(isFakeLicense) {
				this.loadFakeLicenseResources(v);
			}
			else {
				this.loadNormalLicense(v);
			}
			this.loadTexts(v);
			this.loadResources(v);
			this.loadListeners(v);
			// Kept on the field rather than in a local because the animation chain reads it after
			// show() has returned.
			this.isUnlockedSection = hasUnlockedSection(jLevelUp);
			if(isUnlockedSection) {
				this.loadUnlockedSection(v, jLevelUp);
			}
			this.loadAward(v, jLevelUp);
			// Must run after the section and award views are in place, because the final fade-in
			// animates the containers they fill.
			this.loadAnimations(v, isUnlockedSection);

			miInterfaz.setLayer(v);

			// Posted to the view's message queue, so the level-up data is cleared only after this
			// call has added the layer and not while the overlay is still being built.
			v.post(new Runnable() {
				@Override
				public void run() {
					//limpiamos la variable para MODELO porque ya se ha mostrado
					UserManager.getInstance().getUser().clearLevelUp();
				}});
			
			// Reached only when the view inflated, so a failed inflation sends no event.
			WizzoControllerImpl.getInstance().sendLevelUpEventIfNeeded();
		}
	}

	/**
	 * Inflates with the application context and no parent. The id comes from LayoutIds for this
	 * layout and must match the id that loadListeners passes to removeLayerById, or the continue
	 * button cannot close the overlay.
	 */
	private View getLevelUpView() throws Exception {
		final View v = Layer.inflar(miInterfaz.getMApplicationContext(), R.layout.inc_subirnivel_desbloqueado, null, false);
		if (v == null) {
			throw new Exception("Can not inflate this view.");
		}
		final int safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_subirnivel_desbloqueado);
		v.setId(safeLayoutId);
		return v;
	}
	
	/**
	 * Branch for Config.lic at or above 10000. It shows the single player container and hides the
	 * franchise artwork. The shirt mask is tinted white inside the load callback, so the tint is
	 * applied to the image that was just set.
	 */
	private void loadFakeLicenseResources(final View v) {
		//FAKE LICENSE
		v.findViewById(R.id.inc_subirnivel_desbloqueado_player_container).setVisibility(View.VISIBLE);
		v.findViewById(R.id.inc_subirnivel_desbloqueado_edespecial_players_container).setVisibility(View.GONE);

		ImageDownloaderProvider.get().setImageCacheWithCallback("drawable://" + R.drawable.player_levelup_mask
				, (ImageView) v.findViewById(R.id.inc_subirnivel_desbloqueado_player_levelup_shirt), new Runnable() {
			@Override
			public void run() {
				ImageUtils.setTint((ImageView) v.findViewById(R.id.inc_subirnivel_desbloqueado_player_levelup_shirt)
						, R.drawable.player_levelup_mask, Color.WHITE);
			}});
	}
	
	/**
	 * Other branch: shows the franchise player artwork and its dark copy, both fetched from the
	 * CDN with the user's franchise id in the file name. For example, franchise 42 gives
	 * levelup_player_42.png and levelup_player_shadow_42.png under the personalizada prefix.
	 */
	private void loadNormalLicense(final View v) {
		//NORMAL LICENSE
		v.findViewById(R.id.inc_subirnivel_desbloqueado_player_container).setVisibility(View.GONE);
		v.findViewById(R.id.inc_subirnivel_desbloqueado_edespecial_players_container).setVisibility(View.VISIBLE);

		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.levelup_player_"+UserManager.getInstance().getUser().getFranchiseId()+".png")
				, (ImageView) v.findViewById(R.id.inc_subirnivel_desbloqueado_edespecial_players));

		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.levelup_player_shadow_"+UserManager.getInstance().getUser().getFranchiseId()+".png")
				, (ImageView) v.findViewById(R.id.inc_subirnivel_desbloqueado_edespecial_players_dark));
	}
	
	/**
	 * The level line joins the localized word, a space and the current level, so level 7 gives the
	 * nivel string followed by " 7".
	 */
	private void loadTexts(final View v) {
		((TextView)v.findViewById(R.id.inc_subirnivel_desbloqueado_tv_has_conseguido)).setText(Lang.get("levelup", "has_conseguido"));
		((TextView)v.findViewById(R.id.inc_subirnivel_desbloqueado_tv_has_desbloqueado)).setText(Lang.get("levelup", "has_desbloqueado"));
		((TextView)v.findViewById(R.id.inc_subirnivel_desbloqueado_tv_continue_btn)).setText(Lang.get("comun", "continuar"));
		((TextView)v.findViewById(R.id.inc_subirnivel_desbloqueado_tv_level_obtained)).setText(Lang.get("comun", "nivel") + " " + UserManager.getInstance().getUser().getLevel());
	}
	
	/**
	 * The background reflections are tinted in the load callback, once the image is in place. The
	 * title bar is tinted at once from its mask resource and is not loaded through the downloader.
	 */
	private void loadResources(final View v) {
		ImageDownloaderProvider.get().setImageCacheWithCallback("drawable://" + R.drawable.bg_colores_levelup
				, (ImageView) v.findViewById(R.id.inc_subirnivel_desbloqueado_reflejos_tintados_bg), new Runnable() {
			@Override
			public void run() {
				ImageUtils.setTint((ImageView) v.findViewById(R.id.inc_subirnivel_desbloqueado_reflejos_tintados_bg)
						, R.drawable.bg_colores_levelup, Color.WHITE);
			}});
		
		ImageUtils.setTint(
				(ImageView) v.findViewById(R.id.inc_subirnivel_desbloqueado_iv_title_level_up_bg)
				, R.drawable.barra_news_mask, Color.WHITE);
		
		ImageDownloaderProvider.get().setImageCache("drawable://" + R.drawable.bg_levelup
				, (ImageView) v.findViewById(R.id.inc_subirnivel_desbloqueado_iv_background));
		
		ImageDownloaderProvider.get().setImageCache("drawable://" + R.drawable.player_levelup
				, (ImageView) v.findViewById(R.id.inc_subirnivel_desbloqueado_iv_player_levelup));
	}
	
	/**
	 * Any reference that getSection does not map yields NONE, and the unlocked-section views then
	 * stay as the layout defines them.
	 */
	private boolean hasUnlockedSection(JSONObject jLevelUp) {
		final Section section = this.getSection(jLevelUp);
		return Section.NONE != section;
	}
	
	/**
	 * Reads desbloqueado.referencia and maps four strings to sections; for example socios gives
	 * FANS, and anything else stays NONE. It is evaluated twice per show(): once for the flag and
	 * once in loadUnlockedSection.
	 */
	private Section getSection(JSONObject jLevelUp) {
		final String desbloqueado = Data.getInstance(jLevelUp).getJSONObject("desbloqueado").getString("referencia").toString();

		Section section = Section.NONE;
		
		switch(desbloqueado) {
			case "liga":
				section = Section.LEAGUE;
			break;
			
			case "socios":
				section = Section.FANS;
			break;
			
			case "mejorar_jugador":
				section = Section.IMPROVE_PLAYER;
			break;

			case "torneos":
				section = Section.TOURNAMENTS;
				break;
				
			default:
				
			break;
		}
		
		return section;
	}
	
	/**
	 * Called only when hasUnlockedSection was true, so NONE never reaches this chain of checks.
	 */
	private void loadUnlockedSection(final View v, final JSONObject jLevelUp) {
		final Section section = this.getSection(jLevelUp);
		if(Section.LEAGUE == section) {
			this.loadLeagueSection(v);
		}
		else if(Section.FANS == section) {
			this.loadFansSection(v);
		}
		else if(Section.IMPROVE_PLAYER == section) {
			this.loadImprovePlayerSection(v);
		}
		else if(Section.TOURNAMENTS == section) {
			this.loadTournamentsSection(v);
		}
	}

	/**
	 * Each section loader sets the localized section name and points the go row at a new fragment
	 * for that section.
	 */
	private void loadLeagueSection(final View v) {
		((TextView)v.findViewById(R.id.inc_subirnivel_desbloqueado_tv_desbloqueo)).setText(Lang.get("seccion", "liga"));
		
		v.findViewById(R.id.inc_subirnivel_desbloqueado_rl_ir).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LevelUp.this.goToSection(League.newInstance());
			}});
	}
	
	private void loadFansSection(final View v) {
		((TextView)v.findViewById(R.id.inc_subirnivel_desbloqueado_tv_desbloqueo)).setText(Lang.get("seccion", "socios"));
		
		v.findViewById(R.id.inc_subirnivel_desbloqueado_rl_ir).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LevelUp.this.goToSection(Fans.newInstance());
			}});
	}
	
	private void loadImprovePlayerSection(final View v) {
		((TextView)v.findViewById(R.id.inc_subirnivel_desbloqueado_tv_desbloqueo)).setText(Lang.get("seccion", "mejorar_jugador"));
		
		v.findViewById(R.id.inc_subirnivel_desbloqueado_rl_ir).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LevelUp.this.goToSection(ImproveFootballer.newInstance());
			}});
	}

	private void loadTournamentsSection(final View v) {
		((TextView)v.findViewById(R.id.inc_subirnivel_desbloqueado_tv_desbloqueo)).setText(Lang.get("seccion", "torneos"));

		v.findViewById(R.id.inc_subirnivel_desbloqueado_rl_ir).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LevelUp.this.goToSection(new Tournaments());
			}
		});
	}

	/**
	 * Clears the host's views, which also drops this overlay, before switching fragments. The
	 * header update done by the continue button does not run on this path.
	 */
	private void goToSection(final CommonFragment frg) {
		miInterfaz.removeAllViews();
		miInterfaz.cambiarDeFragment(frg);
	}
	
	/**
	 * Removes only this overlay, found by its layout id, and then refreshes the header.
	 */
	private void loadListeners(final View v) {
		v.findViewById(R.id.inc_subirnivel_desbloqueado_iv_continue_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vv) {
				miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_subirnivel_desbloqueado));
				HeaderController.getInstance().update();
			}});
	}
	
	/**
	 * Reads bonus.tipo into a GiftType and builds one award view. Coins and cash also log a
	 * GameAnalytics design event with the amount as a float when the analytics flag is on; for
	 * example, cantidad 500 is sent as 500.0. Player and equipment awards log nothing. A type
	 * matched by no branch leaves premio null and the award container as laid out.
	 */
	private void loadAward(final View v, final JSONObject jLevelUp) {		
		final JSONObject jBonus = Data.getInstance(jLevelUp).getJSONObject("bonus").toJSONObject();
		final GiftType giftType = GiftType.getGiftType(Data.getInstance(jBonus).getInt("tipo").toInt());
		
		View premio = null;
		if(GiftType.COINS == giftType) {
			premio = this.getLoadedCoinsView(v, jBonus);
			if(Config.config_game_analytics_abierto)GameAnalytics.newDesignEvent("Shields:LevelUp", Data.getInstance(jBonus).getInt("cantidad").toInt()*1.f);
		}
		else if(GiftType.CASH == giftType) {
			premio = this.getLoadedCashView(v, jBonus);
			if(Config.config_game_analytics_abierto)GameAnalytics.newDesignEvent("Cash:LevelUp", Data.getInstance(jBonus).getInt("cantidad").toInt()*1.f);
		}
		else if(GiftType.PLAYER == giftType) {
			final Gson gson = new GsonBuilder().create();
			// The datos object is turned into its string form so Gson can map it onto Footballer.
			final Footballer footballer = gson.fromJson(Data.getInstance(jBonus).getJSONObject("datos").toJSONObject().toString(), Footballer.class);
			// The root overlay view is cast to ViewGroup so it can serve as the inflation parent.
			premio = this.getFootballerView((ViewGroup) v, footballer);
		}
		else if(GiftType.EQUIPMENT == giftType) {
			premio = this.getLoadedEquipmentView(v, jBonus);
		}
		
		// Existing children are cleared first so only the new award shows, centred horizontally.
		if(premio != null) {
			final LinearLayout llAwardContainer = (LinearLayout) v.findViewById(R.id.inc_subirnivel_ll_premio);
			llAwardContainer.removeAllViews();
			llAwardContainer.setGravity(Gravity.CENTER_HORIZONTAL);
			llAwardContainer.addView(premio);
		}
	}

	/**
	 * Inflates with the overlay as parent only for layout parameters, because loadAward adds the
	 * view later. The level icon URL is built from the footballer level, so level 3 gives
	 * icon_level3.png.
	 */
	private View getFootballerView(final ViewGroup parent, final Footballer footballer) {
		final View vPremio = Layer.inflar(miInterfaz.getActivity(), R.layout.item_daily_footballer, parent, false);
		final Views vw = new Views(vPremio);
		
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png")
				, (ImageView) vw.get(R.id.item_daily_footballer_iv_level));
		
		((ImageView) vw.get(R.id.item_daily_footballer_iv_position)).setImageResource(Functions.getIdImgPosJugador(footballer.getPositionType()));
		((TextView) vw.get(R.id.item_daily_footballer_tv_name)).setText(footballer.getName());
		((PlayerView) vPremio.findViewById(R.id.item_daily_footballer_pv)).drawPlayer(footballer);

		// The planet's image URL is turned into a drawable resource id through
		// PlanetImageCacheSingleton, not downloaded.
		Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
		final String url = planet.getPlanetImage().get();
		final int planet_image_id = PlanetImageCacheSingleton.getInstance().get(url);
		((ImageView) vw.get(R.id.item_daily_footballer_iv_planet)).setImageResource(planet_image_id);
		
		// The separate conseguido text is hidden for player awards because the card shows the name
		// itself.
		parent.findViewById(R.id.inc_subirnivel_desbloqueado_tv_conseguido).setVisibility(View.GONE);
		
		return vPremio;
	}
	
	/**
	 * The equipment name goes into the overlay's conseguido text, so the card's own name and
	 * duration are made invisible while keeping their space. Position, image and team value all
	 * come from bonus.datos, and the team value is shown as plain text in the personalized colour.
	 */
	private View getLoadedEquipmentView(final View v, final JSONObject jBonus) {
		View vPremio = Layer.inflar(miInterfaz.getMApplicationContext(), R.layout.item_daily_equipamientos, (LinearLayout) v.findViewById(R.id.inc_subirnivel_ll_premio), false);
		if(vPremio == null) vPremio = null;
		else {
			((TextView)v.findViewById(R.id.inc_subirnivel_desbloqueado_tv_conseguido)).setText(Data.getInstance(jBonus).getJSONObject("datos").getString("nombre").toString());
			((ImageView)vPremio.findViewById(R.id.item_daily_equipamientos_iv_pos)).setImageResource(Functions.getIdImgPosJugador(PositionType.getPositionType(Data.getInstance(jBonus).getJSONObject("datos").getInt("posicion").toInt())));
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(jBonus).getJSONObject("datos").getString("imagen").toString())
					, (ImageView) vPremio.findViewById(R.id.item_daily_equipamientos_iv));
			vPremio.findViewById(R.id.item_daily_equipamientos_tv_nombre).setVisibility(View.INVISIBLE);
			((TextView)vPremio.findViewById(R.id.item_daily_equipamientos_tv_teamvalue)).setText(Data.getInstance(jBonus).getJSONObject("datos").getInt("team_value").toInt() + "");
			((TextView)vPremio.findViewById(R.id.item_daily_equipamientos_tv_teamvalue)).setTextColor(Functions.getPersonalizedColor(miInterfaz.getMApplicationContext()));
			vPremio.findViewById(R.id.item_daily_equipamientos_tv_duracion).setVisibility(View.INVISIBLE);
		}
		
		return vPremio;
	}

	/**
	 * Same pattern for boosters: the name goes into the conseguido text, the image comes from
	 * datos.imagen, and the card's name and description are hidden.
	 */
	private View getLoadedBoosterView(final View v, final JSONObject jBonus) {
		View vPremio = Layer.inflar(miInterfaz.getMApplicationContext(), R.layout.item_daily_estimulos, (LinearLayout) v.findViewById(R.id.inc_subirnivel_ll_premio), false);
		if(vPremio == null) vPremio = null;
		else {
			((TextView)v.findViewById(R.id.inc_subirnivel_desbloqueado_tv_conseguido)).setText(Data.getInstance(jBonus).getJSONObject("datos").getString("nombre").toString());
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(jBonus).getJSONObject("datos").getString("imagen").toString())
					, (ImageView) vPremio.findViewById(R.id.item_daily_estimulos_iv));
			vPremio.findViewById(R.id.item_daily_estimulos_tv_nombre).setVisibility(View.INVISIBLE);
			vPremio.findViewById(R.id.item_daily_estimulos_tv_desc).setVisibility(View.INVISIBLE);
		}
		
		return vPremio;
	}

	/**
	 * The shield image file uses the franchise id, clamped so that ids of 10000 and above share
	 * one file: 42 gives shields_inicio_42.png and 12000 gives shields_inicio_10000.png. The
	 * amount is shown as a plus sign and the formatted cantidad, and the card's own amount and
	 * label are made invisible.
	 */
	private View getLoadedCoinsView(final View v, final JSONObject jBonus) {
		View vPremio = Layer.inflar(miInterfaz.getMApplicationContext(), R.layout.item_daily_escudos, (LinearLayout) v.findViewById(R.id.inc_subirnivel_ll_premio), false);
		if (vPremio == null) vPremio = null;
		else {
			ImageDownloaderProvider.get().setImageCacheTagged(
					Config.cdn.getUrl("personalizada.shields_inicio_" + (UserManager.getInstance().getUser().getFranchiseId() < 10000 ? UserManager.getInstance().getUser().getFranchiseId() : 10000) + ".png")
					, (ImageView) vPremio.findViewById(R.id.item_daily_escudos_iv));
			((TextView) v.findViewById(R.id.inc_subirnivel_desbloqueado_tv_conseguido)).setText("+" + Functions.formatNumber(Data.getInstance(jBonus).getInt("cantidad").toInt()));
			vPremio.findViewById(R.id.item_daily_escudos_tv_cantidad).setVisibility(View.INVISIBLE);
			vPremio.findViewById(R.id.item_daily_escudos_tv_shields).setVisibility(View.INVISIBLE);
		}
		return vPremio;
	}

	/**
	 * The cash card keeps its layout image. Only the amount text above it is set, and the card's
	 * own labels are hidden.
	 */
	private View getLoadedCashView(final View v, final JSONObject jBonus) {
		View vPremio = Layer.inflar(miInterfaz.getMApplicationContext(), R.layout.item_daily_presupuesto, (LinearLayout) v.findViewById(R.id.inc_subirnivel_ll_premio), false);
		if(vPremio == null) vPremio = null;
		else {
			((TextView)v.findViewById(R.id.inc_subirnivel_desbloqueado_tv_conseguido)).setText("+" + Functions.formatNumber(Data.getInstance(jBonus).getInt("cantidad").toInt()));
			vPremio.findViewById(R.id.item_daily_presupuesto_tv_cantidad).setVisibility(View.INVISIBLE);
			vPremio.findViewById(R.id.item_daily_presupuesto_tv_cash).setVisibility(View.INVISIBLE);
		}
		return vPremio;
	}
	
	/**
	 * Nothing animates until the dark player drawable has loaded into black_player, because the
	 * chain starts in that load callback. The top container then drops 100 px into place over 250
	 * ms while the player container rises 100 px over 400 ms, and only the player animation
	 * carries the listener that continues the chain.
	 */
	private void loadAnimations(final View v, final boolean isUnlockedSection) {		
		ImageDownloaderProvider.get().setImageCacheWithCallback("drawable://" + R.drawable.player_levelup_dark
				, (ImageView) v.findViewById(R.id.inc_subirnivel_desbloqueado_black_player), new Runnable() {
			@Override
			public void run() {
				final View topContainer = v.findViewById(R.id.inc_subirnivel_desbloqueado_top_container);
				final View playerContainer = LevelUp.this.getPlayerContainer(v);
				ValueAnimator anim = ObjectAnimator.ofFloat(topContainer, "translationY", new float[] {-100, 0});
				anim.setDuration(250).setInterpolator(new DecelerateInterpolator());
				ValueAnimator anim2 = ObjectAnimator.ofFloat(playerContainer, "translationY", new float[] {100, 0});
				anim2.setDuration(400).setInterpolator(new DecelerateInterpolator());
				anim2.addListener(LevelUp.this.getPlayerContainerListener(v));
				anim.start();
				anim2.start();
				
			}});
	}
	
	/**
	 * Each listener from here on looks up its target views when it is created and starts the next
	 * step in onAnimationEnd. After the 400 ms player rise come the shadow fade (500 ms), level
	 * text scale (350), first bar (350), second bar (350), rewards (200) and continue button
	 * (350), for 2500 ms in all.
	 */
	private AnimatorListener getPlayerContainerListener(final View v) {
		
		final View playerShadow = this.getPlayerShadow(v);
		final AnimatorListener listener = new AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {}
			@Override public void onAnimationRepeat(Animator animation) {}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Three keyframes: alpha reaches 0 halfway through the progress and stays there,
				// so the shadow is gone for the second half of the 500 ms.
				final ValueAnimator anim = ObjectAnimator.ofFloat(playerShadow, "alpha", new float[] {1, 0, 0});
				anim.setDuration(500);
				anim.addListener(LevelUp.this.getPlayerShadowFadeOutListener(v));
				anim.start();
			}
			
			@Override public void onAnimationCancel(Animator animation) {}
		};
		
		return listener;
	}
	
	private AnimatorListener getPlayerShadowFadeOutListener(final View v) {
		
		final View levelObtainedText = v.findViewById(R.id.inc_subirnivel_desbloqueado_tv_level_obtained);
		final AnimatorListener listener = new AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {}
			@Override public void onAnimationRepeat(Animator animation) {}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// A missing level text view stops the chain here, and the null checks in the later
				// listeners work the same way.
				if(levelObtainedText != null) {
					levelObtainedText.setVisibility(View.VISIBLE);
					final AnimatorSet animationSet = new AnimatorSet();
					// Starts at 120% size and shrinks to normal on both axes together.
					animationSet.playTogether(
							ObjectAnimator.ofFloat(levelObtainedText, "scaleX", new float[] {1.2f, 1}),
							ObjectAnimator.ofFloat(levelObtainedText, "scaleY", new float[] {1.2f, 1})
					);
					animationSet.addListener(LevelUp.this.getScaleLevelAnimationSetListener(v));
					animationSet.setDuration(350).start();
				}
			}
			
			@Override public void onAnimationCancel(Animator animation) {}
		};
		
		return listener;
	}
	
	private AnimatorListener getScaleLevelAnimationSetListener(final View v) {
		
		final View blackBar = v.findViewById(R.id.inc_subirnivel_desbloqueado_iv_blackbar);
		final AnimatorListener listener = new AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {}
			@Override public void onAnimationRepeat(Animator animation) {}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				if(blackBar != null) {
					blackBar.setVisibility(View.VISIBLE);
					// Slides up from one screen height below to its resting place. The second bar
					// in the next listener does the same.
					final ValueAnimator blackBarAnimation = ObjectAnimator.ofFloat(blackBar, "translationY", new float[] {screenHeight, 0});
					blackBarAnimation.setDuration(350);
					blackBarAnimation.addListener(LevelUp.this.getBlackBarAnimationListener(v));
					blackBarAnimation.start();
				}
			}
			
			@Override public void onAnimationCancel(Animator animation) {}
		};
		
		return listener;
	}
	
	private AnimatorListener getBlackBarAnimationListener(final View v) {
		
		final View blackBar2 = v.findViewById(R.id.inc_subirnivel_desbloqueado_iv_blackbar2);
		final AnimatorListener listener = new AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {}
			@Override public void onAnimationRepeat(Animator animation) {}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				if(blackBar2 != null) {
					blackBar2.setVisibility(View.VISIBLE);
					final ValueAnimator blackBar2Animation = ObjectAnimator.ofFloat(blackBar2, "translationY", new float[] {screenHeight, 0});
					blackBar2Animation.setDuration(350);
					blackBar2Animation.addListener(LevelUp.this.getBlackBar2AnimationListener(v));
					blackBar2Animation.start();
				}
			}
			
			@Override public void onAnimationCancel(Animator animation) {}
		};
		
		return listener;
	}
	
	private AnimatorListener getBlackBar2AnimationListener(final View v) {
		
		final View conseguidoContainer = v.findViewById(R.id.inc_subirnivel_desbloqueado_ll_conseguido);
		final View desbloqueadoContainer = v.findViewById(R.id.inc_subirnivel_desbloqueado_rl_ir);
		final View premiosContainer = v.findViewById(R.id.inc_subirnivel_ll_premio);
		final AnimatorListener listener = new AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {}
			@Override public void onAnimationRepeat(Animator animation) {}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Fades the reward containers in together over 200 ms, reaching full opacity
				// halfway through. The go row is included only when a section was unlocked;
				// otherwise it keeps its layout alpha.
				if(conseguidoContainer != null) {
					final AnimatorSet innerAnimation = new AnimatorSet();
					ValueAnimator[] anims = null;
					if(LevelUp.this.isUnlockedSection) {
						anims = new ValueAnimator[] {
								ObjectAnimator.ofFloat(conseguidoContainer, "alpha", new float[] {0, 1, 1}),
								ObjectAnimator.ofFloat(desbloqueadoContainer, "alpha", new float[] {0, 1, 1}),
								ObjectAnimator.ofFloat(premiosContainer, "alpha", new float[] {0, 1, 1})
						};
					}
					else {
						anims = new ValueAnimator[] {
								ObjectAnimator.ofFloat(conseguidoContainer, "alpha", new float[] {0, 1, 1}),
								ObjectAnimator.ofFloat(premiosContainer, "alpha", new float[] {0, 1, 1})						
						};
					}
					innerAnimation.playTogether(anims);
					innerAnimation.addListener(LevelUp.this.getRewardsFadeInAnimationListener(v));
					innerAnimation.setDuration(200).start();
				}
			}
			
			@Override public void onAnimationCancel(Animator animation) {}
		};
		
		return listener;
	}
	
	private AnimatorListener getRewardsFadeInAnimationListener(final View v) {
		
		// Last step: fades in the continue button and adds no further listener.
		final View continueBtnContainer = v.findViewById(R.id.inc_subirnivel_desbloqueado_rl_continuebtn);
		final AnimatorListener listener = new AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {}
			@Override public void onAnimationRepeat(Animator animation) {}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				if(continueBtnContainer != null) {
					final ValueAnimator continueButtonFadeIn = ObjectAnimator.ofFloat(continueBtnContainer, "alpha", new float[] {0, 1, 1});
					continueButtonFadeIn.setDuration(350);
					continueButtonFadeIn.start();
				}
			}
			
			@Override public void onAnimationCancel(Animator animation) {}
		};
		
		return listener;
	}
	
	/**
	 * Must use the same Config.lic threshold as show() so the shadow faded is the one in the
	 * visible container: the black_player view at 10000 and above, and the dark franchise artwork
	 * otherwise.
	 */
	private View getPlayerShadow(final View v) {
		final View playerShadow;
		if(Config.lic >= 10000) { playerShadow = v.findViewById(R.id.inc_subirnivel_desbloqueado_black_player); }
		else { playerShadow = v.findViewById(R.id.inc_subirnivel_desbloqueado_edespecial_players_dark); }
		return playerShadow;
	}
	
	/**
	 * Picks the container that the matching loader in show() made visible, so the rise animation
	 * moves what is on screen.
	 */
	private View getPlayerContainer(final View v) {
		final View playerContainer;
		if(Config.lic >= 10000) { playerContainer = v.findViewById(R.id.inc_subirnivel_desbloqueado_player_container); }
		else { playerContainer = v.findViewById(R.id.inc_subirnivel_desbloqueado_edespecial_players_container); }
		return playerContainer;
	}
	
	/**
	 * NONE marks a reference that getSection does not recognise.
	 */
	private enum Section {
		LEAGUE, FANS, IMPROVE_PLAYER, TOURNAMENTS, NONE
	}
}
