/*
 * Shows one footballer's profile card as a layer above the host's content, with biography, value
 * breakdown, a per-match points bar graph and optional release, equipment and bidding sections.
 * onActivityCreated reads flags and the footballer from the arguments, then fills the view in a
 * fixed order: texts, graph list, images, listeners and data. loadData ends by asking the
 * presenter for match info, and drawStatBars, the PlayerProfileView callback, turns that JSON into
 * bars and a details table. The footballer, the view lookup vw and the two fold flags are shared
 * by every step. Releasing goes from canFirePlayer through a confirm dialog to sellPlayer's server
 * call.
 */
package com.fennenex.core.playerprofile;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fennenex.animations.FichaJugadorAnimations;
import com.fennenex.busevents.teamfile.UpdateTeamFileRoster;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.compat.Compatibility;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.playerprofile.presenter.PlayerProfilePresenter;
import com.fennenex.core.playerprofile.presenter.PlayerProfilePresenterImpl;
import com.fennenex.core.playerprofile.presenter.PlayerProfileView;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.fichajugador.PlayerHistoryGraphAdapter;
import com.fennenex.data.fichajugador.PlayerHistoryGraphItem;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class FichaJugador extends CommonFragment implements PlayerProfileView {
	/**
	 * Argument keys. JUGADOR_VALUE is tried before JUGADOR_SERIALIZED when the footballer is
	 * looked up.
	 */
	public static final String JUGADOR_SERIALIZED = "JUGADOR_SERIALIZED";
	public static final String JUGADOR_VALUE = "JUGADOR_VALUE";
	/**
	 * Defaults to false; turns on the release and equipment-shop section.
	 */
	public static final String RELEASE_AVAIABLE = "RELEASE_AVAIABLE";
	/**
	 * Defaults to false; turns on the bidding section, its listeners and loadPujas.
	 */
	public static final String JUGADOR_PUJA_COMPRA = "JUGADOR_PUJA_COMPRA";
	/**
	 * Defaults to true; when false it hides the value breakdown, its unfold button and the details
	 * button.
	 */
	public static final String DESGLOSE_PUNTOS = "desglose_puntos";
	/**
	 * Defaults to true and is passed to PlayerView.drawPlayer together with the franchise id.
	 */
	public static final String EXTRA_ISMINE = "extra_is_mine";
	/**
	 * Defaults to the current user's franchise id when absent.
	 */
	public static final String EXTRA_ID_FRANQUICIA = "extra_id_franquicia";

	/**
	 * Set once from the arguments; every load method dereferences it, so they run only after the
	 * null check in onActivityCreated.
	 */
	private Footballer footballer;
	/**
	 * Stays 0 until a footballer is found; cerrar and sellPlayer turn it into the id of the layer
	 * they remove.
	 */
	private int layoutId = 0;
	/**
	 * Wraps the inflated profile layout for lookups by id; null until a footballer is found, which
	 * getJugadorPujaId and updateTimePujas check for.
	 */
	private Views vw;
	/**
	 * The two unfold flags record whether the player-value and details panels are open, so the
	 * next tap picks fold or unfold.
	 */
	private boolean isPlayerUnfold, isDetailsUnfold, isMine;
    private boolean showReleaseButton, showPujarComprar, showDesglosePuntos;
    private int idFranquicia;
	private RecyclerView historyGraphRecyclerView;
	private PlayerHistoryGraphAdapter playerHistoryGraphAdapter;
	/**
	 * Filled by setFreeAgentCallbacks; the cash one runs when the cash bid button is tapped.
	 */
	private Runnable callbackPujarBancoJugador, callbackPujarCashJugador;
	private PlayerProfilePresenter presenter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// An empty placeholder; the real profile layout is inflated later and handed to
		// miInterfaz.setLayer.
		View v = inflater.inflate(R.layout.vacio, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Created before the profile is filled, because loadData calls loadPlayerStats, which uses
		// the presenter.
		presenter = new PlayerProfilePresenterImpl();
		presenter.setView(this);
		presenter.initialize();

        // Inflated against the parent container without attaching it; a null result ends the
        // fragment before anything else runs.
        View v = Layer.inflar(getActivity(), R.layout.inc_ficha_jug, miInterfaz.getParentViewContainer(), false);
        if(v == null) {
            miInterfaz.finishFragment();
            return;
        }
        // Defaults in case no footballer is found; both are read again from the arguments once one
        // is.
        isMine = true;
        idFranquicia = UserManager.getInstance().getUser().getFranchiseId();

        // A missing bundle is replaced with an empty one so the flag reads below fall back to
        // their defaults.
        Bundle b = getArguments();
        if(b == null) {
            b = new Bundle();
        }

        showReleaseButton = b.getBoolean(RELEASE_AVAIABLE, false);
        showPujarComprar = b.getBoolean(JUGADOR_PUJA_COMPRA, false);
        showDesglosePuntos = b.getBoolean(DESGLOSE_PUNTOS, true);

		// Sets footballer from the arguments, or finishes the fragment when none can be read.
		getArgumentJugadorValue();

		if(footballer == null) {
			miInterfaz.finishFragment();
		} else {
			isMine = b.getBoolean(EXTRA_ISMINE, true);
			idFranquicia = b.getInt(EXTRA_ID_FRANQUICIA, UserManager.getInstance().getUser().getFranchiseId());

			layoutId = R.layout.inc_ficha_jug;
			// Gives the root a layout-derived id so cerrar, sellPlayer and isFullScreenFragment
			// can find this layer again.
			v.setId(LayoutIds.getInstance().getSafeLayoutId(layoutId));
			vw = new Views(v);

			isPlayerUnfold = false;
			isDetailsUnfold = false;

			// initHistoryGraphRecyclerView must run before loadData, since drawStatBars and
			// loadInfoDetails use the adapter it creates.
			loadTextos();
			initHistoryGraphRecyclerView();
			loadResources();
			setListeners();
			loadData();

			// Entrance animation, given the second value from Compatibility.getScreenSize.
			FichaJugadorAnimations.showSelectorJugadorFragment(Compatibility.getScreenSize(getActivity())[1], vw);

			// The layer is shown only after every field, image and listener is in place.
			miInterfaz.setLayer(v);
		}
	}

	/**
	 * Lookup order: JUGADOR_VALUE as a String, JUGADOR_VALUE as a Serializable, then
	 * JUGADOR_SERIALIZED. A String under JUGADOR_VALUE makes the Footballer cast throw; the catch
	 * logs it and ends the fragment.
	 */
	private void getArgumentJugadorValue() {
		if (getArguments().getString(JUGADOR_VALUE) != null) {
			try {
				this.footballer = (Footballer) getArguments().getSerializable(JUGADOR_VALUE);
			} catch (Exception e) {
				e.printStackTrace();
				miInterfaz.finishFragment();
			}
		} else if (getArguments().getSerializable(JUGADOR_VALUE) != null) {
			this.footballer = (Footballer) getArguments().getSerializable(JUGADOR_VALUE);
		} else if (getArguments().getSerializable(JUGADOR_SERIALIZED) != null) {
			this.footballer = (Footballer) getArguments().getSerializable(JUGADOR_SERIALIZED);
		} else {
			miInterfaz.finishFragment();
		}
	}

	private void loadTextos(){
		((TextView) vw.get(R.id.inc_ficha_jug_tv_bday)).setText(Lang.get("ficha_jugador", "nacido"));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_altura)).setText(Lang.get("ficha_jugador", "altura"));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_nacionalidad)).setText(Lang.get("ficha_jugador", "nacionalidad"));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_pie)).setText(Lang.get("ficha_jugador", "pie"));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_peso)).setText(Lang.get("ficha_jugador", "peso"));
		
		// Builds "PLAYER\nVALUE": with player.length() 6, the grey 666666 span covers only index 6
		// (the newline), 333333 covers 7 to 12 ("VALUE"), and the 0.7 size covers 0 to 7,
		// shrinking "PLAYER".
		String player = "PLAYER";
		String value = "VALUE";
		
		SpannableString expSpan = new SpannableString(player+"\n"+value);
		expSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),player.length(),player.length()+1,0);
		expSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),player.length()+1,player.length()+1+value.length(),0);
		expSpan.setSpan(new RelativeSizeSpan(0.7f),0,player.length()+1,0);
		
		((TextView) vw.get(R.id.inc_ficha_jug_tv_playervalue_txt)).setText(expSpan, TextView.BufferType.SPANNABLE);
		
		((TextView) vw.get(R.id.inc_ficha_jug_tv_performance)).setText(Lang.get("ficha_jugador", "fantasy_points"));

		// The level replaces the "$$$" placeholder in the translated text; "0" is used when there
		// is no footballer.
		String levelText = footballer == null ? "0" : footballer.getLevel()+"";
		((TextView) vw.get(R.id.inc_ficha_jug_tv_level)).setText(Lang.get("ficha_jugador", "bonus_nivel").replace("$$$", levelText));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_equipment)).setText(Lang.get("ficha_jugador", "bonus_equipamiento"));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_ptos_fantasy_conseguidos)).setText(Lang.get("ficha_jugador", "redimiento_vida_real"));

		((TextView) vw.get(R.id.inc_ficha_jug_tv_release_player_button_text)).setText(Lang.get("ficha_equipo", "vender"));
		// Stays empty without a footballer, so the description then gets a single space in place
		// of the name.
		String name = "";
		String lastName = "";
		if(footballer != null) {
			name = footballer.getName();
			lastName = footballer.getLastName();
		}
		((TextView) vw.get(R.id.inc_ficha_jug_tv_release_player_description_text)).setText(Lang.get("ficha_equipo", "recupera_ficha").replace("$$$", name+" "+lastName));

		((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_restante_titulo)).setText(Lang.get("subasta", "subasta_termina_en"));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_mipuja)).setText(Lang.get("subasta", "tu_oferta"));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_pujar)).setText(Lang.get("subasta", "pujar"));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_you_have)).setText(Lang.get("comun", "tienes"));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_formas_pago_efectivo_pujar)).setText(Lang.get("subasta", "pujar"));
	}

	/**
	 * Horizontal bar list; tapping a bar fills the details table for that match and opens the
	 * details panel, or resizes it when it is already open.
	 */
	private void initHistoryGraphRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

		historyGraphRecyclerView = (RecyclerView)vw.get(R.id.historyGraphRecyclerView);
		historyGraphRecyclerView.setLayoutManager(layoutManager);
		playerHistoryGraphAdapter = new PlayerHistoryGraphAdapter(getActivity());
		playerHistoryGraphAdapter.setOnItemClickListener(new PlayerHistoryGraphAdapter.OnItemClickListener() {
			@Override public void onItemClick(View view, PlayerHistoryGraphItem playerHistoryGraphItem) {
				loadInfoDetails(playerHistoryGraphItem);

				if(!isDetailsUnfold){
					unfoldView(R.id.inc_ficha_jug_rl_details, R.id.inc_ficha_jug_iv_desplegar_detalles, 600);
					// Flipped here too so the details button's next tap folds the panel rather
					// than unfolding it again.
					isDetailsUnfold = !isDetailsUnfold;
				} else {
					// Already unfolded: resize the details panel to fit the new content
					vw.get(R.id.inc_ficha_jug_rl_details).measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					// UNSPECIFIED specs give the content's natural height, which replaces the
					// fixed height the unfold animation left behind.
					vw.get(R.id.inc_ficha_jug_rl_details).getLayoutParams().height = vw.get(R.id.inc_ficha_jug_rl_details).getMeasuredHeight();
					vw.get(R.id.inc_ficha_jug_rl_details).requestLayout();
				}
			}
		});
		historyGraphRecyclerView.setAdapter(playerHistoryGraphAdapter);
		historyGraphRecyclerView.setHasFixedSize(true);
	}

	private void loadData(){
		((TextView) vw.get(R.id.inc_ficha_jug_tv_nombre)).setText((footballer.getName()+" "+footballer.getLastName()).toUpperCase(Locale.getDefault()));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_posicion)).setText(obtainPositionName(footballer.getPositionType()));

		// Only calendar years are subtracted, so a player whose birthday has not yet come this
		// year is shown one year older.
		int years=0;
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String bday = "";
		// A parse failure, or a user language missing from Config.idiomas, is caught, leaving an
		// empty date and age 0.
		try {
			Date date = sdf.parse(footballer.getDateOfBirth());
			cal.setTime(date);
			Locale loc = Config.idiomas.get(UserManager.getInstance().getUser().getLanguage()).getLocale();
			bday = DateFormat.getDateInstance(DateFormat.MEDIUM, loc).format(date);
			years = (Calendar.getInstance().get(Calendar.YEAR) - cal.get(Calendar.YEAR));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		((TextView) vw.get(R.id.inc_ficha_jug_tv_bday_value)).setText(bday+"\n"+Lang.get("ficha_jugador", "anyos_edad").replace("$$$", years+""));

		// Centimetres to metres with up to two decimals: 185 gives "1.85 m", 180 gives "1.8 m"
		// because "#.##" drops trailing zeros.
		float altura = ((float)footballer.getHeight()) / 100;
		DecimalFormat df = new DecimalFormat("#.##");
		((TextView) vw.get(R.id.inc_ficha_jug_tv_altura_value)).setText(df.format(altura)+" m");
		((TextView) vw.get(R.id.inc_ficha_jug_tv_nacionalidad_value)).setText(footballer.getCountry());
		((TextView) vw.get(R.id.inc_ficha_jug_tv_pie_value)).setText(Lang.get("comun", "pie_"+footballer.getFootType().getId()));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_peso_value)).setText(String.format("%s kg", footballer.getWeight()));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_playervalue)).setText(Functions.formatNumber(footballer.getPlayerValue()));

		if(showDesglosePuntos) {
			// Posted to the button's queue so the touch-area helper runs after the button is laid
			// out; 20 is passed for each side.
			vw.get(R.id.inc_ficha_jug_iv_desplegar_player_value).post(Functions.getTouchDelegateRun(
					(ViewGroup) vw.get(R.id.inc_ficha_jug_iv_desplegar_player_value).getParent(),
					vw.get(R.id.inc_ficha_jug_iv_desplegar_player_value), 20, 20, 20, 20));
		}

		// One flag controls all three views, so the breakdown and both unfold buttons appear or
		// hide together.
		vw.get(R.id.inc_ficha_jug_iv_desplegar_player_value).setVisibility(showDesglosePuntos ? View.VISIBLE : View.GONE);
		vw.get(R.id.inc_ficha_jug_rl_puntos_fantasy).setVisibility(showDesglosePuntos ? View.VISIBLE : View.GONE);
		vw.get(R.id.inc_ficha_jug_iv_desplegar_detalles).setVisibility(showDesglosePuntos ? View.VISIBLE : View.GONE);

		((TextView) vw.get(R.id.inc_ficha_jug_tv_performance_value)).setText((footballer.getMatchPoints()>0 ? "+" : "")+Functions.formatNumber(footballer.getMatchPoints()));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_level_value)).setText((footballer.getLevelPoints()>0 ? "+" : "")+Functions.formatNumber(footballer.getLevelPoints()));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_equipment_value)).setText((footballer.getBoosterPoints()>0 ? "+" : "")+Functions.formatNumber(footballer.getBoosterPoints()));
		// Unlike the value button, this touch area is posted whether or not the details button is
		// visible.
		vw.get(R.id.inc_ficha_jug_iv_desplegar_detalles).post(Functions.getTouchDelegateRun(
				(ViewGroup) vw.get(R.id.inc_ficha_jug_iv_desplegar_detalles).getParent(),
				vw.get(R.id.inc_ficha_jug_iv_desplegar_detalles), 20, 20, 20, 20));

		loadPlayerStats();

		// The bidding fields are filled only when the bidding section is enabled.
		if(showPujarComprar) {
			loadPujas();
		}
	}

	/**
	 * Unknown positions give an empty label; positionType must be non-null, as a switch on a null
	 * enum throws.
	 */
	private String obtainPositionName(PositionType positionType) {
		String positionName;
		switch (positionType) {
			case GOALKEEPER:
				positionName = Lang.get("comun", "portero");
				break;
			case DEFENSE:
				positionName = Lang.get("comun", "defensa");
				break;
			case MIDFIELDER:
				positionName = Lang.get("comun", "medio");
				break;
			case FORWARD:
				positionName = Lang.get("comun", "delantero");
				break;
			default:
				positionName = "";
				break;
		}
		return positionName;
	}

	private void setListeners(){
		vw.get(R.id.inc_ficha_jug_iv_close).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The close animation runs first and cerrar only runs in its end callback, so the
				// layer is removed after it slides out.
				FichaJugadorAnimations.closeSelectorJugadorFragment(Compatibility.getScreenSize(getActivity())[1], vw, new Runnable() {
					@Override public void run() {
						cerrar();
					}
				});
			}
		});

		vw.get(R.id.inc_ficha_jug_iv_desplegar_player_value).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isPlayerUnfold){
					foldView(R.id.inc_ficha_jug_ll_playervalue, R.id.inc_ficha_jug_iv_desplegar_player_value, 600);
				} else {
					unfoldView(R.id.inc_ficha_jug_ll_playervalue, R.id.inc_ficha_jug_iv_desplegar_player_value, 600);
				}
				// Flipped after the animation starts; the flag decides the direction of the next
				// tap.
				isPlayerUnfold = !isPlayerUnfold;
			}
		});

		vw.get(R.id.inc_ficha_jug_iv_desplegar_detalles).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isDetailsUnfold){
					foldView(R.id.inc_ficha_jug_rl_details, R.id.inc_ficha_jug_iv_desplegar_detalles, 600);
				} else {
					unfoldView(R.id.inc_ficha_jug_rl_details, R.id.inc_ficha_jug_iv_desplegar_detalles, 600);
				}
				isDetailsUnfold = !isDetailsUnfold;
			}
		});

		// The release listener is attached only when the section is enabled; loadResources makes
		// the same section visible.
		if(showReleaseButton){
			vw.get(R.id.inc_ficha_jug_iv_release_player_button).setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if(canFirePlayer()){
						releasePlayer();
					} else {
						showReleaseError();
					}
				}
			});

            // Same condition as the container shown in loadResources. The tap removes the
            // team-file layer, ends this fragment and opens the equipment shop.
            if(footballer.getBoosterPoints() <= 0) {
                vw.get(R.id.inc_ficha_jug_iv_buy_equipment_button).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.ficha_de_equipo));
                        miInterfaz.finishFragment();
                        miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.EQUIPMENT));
                    }
                });
            }
		}

		if(showPujarComprar) {
			vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_pujar).setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// Tapping bid hides that button and shows the payment options panel.
					vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_pujar).setVisibility(View.GONE);
					vw.get(R.id.inc_ficha_jug_ll_pujar_comprar).setVisibility(View.VISIBLE);
				}
			});
			vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_formas_pago_efectivo_pujar).setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// If no callbacks were set, the tap does nothing.
					if(callbackPujarCashJugador != null) {
						callbackPujarCashJugador.run();
					}
				}
			});
		}
	}

	/**
	 * Only an idle footballer can be released; every other status leads to showReleaseError.
	 */
	private boolean canFirePlayer() {
		return StatusType.IDLE == footballer.getStatusType();
	}

	private void showReleaseError() {
		String errorMessage;
        // Called up, improving and working each get their own message; any other status gets the
        // generic invalid-sale text.
        switch (footballer.getStatusType()) {
            case CALLED_UP:
                errorMessage = Lang.get("error", "no_vender_alineado");
                break;
            case IMPROVING:
                errorMessage = Lang.get("error", "no_vender_mejorando");
                break;
            case WORKING:
                errorMessage = Lang.get("error", "no_vender_trabajando");
                break;
            default:
                errorMessage = Lang.get("error", "venta_invalida");
                break;
        }

		// A one-button dialog with the coach's image; OK only dismisses it.
		DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setEmployeeImage(employeeManager.getCoach());
        basicBuilder.setTitle(Lang.get("error", "error"));
        basicBuilder.setMessage(errorMessage);
        basicBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), new View.OnClickListener() {
            @Override public void onClick(View v) {
                basicBuilder.dismiss();
            }
        });
        basicBuilder.show();
	}

	/**
	 * Removes this profile layer by its derived id, then ends the fragment.
	 */
	public void cerrar(){
		miInterfaz.removeLayerById (LayoutIds.getInstance().getSafeLayoutId(layoutId));
		miInterfaz.finishFragment();
	}

	private void releasePlayer() {
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setEmployeeImage(employeeManager.getCoach());
        basicBuilder.setTitle(Lang.get("ficha_equipo", "vender_jugador"));
        basicBuilder.setMessage(Lang.get("ficha_equipo", "vender_pregunta").replace("$$$", footballer.getName()+" "+footballer.getLastName()));
        // Yes dismisses the dialog before the sale starts; No has no listener.
        basicBuilder.setOKButton(Lang.get("comun", "si"), new View.OnClickListener() {
            @Override public void onClick(View v) {
                basicBuilder.dismiss();
                sellPlayer();
            }
        });
        basicBuilder.setCancelButton(Lang.get("comun", "no"), null);
        basicBuilder.show();
	}

	/**
	 * Sends the release to "Roster/firePlayer" with the footballer id. On a response without
	 * error, it posts UpdateTeamFileRoster so EventBus subscribers can refresh the roster, then
	 * closes. On an error the card stays open.
	 */
	private void sellPlayer() {
		Runnable rVender = new Runnable() {
			@Override
			public void run() {
				// receivedData is the inherited response field read by ErrorManager.
				if(!ErrorManager.isError(receivedData)){
					EventBus.getDefault().post(new UpdateTeamFileRoster());

					miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(layoutId));
					miInterfaz.finishFragment();
				}
			}
		};
		CommonFragment.ConnectToServerAsyncTask venderAT = new CommonFragment.ConnectToServerAsyncTask();
		venderAT.execute(new Connect_Holder("Roster/firePlayer", "id_jugador="+footballer.getId(), 2, null, rVender));
	}

	private void foldView(final int idView, int idButton, int duration){

		// UNSPECIFIED specs measure the panel's full content height, which is the animation's
		// starting point.
		vw.get(idView).measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		float originalHeight = vw.get(idView).getMeasuredHeight();

		// Shrinks the height from the measured value to 0 over the given duration; the view stays
		// VISIBLE at height 0.
		ValueAnimator va = ValueAnimator.ofFloat(originalHeight, 0);
		vw.get(idView).setVisibility(View.VISIBLE);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				vw.get(idView).getLayoutParams().height = (int)value;
				vw.get(idView).requestLayout();
			}
		});

		va.setDuration(duration);
		va.start();

		// The arrow turns back from 180 to 0 degrees in half the time, 300 ms for the 600 ms used
		// by every caller.
		ObjectAnimator rotation = ObjectAnimator
				.ofFloat(vw.get(idButton), "rotation", new float[] { 180f, 0f });
		rotation.setDuration(duration/2);
		rotation.start();

		vw.get(idView).requestLayout();
	}

	private void unfoldView(final int idView, int idButton, int duration){
		// The natural height measured here is the final height; later content changes need a new
		// measure, as the graph click listener does.
		vw.get(idView).measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		float originalHeight = vw.get(idView).getMeasuredHeight();

		ValueAnimator va = ValueAnimator.ofFloat(0, originalHeight);
		// Made visible before the animation starts so the growing height can be seen.
		vw.get(idView).setVisibility(View.VISIBLE);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				vw.get(idView).getLayoutParams().height = (int)value;
				vw.get(idView).requestLayout();
			}
		});

		va.setDuration(duration);
		va.start();

		ObjectAnimator rotation = ObjectAnimator
				.ofFloat(vw.get(idButton), "rotation", new float[] { 0f, 180f });
		rotation.setDuration(duration/2);
		rotation.start();	

		vw.get(idView).requestLayout();		
	}

	private void loadResources(){
		((ImageView) vw.get(R.id.inc_ficha_jug_iv_close)).setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor(getActivity())));
		ImageUtils.setTint((ImageView) vw.get(R.id.inc_ficha_jug_iv_close), Color.WHITE, R.drawable.lineas_top_left_popup_contenido);

		// Shield name: "_fake" is added only for ids below 9000 whose config entry has corporativo
		// 0. For example, team 42 with corporativo 0 gives "ficha_shield_42_fake.png", and team
		// 9001 gives "ficha_shield_9001.png".
		String img_name = "ficha_shield_"+footballer.getRealTeamId();
		if (footballer.getRealTeamId() < 9000
                && Config.config_todos_equipos != null
                && Config.config_todos_equipos.get(String.valueOf(footballer.getRealTeamId())) != null 
				&& Config.config_todos_equipos.get(String.valueOf(footballer.getRealTeamId())).corporativo == 0
				) {
			img_name += "_fake";
		}
		img_name += ".png";
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(img_name), (ImageView) vw.get(R.id.inc_ficha_jug_iv_escudo));

		// The background image index is capped at 10000, so a lic of 12000 loads
		// "personalizada.bg_ficha_10000.jpg".
		int lic = Config.lic;
		if (Config.lic >= 10000) {
			lic = 10000;
		}
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.bg_ficha_"+lic+".jpg"), (ImageView)vw.get(R.id.inc_ficha_jug_iv_player_background));
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("icon_level"+footballer.getLevel()+".png"), (ImageView)vw.get(R.id.inc_ficha_jug_iv_level));

		((PlayerView) vw.get(R.id.inc_ficha_jug_jv)).drawPlayer(footballer, isMine, idFranquicia);

		((TextView) vw.get(R.id.inc_ficha_jug_tv_playervalue)).setTextColor(Functions.getPersonalizedColor(getActivity()));
		ImageUtils.setTint((ImageView) vw.get(R.id.inc_ficha_jug_iv_desplegar_player_value), R.drawable.btn_desplegar_fichas, Color.WHITE);

		((TextView) vw.get(R.id.inc_ficha_jug_tv_performance_value)).setTextColor(Functions.getPersonalizedColor(getActivity()));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_level_value)).setTextColor(Functions.getPersonalizedColor(getActivity()));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_equipment_value)).setTextColor(Functions.getPersonalizedColor(getActivity()));

		// Zero or negative points get the "off" background; only positive values get the tinted
		// white one. The same rule applies to level and equipment.
		if(footballer.getMatchPoints() <= 0){
			((ImageView) vw.get(R.id.inc_ficha_jug_iv_performance_back)).setImageResource(R.drawable.fvalue_btn_off);
		} else {
			ImageUtils.setTint((ImageView) vw.get(R.id.inc_ficha_jug_iv_performance_back), R.drawable.fvalue_btn_white, Color.WHITE);
		}
		if(footballer.getLevelPoints() <= 0){
			((ImageView) vw.get(R.id.inc_ficha_jug_iv_level_back)).setImageResource(R.drawable.fvalue_btn_off);
		} else {
			ImageUtils.setTint((ImageView) vw.get(R.id.inc_ficha_jug_iv_level_back), R.drawable.fvalue_btn_white, Color.WHITE);
		}
		if(footballer.getBoosterPoints() <= 0){
			((ImageView) vw.get(R.id.inc_ficha_jug_iv_equipment_back)).setImageResource(R.drawable.fvalue_btn_off);
		} else {
			ImageUtils.setTint((ImageView) vw.get(R.id.inc_ficha_jug_iv_equipment_back), R.drawable.fvalue_btn_white, Color.WHITE);
		}

		ImageUtils.setTint((ImageView) vw.get(R.id.inc_ficha_jug_iv_desplegar_detalles), R.drawable.btn_desplegar_fichas, Color.WHITE);
		ImageUtils.setTint((ImageView) vw.get(R.id.inc_ficha_jug_iv_linea_media), R.drawable.nine_linea_grafico_ficha, Color.WHITE);

		// The release block is shown only when enabled, and the equipment purchase only when the
		// player has no booster points.
		if (showReleaseButton) {
			vw.get(R.id.inc_ficha_jugador_v_release_player_bottom_separator).setVisibility(View.VISIBLE);
			vw.get(R.id.inc_ficha_jug_ll_release_player).setVisibility(View.VISIBLE);
            if(footballer.getBoosterPoints() <= 0) {
                vw.get(R.id.inc_ficha_jug_fl_buy_equipment_container).setVisibility(View.VISIBLE);
                ((TextView) vw.get(R.id.inc_ficha_jug_tv_buy_equipment_button_text)).setText(Lang.get("ficha_jugador", "anyadir"));
            }
		}

		if(showPujarComprar){
			vw.get(R.id.inc_ficha_jug_ll_pujar_comprar).setVisibility(View.VISIBLE);

			// The coin icon is chosen by the logged-in user's franchise id, not by the franchise
			// id from the arguments.
			ImageDownloaderProvider.get().setImageCacheTagged(
					Config.cdn.getUrl("personalizada.btn_coins_"+UserManager.getInstance().getUser().getFranchiseId()+".png"),
					(ImageView)vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_formas_pago_efectivo_coste_pujar_coin)
			);
		}

		// The planet image name from the planet manager is turned into a drawable resource id
		// through the planet image cache.
		Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
		String resourceName = planet.getPlanetImage().get();
		int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
		((ImageView) vw.get(R.id.inc_ficha_jug_iv_planet)).setImageResource(resourceId);
	}

	@Override
	public boolean isFullScreenFragment() {
		// True only while the top layer is this profile layout.
		return miInterfaz.getLastLayer().getId() == LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_ficha_jug);
	}

	@Override
	public boolean hasTransparencies() {
		return true;
	}

	/**
	 * Asks the presenter for this player's match history on the player's planet; drawStatBars
	 * receives the result.
	 */
	private void loadPlayerStats() {
		int playerId = footballer.getId();
		int planetId = footballer.getPlanetId();
		
		presenter.loadMatchesInfo(playerId, planetId);
	}

	@Override
	public void drawStatBars(JSONObject matchesInfo) {
		// Height in pixels of a bar whose total equals the maximum.
		final int MAX_HEIGHT = (int)Functions.convertDpToPixel(59);
		
		int max = 0;
		
		Iterator<String> iterator = Data.getInstance(matchesInfo).toJSONObject().keys();
		while(iterator.hasNext()){
			String key = iterator.next();
			
			JSONObject jSingle = Data.getInstance(matchesInfo).getJSONObject(key).toJSONObject();
			
			if(Data.getInstance(jSingle).toJSONObject().length()!=0){
				int total = 0;
				Iterator<?> it = jSingle.keys();
				while (it.hasNext()) {
					String key2 = (String)it.next();
					if (key2.equals("ptos_x_marcar_gol")) {
						String[] values = Data.getInstance(jSingle).getString("ptos_x_marcar_gol").toString().split(":");
						// A value with no colon adds nothing to the total.
						if (values.length > 1) {
							total += Functions.getIntFromStringWithSignal(values[1]);
						}
					}else if (key2.startsWith("ptos")) {
						total += Functions.getIntFromStringWithSignal(Data.getInstance(jSingle).getString(key2).toString());
					}
				}
				
				if(total>max){
					max = total;
				}
			}
		}
		
		if(max==0){
			max = 1; // no se puede dividir por 0
		}

		List<PlayerHistoryGraphItem> playerHistoryGraphItems = new ArrayList<>();

		List<Integer> keys = new ArrayList<>();
		// Non-numeric keys are skipped so Collections.sort can order matches by their numeric key.
		iterator = Data.getInstance(matchesInfo).toJSONObject().keys();
		while(iterator.hasNext()){
			String strKey = iterator.next();
			int key;
			try{
				key = Integer.parseInt(strKey);
			}catch(Exception e){
				e.printStackTrace();
				continue;
			}
			
			keys.add(key);
		}
		Collections.sort(keys);
		
		int numeroValido = 0;
		int sumaValida = 0;

        for (Integer key : keys) {
            String strKey = key + "";
            JSONObject jSingle = Data.getInstance(matchesInfo).getJSONObject(strKey).toJSONObject();

            if (Data.getInstance(jSingle).toJSONObject().length() != 0) {
                int total = 0;
                Iterator<?> it = jSingle.keys();
                // A match containing ptos_x_no_jugar still gets a bar but is left out of the
                // average.
                boolean noJugo = false;
                while (it.hasNext()) {
                    String key2 = (String) it.next();
                    if (key2.equals("ptos_x_no_jugar")) {
                        noJugo = true;
                    }
                    if (key2.equals("ptos_x_marcar_gol")) {
                        String[] values = Data.getInstance(jSingle).getString("ptos_x_marcar_gol").toString().split(":");
                        if (values.length > 1) {
                            total += Functions.getIntFromStringWithSignal(values[1]);
                        }
                    } else if (key2.startsWith("ptos")) {
                        total += Functions.getIntFromStringWithSignal(Data.getInstance(jSingle).getString(key2).toString());
                    }
                }

                if (!noJugo) {
                    numeroValido++;
                    sumaValida += total;
                }

                // Integer arithmetic before the float widening: with MAX_HEIGHT 118, total 5 and
                // max 12, it gives 590 / 12 = 49, not 49.17. A negative total gives a negative
                // height.
                float fillHeight = (total * MAX_HEIGHT) / max;
                PlayerHistoryGraphItem currentGraphItem = new PlayerHistoryGraphItem(
                        fillHeight,
                        Color.parseColor("#333333"),
                        total,
                        Data.getInstance(jSingle).getString("partido").toString(),
                        Data.getInstance(jSingle).getString("result").toString(),
                        jSingle);
                playerHistoryGraphItems.add(currentGraphItem);
            }
        }
		
		// sumaValida / numeroValido is integer division, so 17 points over 4 matches gives 4, not
		// 4.25.
		float media = numeroValido > 0 ? sumaValida/numeroValido : 0;

		int playerHistoryGraphItemsSize = playerHistoryGraphItems.size();
		if(playerHistoryGraphItemsSize > 0) {
			// The newest real bar is highlighted with the personalized color; the others stay
			// grey.
			playerHistoryGraphItems.get(playerHistoryGraphItemsSize - 1).setFillColor(Functions.getPersonalizedColor(getActivity()));
		}

		// The sentinel bar is marked as the last item; loadInfoDetails' recolor loop stops before
		// it.
		PlayerHistoryGraphItem lastGraphItem = new PlayerHistoryGraphItem(0, Color.parseColor("#333333"), 0, "", "", null);
		lastGraphItem.setLastItem(true);
		playerHistoryGraphItems.add(lastGraphItem);

		playerHistoryGraphAdapter.setGraphItems(playerHistoryGraphItems);
		playerHistoryGraphAdapter.notifyDataSetChanged();
		// Scrolls to the end so the latest matches are in view.
		historyGraphRecyclerView.scrollToPosition(playerHistoryGraphAdapter.getItemCount() - 1);

		String roundedMedia = (int) media + "";
		((TextView) vw.get(R.id.inc_ficha_jug_tv_media)).setText(roundedMedia);
		// Top margin of the average line, measured from the graph's top. With MAX_HEIGHT 118,
		// media 4 and max 12, it is 118 - 39.33, set as 78.
		float p = MAX_HEIGHT - ((MAX_HEIGHT*media)/max);
		
		RelativeLayout rlMedia = (RelativeLayout) vw.get(R.id.inc_ficha_jug_rl_media);
		RelativeLayout.LayoutParams lpMedia = (RelativeLayout.LayoutParams) rlMedia.getLayoutParams();
		lpMedia.topMargin = (int)p;
		rlMedia.setLayoutParams(lpMedia);
		rlMedia.requestLayout();

		// Index count - 2 is the last real match, just before the sentinel.
		loadInfoDetails(playerHistoryGraphAdapter.getItem(playerHistoryGraphAdapter.getItemCount() - 2));
	}

	private void loadPujas(){
		((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_restante_valor)).setText(Functions.getFormattedTextFromSecsChronoSubastas(footballer.getFreeAgentsEndTime()));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_coste)).setText(Functions.formatNumber(footballer.getNextPrize()));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_you_have_value)).setText(Functions.formatNumber(UserManager.getInstance().getUser().getCash()));
		((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_formas_pago_efectivo_coste_pujar)).setText(Config.config_coste_puja_subastas+"");
		
		// The footballer id stored as a tag is what getJugadorPujaId reads back.
		vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_restante_valor).setTag(footballer.getId());
	}

	/**
	 * Returns the id stored by loadPujas, or 0 when the view or tag is missing, such as when
	 * bidding was never shown.
	 */
	public int getJugadorPujaId(){
		int jugadorPujaId = 0;
		
		if(vw != null){
			TextView tvLayerDisplay = (TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_restante_valor);
			if(tvLayerDisplay!=null){
				if(tvLayerDisplay.getTag()!=null){
					jugadorPujaId = Integer.parseInt(tvLayerDisplay.getTag().toString());
				}
			}
		}
		
		return jugadorPujaId;
	}

	/**
	 * The text change is posted to the TextView so it runs on that view's thread. It uses the
	 * footballer passed in, not the field.
	 */
	public void updateTimePujas(final Footballer footballer) {
		if (vw != null) {
			final TextView tvLayerDisplay = (TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_restante_valor);
			if (tvLayerDisplay != null) {
				tvLayerDisplay.post(new Runnable() {
					@Override public void run() {
						if(tvLayerDisplay != null && footballer != null)
							tvLayerDisplay.setText(Functions.getFormattedTextFromSecsChronoSubastas(footballer.getFreeAgentsEndTime()));
					}
				});
			}
		}
	}

	private void loadInfoDetails(PlayerHistoryGraphItem playerHistoryGraphItem){
		JSONObject matchJson = playerHistoryGraphItem.getMatchJsonInfo();

		// Every bar except the trailing sentinel is reset to grey before the chosen bar is
		// highlighted.
		for(int k = 0; k < playerHistoryGraphAdapter.getItemCount() - 1; k++){
			playerHistoryGraphAdapter.getItem(k).setFillColor(Color.parseColor("#333333"));
		}
		playerHistoryGraphItem.setFillColor(Functions.getPersonalizedColor(getActivity()));
		playerHistoryGraphAdapter.notifyDataSetChanged();

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String day = "";
		// Only a ParseException is caught here; an unparsable date leaves the date text empty.
		try {
			Date date = sdf.parse(Data.getInstance(matchJson).getString("fecha").toString());
			cal.setTime(date);
			Locale loc = Config.idiomas.get(UserManager.getInstance().getUser().getLanguage()).getLocale();
			DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.LONG, loc);
			day = dateFormatter.format(date);
		} catch (ParseException e) { }
		((TextView) vw.get(R.id.inc_ficha_jug_tv_det_fecha)).setText(day);
		
		((TextView) vw.get(R.id.inc_ficha_jug_tv_det_desc)).setText(getTipoPartido(Data.getInstance(matchJson).getInt("tipo").toInt())+Data.getInstance(matchJson).getString("rival").toString());
		
		TableLayout tl = (TableLayout) vw.get(R.id.inc_ficha_jug_tablelayout);
		TableRow v;
		try {
			tl.removeAllViews();
			
			// Works on a copy so removing the non-point keys leaves the graph item's JSON
			// unchanged. Each remaining key becomes one table row.
			JSONObject jTable = new JSONObject(matchJson.toString());
			jTable.remove("tipo");
			jTable.remove("referencia_partido");
			jTable.remove("partido");
			jTable.remove("partido_largo");
			jTable.remove("result");
			jTable.remove("rival");
			jTable.remove("fecha");
			jTable.remove("titulo");

			Iterator<?> it = jTable.keys();
			int total=0;
			while (it.hasNext()) {
				v = (TableRow) Layer.inflar(getActivity(), R.layout.item_ficha_jug_tablerow, tl, false);
				String key = (String)it.next();
				String value = Data.getInstance(jTable).getString(key).toString();
				if (v != null) {
					// For "count:points", the count fills the label's "$$$" and the points go in
					// the value column.
					if (key.equals("ptos_x_marcar_gol")) {
						String[] values = value.split(":");
						((TextView)v.findViewById(R.id.item_ficha_jug_tablerow_tv_desc)).setText(Lang.get("puntos", key).replace("$$$", values[0]));
						((TextView)v.findViewById(R.id.item_ficha_jug_tablerow_tv_value)).setText(values[1]);
						total += Functions.getIntFromStringWithSignal(values[1]);
					}else{
						((TextView)v.findViewById(R.id.item_ficha_jug_tablerow_tv_desc)).setText(Lang.get("puntos", key));
						((TextView)v.findViewById(R.id.item_ficha_jug_tablerow_tv_value)).setText(value);
						total+=Functions.getIntFromStringWithSignal(value);
					}

					((TextView)v.findViewById(R.id.item_ficha_jug_tablerow_tv_value)).setTextColor(Functions.getPersonalizedColor(getActivity()));
					tl.addView(v);
				}
			}
			((TextView) vw.get(R.id.inc_ficha_jug_tv_total)).setText((total>=0 ? "+" : "-")+total );
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String getTipoPartido(int tipo){
		String tipoPartido;
		
		// Types 1, 2 and 3 get a translated label followed by ": "; any other type gets no prefix.
		switch (tipo) {
		default:
			tipoPartido = "";
			break;
		case 1:
			tipoPartido = Lang.get("ficha_jugador", "puntos_partido_liga")+": ";
			break;
		case 2:
			tipoPartido = Lang.get("ficha_jugador", "puntos_partido_copa")+": ";
			break;
		case 3:
			tipoPartido = Lang.get("ficha_jugador", "puntos_partido_champions")+": ";
			break;
		}
		
		return tipoPartido;
	}

	/**
	 * Must be called before the user taps the cash bid button; until then the tap does nothing.
	 */
	public void setFreeAgentCallbacks(Runnable pujaBanco, Runnable pujaCash) {
		this.callbackPujarBancoJugador = pujaBanco;
		this.callbackPujarCashJugador = pujaCash;
	}
}
