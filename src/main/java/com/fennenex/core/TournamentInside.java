/*
 * Shows one tournament's rounds and lets the user play the next match. After the view is created
 * it requests the tournament with op=dame_datos, then loadJornadas reads datos.torneo from
 * receivedData and picks a renderer: a league list, a group-stage sticky list (tipo 2), or a
 * knockout view for negative round codes. Playing posts op=disputar_jornada and, from the new
 * receivedData, draws a preview of the round with the user's own match split out; its continue
 * button opens RetosResultado with datos.mi_partido. The fields currentJornada and ida hold the
 * round and leg on screen, and every arrow click changes them and redraws. EventBus events drive
 * banner reloads, disabling back, tutorial hand-off and ranking.
 */
package com.fennenex.core;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.adapters.JornadaFaseGruposAdapter;
import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.busevents.tournaments.LoadRankingTournaments;
import com.fennenex.busevents.tournaments.UpdateTournaments;
import com.fennenex.busevents.tournaments.UpdateTournamentsDisableBack;
import com.fennenex.busevents.tournaments.UpdateTournamentsMap;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorNoEnergy;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.FMBanner;
import com.gameanalytics.android.GameAnalytics;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

import org.json.JSONObject;

public class TournamentInside extends TournamentsAbstract {
	/**
	 * Starts at 1 and is replaced by the "id_torneo" argument in onActivityCreated; it is only
	 * used to build the dame_datos request, while playing a round uses the "id" inside the
	 * received tournament JSON.
	 */
	private int id_torneo = 1;
	/**
	 * Round on screen. Positive values are league or group rounds; -7 to -3 are knockout rounds in
	 * order (see getReferenciaElim); -2 and -10 are special states from jornada_actual. It starts
	 * as jornada_actual and the arrow buttons change it.
	 */
	private int currentJornada = 0;
	/**
	 * Leg of the knockout tie on screen: true reads resultado_p1 (first leg), false reads
	 * resultado_p2 (second leg).
	 */
	private boolean ida = true;
	private int playedRound;

	/**
	 * Inflates the tournament layout without attaching it; the parent fragment machinery adds it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.torneos_inside, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Bundle.getInt returns 0 when the key is absent, so callers must pass "id_torneo". It has
		// to be read before loadData, which puts it in the request.
		id_torneo = getArguments().getInt("id_torneo");
		// Order matters only in that loadData and loadAd use views and id_torneo set up by the
		// steps before them.
		loadResources();
		loadTextos();
		loadData();
		loadAd();
	}

	private void loadAd() {
		// The banner stays empty while any tutorial sequence is unfinished; getView() is checked
		// because UpdateBanner events can arrive after the view is gone.
		if (getView() != null
				&& !TutorialManager.getInstance().hasUndoneSequence()) {
			FMBanner fmBanner = (FMBanner) getView().findViewById(R.id.adview);
			fmBanner.loadAd(AdLocation.TOURNAMENTS);
		}
	}

	private void loadResources() {
		loadBackground();
	}

	public void loadData() {
		// Runs once the response has arrived. Nothing is drawn on an error, and show=false means
		// the -2 qualification dialog is never shown on first load.
		Runnable rData = new Runnable() {
			@Override
			public void run() {
				if (!ErrorManager.isError(receivedData))
					loadJornadas(false);
			}
		};

		CommonFragment.ConnectToServerAsyncTask dataAT = new CommonFragment.ConnectToServerAsyncTask();
		dataAT.execute(new Connect_Holder("torneos.php", "op=dame_datos"
				+ "&id_torneo=" + id_torneo, 2, null,
				rData));
	}

	public int getCurrentJornada() {
		return this.currentJornada;
	}

	/**
	 * Reads datos.torneo from the last response and decides what to draw. Rounds >= 0 go straight
	 * to loadCurrentJornada. -2 may first show a qualification dialog. Other negative codes except
	 * -10 first work out which leg to show, then call loadCurrentJornadaElim. show is true only
	 * when called after a match was played.
	 */
	public void loadJornadas(final boolean show) {
		final JSONObject torneo = Data.getInstance(receivedData)
				.getJSONObject("datos").getJSONObject("torneo")
				.toJSONObject();

		currentJornada = Data.getInstance(torneo).getInt("jornada_actual")
				.toInt();

		// Negative values are not round numbers but state codes: knockout rounds or the -2 and -10
		// states.
		if (currentJornada < 0) {
			if (currentJornada == -2) {
				// The server sends clasificado as an int; only the value 1 counts as qualified.
				final boolean clasificado = Data.getInstance(torneo)
						.getInt("clasificado").toInt() == 1 ? true : false;
				if (show) {
					DialogBuilder dialogBuilder = new DialogBuilderImpl(
							miInterfaz);
					final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder
							.getBuilder(DialogType.BASIC);
					final boolean z1 = clasificado;
					// The OK action either redraws the tournament (qualified) or closes the
					// fragment (eliminated). The back key below gets the same action, so both
					// exits agree.
					View.OnClickListener rCerrar = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							basicBuilder.dismiss();
							if (z1)
								loadCurrentJornada(torneo);
							else
								miInterfaz.finishFragment();
						}
					};

					basicBuilder.setTitle(Lang
							.get("torneos", clasificado ? "enhorabuena" : ""));
					basicBuilder.setMessage(Lang.get("torneos",
							clasificado ? "txt_clasificado" : "no_trophy_msg"));
					basicBuilder.setOKButton(
							Lang.get("comun",
									"continuar"), rCerrar);
					// Cancel has no listener, so it only closes the dialog and leaves the current
					// view as it was.
					basicBuilder.setCancelButton(
							Lang.get("comun",
									"btn_cancelar"), null);
					basicBuilder.show();

					// Registers the same qualified/eliminated action for the back key while the
					// dialog is up, so back cannot leave the user on a stale screen.
					miInterfaz.checkBackRunnable(true, new Runnable() {
						@Override
						public void run() {
							if (z1)
								loadCurrentJornada(torneo);
							else
								miInterfaz.finishFragment();
						}
					});

				} else
					loadCurrentJornada(torneo);
			} else {
				// -10 is excluded here, so for that code nothing is drawn and the view keeps
				// whatever it showed before.
				if (Data.getInstance(torneo).getInt("jornada_actual").toInt() != -10
						&& Data.getInstance(torneo).getInt("jornada_actual")
								.toInt() != -2) {
					// jugados of the local team in the first match (p1) of the current knockout
					// round decides the leg. 0 means nothing is played in this round yet, so the
					// previous round (code minus one) is checked instead.
					int jugado_actual = Data
							.getInstance(torneo)
							.getJSONObject("jornadas")
							.getJSONObject(
									""
											+ Data.getInstance(torneo)
													.getInt("jornada_actual")
													.toInt()).getJSONObject("p1")
							.getJSONObject("local").getInt("jugados").toInt();
					JSONObject jJornada = null;
					if (jugado_actual == 0) {
						// If the previous round is absent or empty, as it is for the first
						// knockout round, the current round is used. Example: jornada_actual -5
						// with jugados 0 and a filled round "-6" makes jJornada the -6 round.
						if (Data.getInstance(torneo)
								.getJSONObject("jornadas")
								.getJSONObject(
										""
												+ (Data.getInstance(torneo)
														.getInt("jornada_actual")
														.toInt() - 1))
								.toJSONObject().length() == 0) {
							jJornada = Data
									.getInstance(torneo)
									.getJSONObject("jornadas")
									.getJSONObject(
											""
													+ Data.getInstance(torneo)
															.getInt(
																	"jornada_actual")
															.toInt())
									.toJSONObject();
						} else {
							jJornada = Data
									.getInstance(torneo)
									.getJSONObject("jornadas")
									.getJSONObject(
											""
													+ (Data.getInstance(torneo)
															.getInt(
																	"jornada_actual")
															.toInt() - 1))
									.toJSONObject();
						}
					} else {
						jJornada = Data
								.getInstance(torneo)
								.getJSONObject("jornadas")
								.getJSONObject(
										""
												+ Data.getInstance(torneo)
														.getInt("jornada_actual")
														.toInt()).toJSONObject();
					}

					// Only jugados == 1 selects the second leg; 0, 2 or any other count shows the
					// first leg. Example: round -5 with p1.local.jugados 1 sets ida false, so the
					// return leg is shown with its play button enabled.
					ida = Data.getInstance(jJornada).getJSONObject("p1")
							.getJSONObject("local").getInt("jugados").toInt() == 1 ? false
							: true;
					// Only ida is taken from jJornada; the knockout view itself always draws round
					// currentJornada.
					loadCurrentJornadaElim(torneo);
				}
			}
		} else
			loadCurrentJornada(torneo);
	}

	/**
	 * Maps a knockout code to its localized title: -7 round of 32, -6 round of 16, -5
	 * quarter-finals, -4 semi-final, -3 final. Any other code, including -2 and -10, gives an
	 * empty title.
	 */
	private String getReferenciaElim(int currentJornada) {
		String txt = "";
		switch (currentJornada) {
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
		case -7:
			txt = Lang.get("torneos", "dieciseisavos_final");
			break;
		}
		return txt;
	}

	/**
	 * Redraws the knockout round for currentJornada and the leg chosen by ida. It is called again
	 * on every leg toggle, so it rebuilds the match list each time and reattaches all listeners.
	 */
	private void loadCurrentJornadaElim(final JSONObject torneo) {
		if (getView() == null)
			return;
		// Knockout rounds use the scroll-view container; the group-stage sticky list is hidden.
		getView().findViewById(R.id.torneos_inside_stickylist).setVisibility(
				View.GONE);
		getView().findViewById(R.id.torneos_inside_sv).setVisibility(
				View.VISIBLE);

		JSONObject jJornada = Data.getInstance(torneo)
				.getJSONObject("jornadas")
				.getJSONObject("" + currentJornada).toJSONObject();

		getView().findViewById(R.id.torneos_inside_tv_eliminatoria_idavuelta)
				.setVisibility(View.VISIBLE);

		// A tie has two legs, so only one arrow is shown: forward from the first leg, back from
		// the second.
		if (ida) {
			((TextView) getView().findViewById(
					R.id.torneos_inside_tv_eliminatoria_idavuelta))
					.setText(Lang.get("torneos", "ida"));
			getView().findViewById(R.id.torneos_inside_iv_anterior)
					.setVisibility(View.INVISIBLE);
			getView().findViewById(R.id.torneos_inside_iv_posterior)
					.setVisibility(View.VISIBLE);
		} else {
			((TextView) getView().findViewById(
					R.id.torneos_inside_tv_eliminatoria_idavuelta))
					.setText(Lang.get("torneos", "vuelta"));
			getView().findViewById(R.id.torneos_inside_iv_anterior)
					.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.torneos_inside_iv_posterior)
					.setVisibility(View.INVISIBLE);
		}

		// The arrows only flip ida and redraw; they never change currentJornada, so the user
		// cannot move to another knockout round here.
		getView().findViewById(R.id.torneos_inside_iv_posterior)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ida = false;
						loadCurrentJornadaElim(torneo);
					}
				});

		getView().findViewById(R.id.torneos_inside_iv_anterior)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ida = true;
						loadCurrentJornadaElim(torneo);
					}
				});

		((TextView) getView().findViewById(R.id.torneos_inside_tv_titulo))
				.setText(getReferenciaElim(currentJornada));

		LinearLayout ll = (LinearLayout) getView().findViewById(
				R.id.torneos_inside_ll_container);

		// Cleared first because this method runs again on each toggle; without it the rows would
		// pile up.
		ll.removeAllViews();

		// Matches are keyed "p1".."pN", with N the number of keys in the round. A gap in that
		// numbering hides the last match.
		for (int i = 1; i <= jJornada.length(); i++) {
			// The final only shows its first match; the third place match is shown apart
			if (!(currentJornada == -3 && i > 1)) {
				String jid = "p" + i;
				JSONObject currentPartido = Data.getInstance(jJornada)
						.getJSONObject(jid).toJSONObject();
				// Skips match slots that come back as empty objects instead of inflating a blank
				// row.
				if (currentPartido.length() == 0) continue;

				JSONObject local = Data.getInstance(currentPartido)
						.getJSONObject("local").toJSONObject();
				JSONObject visitante = Data.getInstance(currentPartido)
						.getJSONObject("visitante").toJSONObject();

				View v = Layer.inflar(
						getActivity(),
						R.layout.item_torneos_inside_rival_jornada,
						ll, false);

				if (v != null) {
					((TextView) v
							.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_home))
							.setText(Data
									.getInstance(ida ? local : visitante)
									.getString("nombre").toString());
					((TextView) v
							.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_away))
							.setText(Data
									.getInstance(ida ? visitante : local)
									.getString("nombre").toString());

					// A leg counts as played when the local team's score for that leg is not "-".
					// Example: ida true and local.resultado_p1 "2" shows the scores; "-" shows the
					// versus graphic.
					if ((ida && !Data.getInstance(local)
							.getString("resultado_p1").toString().equals("-"))
							|| (!ida && !Data
									.getInstance(local)
									.getString("resultado_p2").toString()
									.equals("-"))) {
						v.findViewById(
								R.id.item_torneos_inside_rival_jornada_tv_result)
								.setVisibility(View.VISIBLE);
						v.findViewById(
								R.id.item_torneos_inside_rival_jornada_iv_vs_mask)
								.setVisibility(View.INVISIBLE);
						v.findViewById(
								R.id.item_torneos_inside_rival_jornada_tv_result_home)
								.setVisibility(View.VISIBLE);
						v.findViewById(
								R.id.item_torneos_inside_rival_jornada_tv_result_away)
								.setVisibility(View.VISIBLE);
						((TextView) v
								.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home))
								.setText(Data.getInstance(local)
										.getInt(
												ida ? "resultado_p1"
														: "resultado_p2")
										.toInt()
										+ "");
						((TextView) v
								.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away))
								.setText(Data
										.getInstance(visitante)
										.getInt(
												ida ? "resultado_p1"
														: "resultado_p2")
										.toInt() + "");
						((TextView) v
								.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result))
								.setText("-");
						v.findViewById(
								R.id.item_torneos_inside_rival_jornada_iv_vs)
								.setVisibility(View.INVISIBLE);
					} else {
						v.findViewById(
								R.id.item_torneos_inside_rival_jornada_tv_result)
								.setVisibility(View.GONE);
						ImageUtils.setTint((ImageView) v
								.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask),
								R.drawable.vs_mask_partido_lista_torneos,
								Color.WHITE);
						v.findViewById(
								R.id.item_torneos_inside_rival_jornada_tv_result_home)
								.setVisibility(View.INVISIBLE);
						v.findViewById(
								R.id.item_torneos_inside_rival_jornada_tv_result_away)
								.setVisibility(View.INVISIBLE);
						v.findViewById(
								R.id.item_torneos_inside_rival_jornada_iv_vs)
								.setVisibility(View.VISIBLE);
					}
					// Highlights the user's own tie with the personalized color and keeps its
					// versus mask white.
					if ((Data.getInstance(local).getInt("id").toInt() == UserManager
							.getInstance().getUser().getId())
							|| (Data.getInstance(visitante).getInt("id")
									.toInt() == UserManager.getInstance()
									.getUser().getId())) {
						ImageUtils.setTint((ImageView) v
								.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask),
								R.drawable.vs_mask_partido_lista_torneos,
								Color.WHITE);
						v.findViewById(R.id.item_torneos_inside_rival_jornada_colored_bg)
								.setBackgroundColor(Functions.getPersonalizedColor(getActivity()));
					}

					ImageDownloaderProvider
							.get()
							.setImageCacheTagged(
									Config.cdn.getUrl(Functions.getTeamImgName(Data
											.getInstance(ida ? local : visitante)
											.getInt("id_equipo").toInt())),
									(ImageView) v
											.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield1));

					ImageDownloaderProvider
							.get()
							.setImageCacheTagged(
									Config.cdn.getUrl(Functions.getTeamImgName(Data
											.getInstance(ida ? visitante : local)
											.getInt("id_equipo").toInt())),
									(ImageView) v
											.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield2));
					// The final always uses the versus layout, even when a score exists, and
					// overrides what the played/unplayed branch set above.
					if(isFinalMatch(currentJornada)){
						v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result).setVisibility(View.GONE);
						v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask).setVisibility(View.VISIBLE);
						ImageUtils.setTint((ImageView) v
								.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask),
								R.drawable.vs_mask_partido_lista_torneos,
								Color.WHITE);
						v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home).setVisibility(View.INVISIBLE);
						v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away).setVisibility(View.INVISIBLE);
						v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs).setVisibility(View.VISIBLE);
					}
					ll.addView(v);
				}
			}
		}
		// The final has no legs, so the leg label and both arrows are hidden, and the third-place
		// match from slot p2 is drawn in its own box.
		if (isFinalMatch(currentJornada)) {
			getView().findViewById(R.id.torneos_inside_tv_eliminatoria_idavuelta).setVisibility(View.GONE);
			getView().findViewById(R.id.torneos_inside_iv_anterior).setVisibility(View.INVISIBLE);
			getView().findViewById(R.id.torneos_inside_iv_posterior).setVisibility(View.INVISIBLE);
			getView().findViewById(R.id.torneos_inside_ll_tercer_y_cuarto).setVisibility(View.VISIBLE);
			((TextView) getView().findViewById(R.id.torneos_inside_tv_eliminatoria_tercer_y_cuarto)).setText(Lang.get("torneos", "tercer_puesto"));

			cargarTercerCuartoPuesto(Data.getInstance(jJornada).getJSONObject("p2").toJSONObject(), getView().findViewById(R.id.torneos_inside_ll_tercer_y_cuarto));
		} else {
			getView().findViewById(R.id.torneos_inside_ll_tercer_y_cuarto).setVisibility(View.GONE);
		}

		// Playing a knockout leg always costs energy (faseFinal false), so it leads to the preview
		// after the request.
		getView().findViewById(R.id.torneos_inside_iv_jugar_jornada)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						procesarJornada(torneo, false);
					}
				});

		((TextView) getView().findViewById(
				R.id.torneos_inside_tv_jugar_jornada)).setText(Lang.get(
				"comun", "continuar"));

		((TextView) getView().findViewById(
				R.id.torneos_inside_tv_jugar_jornada_coste)).setText(Config.config_torneos_coste_partido
				+ "");

		// The play button is enabled only on the leg that is next to play: the first leg while
		// jugados is 0, or the second leg while it is 1. Example: jugados 1 with the first leg on
		// screen gives a disabled button until the user moves forward.
		int jugado = Data.getInstance(jJornada).getJSONObject("p1")
				.getJSONObject("local").getInt("jugados").toInt();
		if (ida && jugado == 0 || !ida && jugado == 1) {
			getView().findViewById(R.id.torneos_inside_rl_jugar_jornada)
					.startAnimation(
							AnimationUtils.loadAnimation(getActivity(),
									R.anim.enabled));
			getView().findViewById(R.id.torneos_inside_iv_jugar_jornada)
					.setEnabled(true);
		} else {
			getView().findViewById(R.id.torneos_inside_rl_jugar_jornada)
					.startAnimation(
							AnimationUtils.loadAnimation(getActivity(),
									R.anim.disabled));
			getView().findViewById(R.id.torneos_inside_iv_jugar_jornada)
					.setEnabled(false);
		}
	}

	/**
	 * -3 is the code of the final, the same one getReferenciaElim maps to "final".
	 */
	private boolean isFinalMatch(int currentJornada) {
		return currentJornada == -3;
	}

	/**
	 * Fills the third-place box from the given match. It always uses the versus layout with no
	 * scores and never swaps sides by leg.
	 */
	private void cargarTercerCuartoPuesto(JSONObject currentPartido, View v) {
		JSONObject local = Data.getInstance(currentPartido)
				.getJSONObject("local").toJSONObject();
		JSONObject visitante = Data.getInstance(currentPartido)
				.getJSONObject("visitante").toJSONObject();

		((TextView) v
				.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_home))
				.setText(Data.getInstance(local).getString("nombre")
						.toString());
		((TextView) v
				.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_away))
				.setText(Data.getInstance(visitante).getString("nombre")
						.toString());

		v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result)
				.setVisibility(View.GONE);
			ImageUtils.setTint((ImageView) v
					.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask),
					R.drawable.vs_mask_partido_lista_torneos,
					Color.WHITE);
		v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home)
				.setVisibility(View.INVISIBLE);
		v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away)
				.setVisibility(View.INVISIBLE);
		v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs)
				.setVisibility(View.VISIBLE);

		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(local).getInt("id_equipo").toInt())), (ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield1));
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(visitante).getInt("id_equipo").toInt())), (ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield2));


	}

	/**
	 * A null tournament draws nothing. Group-stage tournaments (tipo 2) use the sticky list for
	 * positive rounds and for -2; everything else, including tipo 2 rounds at 0, uses the league
	 * layout.
	 */
	private void loadCurrentJornada(final JSONObject torneo) {
		if (torneo == null)
			return;
		if (Data.getInstance(torneo).getInt("tipo").toInt() == 2
				&& (currentJornada > 0 || currentJornada == -2))
			loadCurrentJornadaChampionsFaseGrupos(torneo);
		else
			loadCurrentJornadaLiga(torneo);
	}

	/**
	 * Draws a group-stage round in the sticky list. Unlike the other renderers it does not check
	 * getView(), so it must only run while the view exists.
	 */
	private void loadCurrentJornadaChampionsFaseGrupos(final JSONObject torneo) {
		getView().findViewById(R.id.torneos_inside_sv).setVisibility(View.GONE);
		getView().findViewById(R.id.torneos_inside_stickylist).setVisibility(
				View.VISIBLE);
		getView().findViewById(R.id.torneos_inside_tv_eliminatoria_idavuelta)
				.setVisibility(View.GONE);

		// The -2 state has no round of its own, so round 6 is shown. Once the arrows move
		// currentJornada away from -2, the value is kept. Example: -2 shows 6; pressing back gives
		// 5, and that stays 5.
		if (Data.getInstance(torneo).getInt("jornada_actual").toInt() == -2)
			currentJornada = currentJornada == -2 ? 6 : currentJornada;

		// A new adapter is set on every redraw and filled with all rounds plus the one to show, so
		// no old rows carry over.
		JornadaFaseGruposAdapter fasegruposadapter = new JornadaFaseGruposAdapter(
				getActivity(), miInterfaz);
		((StickyListHeadersListView) getView().findViewById(
				R.id.torneos_inside_stickylist))
				.setAdapter(fasegruposadapter);

		fasegruposadapter.add(Data.getInstance(torneo)
				.getJSONObject("jornadas").toJSONObject(), currentJornada);

		fasegruposadapter.notifyDataSetChanged();

		// Forward is hidden on the last round and back on round 1, so the arrows cannot step
		// outside 1..total_jornadas.
		if (currentJornada == Data.getInstance(torneo).getInt("total_jornadas")
				.toInt())
			getView().findViewById(R.id.torneos_inside_iv_posterior)
					.setVisibility(View.INVISIBLE);
		else
			getView().findViewById(R.id.torneos_inside_iv_posterior)
					.setVisibility(View.VISIBLE);

		if (currentJornada > 1)
			getView().findViewById(R.id.torneos_inside_iv_anterior)
					.setVisibility(View.VISIBLE);
		else
			getView().findViewById(R.id.torneos_inside_iv_anterior)
					.setVisibility(View.INVISIBLE);

		((TextView) getView().findViewById(R.id.torneos_inside_tv_titulo))
				.setText(Lang
						.get("comun", "jornada_de")
						.replace("$$$", currentJornada + "")
						+ " "
						+ Data.getInstance(torneo).getInt("total_jornadas")
								.toInt());

		getView().findViewById(R.id.torneos_inside_iv_posterior)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Arrows go through loadCurrentJornada rather than redrawing here, so the
						// renderer is chosen again for the new round.
						currentJornada++;
						loadCurrentJornada(torneo);
					}
				});

		getView().findViewById(R.id.torneos_inside_iv_anterior)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentJornada--;
						loadCurrentJornada(torneo);
					}
				});

		getView().findViewById(R.id.torneos_inside_iv_jugar_jornada)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// In the -2 state the button advances to the knockout phase: faseFinal
						// true skips the energy check and reloads the tournament instead of
						// showing a preview.
						procesarJornada(
								torneo,
								Data.getInstance(torneo)
										.getInt("jornada_actual").toInt() == -2);
					}
				});

		((TextView) getView().findViewById(
				R.id.torneos_inside_tv_jugar_jornada))
				.setText(Data.getInstance(torneo).getInt("jornada_actual")
						.toInt() == -2 ? Lang.get("torneos",
						"pasar_eliminatorias") : Lang.get(
						"comun", "continuar"));
		
		((TextView) getView().findViewById(
				R.id.torneos_inside_tv_jugar_jornada_coste))
				.setText(Data.getInstance(torneo).getInt("jornada_actual")
						.toInt() == -2 ? "0" : Config.config_torneos_coste_partido
						+ "");
		
		// The button works only on the round that can be played: round 6 in the -2 state,
		// otherwise the round equal to jornada_actual. Any other round is shown with the disabled
		// animation.
		if (	(Data.getInstance(torneo).getInt("jornada_actual").toInt() == -2 && currentJornada == 6)
			|| (Data.getInstance(torneo).getInt("jornada_actual").toInt() != -2 && currentJornada == Data.getInstance(torneo).getInt("jornada_actual").toInt()) )
		{
			getView().findViewById(R.id.torneos_inside_rl_jugar_jornada)
					.startAnimation(
							AnimationUtils.loadAnimation(getActivity(),
									R.anim.enabled));
			getView().findViewById(R.id.torneos_inside_iv_jugar_jornada)
					.setEnabled(true);
		} else {
			getView().findViewById(R.id.torneos_inside_rl_jugar_jornada)
					.startAnimation(
							AnimationUtils.loadAnimation(getActivity(),
									R.anim.disabled));
			getView().findViewById(R.id.torneos_inside_iv_jugar_jornada)
					.setEnabled(false);
		}
	}

	/**
	 * Draws a league round, or any round not handled by the group renderer, into the scroll
	 * container. The play and arrow logic matches the group renderer, without the -2 special case.
	 */
	private void loadCurrentJornadaLiga(final JSONObject torneo) {
		if (getView() == null)
			return;
		getView().findViewById(R.id.torneos_inside_stickylist).setVisibility(
				View.GONE);
		getView().findViewById(R.id.torneos_inside_sv).setVisibility(
				View.VISIBLE);

		JSONObject jJornada = Data.getInstance(torneo)
				.getJSONObject("jornadas")
				.getJSONObject("" + currentJornada).toJSONObject();

		getView().findViewById(R.id.torneos_inside_tv_eliminatoria_idavuelta)
				.setVisibility(View.GONE);

		if (currentJornada == Data.getInstance(torneo).getInt("total_jornadas")
				.toInt())
			getView().findViewById(R.id.torneos_inside_iv_posterior)
					.setVisibility(View.INVISIBLE);
		else
			getView().findViewById(R.id.torneos_inside_iv_posterior)
					.setVisibility(View.VISIBLE);

		if (currentJornada > 1)
			getView().findViewById(R.id.torneos_inside_iv_anterior)
					.setVisibility(View.VISIBLE);
		else
			getView().findViewById(R.id.torneos_inside_iv_anterior)
					.setVisibility(View.INVISIBLE);

		((TextView) getView().findViewById(R.id.torneos_inside_tv_titulo))
				.setText(Lang
						.get("comun", "jornada_de")
						.replace("$$$", currentJornada + "")
						+ " "
						+ Data.getInstance(torneo).getInt("total_jornadas")
								.toInt());

		getView().findViewById(R.id.torneos_inside_iv_posterior)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentJornada++;
						loadCurrentJornada(torneo);
					}
				});

		getView().findViewById(R.id.torneos_inside_iv_anterior)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentJornada--;
						loadCurrentJornada(torneo);
					}
				});

		LinearLayout ll = (LinearLayout) getView().findViewById(
				R.id.torneos_inside_ll_container);
		ll.removeAllViews();

		// Each match "p1".."pN" is inflated with no check for empty slots, unlike the knockout
		// renderer.
		for (int i = 1; i <= jJornada.length(); i++) {
			String jid = "p" + i;
			JSONObject currentPartido = Data.getInstance(jJornada)
					.getJSONObject(jid).toJSONObject();
			JSONObject local = Data.getInstance(currentPartido)
					.getJSONObject("local").toJSONObject();
			JSONObject visitante = Data.getInstance(currentPartido)
					.getJSONObject("visitante").toJSONObject();

			View v = Layer.inflar(getActivity(),
					R.layout.item_torneos_inside_rival_jornada, ll, false);

			if (v != null) {
				((TextView) v
						.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_home))
						.setText(Data.getInstance(local).getString("nombre")
								.toString());
				((TextView) v
						.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_away))
						.setText(Data.getInstance(visitante).getString("nombre")
								.toString());

				// In league rounds a single "resultado" per team is used; "-" on the local side
				// means not played, and the versus graphic is shown instead of scores.
				if (Data.getInstance(local).getString("resultado").toString()
						.equals("-")) {
					v.findViewById(
							R.id.item_torneos_inside_rival_jornada_tv_result)
							.setVisibility(View.GONE);
					ImageUtils
							.setTint(
									(ImageView) v
											.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask),
									R.drawable.vs_mask_partido_lista_torneos,
									Color.WHITE);
					v.findViewById(
							R.id.item_torneos_inside_rival_jornada_tv_result_home)
							.setVisibility(View.INVISIBLE);
					v.findViewById(
							R.id.item_torneos_inside_rival_jornada_tv_result_away)
							.setVisibility(View.INVISIBLE);
					v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs)
							.setVisibility(View.VISIBLE);
				} else {
					v.findViewById(
							R.id.item_torneos_inside_rival_jornada_tv_result)
							.setVisibility(View.VISIBLE);
					v.findViewById(
							R.id.item_torneos_inside_rival_jornada_iv_vs_mask)
							.setVisibility(View.INVISIBLE);
					v.findViewById(
							R.id.item_torneos_inside_rival_jornada_tv_result_home)
							.setVisibility(View.VISIBLE);
					v.findViewById(
							R.id.item_torneos_inside_rival_jornada_tv_result_away)
							.setVisibility(View.VISIBLE);
					((TextView) v
							.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home))
							.setText(Data.getInstance(local)
									.getInt("resultado").toInt()
									+ "");
					((TextView) v
							.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away))
							.setText(Data.getInstance(visitante)
									.getInt("resultado").toInt()
									+ "");
					((TextView) v
							.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result))
							.setText("-");
					v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs)
							.setVisibility(View.INVISIBLE);
				}

				ImageDownloaderProvider
						.get()
						.setImageCacheTagged(
								Config.cdn.getUrl(Functions.getTeamImgName(Data
										.getInstance(local)
										.getInt("id_equipo").toInt())),
								(ImageView) v
										.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield1));
				ImageDownloaderProvider
						.get()
						.setImageCacheTagged(
								Config.cdn.getUrl(Functions.getTeamImgName(Data
										.getInstance(visitante)
										.getInt("id_equipo").toInt())),
								(ImageView) v
										.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield2));
				// The user's own match gets the personalized background color so it stands out in
				// the list.
				if(Data.getInstance(local).getInt("id").toInt() == UserManager
						.getInstance().getUser().getId()
						|| Data.getInstance(visitante).getInt("id")
						.toInt() == UserManager.getInstance()
						.getUser().getId()){
					v.findViewById(R.id.item_torneos_inside_rival_jornada_colored_bg)
							.setBackgroundColor(Functions.getPersonalizedColor(getActivity()));
				}
				ll.addView(v);
			}
		}

		getView().findViewById(R.id.torneos_inside_iv_jugar_jornada)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						procesarJornada(torneo, false);
					}
				});

		((TextView) getView().findViewById(
				R.id.torneos_inside_tv_jugar_jornada)).setText(Lang.get(
				"comun", "continuar"));

		((TextView) getView().findViewById(
				R.id.torneos_inside_tv_jugar_jornada_coste)).setText(Config.config_torneos_coste_partido
				+ "");

		// Only the round equal to jornada_actual can be played; browsing earlier or later rounds
		// disables the button.
		if (currentJornada == Data.getInstance(torneo).getInt("jornada_actual")
				.toInt()) {
			getView().findViewById(R.id.torneos_inside_rl_jugar_jornada)
					.startAnimation(
							AnimationUtils.loadAnimation(getActivity(),
									R.anim.enabled));
			getView().findViewById(R.id.torneos_inside_iv_jugar_jornada)
					.setEnabled(true);
		} else {
			getView().findViewById(R.id.torneos_inside_rl_jugar_jornada)
					.startAnimation(
							AnimationUtils.loadAnimation(getActivity(),
									R.anim.disabled));
			getView().findViewById(R.id.torneos_inside_iv_jugar_jornada)
					.setEnabled(false);
		}

		// A round past total_jornadas (for example 11 of 10) has nothing left to play, so the
		// title, arrows, play button and button bar are all hidden.
		if (currentJornada > Data.getInstance(torneo).getInt("total_jornadas")
				.toInt()) {
			getView().findViewById(R.id.torneos_inside_tv_titulo).setVisibility(
					View.GONE);
			getView().findViewById(R.id.torneos_inside_iv_jugar_jornada)
					.setVisibility(View.GONE);
			getView().findViewById(R.id.torneos_inside_iv_anterior)
					.setVisibility(View.GONE);
			getView().findViewById(R.id.torneos_inside_iv_posterior)
					.setVisibility(View.GONE);
			getView().findViewById(R.id.torneos_inside_ll_buttons).setVisibility(View.GONE);
		}
		// Checked on each redraw so a pending tournament tutorial starts once the list is on
		// screen.
		loadTutorial();
	}

	/**
	 * Hands over to the tutorial only when the TOURNAMENT sequence is unfinished and no overlay is
	 * up. Checking for an overlay stops it from opening over a preview or dialog.
	 */
	private void loadTutorial() {
		boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
		if (TutorialManager.getInstance().hasUndoneSequence(SequenceType.TOURNAMENT) && !hasLayerOnScreen
				&& getView() != null) {
			// Posted to the view's queue so the fragment switch happens after the current drawing
			// work rather than during it.
			getView().post(new Runnable() {
				@Override
				public void run() {
					miInterfaz.cambiarDeFragment(TutorialManager
							.getInstance().getTutorialFragment());
				}
			});
		}
	}

	/**
	 * Plays the current round on the server. Normal rounds need at least
	 * config_torneos_coste_partido energy. Example: cost 5 and energy 3 shows the no-energy error
	 * and sends no request. faseFinal (the -2 step) skips the check.
	 */
	private void procesarJornada(final JSONObject torneo, final boolean faseFinal) {
		int userEnergy = UserManager.getInstance().getUser().getEnergy();
		if (!faseFinal && userEnergy < Config.config_torneos_coste_partido) {
			ErrorNoEnergy errorNoEnergy = new ErrorNoEnergy(miInterfaz);
			errorNoEnergy.process();
		} else {
			Runnable rJornada = new Runnable() {
				@Override
				public void run() {
					// Runs with receivedData replaced by the disputar_jornada response. A normal
					// round logs the energy spent (when analytics is on) and shows the preview.
					// The -2 step reloads with show=true so the qualification dialog appears.
					if (!ErrorManager.isError(receivedData)) {
						if (!faseFinal) {
							if(Config.config_game_analytics_abierto)
								GameAnalytics.newDesignEvent("EnergiaGastada:Torneos", Config.config_torneos_coste_partido * 1f);

							loadJornadaPreview();
						} else {
							loadJornadas(true);
						}

					}
				}
			};

			// The tutorial run sends 64 and normal play sends 4 as the request's last argument;
			// Connect_Holder alone interprets it.
			int flag = 0;
			if (TutorialManager.getInstance()
					.hasUndoneSequence(SequenceType.TOURNAMENT))
				flag = 64;
			else
				flag = 4;

			CommonFragment.ConnectToServerAsyncTask jornadaAT = new CommonFragment.ConnectToServerAsyncTask();
			// The round is played for the tournament "id" in the received data, not for the
			// id_torneo field.
			jornadaAT.execute(new Connect_Holder("torneos.php",
							"op=disputar_jornada&id_torneo="
									+ Data.getInstance(torneo).getInt("id")
											.toInt(), 2, null,
							rJornada, flag));
		}
	}

	/**
	 * Uses the tournament from the play response and returns without drawing if it is empty. The
	 * choice uses the old currentJornada, so only positive group rounds get the group preview;
	 * everything else, including knockout, uses the normal preview.
	 */
	private void loadJornadaPreview() {
		if (Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("torneo")
				.toJSONObject().length() == 0)
			return;
		final JSONObject torneo = Data.getInstance(receivedData)
				.getJSONObject("datos").getJSONObject("torneo")
				.toJSONObject();
		if (Data.getInstance(torneo).getInt("tipo").toInt() == 2
				&& currentJornada > 0)
			loadJornadaPreviewChampionsFaseGrupos(torneo);
		else
			loadJornadaPreviewNormal(torneo);
	}

	/**
	 * Shows the group-stage preview as a separate layer. The layer gets a fixed id from LayoutIds
	 * so the continue button can remove exactly this layer.
	 */
	private void loadJornadaPreviewChampionsFaseGrupos(JSONObject torneo) {
		View v = Layer.inflar(getActivity(),
				R.layout.inc_torneos_inside_preview, null, false);
		if (v != null) {
			v.setId(LayoutIds.getInstance().getSafeLayoutId(
					R.layout.inc_torneos_inside_preview));

			v.findViewById(R.id.inc_torneos_inside_preview_sv).setVisibility(
					View.GONE);
			v.findViewById(R.id.inc_torneos_inside_preview_sl).setVisibility(
					View.VISIBLE);
			v.findViewById(R.id.inc_torneos_inside_preview_tv_idavuelta)
					.setVisibility(View.GONE);

			// Back stays disabled while the preview is up; this layer's continue handler does not
			// turn it back on.
			disableBack();
			JornadaFaseGruposAdapter fasegruposadapter = new JornadaFaseGruposAdapter(
					getActivity(), miInterfaz);
			((StickyListHeadersListView) v
					.findViewById(R.id.inc_torneos_inside_preview_sl))
					.setAdapter(fasegruposadapter);

			// The adapter also looks up the user's match by user id and returns it, or null when
			// the user has no match in this round.
			JSONObject p = fasegruposadapter.add(Data.getInstance(torneo)
					.getJSONObject("jornadas").toJSONObject(), currentJornada,
					UserManager.getInstance().getUser().getId());

			fasegruposadapter.notifyDataSetChanged();

			LinearLayout llMyTeam = (LinearLayout) v
					.findViewById(R.id.inc_torneos_inside_preview_ll_container_myteam);
			if (p != null) {
				JSONObject local = Data.getInstance(p)
						.getJSONObject("local").toJSONObject();
				JSONObject visitante = Data.getInstance(p)
						.getJSONObject("visitante").toJSONObject();

				View vv = Layer
						.inflar(getActivity(),
								R.layout.item_torneos_inside_rival_jornada,
								llMyTeam, false);

				((TextView) vv
						.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_home))
						.setText(Data.getInstance(local).getString("nombre")
								.toString());
				((TextView) vv
						.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_away))
						.setText(Data.getInstance(visitante)
								.getString("nombre").toString());
				// Shields in this preview are read from "id_franquicia", while the other renderers
				// use "id_equipo".
				ImageDownloaderProvider
						.get()
						.setImageCacheTagged(
								Config.cdn.getUrl(Functions.getTeamImgName(Data
										.getInstance(local)
										.getInt("id_franquicia").toInt())),
								(ImageView) vv
										.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield1));
				ImageDownloaderProvider
						.get()
						.setImageCacheTagged(
								Config.cdn.getUrl(Functions.getTeamImgName(Data
										.getInstance(visitante)
										.getInt("id_franquicia").toInt())),
								(ImageView) vv
										.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield2));
				// The user's match always shows the tournament_versus image instead of a score.
				vv.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result)
						.setVisibility(View.GONE);
				((ImageView) vv
						.findViewById(R.id.item_torneos_inside_rival_jornada_iv_result))
						.setImageResource(R.drawable.tournament_versus);
				llMyTeam.addView(vv);
			}

			((TextView) v
					.findViewById(R.id.inc_torneos_inside_preview_tv_entrar))
					.setText(Lang.get("comun",
							"continuar"));

			v.findViewById(R.id.inc_torneos_inside_preview_iv_entrar)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Removes the preview layer before switching, using the same safe id
							// it was registered with, then opens the match result screen with
							// datos.mi_partido as a JSON string and the torneo flag set.
							miInterfaz
									.removeLayerById(LayoutIds
											.getInstance()
											.getSafeLayoutId(R.layout.inc_torneos_inside_preview));

							RetosResultado rr = new RetosResultado();
							Bundle b = new Bundle();
							b.putString(
									"data",
									Data.getInstance(receivedData)
											.getJSONObject("datos")
											.getJSONObject("mi_partido").toJSONObject()
											.toString());
							b.putBoolean("torneo", true);
							rr.setArguments(b);
							miInterfaz.cambiarDeFragment(rr);
						}
					});
			((TextView) v
					.findViewById(R.id.inc_torneos_inside_preview_tv_tu_partido))
					.setText(Lang.get("torneos",
							"tu_partido"));

			// The label shows the round just before jornada_actual, or 6 in the -2 state. Example:
			// jornada_actual 4 gives the jornada text followed by " 3".
			if (Data.getInstance(torneo).getInt("jornada_actual").toInt() == -2)
				((TextView) v
						.findViewById(R.id.inc_torneos_inside_preview_tv_jornada))
						.setText(Lang.get("comun",
								"jornada")
								+ " 6");
			else
				((TextView) v
						.findViewById(R.id.inc_torneos_inside_preview_tv_jornada))
						.setText(Lang.get("comun",
								"jornada")
								+ " "
								+ (Data.getInstance(torneo)
										.getInt("jornada_actual").toInt() - 1));

			miInterfaz.setLayer(v);
		}
	}

	/**
	 * Shows the preview in the second-phase container of this fragment's own view, not as a layer.
	 * It picks the round to list, splits the user's match into its own container, and waits for
	 * continue.
	 */
	private void loadJornadaPreviewNormal(JSONObject torneo) {
		View v = changeBetweenFirstAndSecondPhase(false);
		JSONObject jJornada;

		disableBack(); // Deshabilitamos back hasta que el usuario haga click en
						// el botón
		if (currentJornada < 0) {
			String current = "";
			// -10 has no round of its own, so the final's round "-3" is read in its place.
			if (Data.getInstance(torneo).getInt("jornada_actual").toInt() == -10)
				current = "-3";
			else
				current = Data.getInstance(torneo).getInt("jornada_actual")
						.toInt()
						+ "";

			int jugado_actual = Data.getInstance(torneo)
					.getJSONObject("jornadas").getJSONObject(current)
					.getJSONObject("p1").getJSONObject("local")
					.getInt("jugados").toInt();
			// With nothing played in the current knockout round, the previous round is used if it
			// exists. Otherwise the current round is used if its p1 has a local team. Failing
			// that, the first round containing the user is searched for.
			if (jugado_actual == 0) {
				if (Data.getInstance(torneo)
						.getJSONObject("jornadas")
						.getJSONObject(
								""
										+ (Data.getInstance(torneo)
												.getInt("jornada_actual")
												.toInt() - 1)).toJSONObject()
						.length() == 0) {
					if (Data.getInstance(torneo).getJSONObject("jornadas")
							.getJSONObject(current).getJSONObject("p1")
							.getJSONObject("local").toJSONObject().length() > 0)
						jJornada = Data
								.getInstance(torneo)
								.getJSONObject("jornadas")
								.getJSONObject(
										""
												+ Data.getInstance(torneo)
														.getInt(
																"jornada_actual")
														.toInt()).toJSONObject();
					else
						jJornada = getLastRoundPlayedByUser(torneo);
				} else {
					jJornada = Data
							.getInstance(torneo)
							.getJSONObject("jornadas")
							.getJSONObject(
									""
											+ (Data.getInstance(torneo).getInt(
													"jornada_actual").toInt() - 1))
							.toJSONObject();
				}
			} else
				jJornada = Data.getInstance(torneo).getJSONObject("jornadas")
						.getJSONObject(current).toJSONObject();

			v.findViewById(R.id.inc_torneos_inside_preview_tv_idavuelta)
					.setVisibility(View.GONE);
		} else {
			v.findViewById(R.id.inc_torneos_inside_preview_tv_idavuelta)
					.setVisibility(View.GONE);
			// For league and group rounds the round before jornada_actual is shown. Example:
			// jornada_actual 7 previews round "6".
			jJornada = Data
					.getInstance(torneo)
					.getJSONObject("jornadas")
					.getJSONObject(
							""
									+ (Data.getInstance(torneo)
											.getInt("jornada_actual").toInt() - 1))
					.toJSONObject();
		}

		LinearLayout ll = (LinearLayout) v
				.findViewById(R.id.inc_torneos_inside_preview_ll_container);
		LinearLayout llMyTeam = (LinearLayout) v.findViewById(R.id.inc_torneos_inside_preview_ll_container_myteam);
		// Both containers are cleared because the same view is reused on every preview.
		llMyTeam.removeAllViews();

		ll.removeAllViews();
		for (int i = 1; i <= jJornada.length(); i++) {
			String jid = "p" + i;
			JSONObject currentPartido = Data.getInstance(jJornada)
					.getJSONObject(jid).toJSONObject();

			if (currentPartido != null) {
				JSONObject local = Data.getInstance(currentPartido)
						.getJSONObject("local").toJSONObject();
				JSONObject visitante = Data.getInstance(currentPartido)
						.getJSONObject("visitante").toJSONObject();

				View vv;
				// The user's row is inflated against the my-team container and the others against
				// the main list, so each gets the layout params of the parent it is added to.
				if (Data.getInstance(local).getInt("id").toInt() == UserManager
						.getInstance().getUser().getId()
						|| Data.getInstance(visitante).getInt("id").toInt() == UserManager
								.getInstance().getUser().getId()) {
					vv = Layer.inflar(getActivity(),
							R.layout.item_torneos_inside_rival_jornada,
							llMyTeam, false);
				} else {
					vv = Layer.inflar(getActivity(),
							R.layout.item_torneos_inside_rival_jornada, ll,
							false);
				}

				if (vv != null) {
					((TextView) vv
							.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_home))
							.setText(Data.getInstance(local)
									.getString("nombre").toString());
					((TextView) vv
							.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_away))
							.setText(Data.getInstance(visitante)
									.getString("nombre").toString());
					ImageDownloaderProvider
							.get()
							.setImageCacheTagged(
									Config.cdn.getUrl(Functions.getTeamImgName(Data
											.getInstance(local)
											.getInt("id_equipo").toInt())),
									(ImageView) vv
											.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield1));
					ImageDownloaderProvider
							.get()
							.setImageCacheTagged(
									Config.cdn.getUrl(Functions.getTeamImgName(Data
											.getInstance(visitante)
											.getInt("id_equipo").toInt())),
									(ImageView) vv
											.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield2));
					vv.findViewById(
							R.id.item_torneos_inside_rival_jornada_tv_result)
							.setVisibility(View.GONE);
					// The local "resultado" decides whether scores are shown, even for knockout
					// rounds whose scores come from the per-leg keys below.
					boolean mostrarResultado = Data.getInstance(local)
							.getString("resultado").toString()
							.equals("-") ? false : true;

					if (!mostrarResultado) {
						vv.findViewById(
								R.id.item_torneos_inside_rival_jornada_tv_result)
								.setVisibility(View.GONE);
						ImageUtils
								.setTint(
										(ImageView) vv
												.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask),
										R.drawable.vs_mask_partido_lista_torneos,
										Color.WHITE);
						vv.findViewById(
								R.id.item_torneos_inside_rival_jornada_tv_result_home)
								.setVisibility(View.INVISIBLE);
						vv.findViewById(
								R.id.item_torneos_inside_rival_jornada_tv_result_away)
								.setVisibility(View.INVISIBLE);
						vv.findViewById(
								R.id.item_torneos_inside_rival_jornada_iv_vs)
								.setVisibility(View.VISIBLE);
					} else {
						vv.findViewById(
								R.id.item_torneos_inside_rival_jornada_tv_result)
								.setVisibility(View.VISIBLE);
						vv.findViewById(
								R.id.item_torneos_inside_rival_jornada_iv_vs_mask)
								.setVisibility(View.INVISIBLE);
						vv.findViewById(
								R.id.item_torneos_inside_rival_jornada_tv_result_home)
								.setVisibility(View.VISIBLE);
						vv.findViewById(
								R.id.item_torneos_inside_rival_jornada_tv_result_away)
								.setVisibility(View.VISIBLE);

						// Knockout previews take the score for the leg in ida, which holds the
						// value from the last loadJornadas, not one worked out from this response.
						if (currentJornada < 0) {
							String s = ida ? "resultado_p1" : "resultado_p2";
							((TextView) vv
									.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home))
									.setText(Data.getInstance(local)
											.getInt(s).toInt()
											+ "");
							((TextView) vv
									.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away))
									.setText(Data.getInstance(visitante)
											.getInt(s).toInt()
											+ "");
						} else {
							((TextView) vv
									.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home))
									.setText(Data.getInstance(local)
											.getInt("resultado").toInt()
											+ "");
							((TextView) vv
									.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away))
									.setText(Data.getInstance(visitante)
											.getInt("resultado").toInt()
											+ "");
						}
						((TextView) vv
								.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result))
								.setText("-");
						vv.findViewById(
								R.id.item_torneos_inside_rival_jornada_iv_vs)
								.setVisibility(View.INVISIBLE);
					}
					// Other matches go to the main list as drawn. The user's match is reset to the
					// versus layout with scores hidden and the personalized background, then
					// placed in its own container.
					if (Data.getInstance(local).getInt("id").toInt() != UserManager
							.getInstance().getUser().getId()
							&& Data.getInstance(visitante).getInt("id")
									.toInt() != UserManager.getInstance()
									.getUser().getId()) {
						ll.addView(vv);
					} else {
						vv.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result)
								.setVisibility(View.GONE);
						vv.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask)
								.setVisibility(View.VISIBLE);
						ImageUtils
								.setTint(
										(ImageView) vv
												.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask),
										R.drawable.vs_mask_partido_lista_torneos,
										Color.WHITE);
						vv.findViewById(
								R.id.item_torneos_inside_rival_jornada_tv_result_home)
								.setVisibility(View.INVISIBLE);
						vv.findViewById(
								R.id.item_torneos_inside_rival_jornada_tv_result_away)
								.setVisibility(View.INVISIBLE);
						vv.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs)
								.setVisibility(View.VISIBLE);
						vv.findViewById(R.id.item_torneos_inside_rival_jornada_colored_bg)
								.setBackgroundColor(Functions.getPersonalizedColor(getActivity()));
						llMyTeam.addView(vv);
					}
				}
			}
		}

		((TextView) v.findViewById(R.id.inc_torneos_inside_preview_tv_entrar))
				.setText(Lang.get("comun",
						"continuar"));

		v.findViewById(R.id.inc_torneos_inside_preview_iv_entrar)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Continue restores the first-phase container and redraws the tournament
						// from this response with show=true, so a -2 state can bring up the
						// dialog. It then opens the result screen for datos.mi_partido.
						changeBetweenFirstAndSecondPhase(true);
						loadJornadas(true);
						RetosResultado rr = new RetosResultado();
						Bundle b = new Bundle();
						b.putString(
								"data",
								Data.getInstance(receivedData)
										.getJSONObject("datos")
										.getJSONObject("mi_partido")
										.toJSONObject().toString());
						b.putBoolean("torneo", true);
						rr.setArguments(b);
						miInterfaz.cambiarDeFragment(rr);
					}
				});

		// Checked again so the tutorial can take over the preview screen when its sequence is
		// pending.
		loadTutorial();
	}

	/**
	 * Walks every round and match in the order keys() returns them. It returns the first round
	 * with a match where the user is local or visitor, or null if there is none. Matches without a
	 * local object are skipped.
	 */
	private JSONObject getLastRoundPlayedByUser(final JSONObject torneo){
		JSONObject jornadas_json = Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject();
		Iterator<?> keys_jornadas = jornadas_json.keys();
		while(keys_jornadas.hasNext()){
			String current_key_jornada = (String)keys_jornadas.next();
			JSONObject current_jornada = jornadas_json.optJSONObject(current_key_jornada);
			Iterator<?> keys_jornadas_by_partido = current_jornada.keys();
			while(keys_jornadas_by_partido.hasNext()){
				String current_key_partido = (String)keys_jornadas_by_partido.next();
				JSONObject current_partido = current_jornada.optJSONObject(current_key_partido);
				if(current_partido.optJSONObject("local") != null){
					if(current_partido.optJSONObject("local").optInt("id") == UserManager.getInstance().getUser().getId() || current_partido.optJSONObject("visitante").optInt("id") == UserManager.getInstance().getUser().getId()){
						return current_jornada;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Switches between the round view (first phase) and the preview (second phase) in the
	 * fragment's layout and returns the container that is now visible. false shows the preview;
	 * true goes back.
	 */
	private View changeBetweenFirstAndSecondPhase(boolean inverseMode) {
		View view;
		if (!inverseMode) {
			getView().findViewById(R.id.item_torneos_inside_rival_jornada_first_phase_container).setVisibility(View.GONE);
			getView().findViewById(R.id.item_torneos_inside_rival_jornada_second_phase_container).setVisibility(View.VISIBLE);
			view = getView().findViewById(R.id.item_torneos_inside_rival_jornada_second_phase_container);
		} else {
			getView().findViewById(R.id.item_torneos_inside_rival_jornada_second_phase_container).setVisibility(View.GONE);
			getView().findViewById(R.id.item_torneos_inside_rival_jornada_first_phase_container).setVisibility(View.VISIBLE);
			view = getView().findViewById(R.id.item_torneos_inside_rival_jornada_first_phase_container);
		}
		return view;
	}
	
	/**
	 * The section title is the only text set up front; all other labels are set as each renderer
	 * draws.
	 */
	private void loadTextos() {
		setSectionText();
	}

	/**
	 * The banner reload is also guarded by the tutorial and view checks in loadAd.
	 */
	public void onEvent(UpdateBanner updateBanner) {
		loadAd();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Tells listeners of UpdateTournamentsMap, once this view is gone, that tournament
		// progress may have changed.
		EventBus.getDefault().post(new UpdateTournamentsMap());
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}
	
	/**
	 * Posts the tournament and its datos.recompensa from the last response so a listener can show
	 * the ranking and reward.
	 */
	public void loadRanking() {
		JSONObject torneo = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("torneo").toJSONObject();
		JSONObject rewardJson = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("recompensa").toJSONObject();
		EventBus.getDefault().post(new LoadRankingTournaments(torneo, rewardJson));
	}

	/**
	 * Only turns back off; the fragment interface must turn it on again elsewhere.
	 */
	private void disableBack() {
		miInterfaz.setBackEnabled(false);
	}

	/**
	 * Lets other screens turn off back on this one, delivered on the main thread.
	 */
	public void onEventMainThread(UpdateTournamentsDisableBack updateTournamentsDisableBack) {
		disableBack();
	}

	/**
	 * A pending tournament tutorial takes priority. The ranking is shown only when no tutorial
	 * sequence of any kind is pending, and nothing happens when some other sequence is still open.
	 */
	public void onEventMainThread(UpdateTournaments updateTournaments) {
		boolean hasUndoneTournamentSequence = TutorialManager.getInstance().hasUndoneSequence(SequenceType.TOURNAMENT);
		if (hasUndoneTournamentSequence) {
			loadTutorial();
		} else if (!TutorialManager.getInstance().hasUndoneSequence()) {
			loadRanking();
		}
	}
}
