/*
 * Shows the tournaments of one pack on a map screen: it asks torneos.php for the pack's tournament
 * list, then either jumps straight to one tournament's detail screen or fills the map's fixed
 * child layouts, one per tournament by position. Each drawn tournament gets a lock or tap-to-open
 * state, a trophy image, a cooldown clock and the avatars of in-game friends at that position.
 * Staggered animations then reveal the corner image, the items, their backgrounds and the
 * connecting path, and the current tournament gets a bouncing ball. An UpdateTournamentsMap event
 * reloads the data and, on view destruction, makes the fragment post UpdateTournaments.
 */
package com.fennenex.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.animations.CollapsableAnimationTypes;
import com.fennenex.busevents.tournaments.UpdateTournaments;
import com.fennenex.busevents.tournaments.UpdateTournamentsInfo;
import com.fennenex.busevents.tournaments.UpdateTournamentsMap;
import com.fennenex.compat.Compatibility;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.memory.MemoryHelper;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.FacebookSocialAvatar;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

public class TournamentsMap extends TournamentsAbstract{
	/**
	 * Tournament list from the last server reply; index i matches the i-th child of the map
	 * layout, and it is null until the first successful load.
	 */
	private JSONArray torneos = null;
	private int id_pack;
	private String nombreDivision;
	private boolean saltarMapa;
	private int ultimo_torneo = 0;
	/**
	 * Zero-based index into torneos of the chosen tournament; -1 means none, and loadData only
	 * posts UpdateTournamentsInfo when it is 0 or more.
	 */
	private int id_torneo = -1;
	private int conferenciaPack = -1;

	/**
	 * Set by an UpdateTournamentsMap event so that onDestroyView tells other listeners to refresh
	 * their tournaments.
	 */
	private boolean hasToUpdateTournaments;

	/**
	 * Hold the latest pair of avatar toggle listeners; each tournament with more than one friend
	 * overwrites them.
	 */
	private View.OnClickListener unCollapseListener;

	private View.OnClickListener collapseListener;

	/**
	 * Only "saltar" and "idTorneo" are stored here, so id_pack, conferencia_pack and ultimo_pack
	 * read later fall back to Bundle defaults of 0.
	 */
	public static TournamentsMap newInstance(boolean saltar, int idTorneo){
		TournamentsMap tournamentsMapFragment = new TournamentsMap();
		Bundle args = new Bundle();
		args.putBoolean("saltar", saltar);
		args.putInt("idTorneo", idTorneo);
		tournamentsMapFragment.setArguments(args);
		return tournamentsMapFragment;
	}

	public static TournamentsMap newInstance(){
		return new TournamentsMap();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tournaments_map, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With no arguments every field keeps its initializer, so the request below is sent with
		// id_pack=0 and ultimo_torneo=0.
		if(getArguments() != null){
			saltarMapa = getArguments().getBoolean("saltar", false);
			id_torneo = getArguments().getInt("idTorneo", -1);
			id_pack = getArguments().getInt("id_pack");
			conferenciaPack = getArguments().getInt("conferencia_pack");
			ultimo_torneo = getArguments().getInt("ultimo_pack");
			getArguments().getInt("mundo");
			nombreDivision = getArguments().getString("nombre_division");
		}

		// Order matters only in that loadData runs last, since its reply drives all item drawing.
		loadResources();
		loadTextos();
		loadData();
	}

	//se cargan elementos de la vista
	private void loadResources(){
		loadBackground();
	}

	/**
	 * Also called again on each UpdateTournamentsMap event, so the runnable must cope with the
	 * view already being gone. The request is built as, for id_pack 3 and ultimo_torneo 5,
	 * "op=dame_datos&id_pack=3&ultimo_torneo=5"; the tournament part is left out only when
	 * ultimo_torneo is negative.
	 */
	public void loadData(){
		Runnable rData = new Runnable() {
			
			@Override
			public void run() {
				// Reads the inherited receivedData reply; an error reply or one without
				// datos.torneos leaves the screen untouched.
				if(!ErrorManager.isError(receivedData)){
					if(receivedData.optJSONObject("datos") != null &&
							receivedData.optJSONObject("datos").optJSONArray("torneos") != null)
					{
						torneos = receivedData.optJSONObject("datos").optJSONArray("torneos");

						//si tenemos datos y saltarMapa = true, cerramos este fragment y abrimos el próximo torneo
						if(saltarMapa){
							// Cleared first so that a later reload, such as one from
							// UpdateTournamentsMap, draws the map instead of jumping again.
							saltarMapa = false;
							TournamentsInfo te = new TournamentsInfo();
							Bundle b = new Bundle();
							b.putInt("id_pack", id_pack);
							b.putInt("conferencia_pack", conferenciaPack);
							b.putInt("ultimo_pack", ultimo_torneo);
							// Relies on id_torneo being a valid index into torneos, since the jump
							// target is taken from the fresh list by that position.
							b.putString("torneo", torneos.optJSONObject(id_torneo).toString());
							b.putString("nombre_division", nombreDivision);
							te.setArguments(b);
							miInterfaz.finishFragment();
							miInterfaz.cambiarDeFragment(te);
						}
						//si no tenemos getView() (estamos pasando de fragment) entonces terminamos el proceso
						else if(getView() != null){
							// After a reload, pushes the refreshed data of the chosen tournament
							// to a detail screen that may be listening.
							if(id_torneo >= 0){
								UpdateTournamentsInfo updateTournamentsInfo = new UpdateTournamentsInfo();
								updateTournamentsInfo.setPackId(id_pack);
								updateTournamentsInfo.setConferencePack(conferenciaPack);
								updateTournamentsInfo.setLastPack(ultimo_torneo);
								updateTournamentsInfo.setTournament(torneos.optJSONObject(id_torneo).toString());
								updateTournamentsInfo.setDivisionName(nombreDivision);
								EventBus.getDefault().post(updateTournamentsInfo);
							}

							// Drawing is queued on the view's message queue instead of run inline,
							// so the map children are touched from the UI thread after the current
							// pass.
							getView().post(new Runnable() {
								
								@Override
								public void run() {
									loadEsquina();
									loadTorneos();
								}
							});
						}
					}
				}
			}
		};
		
		ConnectToServerAsyncTask dataAT = new ConnectToServerAsyncTask();
		dataAT.execute(new Connect_Holder("torneos.php", 
				"op=dame_datos&id_pack=" + id_pack +
				(ultimo_torneo >= 0 ? "&ultimo_torneo=" + ultimo_torneo : ""),
				2, null, rData)
		);
	}
	
	private void loadEsquina(){
		// The corner image URL is built from the pack id, and the heading comes from the first
		// tournament's torneo_cabecera, so an empty list would fail here.
		String esquinaUrl = Config.cdn.getUrl("torneos_packs.esquina_" + id_pack + ".png");
		ImageDownloaderProvider.get()
				.setImageCacheTagged(esquinaUrl, (ImageView) getView().findViewById(R.id.torneos_mapa_iv_mapa_esquina));
		((TextView) getView().findViewById(R.id.torneos_mapa_tv_nombre)).setText(torneos.optJSONObject(0).optString("torneo_cabecera"));
	}
	
	/**
	 * Child i of the map layout is paired with tournament i, so the layout must hold at least as
	 * many children as the list has entries.
	 */
	private void loadTorneos(){
		RelativeLayout rlTorneos = (RelativeLayout) getView().findViewById(R.id.torneos_mapa_rl_mapa);
		RelativeLayout rlLastTorneoUnblocked = null;
		int i;
		boolean caminoLoaded = false;
		//se procesan todos los torneos aunque haya alguno bloqueado

		for(i = 0; i < torneos.length(); i++)
		{
			//gestionamos el item
			RelativeLayout rlTorneo = (RelativeLayout) rlTorneos.getChildAt(i);
			JSONObject t = torneos.optJSONObject(i);

			boolean blocked = t.optInt("estado") == 1;

			// Walking in order leaves this pointing at the last unlocked item, which is where the
			// ball is shown.
			if(!blocked) rlLastTorneoUnblocked = rlTorneo;

			//se actualiza el torneo
			updateTorneo(rlTorneo, t, i + 1);

			//vemos que imagen de las líneas hay que asignar (se cargan las de los items desbloqueados)
			if (blocked && !caminoLoaded) {
				((ImageView) getView().findViewById(R.id.tournaments_map_iv_lineas_camino)).setImageResource(getIconCamino(i));
				caminoLoaded = true;
			}
		}

		//animaciones de los torneos y del camino
		loadAnimationTorneosMap();

		//iniciamos la animación de la bola en el último torneo (actual)
		if(rlLastTorneoUnblocked != null) {
			View ball = rlLastTorneoUnblocked.findViewById(R.id.item_torneo_mapa_iv_ball);
			ball.setVisibility(View.VISIBLE);
			ball.setBackgroundResource(R.drawable.animacion_pelota);
			AnimationDrawable ballAnim = (AnimationDrawable) ball.getBackground();
			ballAnim.start();
		}
	}
	
	//animaciones del map de torneos
	private void loadAnimationTorneosMap(){
		final RelativeLayout rlTorneos = (RelativeLayout) getView().findViewById(R.id.torneos_mapa_rl_mapa);
		// Posted so the children have been laid out with their data before the animations start.
		rlTorneos.post(new Runnable() {
			
			@Override
			public void run() {
				//manejamos delay
				int offsetDelay = 0;

				//se muestra el nombre del torneo y la esquina
				View esquinaView = getView().findViewById(R.id.torneos_mapa_iv_mapa_esquina);
				ValueAnimator esquinaImageAnim = ObjectAnimator.ofFloat(esquinaView, "translationX", 100, 0);
				ValueAnimator esquinaImageFadeIn = ObjectAnimator.ofFloat(esquinaView, "alpha", 0,1,1);
				AnimatorSet esquinaSet = new AnimatorSet();
				esquinaSet.playTogether(esquinaImageAnim, esquinaImageFadeIn);
				esquinaSet.start();

				// Items wait 300 ms for the corner to slide in; with delay 166, item k gets a
				// start delay of 166*(k+1)+300, so the first starts at 466 ms and the second at
				// 632 ms.
				offsetDelay += 300;
				
				//vamos a animar todos los torneos
				int heightScreen = Compatibility.getScreenSize(getActivity())[1];
				int duration = 250;
				int delay = 166;
				// Always equals k+1 inside the loop, and the total child count after it.
				int numItems = 0;
				
				for(int k = 0; k < rlTorneos.getChildCount(); k++)
				{
					numItems++;
					final RelativeLayout rlTorneo = (RelativeLayout) rlTorneos.getChildAt(k);
					JSONObject t = torneos.optJSONObject(k);
					
					//cargamos la imagen de cada torneo con su color dependiendo de si está bloqueado o no y su cabecera
					String urlImagenTorneo = Config.cdn.getUrl("icono_torneo_" + t.optInt("id") + ".png");
					ImageDownloaderProvider.get()
							.setImageCacheTagged(urlImagenTorneo, (ImageView) rlTorneo.findViewById(R.id.item_torneo_mapa_iv_icono));
							
					final ImageView ivBackground = (ImageView) rlTorneo.findViewById(R.id.item_torneo_mapa_iv_icono_back);
					boolean blocked = t.optInt("estado") == 1;
					
					//si es un torneo bloqueado le ponemos la máscara gris
					final ImageView tournamentDarkMask = (ImageView) rlTorneo.findViewById(R.id.item_torneo_mapa_iv_darkmask);
					// A locked item (estado 1) gets a half-transparent black-tinted mask, a hidden
					// background and a lock icon; an unlocked one has all three reversed, which
					// matters when views are redrawn after a reload.
					if(blocked){
						ImageUtils.setTint(tournamentDarkMask, R.drawable.frame_torneos_big_mask, Color.WHITE, Color.parseColor("#000000"));
						tournamentDarkMask.setAlpha(0.5f);
						ivBackground.setVisibility(View.INVISIBLE);
						rlTorneo.findViewById(R.id.item_torneo_mapa_iv_block).setVisibility(View.VISIBLE);
					}
					else{
						tournamentDarkMask.clearColorFilter();
						ivBackground.setVisibility(View.VISIBLE);
						rlTorneo.findViewById(R.id.item_torneo_mapa_iv_block).setVisibility(View.GONE);
					}

					//se define la animación del torneo (sube desde abajo)
					ValueAnimator tournamentTranslationY = ObjectAnimator.ofFloat(rlTorneo, "translationY", heightScreen, 0);
					tournamentTranslationY.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
							// Items become visible only once their own animation starts, so none
							// flash at their final place during the stagger.
							rlTorneo.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationEnd(Animator animation) {}

						@Override
						public void onAnimationCancel(Animator animation) {}

						@Override
						public void onAnimationRepeat(Animator animation) {}
					});
					ValueAnimator tournamentAlpha = ObjectAnimator.ofFloat(rlTorneo, "alpha", 0,1,1);

					AnimatorSet tournamentAnimatorSet = new AnimatorSet();
					tournamentAnimatorSet.playTogether(tournamentTranslationY, tournamentAlpha);
					tournamentAnimatorSet.setInterpolator(new DecelerateInterpolator());
					tournamentAnimatorSet.setDuration(duration);
					tournamentAnimatorSet.setStartDelay((delay * numItems) + offsetDelay);

					tournamentAnimatorSet.start();

					//se define la animación de la imagen de background del torneo (crece de 0 a 1)
					if(!blocked){
						ValueAnimator backgroundScaleX = ObjectAnimator.ofFloat(ivBackground, "scaleX", 0, 1);
						ValueAnimator backgroundScaleY = ObjectAnimator.ofFloat(ivBackground, "scaleY", 0, 1);
						ValueAnimator backgroundAlpha = ObjectAnimator.ofFloat(ivBackground, "alpha", 0,1,1);

						AnimatorSet backgroundScaleSet = new AnimatorSet();
						backgroundScaleSet.playTogether(backgroundScaleX, backgroundScaleY, backgroundAlpha);
						backgroundScaleSet.setDuration(duration);
						// Backgrounds wait on duration rather than the item delay: item 1 waits
						// (1+1)*250+300 = 800 ms, item 2 waits 1050 ms.
						backgroundScaleSet.setStartDelay(((numItems + 1) * duration) + offsetDelay);
						backgroundScaleSet.start();
					}

					//se define la animación del estado del torneo (estrella)
					if(t.optInt("trofeo") > 0){
						View star = rlTorneo.findViewById(R.id.item_torneo_mapa_iv_star);
						ValueAnimator starScaleX = ObjectAnimator.ofFloat(star, "scaleX", 4, 1);
						ValueAnimator starScaleY = ObjectAnimator.ofFloat(star, "scaleY", 4, 1);

						AnimatorSet starScaleAnimatorSet = new AnimatorSet();
						starScaleAnimatorSet.setDuration(duration);
						starScaleAnimatorSet.setStartDelay(((numItems + 1) * duration) + offsetDelay + 300);
						starScaleAnimatorSet.start();
					}

					// The tutorial check is scheduled once, 850 ms after the first item is
					// handled.
					if(k == 0){
						loadTutorial(850);
					}
				}

				//animamos también el camino alpha 0 -> alpha 1
				//debemos retardarlo hasta que se hayan animado los torneos
				offsetDelay = ((numItems + 1) * duration) + offsetDelay + duration + 300;
				final View camino = getView().findViewById(R.id.tournaments_map_iv_lineas_camino);
				ValueAnimator caminoAlphaAnim = ObjectAnimator.ofFloat(camino, "alpha", 0,1,1);
				caminoAlphaAnim.setDuration(500);
				caminoAlphaAnim.setStartDelay(offsetDelay);
				caminoAlphaAnim.start();
			}
		});
	}
	
	/**
	 * Opens the tutorial screen after the given delay only when TutorialManager has an undone
	 * sequence, no tutorial layer is already shown and the view still exists.
	 */
	private void loadTutorial(int delay){
		//si no hay secuencia pendiente del tutorial no lo mostramos
		boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
		if (TutorialManager.getInstance().hasUndoneSequence() && !hasLayerOnScreen && getView() != null) {
			getView().postDelayed(new Runnable() {
				@Override
				public void run() {
					miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
				}
			}, delay);
		}
	}
	
	/**
	 * Maps the index of the first locked tournament to the path image that draws the lines up to
	 * it; indexes 0 to 4 have their own image and any other value falls back to the 0 image.
	 */
	private int getIconCamino(int primerBloqueado){
		
		int linea_0_torneos;
		switch (primerBloqueado) {
			case 0: linea_0_torneos = R.drawable.linea_0_torneos; break;
			case 1: linea_0_torneos = R.drawable.linea_1_torneos; break;
			case 2: linea_0_torneos = R.drawable.linea_2_torneos; break;
			case 3: linea_0_torneos = R.drawable.linea_3_torneos; break;
			case 4: linea_0_torneos = R.drawable.linea_4_torneos; break;
			default: linea_0_torneos = R.drawable.linea_0_torneos; break;
		}
		
		return linea_0_torneos;
	}
	
	/**
	 * numTorneoForCurrentPack is the one-based position of the tournament within the pack.
	 */
	private void updateTorneo(RelativeLayout rlTorneos, final JSONObject t, final int numTorneoForCurrentPack){
		if(t.optInt("estado") == 1) {
		}

		ImageView view = (ImageView) rlTorneos.findViewById(R.id.item_torneo_mapa_iv_icono_back);
		// Only unlocked items open a detail screen; locked ones get no tap listener from here.
		if(t.optInt("estado") != 1) {
			rlTorneos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Keeps the zero-based index so that a later reload can post fresh data for
					// this same tournament.
					id_torneo = numTorneoForCurrentPack - 1;
					TournamentsInfo te = new TournamentsInfo();
					Bundle b = new Bundle();
					b.putInt("id_pack", id_pack);
					b.putInt("conferencia_pack", conferenciaPack);
					b.putInt("ultimo_pack", ultimo_torneo);
					b.putString("torneo", t.toString());
					b.putString("nombre_division", nombreDivision);
					te.setArguments(b);
					miInterfaz.cambiarDeFragment(te);
				}
			});
		}

		// A cooldown above 0 shows the clock icon; any other value hides it.
		if (t.optInt("cooldown") > 0)
			rlTorneos.findViewById(R.id.item_torneo_mapa_iv_reloj).setVisibility(View.VISIBLE);
		else
			rlTorneos.findViewById(R.id.item_torneo_mapa_iv_reloj).setVisibility(View.GONE);

		ImageView star = (ImageView) rlTorneos.findViewById(R.id.item_torneo_mapa_iv_star);
		star.setVisibility(View.VISIBLE);
		// The star always shows the image Functions picks for the trophy value, including 0.
		star.setImageResource(Functions.getIdImgCupTorneo(t.optInt("trofeo")));

		View ball = rlTorneos.findViewById(R.id.item_torneo_mapa_iv_ball);
		ball.setVisibility(View.GONE);

		loadSocialAvatarsForThisTournament(rlTorneos, numTorneoForCurrentPack);
	}

	private void loadSocialAvatarsForThisTournament(RelativeLayout rlTorneos, final int numTorneoForCurrentPack) {
		final FrameLayout socialAvatarContainer = (FrameLayout) rlTorneos.findViewById(R.id.socialAvatarContainer);
		// Cleared first because this runs again on every reload, which would otherwise pile up
		// duplicate avatars.
		socialAvatarContainer.removeAllViews();
		socialAvatarContainer.setVisibility(View.VISIBLE);

		int avatarWidthAndHeight = (int)getResources().getDimension(R.dimen.avatar_tournament_map_size);
		int friendsPlayingThisTournament = 0;
		SparseArray<FacebookFriend> facebookInGameFriends = UserManager.getInstance().getFacebookInGameFriends();
		for(int i=0; i<facebookInGameFriends.size(); i++) {
			// Walks the SparseArray by position and reads each value back by its key.
			int key = facebookInGameFriends.keyAt(i);
			final FacebookFriend facebookInGameFriend = facebookInGameFriends.get(key);

			if(socialFriendPlayingThisTournament(facebookInGameFriend, numTorneoForCurrentPack)) {
				friendsPlayingThisTournament++;
				FacebookSocialAvatar friendAvatar = new FacebookSocialAvatar(getActivity());
				FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(avatarWidthAndHeight, avatarWidthAndHeight);
				int avatarTopMargin = 0;
				// Each new avatar is pushed down by one avatar_top_margin per avatar already
				// placed, so the third gets two margins and they stack as a staggered pile.
				for(int j=0; j<socialAvatarContainer.getChildCount(); j++) {
					avatarTopMargin += getResources().getDimension(R.dimen.avatar_top_margin);
				}
				avatarParams.setMargins(0, avatarTopMargin, 0, 0);
				socialAvatarContainer.addView(friendAvatar, avatarParams);
				String url = "https://graph.facebook.com/" + facebookInGameFriend.getFacebookId() + "/picture?width=" + avatarWidthAndHeight + "&height=" + avatarWidthAndHeight;
				ImageDownloaderProvider.get().setImageCache(url, friendAvatar);
				friendAvatar.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.avatar_border_width));
				friendAvatar.setShadow(2.5f, 1.0f);
			}
		}

		// The expand and collapse toggle is only wired when two or more friends share this
		// tournament.
		if(friendsPlayingThisTournament > 1) {
			// The array lets each listener refer to the other before both exist; each tap plays
			// its animation and swaps in the opposite listener.
			final View.OnClickListener[] toggleListeners = new View.OnClickListener[2];
			unCollapseListener = toggleListeners[0] = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playCollapsableAnimation(socialAvatarContainer, getResources().getDimensionPixelSize(R.dimen.avatar_tournament_map_size), CollapsableAnimationTypes.UNCOLLAPSE);
					socialAvatarContainer.setOnClickListener(toggleListeners[1]);
				}
			};
			collapseListener = toggleListeners[1] = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playCollapsableAnimation(socialAvatarContainer, getResources().getDimensionPixelSize(R.dimen.avatar_tournament_map_size), CollapsableAnimationTypes.COLLAPSE);
					socialAvatarContainer.setOnClickListener(toggleListeners[0]);
				}
			};
			socialAvatarContainer.setOnClickListener(unCollapseListener);
		}
	}

	/**
	 * Splits the avatars into an upper group of childCount/usersPerRow and a lower group with the
	 * rest, moving each by half an avatar size more than the one before it. With five avatars of
	 * size 40 the expand sends the first two to -20 and -40 and the other three to 20, 40 and 60;
	 * collapse runs the same offsets back to 0.
	 */
	private void playCollapsableAnimation(FrameLayout socialAvatarContainer, int avatarWidthAndHeight, CollapsableAnimationTypes collapsableAnimationType) {
		int usersPerRow = 2;
		int usersOverHalf = 1;
		int usersUnderHalf = 1;

		for (int z = 0; z < socialAvatarContainer.getChildCount(); z++) {
			FacebookSocialAvatar avatar = (FacebookSocialAvatar) socialAvatarContainer.getChildAt(z);

			if (collapsableAnimationType == CollapsableAnimationTypes.UNCOLLAPSE) { //DESPLEGARSE
				// Integer division puts the odd avatar in the lower group, and a single avatar
				// never moves up.
				if (z + 1 <= socialAvatarContainer.getChildCount() / usersPerRow) { //Primera Fila
					ValueAnimator avatarTranslationY = ObjectAnimator.ofFloat(avatar, "translationY", 0, -(avatarWidthAndHeight * usersUnderHalf) / usersPerRow);
					avatarTranslationY.setDuration(300).setInterpolator(new DecelerateInterpolator());
					avatarTranslationY.start();
					usersUnderHalf++;
				} else { //Segunda Fila
					ValueAnimator avatarTranslationY = ObjectAnimator.ofFloat(avatar, "translationY", 0, (avatarWidthAndHeight * usersOverHalf) / usersPerRow);
					avatarTranslationY.setDuration(300).setInterpolator(new DecelerateInterpolator());
					avatarTranslationY.start();
					usersOverHalf++;
				}
			} else { //COLAPSAR
				if (z + 1 <= socialAvatarContainer.getChildCount() / usersPerRow) { //Primera Fila
					ValueAnimator avatarTranslationY = ObjectAnimator.ofFloat(avatar, "translationY", -(avatarWidthAndHeight * usersUnderHalf) / usersPerRow, 0);
					avatarTranslationY.setDuration(300).setInterpolator(new DecelerateInterpolator());
					avatarTranslationY.start();
					usersUnderHalf++;
				} else { //Segunda Fila
					ValueAnimator avatarTranslationY = ObjectAnimator.ofFloat(avatar, "translationY", (avatarWidthAndHeight * usersOverHalf) / usersPerRow, 0);
					avatarTranslationY.setDuration(300).setInterpolator(new DecelerateInterpolator());
					avatarTranslationY.start();
					usersOverHalf++;
				}
			}
		}
	}

	/**
	 * The friend's tournament id is compared with the one-based position, not with the
	 * tournament's server id.
	 */
	private boolean socialFriendPlayingThisTournament(final FacebookFriend facebookInGameFriend, int numTorneo) {
		return facebookInGameFriend.getPack() == id_pack && facebookInGameFriend.getTournamentId() == numTorneo;
	}
	
	//carga de textos
	private void loadTextos(){
		setSectionText();
	}
	
	private void removeView(){
		// Runs before super.onDestroyView so that getView still returns the view.
		MemoryHelper.releaseView(getView().findViewById(R.id.torneos_mapa_rl_contenedor));
	}

	@Override
	public void onDestroyView() {
		removeView();
		super.onDestroyView();

		if(hasToUpdateTournaments)
			EventBus.getDefault().post(new UpdateTournaments());
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

	/**
	 * The greenrobot EventBus naming delivers this on the main thread; it reloads the map and
	 * marks that other screens must be told to update.
	 */
	public void onEventMainThread(UpdateTournamentsMap updateTournamentsmap){
		hasToUpdateTournaments = true;
		loadData();
	}
}
