/*
 * Shows one league round as an Android fragment: a header with the user's division, planet image
 * and position, a "round X of N" title, a countdown or start time, and one row per match.
 * loadGeneral copies the round map and next-round number from the LeaguesInfo singleton and then
 * calls loadJornadaActual, which fills the rows for the round held in jornada_actual. The previous
 * and next arrows change that field and run loadJornadaActual again. While the next round is
 * shown, a Timer updates the countdown every second on the UI thread and posts
 * UpdateDelayedLeagueInfo when it reaches zero. The presenter is created after the first fill, and
 * launchChallengeResult opens a LiveMatchFragment from the JSON it receives.
 */
package com.fennenex.core.league.leagueround;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.busevents.leagues.UpdateDelayedLeagueInfo;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.leagueround.presenter.LeagueRoundPresenter;
import com.fennenex.core.league.leagueround.presenter.LeagueRoundPresenterImpl;
import com.fennenex.core.league.leagueround.presenter.LeagueRoundView;
import com.fennenex.core.livematch.LiveMatchFragment;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LeagueRound extends CommonFragment implements LeagueRoundView
{
    /**
     * Created in onActivityCreated, so click handlers set before then would find it null; the row
     * handlers only call it on a click, after it is set.
     */
    private LeagueRoundPresenter presenter;
    /**
     * Countdown timer for the next round; loadJornadaActual cancels and replaces it on each call,
     * and onDestroyView cancels it.
     */
    private Timer t;
    /**
     * jornada_actual is the round on screen and moves with the arrows; jornada_proxima is the next
     * round to be played, set only in loadGeneral, and every round below it is treated as played.
     */
    private int jornada_actual=1, jornada_proxima=1;
    /**
     * Keyed by round number, then by match number starting at 1, as round.get(1) and
     * round.get(i+1) read it.
     */
    private Map<Integer, Map<Integer, LeagueMatch>> rounds = new HashMap<>();

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public LeagueRound(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.liga_jornada, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onCreateView, so getView() is non-null here and the fill
        // methods do their work.
        loadGeneral();

        presenter = new LeagueRoundPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
    }

    /**
     * Public and re-runnable: it re-reads all league state, so calling it again reloads the screen
     * from LeaguesInfo.
     */
    public void loadGeneral()
    {
        rounds = LeaguesInfo.getInstance().getRounds();
        loadTextos();
        loadCabeceraLiga();

        jornada_proxima = LeaguesInfo.getInstance().getNextRound();
        jornada_actual = jornada_proxima;
        int total_jornadas = LeaguesInfo.getInstance().getRoundsCount();

        // Once the season is over, the next round can exceed the count; with next round 11 and 10
        // rounds, round 10 is shown. jornada_proxima stays 11, so round 10 shows scores, and the
        // countdown branch (which compares with 11) is skipped.
        if(jornada_actual > total_jornadas) jornada_actual = total_jornadas;

        loadJornadaActual();
    }

    /**
     * Sets the localized column labels; does nothing when the view is not yet created.
     */
    private void loadTextos()
    {
        View root = getView();

        if(root != null)
        {
            TextView tv;

            tv = (TextView)root.findViewById(R.id.cabecera_02_tv_seccion);
            tv.setText(Lang.get("comun", "jornada"));

            tv = (TextView)root.findViewById(R.id.liga_jornada_tv_partidos);
            tv.setText(Lang.get("comun", "partidos"));
            tv.setTextColor(Functions.getPersonalizedColor(root.getContext()));

            tv = (TextView)root.findViewById(R.id.liga_jornada_tv_local_pos);
            tv.setText(Lang.get("clasificacion", "pos"));

            tv = (TextView)root.findViewById(R.id.liga_jornada_tv_local_eq);
            tv.setText(Lang.get("liga", "equipo_local"));

            tv = (TextView)root.findViewById(R.id.liga_jornada_tv_resultado);
            tv.setText(Lang.get("liga", "resultado"));

            tv = (TextView)root.findViewById(R.id.liga_jornada_tv_visitante_eq);
            tv.setText(Lang.get("liga", "equipo_visitante"));

            tv = (TextView)root.findViewById(R.id.liga_jornada_tv_visitante_pos);
            tv.setText(Lang.get("clasificacion", "pos"));
        }
    }

    /**
     * Rebuilds every part of the screen that depends on jornada_actual, so each arrow click calls
     * it again.
     */
    private void loadJornadaActual()
    {
        if(getView() != null)
        {
            Map<Integer, LeagueMatch> round = rounds.get(jornada_actual);

            final TextView tvTitulo = (TextView)getView().findViewById(R.id.liga_jornada_tv_titulo);
            // The localized template has a "$$$" placeholder for the round number, and the total
            // is appended after a space; for round 3 of 10 the text is the template with 3, then "
            // 10".
            tvTitulo.setText(
                Lang.get("comun", "jornada_de").replace("$$$", jornada_actual + "")
                + " " + String.valueOf(LeaguesInfo.getInstance().getRoundsCount())
            );

            // Cancelling first keeps two timers from writing into the same TextView after the user
            // changes round.
            if(t != null) t.cancel();

            // Only the next round gets a live countdown; other rounds show the start time of their
            // first match.
            if(jornada_actual == LeaguesInfo.getInstance().getNextRound())
            {
                t = new Timer();
                t.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so it skips the tick once the
                        // fragment is detached and touches views only inside runOnUiThread.
                        if(getActivity() == null) return;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(getView() == null) return;

                                if(getView().findViewById(R.id.liga_jornada_tv_when) == null) return;

                                // Negative countdowns are shown as 0 seconds.
                                int countdown = LeaguesInfo.getInstance().getCountdown();
                                TextView jornadatv = ((TextView) getView().findViewById(R.id.liga_jornada_tv_when));
                                jornadatv.setText(Lang.get("liga", "se_juega_en") + " "
                                        + Functions.getFormattedTextFromSecs(countdown>=0?countdown:0L));

                                // At zero the ticking stops, the label switches to the processing
                                // text, and an event carrying 60*1000 is posted for its
                                // subscribers.
                                if(countdown <= 0)
                                {
                                    t.cancel();

                                    jornadatv.setText(Lang.get("liga", "procesando_jornada"));

                                    EventBus.getDefault().post(new UpdateDelayedLeagueInfo(60*1000));
                                }
                            }
                        });
                    }
                }, 0, 1000);
            }
            else
            {
                // The stored timestamp is in seconds and Calendar takes milliseconds; for example,
                // 1000 becomes 1000000. It is shown in the device's default time zone and locale.
                long startTimestamp = round.get(1).getTimestamp();

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(startTimestamp*1000);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                String formattedTime = dateFormat.format(calendar.getTime());

                ((TextView)getView().findViewById(R.id.liga_jornada_tv_when)).setText(formattedTime);
            }

            // The layout holds a fixed set of row views; row i shows match i+1, so the number of
            // rows sets how many matches are read.
            LinearLayout ll = (LinearLayout)getView().findViewById(R.id.liga_jornada_ll_filas);

            for(int i = 0; i < ll.getChildCount(); i++)
            {
                View fila = ll.getChildAt(i);

                TextView tv_local_pos = (TextView)fila.findViewById(R.id.item_liga_jornada_fila_tv_local_pos);
                TextView tv_local_nombre = (TextView)fila.findViewById(R.id.item_liga_jornada_fila_tv_local_nombre);
                ImageView iv_local_img = (ImageView)fila.findViewById(R.id.item_liga_jornada_fila_iv_local_img);

                TextView tv_resultado_local = (TextView)fila.findViewById(R.id.item_liga_jornada_fila_tv_resultado_local);

                ImageView iv_local_pos_back = (ImageView)fila.findViewById(R.id.item_liga_jornada_fila_iv_local_pos_back);

                View iv_cartelVS = fila.findViewById(R.id.item_liga_jornada_fila_iv_vs);
                View ll_resultados = fila.findViewById(R.id.item_liga_jornada_fila_tv_resultados);

                TextView tv_resultado_visitante = (TextView)fila.findViewById(R.id.item_liga_jornada_fila_tv_resultado_visitante);

                ImageView iv_visitante_img = (ImageView)fila.findViewById(R.id.item_liga_jornada_fila_iv_visitante_img);
                TextView tv_visitante_nombre = (TextView)fila.findViewById(R.id.item_liga_jornada_fila_tv_visitante_nombre);
                TextView tv_visitante_pos = (TextView)fila.findViewById(R.id.item_liga_jornada_fila_tv_visitante_pos);

                ImageView iv_visitante_pos_back = (ImageView)fila.findViewById(R.id.item_liga_jornada_fila_iv_visitante_pos_back);

                // Rows are reused when the round changes, so the highlight, colours and (later)
                // alpha are reset first; otherwise the previous round's highlight would remain.
                iv_local_pos_back.setVisibility(View.GONE);
                iv_visitante_pos_back.setVisibility(View.GONE);

                tv_local_nombre.setTextColor(Color.parseColor("#333333"));
                tv_resultado_local.setTextColor(Color.parseColor("#333333"));
                tv_visitante_nombre.setTextColor(Color.parseColor("#333333"));
                tv_resultado_visitante.setTextColor(Color.parseColor("#333333"));

                LeagueMatch leagueMatch = round.get(i+1);

                // The user's own match is marked on the home side, or else on the away side, with
                // a tinted mask and the personalized text colour.
                if(leagueMatch.getHomeUser().getId() == UserManager.getInstance().getUser().getId())
                {
                    iv_local_pos_back.setVisibility(View.VISIBLE);
                    ImageUtils.setTint(iv_local_pos_back, R.drawable.liga_partido_usuario_mask, Color.WHITE);

                    int personalColor = Functions.getPersonalizedColor(tv_local_nombre.getContext());

                    tv_local_nombre.setTextColor(personalColor);
                    tv_resultado_local.setTextColor(personalColor);
                }
                else if(leagueMatch.getAwayUser().getId() == UserManager.getInstance().getUser().getId())
                {
                    iv_visitante_pos_back.setVisibility(View.VISIBLE);
                    ImageUtils.setTint(iv_visitante_pos_back, R.drawable.liga_partido_usuario_mask2, Color.WHITE);

                    int personalColor = Functions.getPersonalizedColor(tv_visitante_nombre.getContext());

                    tv_visitante_nombre.setTextColor(personalColor);
                    tv_resultado_visitante.setTextColor(personalColor);
                }

                // For a played round, the scores replace the VS sign and the losing name is
                // dimmed. At 3-1 the home alpha is 1.0 and the away alpha is 0.4; on a tie both
                // stay at 1.0.
                if(jornada_actual < jornada_proxima)
                {
                    iv_cartelVS.setVisibility(View.GONE);
                    ll_resultados.setVisibility(View.VISIBLE);

                    int puntos_local = leagueMatch.getHomeUser().getGoals();
                    int puntos_visitante = leagueMatch.getAwayUser().getGoals();

                    tv_resultado_local.setText(puntos_local+"");
                    tv_resultado_visitante.setText(puntos_visitante+"");

                    tv_visitante_nombre.setAlpha(puntos_visitante < puntos_local ? 0.4f : 1.0f);
                    tv_local_nombre.setAlpha(puntos_local < puntos_visitante ? 0.4f : 1.0f);
                }
                else
                {
                    // Unplayed rounds show the VS sign, and both names are restored to full
                    // opacity.
                    iv_cartelVS.setVisibility(View.VISIBLE);
                    ll_resultados.setVisibility(View.GONE);

                    tv_visitante_nombre.setAlpha(1);
                    tv_local_nombre.setAlpha(1);
                }

                tv_local_nombre.setText(leagueMatch.getHomeUser().getName());
                // The position is read from LeaguesInfo by user id and turned into text by
                // appending "".
                tv_local_pos.setText(LeaguesInfo.getInstance().getPlayerPosition(leagueMatch.getHomeUser().getId())+"");
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(leagueMatch.getHomeUser().getFranchiseId())), iv_local_img);

                tv_visitante_nombre.setText(leagueMatch.getAwayUser().getName());
                tv_visitante_pos.setText(LeaguesInfo.getInstance().getPlayerPosition(leagueMatch.getAwayUser().getId())+"");
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(leagueMatch.getAwayUser().getFranchiseId())), iv_visitante_img);

                // Handlers are set on the score texts when the round shown is the one just played
                // and the match involves the current user.
                if(jornada_actual == LeaguesInfo.getInstance().getNextRound() - 1
                        && (leagueMatch.getHomeUser().getId() == UserManager.getInstance().getUser().getId()
                            || leagueMatch.getAwayUser().getId() == UserManager.getInstance().getUser().getId()))
                {
                    View.OnClickListener event = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hands the click to the presenter; launchChallengeResult is the view
                            // callback that opens a match screen.
                            presenter.onViewLastMatchButtonClick();
                        }
                    };
                    tv_resultado_local.setOnClickListener(event);
                    tv_resultado_visitante.setOnClickListener(event);
                }
            }

            (getView().findViewById(R.id.liga_jornada_iv_anterior)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Keeps the round within 1 to the round count; each move reruns the full fill,
                    // including the timer choice.
                    if(jornada_actual - 1 > 0)
                    {
                        jornada_actual--;
                        loadJornadaActual();
                    }
                }
            });

            (getView().findViewById(R.id.liga_jornada_iv_posterior)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(jornada_actual+1 <= LeaguesInfo.getInstance().getRoundsCount())
                    {
                        jornada_actual++;
                        loadJornadaActual();
                    }
                }
            });
        }
    }

    @Override
    public void launchChallengeResult(JSONObject jData) {
        // Gson maps the JSONObject's string form onto LiveMatch, and the host interface from
        // CommonFragment then switches to the live match screen.
        Gson gson = new Gson();
        LiveMatch liveMatch = gson.fromJson(jData.toString(), LiveMatch.class);
        miInterfaz.cambiarDeFragment(LiveMatchFragment.newInstance(liveMatch));
    }

    /**
     * Fills the league header; a null view, planet or image anywhere in the try block ends the
     * method early, leaving the position text unset.
     */
    private void loadCabeceraLiga() 
    {
        try 
        {
            ((TextView)getView().findViewById(R.id.liga_estado_2_tv_division_y_grupo))
                .setText(LeaguesInfo.getInstance().getUserDivision()+" "+ Lang.get("liga", "division"));

            // Looks up the user's planet by id, then maps its image name to a drawable resource id
            // through the cache singleton.
            Planet          planet          = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
            String          imgName         = planet.getPlanetImage().get();
            int             imgId           = PlanetImageCacheSingleton.getInstance().get(imgName);

            ((ImageView)getView().findViewById(R.id.liga_estado_2_iv_planet)).setImageResource(imgId);
        } catch(NullPointerException e) {
            return;
        }

        ((TextView)getView().findViewById(R.id.liga_estado_2_tv_posicion))
            .setText(Lang.get("comun", "posicion")+": "+LeaguesInfo.getInstance().getUserPosition());
    }

    @Override
    public void onDestroyView()
    {
        // The timer's own thread outlives the view, so it is stopped here; each tick also checks
        // getView() for null.
        if(t != null) t.cancel();
        super.onDestroyView();
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }
}
