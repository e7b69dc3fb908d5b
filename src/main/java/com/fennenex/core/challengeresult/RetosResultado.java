/*
 * Shows the summary screen for a finished match, built from a JSON payload passed in as a "data"
 * string plus a "torneo" flag. onActivityCreated parses the payload and rewrites each team's
 * roster into an array when needed. It then deserializes a ChallengeResult and derives the user's
 * win, draw or loss from the two goal counts. From these it fills texts, tinted images, rewards,
 * one row per goal, scroll hint arrows, tutorial steps, ad events and the tactics button. The
 * fields local, visitante, data, status and color are set once in a fixed order and read by later
 * steps, so that order must be kept. onSaveInstanceState writes back the same two keys so a
 * recreated fragment can rebuild its bundle.
 */
package com.fennenex.core.challengeresult;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fennenex.ads.model.AdAction;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.busevents.sprints.UpdatePlaySprints;
import com.fennenex.busevents.tournaments.UpdateTournaments;
import com.fennenex.busevents.tutorial.OnRetosResultadoLoaded;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.RetosDetalles;
import com.fennenex.core.challengeresult.model.ChallengeResult;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.league.league.customview.LeagueButton;
import com.fennenex.core.league.tacticsdetails.TacticDetails;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.playgames.GPSAchievements;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that renders one match result and routes the user on to team details, tactics details,
 * a Facebook share or back.
 */
public class RetosResultado extends CommonFragment{
	/**
	 * data is the whole payload; local and visitante are its two team objects, holding id, name,
	 * goals, team value, franchise id and roster.
	 */
	private JSONObject local, visitante, data;
	/**
	 * status is one of the three result constants seen from the user's side, and color is derived
	 * from status by getColor.
	 */
	private int status, color, golesLocal = 0, golesVisitante = 0;
	private Views vw;
	/**
	 * These values are only compared against status and used as switch labels.
	 */
	private static final int VICTORIA = 1, EMPATE = 0, DERROTA = -1;
	
	/**
	 * Read from the "torneo" key. It switches the background image, hides the Facebook share,
	 * skips achievement sync and gates the tutorial special step.
	 */
	private boolean isATournamentMatch;
	/**
	 * Kept as a field so onSaveInstanceState can copy its two keys into the outgoing state.
	 */
	private Bundle bundle;
	private Gson gson;
	/**
	 * Built in validateAndConvertJSONData after roster conversion; read by loadTacticsButton and
	 * handed to TacticDetails.
	 */
	private ChallengeResult challengeResult;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.retos_resultado, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A saved state holds the keys written by onSaveInstanceState, so the bundle is rebuilt
		// from it; a fresh start uses the fragment arguments.
		if (savedInstanceState != null)
		{
			//recompose the bundle
			bundle = new Bundle();
			bundle.putString("data", savedInstanceState.getString("data"));
			bundle.putBoolean("torneo", savedInstanceState.getBoolean("torneo"));
		}
		else
		{
			bundle = getArguments();
		}

		// Any exception here, such as a missing or malformed "data" string, finishes the fragment
		// and returns before any other field or view is set up.
		try
		{
			data = new JSONObject(bundle.getString("data"));
			isATournamentMatch = bundle.getBoolean("torneo", false);
			if(isATournamentMatch){
				// The tournament background image name is built from the user's franchise id.
				String fondoUrl = Config.cdn.getUrl("personalizada.bg_tournaments_"+UserManager.getInstance().getUser().getFranchiseId()+".jpg");
				ImageDownloaderProvider.get().setImageCacheTagged(fondoUrl, (ImageView)getView().findViewById(R.id.retos_resultado_iv_background));
			}
		}
		catch(Exception e)
		{
			miInterfaz.finishFragment();
			return;
		}

		// gson must exist before validateAndConvertJSONData runs, because that method calls
		// gson.fromJson on it.
		gson = new GsonBuilder().create();

		// Converts rosters and builds challengeResult before the team objects and goals are read
		// below.
		validateAndConvertJSONData(data);
		
		local = Data.getInstance(data).getJSONObject("local").toJSONObject();
		visitante = Data.getInstance(data).getJSONObject("visitante").toJSONObject();

		vw = new Views(getView());
		// The score comes from each team's "goles" count, not from counting the entries of the
		// goals list.
		golesLocal = Data.getInstance(local).getInt("goles").toInt();
		golesVisitante = Data.getInstance(visitante).getInt("goles").toInt();

		// status must be set before color, since getColor switches on it; both are read by the
		// loaders that follow.
		status = getStatus();
		color = getColor();

		setListeners();
		loadTextos();
		loadResources();
		loadData();
		checkPlayGamesAchievements();
		//we set the tutorial stuff
		loadTutorial();
		
		// A draw posts no ad event.
		if(VICTORIA == status){
			EventBus.getDefault().post(new OnAdAction(AdAction.WIN_MATCH));
		}
		else if(DERROTA == status){
			EventBus.getDefault().post(new OnAdAction(AdAction.LOST_MATCH));
		}
		loadTacticsButton();
	}
	
	/**
	 * Hides the tactics button when challengeResult has no tactics. Otherwise it labels the
	 * button, picks a tag image from the finger type and opens TacticDetails with challengeResult
	 * on click.
	 */
	private void loadTacticsButton(){
		LeagueButton lbSeeTactics = (LeagueButton) vw.get(R.id.retos_resultado_lb_see_tactic);
		if(challengeResult.getTactics() == null || challengeResult.getTactics().size() == 0){
			lbSeeTactics.setVisibility(View.GONE);
			return;
		}
		
		lbSeeTactics.setVisibility(View.VISIBLE);
		
		TextView tvSeeTactic = (TextView) lbSeeTactics.findViewById(R.id.retos_resultado_tv_see_tactic);
		tvSeeTactic.setText(Lang.get("challenge_result", "see_tactic"));
		
		ImageView ivTacticStatus = (ImageView) lbSeeTactics.findViewById(R.id.retos_resultado_iv_tactic_status);
		// A finger type other than these three leaves the image set in the layout.
		switch(challengeResult.getFingerType()){
		case BAD:
			ivTacticStatus.setImageResource(R.drawable.etiqueta_derrota);
			break;
		case NORMAL:
			ivTacticStatus.setImageResource(R.drawable.etiqueta_empate);
			break;
		case GOOD:
			ivTacticStatus.setImageResource(R.drawable.etiqueta_victoria);
			break;
		}
		
		lbSeeTactics.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				miInterfaz.cambiarDeFragment(TacticDetails.newInstance(challengeResult));
			}
		});
	}
	
	/**
	 * Achievement sync runs only for wins outside tournaments.
	 */
	private void checkPlayGamesAchievements(){
		if(status == VICTORIA && !isATournamentMatch){
			GPSAchievements.syncMatchVictoryArchievements();
		}
	}

	private void loadTextos() {
		((TextView) vw.get(R.id.retos_resultado_tv_pancarta)).setText(getTextoPancartaFromResult());
		((TextView) vw.get(R.id.retos_resultado_tv_continuar)).setText(Lang.get("comun", "continuar"));
		((TextView) vw.get(R.id.cabecera_02_tv_seccion)).setText(Lang.get("retos", "resumen_partido"));
		((TextView) vw.get(R.id.retos_resultado_tvp_share_facebook)).setText(Lang.get("comun", "compartir"));
	}

	private void loadResources() {
		// The banner and continue button are tinted with the result color; the name buttons below
		// are tinted without a color argument.
		ImageUtils.setTint((ImageView) vw.get(R.id.retos_resultado_iv_pancarta), R.drawable.deco_title_resultado_victoria, R.drawable.deco_title_resultado_victoria_mask, color);
		// Each shield image name comes from the team's franchise id and is resolved against the
		// CDN.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(local).getInt("id_franquicia").toInt())), (ImageView) vw.get(R.id.retos_resultado_iv_shield_1));
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(visitante).getInt("id_franquicia").toInt())), (ImageView) vw.get(R.id.retos_resultado_iv_shield_2));
		ImageUtils.setTint((ImageView) vw.get(R.id.retos_resultado_iv_nombre_1), R.drawable.btn_team_details, R.drawable.btn_team_details_mask);
		ImageUtils.setTint((ImageView) vw.get(R.id.retos_resultado_iv_nombre_2), R.drawable.btn_team_details, R.drawable.btn_team_details_mask);
		ImageUtils.setTint((ImageView) vw.get(R.id.retos_resultado_iv_continuar), R.drawable.btn_aceptar, R.drawable.mask_aceptar, color);
	}

	/**
	 * Posts refresh events for tournaments and sprints and re-enables back before the view is torn
	 * down.
	 */
	@Override
	public void onDestroyView() {
		//notify tournaments to refresh
		EventBus.getDefault().post(new UpdateTournaments());
		//same with sprints
		EventBus.getDefault().post(new UpdatePlaySprints());
		
		miInterfaz.setBackEnabled(true);
		super.onDestroyView();
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

	/**
	 * Returns an empty string if status matches none of the three cases. getStatus only returns
	 * those three, so onActivityCreated never reaches it.
	 */
	private String getTextoPancartaFromResult(){
		String texto = "";
		switch(status){
		case VICTORIA:
			texto = Lang.get("retos", "victoria");
			break;
		case EMPATE:
			texto = Lang.get("comun", "empate");
			break;
		case DERROTA:
			texto = Lang.get("retos", "derrota");
			break;
		}
		return texto;
	}

	/**
	 * Decides whether the user is the local side by id, then compares goals from that side.
	 * Example: local 2, visitor 1, user is the visitor, so the else branch returns DERROTA.
	 */
	private int getStatus()
	{
		boolean soyLocal = Data.getInstance(local).getInt("id").toInt() == UserManager.getInstance().getUser().getId();
		
		if(soyLocal){
			if(golesLocal > golesVisitante)
				return VICTORIA;
			else if(golesLocal < golesVisitante)
				return DERROTA;
			else
				return EMPATE;
		}else{
			if(golesLocal < golesVisitante)
				return VICTORIA;
			else if(golesLocal > golesVisitante)
				return DERROTA;
			else
				return EMPATE;
		}
	}

	/**
	 * The default branch uses the same color as a win.
	 */
	private int getColor(){
		int color;
		switch(status){
		case VICTORIA:
			color = Color.parseColor("#0e9869");
			break;
		case EMPATE:
			color = Color.parseColor("#dfa11b");
			break;
		case DERROTA:
			color = Color.parseColor("#c42f44");
			break;
		default:
			color = Color.parseColor("#0e9869");
			break;
		}
		return color;
	}

	/**
	 * A reward row is shown only when its amount is above zero, formatted with a leading "+".
	 * Example: experiencia 150 shows "+" followed by formatNumber(150); 0 hides the row.
	 */
	private void loadData() {
		JSONObject recompensa = Data.getInstance(data).getJSONObject("recompensa").toJSONObject();
		//EXP
		if(Data.getInstance(recompensa).getInt("experiencia").toInt() > 0){
			vw.get(R.id.retos_resultado_ll_exp).setVisibility(View.VISIBLE);
			((TextView) vw.get(R.id.retos_resultado_tv_exp)).setText("+"+Functions.formatNumber(Data.getInstance(recompensa).getInt("experiencia").toInt()));
		} else {
			vw.get(R.id.retos_resultado_ll_exp).setVisibility(View.GONE);
		}
		//CASH
		if(Data.getInstance(recompensa).getInt("presupuesto").toInt() > 0){
			vw.get(R.id.retos_resultado_ll_cash).setVisibility(View.VISIBLE);
			((TextView) vw.get(R.id.retos_resultado_tv_cash)).setText("+"+Functions.formatNumber(Data.getInstance(recompensa).getInt("presupuesto").toInt()));
		} else {
			vw.get(R.id.retos_resultado_ll_cash).setVisibility(View.GONE);
		}
		//NOMBRE_1
		((TextView) vw.get(R.id.retos_resultado_tv_nombre_1)).setText(Data.getInstance(local).getString("nombre").toString());
		//NOMBRE_2
		((TextView) vw.get(R.id.retos_resultado_tv_nombre_2)).setText(Data.getInstance(visitante).getString("nombre").toString());
		//VALOR_1
		((TextView) vw.get(R.id.retos_resultado_tv_team_value_1)).setText(Data.getInstance(local).getString("team_value").toString());
		//VALOR_2
		((TextView) vw.get(R.id.retos_resultado_tv_team_value_2)).setText(Data.getInstance(visitante).getString("team_value").toString());
		//GOL_LOCAL
		((TextView) vw.get(R.id.retos_resultado_tv_goles_1)).setText(""+Data.getInstance(local).getInt("goles").toInt());
		//GOL_VISITANTE
		((TextView) vw.get(R.id.retos_resultado_tv_goles_2)).setText(""+Data.getInstance(visitante).getInt("goles").toInt());

		// Goal rows must be added before the share visibility check only in this order;
		// changeFacebookShareVisibility reads status and the team ids already set.
		loadGoles();
		changeFacebookShareVisibility();
	}

	/**
	 * The special tournament step counts a round and posts a loaded event. Otherwise, an undone
	 * tutorial sequence with no layer showing opens the tutorial fragment.
	 */
	private void loadTutorial() {
		
		if(hasToLoadSpecialStep()){
			//we increment the number of rounds played
			TutorialManager.getInstance().incrementTournamentRoundPlayed();
			//one post when the fragment is loaded
			postFragmentLoadedEvent();
		}
		else{
			boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
			if(TutorialManager.getInstance().hasUndoneSequence() && !hasLayerOnScreen && getView() != null){
				// Posting to the view defers the fragment change until after the current UI-thread
				// work, so onActivityCreated finishes first.
				getView().post(new Runnable() {
					@Override
					public void run() {
						miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
					}
				});
			}	
		}
	}
	
	/**
	 * The event is deferred the same way, so listeners receive it after setup returns; with no
	 * view nothing is posted.
	 */
	private void postFragmentLoadedEvent(){
		if(getView() != null)
			getView().post(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post(new OnRetosResultadoLoaded());
				}
			});
	}
	
	/**
	 * Rounds played below 1 counts as zero rounds.
	 */
	private boolean hasToLoadSpecialStep(){
		//to load the special step:
		//1- the match should be a tournament one
		//2- the tournament rounds should be 0
		//3- the tutorial has to be undone.

		boolean zeroRoundsPlayed = TutorialManager.getInstance().getTournamentRoundPlayed() < 1;
		
		return isATournamentMatch &&
				zeroRoundsPlayed &&
				TutorialManager.getInstance().hasUndoneSequence();
	}
	
	/**
	 * The share button is visible only for a win against an in-game Facebook friend in a
	 * non-tournament match.
	 */
	private void changeFacebookShareVisibility(){
		boolean isWin = VICTORIA == status;
		int opponentId = getOpponentId();
		boolean isFacebookFriend = isOpponentFacebookFriend(opponentId);
		int visibility = (isWin && isFacebookFriend && !isATournamentMatch) ? View.VISIBLE : View.GONE;
		vw.get(R.id.retos_resultado_tvp_share_facebook).setVisibility(visibility);
	}
	
	/**
	 * Uses the same id test as getStatus: if the user is the local side the rival is the visitor,
	 * and otherwise the local team.
	 */
	private int getOpponentId(){
		boolean soyLocal = Data.getInstance(local).getInt("id").toInt() == UserManager.getInstance().getUser().getId();
		JSONObject rival = soyLocal ? visitante : local;
		return Data.getInstance(rival).getInt("id").toInt();
	}
	
	/**
	 * Looks the opponent up by game id in the user's friend SparseArray; absent ids return null.
	 */
	private boolean isOpponentFacebookFriend(int opponentId){
		SparseArray<FacebookFriend> facebookFriends = UserManager.getInstance().getFacebookInGameFriends();
		return facebookFriends.get(opponentId) != null;
	}

	/**
	 * Measures the goals table and its container with spec 0, which is MeasureSpec.UNSPECIFIED.
	 * The arrows then appear only when the table is taller than the container and fade as the user
	 * scrolls.
	 */
	private void loadScrollViewBars() {
		final ScrollView sv = (ScrollView) vw.get(R.id.retos_resultado_sv);
		final TableLayout tl = (TableLayout) vw.get(R.id.retos_resultado_tl_container);
		RelativeLayout rl = (RelativeLayout) vw.get(R.id.retos_resultado_rl_goles);
		tl.measure(0, 0);
		rl.measure(0, 0);
		final int tl_height = tl.getMeasuredHeight();
		final int rl_height = rl.getMeasuredHeight();
		// With no goal rows the arrows keep their layout visibility and no scroll listener is
		// added.
		if(tl.getChildCount() != 0){
			final float row_height;
			View row = tl.getChildAt(0);
			row.measure(0,0);
			row_height = row.getMeasuredHeight();

			vw.get(R.id.retos_resultado_iv_resumen_up).setVisibility(tl_height > rl_height ? View.VISIBLE : View.GONE);
			vw.get(R.id.retos_resultado_iv_resumen).setVisibility(tl_height > rl_height ? View.VISIBLE : View.GONE);

			// Scrolling starts at the top, so the up arrow starts transparent and the down arrow
			// opaque.
			if(tl_height > rl_height){
				vw.get(R.id.retos_resultado_iv_resumen_up).setVisibility(View.VISIBLE);
				vw.get(R.id.retos_resultado_iv_resumen).setVisibility(View.VISIBLE);
				vw.get(R.id.retos_resultado_iv_resumen_up).setAlpha(0f);
				vw.get(R.id.retos_resultado_iv_resumen).setAlpha(1f);
			}else{
				vw.get(R.id.retos_resultado_iv_resumen_up).setVisibility(View.GONE);
				vw.get(R.id.retos_resultado_iv_resumen).setVisibility(View.GONE);
			}

			sv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
				@Override
				public void onScrollChanged() { 
					final int offset = sv.getScrollY();
					if(vw.get(R.id.retos_resultado_iv_resumen) != null && vw.get(R.id.retos_resultado_iv_resumen_up) != null){
						// Threshold is half the first row's height. Example: row 40 px means the
						// up arrow fades in once scrollY passes 20.
						if(offset > row_height*0.5f){
							// Animating only from an exact 0 or 1 alpha stops a new animation
							// starting on every scroll event while one is running.
							if(vw.get(R.id.retos_resultado_iv_resumen_up).getAlpha() == 0f){
								ObjectAnimator anim = ObjectAnimator.ofFloat(vw.get(R.id.retos_resultado_iv_resumen_up), "alpha", 0f, 1f);
								anim.setDuration(150);
								anim.setInterpolator(new DecelerateInterpolator());
								anim.start();
							}
						}else{
							if(vw.get(R.id.retos_resultado_iv_resumen_up).getAlpha() == 1f){
								ObjectAnimator anim = ObjectAnimator.ofFloat(vw.get(R.id.retos_resultado_iv_resumen_up), "alpha", 1f, 0f);
								anim.setDuration(150);
								anim.setInterpolator(new DecelerateInterpolator());
								anim.start();
							}
						}
						// Space left below the visible area. Example: table 300, container 200,
						// row 40, scrollY 85 gives 300 - 285 = 15, which is at most 20, so the
						// down arrow fades out.
						if(tl_height - (offset + rl_height) <= row_height*0.5f){
							if(vw.get(R.id.retos_resultado_iv_resumen).getAlpha() == 1f){
								ObjectAnimator anim = ObjectAnimator.ofFloat(vw.get(R.id.retos_resultado_iv_resumen), "alpha", 1f, 0f);
								anim.setDuration(150);
								anim.setInterpolator(new DecelerateInterpolator());
								anim.start();
							}
						}else{
							if(vw.get(R.id.retos_resultado_iv_resumen).getAlpha() == 0f){
								ObjectAnimator anim = ObjectAnimator.ofFloat(vw.get(R.id.retos_resultado_iv_resumen), "alpha", 0f, 1f);
								anim.setDuration(150);
								anim.setInterpolator(new DecelerateInterpolator());
								anim.start();
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Builds one table row per goal, showing it on the scoring side with the running score. The
	 * arrows are set up once all rows are in place.
	 */
	private void loadGoles(){
		View v;
		// Running score shown on each row. Example: goals by local, visitor, local give "1-0",
		// "1-1", "2-1".
		int gol_local = 0;
		int gol_visitante = 0;
		TableLayout tl = (TableLayout) vw.get(R.id.retos_resultado_tl_container);
		JSONArray goles = Data.getInstance(data).getJSONArray("goles").toJSONArray();
		for(int i = 0;i < Data.getInstance(goles).toJSONArray().length();i++){
			JSONObject gol = Data.getInstance(goles).getJSONObject(i).toJSONObject();
			// Inflated without attaching, so a goal from an unknown side can be skipped before
			// addView.
			v = Layer.inflar(getActivity(), R.layout.item_goles, tl, false);
			if(v != null){
				if("local".equals(Data.getInstance(gol).getString("equipo").toString())){
					gol_local++;
					v.findViewById(R.id.item_goles_iv_ball_1).setVisibility(View.VISIBLE);
					v.findViewById(R.id.item_goles_nombre_1).setVisibility(View.VISIBLE);
					v.findViewById(R.id.item_goles_minuto_1).setVisibility(View.VISIBLE);
					v.findViewById(R.id.item_goles_iv_ball_2).setVisibility(View.INVISIBLE);
					v.findViewById(R.id.item_goles_nombre_2).setVisibility(View.INVISIBLE);
					v.findViewById(R.id.item_goles_minuto_2).setVisibility(View.INVISIBLE);
					((TextView) v.findViewById(R.id.item_goles_minuto_1)).setText(gol_local+"-"+gol_visitante);
					
					int footballerId = Data.getInstance(gol).getInt("id_futbolista").toInt();
					String goalMinuteAndNickname = Data.getInstance(gol).getString("minuto").toString();
					// The scorer is looked up in the local roster. When found, the text becomes
					// minute, apostrophe and nickname, e.g. minuto "34" gives "34' " plus the
					// nickname; otherwise only the minute is shown.
					Roster roster = obtainRoster(gson, local);
					Footballer footballer = roster.getFootballerById(footballerId);
					
					if(footballer != null){
						goalMinuteAndNickname = String.format("%s' %s", goalMinuteAndNickname, footballer.getNickname());
					}
					
					((TextView) v.findViewById(R.id.item_goles_nombre_1)).setText(goalMinuteAndNickname);
				}
				else if("visitante".equals(Data.getInstance(gol).getString("equipo").toString()))
				{
					gol_visitante++;
					v.findViewById(R.id.item_goles_iv_ball_1).setVisibility(View.INVISIBLE);
					v.findViewById(R.id.item_goles_nombre_1).setVisibility(View.INVISIBLE);
					v.findViewById(R.id.item_goles_minuto_1).setVisibility(View.INVISIBLE);
					v.findViewById(R.id.item_goles_iv_ball_2).setVisibility(View.VISIBLE);
					v.findViewById(R.id.item_goles_nombre_2).setVisibility(View.VISIBLE);
					v.findViewById(R.id.item_goles_minuto_2).setVisibility(View.VISIBLE);
					((TextView) v.findViewById(R.id.item_goles_minuto_2)).setText(gol_local+"-"+gol_visitante);
					
					
					int footballerId = Data.getInstance(gol).getInt("id_futbolista").toInt();
					String goalMinuteAndNickname = Data.getInstance(gol).getString("minuto").toString();
					// Visitor goals look the scorer up in the visitor's roster instead.
					Roster roster = obtainRoster(gson, visitante);
					Footballer footballer = roster.getFootballerById(footballerId);
					
					if(footballer != null){
						goalMinuteAndNickname = String.format("%s' %s", goalMinuteAndNickname, footballer.getNickname());
					}
					
					((TextView) v.findViewById(R.id.item_goles_nombre_2)).setText(goalMinuteAndNickname);
				}
				else
				{
					//goals of an unknown team are not shown
					continue;
				}
				// Reached only for "local" or "visitante" goals, because the else branch continues
				// first.
				tl.addView(v);
			}
		}

		// Called after the rows are added so the measured table height includes them.
		loadScrollViewBars();
	}
	
	/**
	 * Deserializes each entry of the team's "plantilla" array into a Footballer with Gson and
	 * wraps the list in a Roster.
	 */
	private Roster obtainRoster(Gson gson, JSONObject team){
		JSONArray players = Data.getInstance(team).getJSONArray("plantilla").toJSONArray();
		List<Footballer> footballers = new ArrayList<Footballer>();
		for(int j = 0; j < players.length(); j++)
		{
			JSONObject playerJSON = Data.getInstance(players).getJSONObject(j).toJSONObject();
			Footballer player = gson.fromJson(playerJSON.toString(), Footballer.class);
			footballers.add(player);
		}
		Roster roster = new Roster(footballers);
		
		return roster;
	}
	
	/**
	 * Turns a roster keyed by arbitrary keys into an array of its values, in the iteration order
	 * of JSONObject.keys().
	 */
	private JSONArray convertJSONObjectToJSONArray(JSONObject team){
		JSONObject rosterAsObject = Data.getInstance(team).getJSONObject("plantilla").toJSONObject();
		JSONArray rosterAsJSONArray = new JSONArray();
		
		Iterator<String> keysIterator = Data.getInstance(rosterAsObject).toJSONObject().keys();
		while(keysIterator.hasNext()){
			String key = keysIterator.next();
			JSONObject footballerAsJSON = Data.getInstance(rosterAsObject).getJSONObject(key).toJSONObject();
			rosterAsJSONArray.put(footballerAsJSON);
		}
		
		return rosterAsJSONArray;
	}
	
	/**
	 * For each side whose roster reads as an empty array, it stores an array built from the keyed
	 * form under "plantilla". It then deserializes the whole payload into challengeResult.
	 */
	private void validateAndConvertJSONData(JSONObject data){
		JSONObject localAsJSONObject = Data.getInstance(data).getJSONObject("local").toJSONObject();
		if(hasToConvertToJSONArray(localAsJSONObject)){
			try {
				localAsJSONObject.put("plantilla", convertJSONObjectToJSONArray(localAsJSONObject));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		JSONObject visitorAsJSONObject = Data.getInstance(data).getJSONObject("visitante").toJSONObject();
		if(hasToConvertToJSONArray(visitorAsJSONObject)){
			try {
				visitorAsJSONObject.put("plantilla", convertJSONObjectToJSONArray(visitorAsJSONObject));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		challengeResult = gson.fromJson(data.toString(), ChallengeResult.class);
	}
	
	/**
	 * A roster whose array read yields no elements is treated as needing conversion from its
	 * keyed-object form.
	 */
	private boolean hasToConvertToJSONArray(JSONObject team){
		JSONArray roster = Data.getInstance(team).getJSONArray("plantilla").toJSONArray();
		
		return roster.length() == 0;
	}

	/**
	 * Continue closes the screen. Each name button opens RetosDetalles with extra_local and that
	 * team's JSON, and the share button posts to the opponent's Facebook account.
	 */
	public void setListeners() {
		vw.get(R.id.retos_resultado_iv_continuar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				miInterfaz.finishFragment();
			}
		});
		vw.get(R.id.retos_resultado_iv_nombre_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RetosDetalles retosDetalles = new RetosDetalles();
				Bundle b = new Bundle();
				b.putBoolean("extra_local", true);
				// extra_data is added only when the payload has the team key, so RetosDetalles may
				// receive just the flag.
				if(Data.getInstance(data).toJSONObject().has("local")){
					b.putString("extra_data", Data.getInstance(data).getJSONObject("local").toJSONObject().toString());
				}
				miInterfaz.setBackEnabled(true);
				retosDetalles.setArguments(b);
				miInterfaz.cambiarDeFragment(retosDetalles);
			}
		});
		vw.get(R.id.retos_resultado_iv_nombre_2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RetosDetalles retosDetalles = new RetosDetalles();
				Bundle b = new Bundle();
				b.putBoolean("extra_local", false);
				if(Data.getInstance(data).toJSONObject().has("visitante")){
					b.putString("extra_data", Data.getInstance(data).getJSONObject("visitante").toJSONObject().toString());
				}
				miInterfaz.setBackEnabled(true);
				retosDetalles.setArguments(b);
				miInterfaz.cambiarDeFragment(retosDetalles);
			}
		});
		
		vw.get(R.id.retos_resultado_tvp_share_facebook).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The post text fills the template with both names and the score as "goals -
				// goals", e.g. "2 - 1".
				String text = Functions.replaceText(Lang.get("publicaciones", "concepto_reto_amigo"),
						Data.getInstance(local).getString("nombre").toString(),
						Data.getInstance(visitante).getString("nombre").toString(),
						golesLocal + " - " + golesVisitante);
				String description = Lang.get("publicaciones", "descripcion_reto_amigo");
				String link = Config.config_appstore_url_twitter;
				// Config.lic is clamped to at most 10000 when building the image name.
				String picture = Config.cdn.getUrl("personalizada.post_facebook_"+(Config.lic<10000?Config.lic:10000)+".jpg");
				
				//we obtain the friend basic info
				SparseArray<FacebookFriend> facebookFriends = UserManager.getInstance().getFacebookInGameFriends();
				int opponentId = getOpponentId();
				FacebookFriend friend = facebookFriends.get(opponentId);
				// If the opponent is not in the friend list when clicked, nothing is shared.
				if(friend != null){
					MainActivity acitivty = (MainActivity) getActivity();
					acitivty.getFacebookManager().shareContent(getActivity(), friend.getFacebookId(), link, description, picture, text);
				}
			}
		});
	}

	/**
	 * Saves the same two keys read back at restore time, taken from the current bundle so they
	 * survive recreation.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putString("data", bundle.getString("data"));
		outState.putBoolean("torneo", bundle.getBoolean("torneo", false));
	}
}
