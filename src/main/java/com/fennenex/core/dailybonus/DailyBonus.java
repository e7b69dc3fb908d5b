/*
 * Runs a one-shot daily reward screen. loadDailyBonus checks that the daily JSON holds bonus
 * entries and that today's reward is not yet taken, has iDailyBonus build the view, binds the
 * child views and plays an intro. A throw gesture then picks one of six targets. That choice
 * starts a chain of animation end-listeners: goalDailyBonus, IluminaDia, ShowRewards and
 * TurnDianas, where each step starts the next from its end callback. day_row, diana_seleccionada
 * and show_bloque are fields shared along that chain, so loadDailyBonus must run first and a throw
 * must happen before any later step.
 */
package com.fennenex.core.dailybonus;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.ads.model.network.VideoRewards;
import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.core.R;
import com.fennenex.core.dailybonus.listeners.DailyBonusGestureListener;
import com.fennenex.core.dailybonus.listeners.ThrowBallListener;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.IDailyBonus;
import com.fennenex.tools.AnimationHelper;
import com.fennenex.tools.Functions;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements VideoCallback so the rewarded-video request started from the extra bonus button
 * reports back to onReward, onVideoLoaded and onError on this same instance.
 */
public class DailyBonus implements VideoCallback {

    private View root, gesture_detector;
    private ViewGroup day_rows;
    private ImageView flechas, pelota;
    private View dianas_root;
    private int day_row;
    /**
     * Screen coordinates of the centre of pelota, filled after layout in EntradaDailyBonus;
     * lanzarPelotaDaily uses them as the start of the curved path.
     */
    private int[] originalBallPosition = {0, 0};
    /**
     * Six entries filled in LoadVista from two rows of three: indexes 0-2 are the first row and
     * 3-5 the second. The gesture listener reports an index into this array.
     */
    private ImageView[] dianas = {null, null, null, null, null, null};
    /**
     * Parallel to dianas: the same index refers to the same row child, so TurnDianas can flip a
     * target and fill its back together.
     */
    private Diana_Back[] dianas_back = {null, null, null, null, null, null};
    private TextView tvCartelGol = null;
    private View bloque_cash_coins = null;
    private ImageView iv_cash_coins = null;
    private TextView tv_cash_coins = null;
    private View bloque_recompensa = null;
    private ImageView ivRecompensa = null;
    private TextView tvRecompensa = null;
    private TextView tvRecompensaValue = null;
    private View rlRecompensaPuntos = null;
    private TextView tvRecompensaDesc = null;
    private TextView tvRecompensaPie = null;
    private ImageView ivRecompensaPosicion = null;
    private ImageViewPulsado btnContinue = null;
    private View bloqueExtraBonus = null;
    private ImageViewPulsado btnExtraBonus = null;
    private View bloqueButtons = null;
    private View ivDailyBack;
    private View ivGradas;
    private View rlCampo;

    private IDailyBonus iDailyBonus = null;

    /**
     * Raw daily payload as given to the constructor; bonus and bonus_not are unwrapped from it
     * only once loadDailyBonus runs.
     */
    private JSONObject daily = null;
    /**
     * One entry per day. day_row indexes it both for the day strip and for today's reward.
     */
    private JSONArray bonus = null;
    /**
     * Rewards shown on the five targets that were not hit; TurnDianas uses them in order, starting
     * at index 0.
     */
    private JSONArray bonus_not = null;

    /**
     * Run directly when there is nothing to show, and otherwise handed to iDailyBonus.getReward in
     * ShowRewards.
     */
    private Runnable onEnd = null;

    /**
     * Stays -1 until lanzarPelotaDaily stores the thrown index; goalDailyBonus indexes dianas with
     * it, so that method is only reached after a throw.
     */
    private int diana_seleccionada = -1;
    /**
     * Set by PreloadRecompensas: true for item and player rewards (tipo 3 and 4). ShowRewards then
     * fades in bloque_recompensa instead of bloque_cash_coins.
     */
    private boolean show_bloque = false;

    /**
     * Only stores its arguments; no view or JSON work happens until loadDailyBonus.
     */
    public DailyBonus(IDailyBonus iDailyBonus, JSONObject daily, Runnable rOnEnd) {
        this.iDailyBonus = iDailyBonus;
        this.onEnd = rOnEnd;
        this.daily = daily;
    }

    /**
     * Entry point: either ends at once through onEnd, or builds and populates the view and hands
     * it to iDailyBonus.
     */
    public void loadDailyBonus() {
        // When the data is missing or already taken, no view is requested at all.
        if (!isDailyReady()) {
            onEnd.run();
            return;
        }
        // The Data wrappers are unwrapped to plain JSONArrays, which the rest of the class reads
        // with opt* getters.
        bonus = Data.getInstance(daily).getJSONArray("bonus").toJSONArray();
        bonus_not = Data.getInstance(daily).getJSONArray("bonus_not").toJSONArray();
        day_row = daily.optInt("day_inRow");
        // When the host cannot build the view, it returns null and the flow ends through onEnd.
        View v = iDailyBonus.setupDailyView();
        if (v == null) {
            //No se ha podido cargar la vista del bonus diario.
            onEnd.run();
        } else {
            bonus = Data.getInstance(daily).getJSONArray("bonus").toJSONArray();
            bonus_not = Data.getInstance(daily).getJSONArray("bonus_not").toJSONArray();
            day_row = daily.optInt("day_inRow");

            // LoadVista binds every view field that EntradaDailyBonus and PreloadRecompensas
            // dereference, so it has to run before them. setLayer and launchFirstSequence come
            // last, once the view is filled.
            LoadVista(v);
            EntradaDailyBonus();
            PreloadRecompensas();

            iDailyBonus.setLayer(v);
            iDailyBonus.launchFirstSequence();
        }
    }

    /**
     * True only when daily is non-null and non-empty, its bonus array has entries, and
     * hasRecibidoHoy is not 1. A missing hasRecibidoHoy reads as 0 through optInt, so it counts as
     * not yet received.
     */
    private boolean isDailyReady() {
        boolean hasData = false;
        boolean isAlreadyReceived = false;
        if (daily != null) {
            hasData = daily.length() != 0 && Data.getInstance(daily).getJSONArray("bonus").toJSONArray().length() != 0;
            isAlreadyReceived = daily.optInt("hasRecibidoHoy") == 1;
        }
        return hasData && !isAlreadyReceived;
    }

    /**
     * Binds the view fields, sets texts, decides whether the extra bonus offer shows, and queues
     * two post-layout sizing passes.
     */
    private void LoadVista(View v) {
        this.root = v;

        gesture_detector = v.findViewById(R.id.inc_dailybonus_gesture_detector);
        day_rows = (ViewGroup) v.findViewById(R.id.inc_dailybonus_row);
        flechas = (ImageView) v.findViewById(R.id.inc_dailybonus_flechas);
        pelota = (ImageView) v.findViewById(R.id.inc_dailybonus_pelota);
        dianas_root = v.findViewById(R.id.inc_dailybonus_dianas_rows);

        ViewGroup row1 = ((ViewGroup) v.findViewById(R.id.inc_dailybonus_dianas_row1));
        ViewGroup row2 = ((ViewGroup) v.findViewById(R.id.inc_dailybonus_dianas_row2));

        // Each row child carries its own diana and bonus ids, so the lookup is scoped to that
        // child. Each row is expected to have at least three children.
        dianas[0] = (ImageView) row1.getChildAt(0).findViewById(R.id.diana);
        dianas[1] = (ImageView) row1.getChildAt(1).findViewById(R.id.diana);
        dianas[2] = (ImageView) row1.getChildAt(2).findViewById(R.id.diana);
        dianas[3] = (ImageView) row2.getChildAt(0).findViewById(R.id.diana);
        dianas[4] = (ImageView) row2.getChildAt(1).findViewById(R.id.diana);
        dianas[5] = (ImageView) row2.getChildAt(2).findViewById(R.id.diana);

        dianas_back[0] = new Diana_Back(row1.getChildAt(0).findViewById(R.id.bonus));
        dianas_back[1] = new Diana_Back(row1.getChildAt(1).findViewById(R.id.bonus));
        dianas_back[2] = new Diana_Back(row1.getChildAt(2).findViewById(R.id.bonus));
        dianas_back[3] = new Diana_Back(row2.getChildAt(0).findViewById(R.id.bonus));
        dianas_back[4] = new Diana_Back(row2.getChildAt(1).findViewById(R.id.bonus));
        dianas_back[5] = new Diana_Back(row2.getChildAt(2).findViewById(R.id.bonus));

        tvCartelGol = ((TextView) v.findViewById(R.id.inc_dailybonus_tv_goal));
        tvCartelGol.setText(Lang.get("daily", "gool"));

        bloqueButtons = v.findViewById(R.id.inc_dailybonus_cl_buttons);
        btnContinue = (ImageViewPulsado) v.findViewById(R.id.inc_dailybonus_iv_continuar);
        bloqueExtraBonus = v.findViewById(R.id.inc_dailybonus_rl_extra_bonus);
        btnExtraBonus = (ImageViewPulsado) v.findViewById(R.id.inc_dailybonus_iv_extra_bonus);

        bloque_cash_coins = v.findViewById(R.id.inc_dailybonus_rl_cash_coins);
        iv_cash_coins = (ImageView) v.findViewById(R.id.inc_dailybonus_iv_cash_coins);
        tv_cash_coins = ((TextView) v.findViewById(R.id.inc_dailybonus_tv_cash_coins));

        bloque_recompensa = v.findViewById(R.id.inc_dailybonus_rl_recompensa);
        ivRecompensa = ((ImageView) v.findViewById(R.id.inc_dailybonus_iv_recompensa));
        tvRecompensa = (TextView) v.findViewById(R.id.inc_dailybonus_tv_recompensa_item);
        tvRecompensaValue = (TextView) v.findViewById(R.id.inc_dailybonus_tv_recompensa_valor);
        tvRecompensaDesc = (TextView) v.findViewById(R.id.inc_dailybonus_tv_desc);
        tvRecompensaPie = (TextView) v.findViewById(R.id.inc_dailybonus_tv_pie);
        ivRecompensaPosicion = (ImageView) v.findViewById(R.id.inc_dailybonus_iv_recompensa_position);
        rlRecompensaPuntos = v.findViewById(R.id.inc_dailybonus_rl_recompensa_puntos);

        TextView continueBtnTv = (TextView) v.findViewById(R.id.inc_dailybonus_tv_continuar);
        TextView extraBonusBtnTv = (TextView) v.findViewById(R.id.inc_dailybonus_tv_extra_bonus);

        continueBtnTv.setText(Lang.get("comun", "continuar"));
        // The extra-bonus block stays visible only when the video reward config has a daily bonus
        // section and the capping manager allows a video at this location; in every other case it
        // is hidden.
        VideoRewards videoRewards = AdsManagerSingleton.getInstance().getVideoRewards();
        if (videoRewards != null && videoRewards.getSections() != null && videoRewards.getSections().getDailyBonus() != null
                && AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.DAILY_BONUS)) {
            // Today's tipo picks the offer text, and "$$$" is replaced with the amount. For tipo 1
            // and 2 that amount is the flat extra from config.
            int tipo = bonus.optJSONObject(day_row).optInt("tipo");
            String extraBonus;
            switch (tipo) {
                case 1:
                    extraBonus = Lang.get("video_reward", "extra_coins").replace("$$$", String.valueOf(AdsManagerSingleton.getInstance().getVideoRewards().getSections().getDailyBonus().getExtraCoins()));
                    break;
                case 2:
                    extraBonus = Lang.get("video_reward", "extra_cash").replace("$$$", String.valueOf(AdsManagerSingleton.getInstance().getVideoRewards().getSections().getDailyBonus().getExtraCash()));
                    break;
                // Covers tipo 3, tipo 4 and any other value: the extra is a share of
                // partidos_valido. For example, 10 matches at a pct of 0.5 rounds to 5.
                default:
                    JSONObject current_bonus = bonus.optJSONObject(day_row);
                    int reward = Data.getInstance(current_bonus).getJSONObject("datos").getInt("partidos_valido").toInt();
                    int extraMatches = Math.round(reward * AdsManagerSingleton.getInstance().getVideoRewards().getSections().getDailyBonus().getExtraBonusPct());
                    extraBonus = Lang.get("video_reward", "extra_matches").replace("$$$", String.valueOf(extraMatches));
            }
            extraBonusBtnTv.setText(extraBonus);
        } else {
            bloqueExtraBonus.setVisibility(View.GONE);
        }

        ivDailyBack = v.findViewById(R.id.inc_dailybonus_iv_row);
        // Posted so it runs after layout, when the height is known. The goal text and day_rows
        // start 40% down ivDailyBack and take 62% of its height; for h = 500 that is a top margin
        // of 200 and a height of 310.
        ivDailyBack.post(() -> {
            int h = ivDailyBack.getHeight();

            float hinicio = h * 0.40f;
            float htam = h * 0.62f;

            tvCartelGol.getLayoutParams().height = (int) htam;
            ((ViewGroup.MarginLayoutParams) tvCartelGol.getLayoutParams()).topMargin = (int) hinicio;
            tvCartelGol.requestLayout();

            day_rows.getLayoutParams().height = (int) htam;
            ((ViewGroup.MarginLayoutParams) day_rows.getLayoutParams()).topMargin = (int) hinicio;
            day_rows.requestLayout();
        });

        ivGradas = v.findViewById(R.id.inc_dailybonus_gradas);
        rlCampo = v.findViewById(R.id.inc_dailybonus_campo);
        // Also runs after layout. rlCampo is pulled up by 32% of the ivGradas height, and the
        // target area is 38% of that height with a 10% top margin. For h = 1000 the values are
        // -320, 380 and 100.
        ivGradas.post(() -> {
            int h = ivGradas.getHeight();

            float offset = h * 0.32f;

            ((ViewGroup.MarginLayoutParams) rlCampo.getLayoutParams()).topMargin = -(int) offset;
            rlCampo.requestLayout();

            float offsetDianas = h * 0.10f;
            float areadianas = h * 0.38f;

            dianas_root.getLayoutParams().height = (int) areadianas;
            ((ViewGroup.MarginLayoutParams) dianas_root.getLayoutParams()).topMargin = (int) offsetDianas;
            dianas_root.requestLayout();
        });
    }

    /**
     * Fills the reward views for today's entry before the throw, so ShowRewards only has to fade
     * them in. A tipo outside 1-4 leaves show_bloque false and the views unchanged.
     */
    private void PreloadRecompensas() {
        JSONObject current_bonus = bonus.optJSONObject(day_row);
        int tipo = current_bonus.optInt("tipo");
        switch (tipo) {
            case 1:
                show_bloque = false;
                iv_cash_coins.setImageResource(R.drawable.dailyprize_coins);
                // Franchise ids below 10000 get a CDN image on top of the local drawable set just
                // before. Otherwise the local drawable is what shows.
                if (UserManager.getInstance().getUser().getFranchiseId() < 10000) {
                    ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.shields_inicio_" + UserManager.getInstance().getUser().getFranchiseId() + ".png"), iv_cash_coins);
                }
                ivRecompensa.setImageResource(R.drawable.shield_inicio);
                if (UserManager.getInstance().getUser().getFranchiseId() < 10000) {
                    ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.shields_inicio_" + UserManager.getInstance().getUser().getFranchiseId() + ".png"), ivRecompensa);
                }
                // The amount goes on the first line and the currency label on the second, e.g.
                // "+1,500" then the shields label (digit grouping depends on
                // Functions.formatNumber).
                tv_cash_coins.setText("+" + Functions.formatNumber(Data.getInstance(current_bonus).getInt("cantidad").toInt()) + "\n" + Lang.get("comun", "escudos"));
                break;
            case 2:
                show_bloque = false;
                iv_cash_coins.setImageResource(R.drawable.dailyprize_cash);
                tv_cash_coins.setText("+" + Functions.formatNumber(Data.getInstance(current_bonus).getInt("cantidad").toInt()) + "\n" + Lang.get("comun", "cash"));
                break;
            case 3://ARTICULO
                // Item reward: name and description are shown, while the footer and the points row
                // are hidden.
                show_bloque = true;
                tvRecompensa.setText(Data.getInstance(current_bonus).getJSONObject("datos").getString("nombre").toString());
                tvRecompensaDesc.setText(Data.getInstance(current_bonus).getJSONObject("datos").getString("desc").toString());
                ivRecompensa.setImageResource(R.drawable.bebida_defecto);
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(current_bonus).getJSONObject("datos").getString("imagen").toString()), ivRecompensa);
                tvRecompensaDesc.setVisibility(View.VISIBLE);
                tvRecompensaPie.setVisibility(View.GONE);
                rlRecompensaPuntos.setVisibility(View.GONE);
                break;
            case 4://JUGADOR
                // Player reward: the description is hidden, and the footer with the valid-match
                // count and the points row are shown.
                show_bloque = true;
                tvRecompensa.setText(Data.getInstance(current_bonus).getJSONObject("datos").getString("nombre").toString());
                int textColor = Color.parseColor("#473D3A");
                tvRecompensa.setTextColor(textColor);
                tvRecompensaValue.setText("+" + Functions.formatNumber(Data.getInstance(current_bonus).getJSONObject("datos").getInt("team_value").toInt()));
                tvRecompensaValue.setTextColor(Functions.getPersonalizedColor(tvRecompensaValue.getContext()));
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(current_bonus).getJSONObject("datos").getString("imagen").toString()), ivRecompensa);
                tvRecompensaPie.setText(Functions.formatNumber(Data.getInstance(current_bonus).getJSONObject("datos").getInt("partidos_valido").toInt()) + " " + Lang.get("comun", "partidos"));
                tvRecompensaPie.setTextColor(textColor);
                // The numeric posicion is mapped to a PositionType, then to a drawable id for the
                // position badge.
                ivRecompensaPosicion.setImageResource(Functions.getIdImgPosJugador(PositionType.getPositionType(Data.getInstance(current_bonus).getJSONObject("datos").getInt("posicion").toInt())));
                tvRecompensaDesc.setVisibility(View.GONE);
                tvRecompensaPie.setVisibility(View.VISIBLE);
                rlRecompensaPuntos.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fills one target back from bonus_not[norecompensa]; an empty object leaves that back
     * untouched. For tipo 3 and 4 the text becomes "x" plus partidos_valido instead of cantidad.
     */
    private void LoadNoRecompensas(Diana_Back diana_back, int norecompensa) {
        JSONObject current_bonus = Data.getInstance(bonus_not).getJSONObject(norecompensa).toJSONObject();
        if (current_bonus.length() != 0) {
            final int tipo = current_bonus.optInt("tipo");
            String cantidad = Functions.formatNumber(current_bonus.optInt("cantidad"));
            switch (tipo) {
                case 1:
                    diana_back.icono.setImageResource(R.drawable.diana_coins);
                    ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.diana_coins_" + UserManager.getInstance().getUser().getFranchiseId() + ".png"), diana_back.icono);
                    break;
                case 2:
                    diana_back.icono.setImageResource(R.drawable.diana_cash);
                    break;
                case 3:
                    diana_back.icono.setImageResource(R.drawable.bebida_defecto);
                    ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(current_bonus).getJSONObject("datos").getString("imagen").toString()), diana_back.icono);
                    cantidad = "x" + Functions.formatNumber(current_bonus.optJSONObject("datos").optInt("partidos_valido"));
                    break;
                case 4:
                    // No local drawable is set for tipo 4, so the icon shows only what the
                    // download supplies.
                    ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(current_bonus).getJSONObject("datos").getString("imagen").toString()), diana_back.icono);
                    cantidad = "x" + Functions.formatNumber(current_bonus.optJSONObject("datos").optInt("partidos_valido"));
                    break;
            }
            diana_back.texto.setText(cantidad);
        }
    }

    /**
     * Builds the day strip and starts the intro: the label flash, the ball rising, the arrows and
     * the targets fading in.
     */
    private void EntradaDailyBonus() {
        final JSONArray bonus = Data.getInstance(daily).getJSONArray("bonus").toJSONArray();
        // One strip child per bonus entry; day_rows must have at least as many children as the
        // array has entries.
        for (int i = 0; i < bonus.length(); i++) {
            ImageView icono = (ImageView) day_rows.getChildAt(i).findViewById(R.id.image);
            TextView texto = (TextView) day_rows.getChildAt(i).findViewById(R.id.text);

            // Days up to day_row are lit only if recogido is true; later days are always off.
            // Indexes 0-3 use the regular drawables and 4 onward the special ones. Example:
            // day_row 2 with days 0 and 1 collected gives on, on, off, off, special off; day 2 is
            // lit later in IluminaDia.
            if (i <= day_row) {
                boolean recogido = bonus.optJSONObject(i).optBoolean("recogido");
                if (recogido)
                    icono.setImageResource(i < 4 ? R.drawable.day_on : R.drawable.day_special_on);
                else
                    icono.setImageResource(i < 4 ? R.drawable.day_off : R.drawable.day_special_off);
            } else {
                if (i < 4)
                    icono.setImageResource(R.drawable.day_off);
                else
                    icono.setImageResource(R.drawable.day_special_off);
            }

            texto.setText(Lang.get("daily", "dia") + " " + (i + 1));
        }

        root.findViewById(R.id.inc_dailybonus_color_valla).setBackgroundColor(Functions.getPersonalizedColor(root.getContext()));

        // The flechas drawable must be an AnimationDrawable for this cast. It is started now but
        // hidden until the ball's entry animation ends.
        AnimationDrawable flechasAnim = (AnimationDrawable) flechas.getDrawable();
        flechasAnim.start();
        flechasAnim.setEnterFadeDuration(300);
        flechasAnim.setExitFadeDuration(300);
        flechas.setVisibility(View.GONE);

        // Posted so the ball has its on-screen position and size. Its centre is the top-left plus
        // half the size; a ball at (100, 800) sized 60x60 gives (130, 830).
        pelota.post(() -> {
            pelota.getLocationOnScreen(originalBallPosition);
            originalBallPosition[0] = (int) (originalBallPosition[0] + pelota.getWidth() / 2f);
            originalBallPosition[1] = (int) (originalBallPosition[1] + pelota.getHeight() / 2f);

            TextView texto_dia = ((TextView) day_rows.getChildAt(day_row).findViewById(R.id.text));
            // ArgbEvaluator blends each colour channel separately instead of the packed int.
            // Repeat count 3 means the flash plays four times.
            ObjectAnimator animEntradaTexto = ObjectAnimator.ofInt(texto_dia, "textColor", Color.parseColor("#333333"), Color.parseColor("#ffffff")).setDuration(200);
            animEntradaTexto.setStartDelay(350);
            animEntradaTexto.setRepeatCount(3);
            animEntradaTexto.setRepeatMode(ValueAnimator.RESTART);
            animEntradaTexto.setEvaluator(new ArgbEvaluator());
            animEntradaTexto.start();

            // The ball slides up from one ball height below its place. Only when this ends do the
            // arrows appear and the gesture listener get attached, so no throw can start before
            // the ball arrives.
            ObjectAnimator animEntradaPelota = ObjectAnimator.ofFloat(pelota, "translationY", pelota.getHeight(), 0).setDuration(1000);
            animEntradaPelota.setStartDelay(1500);
            animEntradaPelota.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    pelota.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    flechas.setVisibility(View.VISIBLE);
                    initGestureDetectorListener();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animEntradaPelota.start();

            // The targets fade in at 2000 ms, after the ball has started rising at 1500 ms.
            final AlphaAnimation animDianas = new AlphaAnimation(0, 1);
            animDianas.setDuration(700);
            animDianas.setStartOffset(2000);
            dianas_root.startAnimation(animDianas);
        });
    }

    /**
     * The touch listener on gesture_detector reports the chosen target index, which goes straight
     * to lanzarPelotaDaily.
     */
    private void initGestureDetectorListener() {
        gesture_detector.setOnTouchListener(new DailyBonusGestureListener(gesture_detector, new ThrowBallListener() {
            @Override
            public void onThrowGestureFinished(int dartBoard) {
                lanzarPelotaDaily(dartBoard);
            }
        }));
    }

    /**
     * Stores the selection, aims at the centre of the chosen target, and runs a 500 ms linear
     * flight along a curve while the ball shrinks to 10%. When it ends, goalDailyBonus runs.
     */
    private void lanzarPelotaDaily(int nDiana) {
        diana_seleccionada = nDiana;
        final View dest = ((View) dianas[nDiana]);
        final int[] destpos = new int[2];
        dest.getLocationOnScreen(destpos);
        destpos[0] = (int) (destpos[0] + dest.getWidth() / 2f);
        destpos[1] = (int) (destpos[1] + dest.getHeight() / 2f);

        int[] middlePoint = obtainMiddlePoint(originalBallPosition, destpos);

        ValueAnimator curvePathAnim = AnimationHelper.getCurvedPathAnimationForView(pelota, originalBallPosition, middlePoint, destpos);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                curvePathAnim,
                ObjectAnimator.ofFloat(pelota, "scaleX", 1f, 0.1f),
                ObjectAnimator.ofFloat(pelota, "scaleY", 1f, 0.1f)
        );
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                flechas.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                goalDailyBonus();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        set.setDuration(500).start();
        // The ball image is swapped for a frame animation and started, so it animates during the
        // flight.
        pelota.setImageDrawable(root.getContext().getResources().getDrawable(R.drawable.animacion_balon_daily));
        AnimationDrawable ballAnim = (AnimationDrawable) pelota.getDrawable();
        ballAnim.start();
    }

    /**
     * Control point for the curve: y is halfway between the two points, and x is shifted past dest
     * by 40% of the horizontal distance. Origin (500, 1500) and dest (300, 700) give i = -80 and a
     * middle of (220, 1100).
     */
    private int[] obtainMiddlePoint(int[] originPoint, int[] destPoint) {
        int[] middlePoint = new int[2];
        int i = destPoint[0] == originPoint[0] ? 0 : (int) ((destPoint[0] - originPoint[0]) * 0.4);
        middlePoint[0] = destPoint[0] + i;
        middlePoint[1] = (originPoint[1] + destPoint[1]) / 2;
        return middlePoint;
    }

    /**
     * Marks the hit target, fades day_rows out over 450 ms and then sets it GONE, fades the goal
     * text in during that gap, and fades the ball after 500 ms.
     */
    private void goalDailyBonus() {
        dianas[diana_seleccionada].setImageResource(R.drawable.diana0);

        final AlphaAnimation animGol2 = new AlphaAnimation(1, 0);
        animGol2.setDuration(400);
        animGol2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                IluminaDia();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // One repeat means the fade-out plays twice, so the goal text blinks before IluminaDia
        // takes over.
        animGol2.setRepeatCount(1);
        animGol2.setRepeatMode(Animation.RESTART);

        AlphaAnimation animDias = new AlphaAnimation(1, 0);
        animDias.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                day_rows.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animDias.setDuration(450);
        day_rows.startAnimation(animDias);

        // The 450 ms offset matches animDias, so the goal text appears as the day strip leaves.
        AlphaAnimation animGol = new AlphaAnimation(0, 1);
        animGol.setStartOffset(450);
        animGol.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvCartelGol.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvCartelGol.startAnimation(animGol2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animGol.setDuration(200);
        tvCartelGol.startAnimation(animGol);

        pelota.animate().alpha(0).setStartDelay(500).start();
    }

    /**
     * Brings day_rows back, hides the goal text, then flashes the shine on today's cell. The
     * shine's end switches the icon to "on" and calls ShowRewards.
     */
    private void IluminaDia() {
        AlphaAnimation animDias = new AlphaAnimation(0, 1);
        animDias.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                day_rows.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animDias.setDuration(500);
        animDias.setStartOffset(300);
        day_rows.startAnimation(animDias);

        AlphaAnimation animGol = new AlphaAnimation(1, 0);
        animGol.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvCartelGol.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animGol.setDuration(300);
        tvCartelGol.startAnimation(animGol);


        final ImageView shine_dia = (ImageView) day_rows.getChildAt(day_row).findViewById(R.id.shine);

        final AlphaAnimation animShineDia2 = new AlphaAnimation(1, 0);
        animShineDia2.setDuration(300);

        final AlphaAnimation animShineDia = new AlphaAnimation(0, 1);
        animShineDia.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                shine_dia.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final ImageView icono_dia = (ImageView) day_rows.getChildAt(day_row).findViewById(R.id.image);
                // Same threshold as EntradaDailyBonus: indexes below 4 use day_on, and later days
                // use the special drawable.
                icono_dia.setImageResource(day_row < 4 ? R.drawable.day_on : R.drawable.day_special_on);
                shine_dia.startAnimation(animShineDia2);
                shine_dia.setVisibility(View.GONE);
                ShowRewards();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animShineDia.setDuration(300);
        animShineDia.setStartOffset(800);
        shine_dia.startAnimation(animShineDia);
    }

    /**
     * Asks the host for the reward, passing onEnd along. It then fades in the reward block chosen
     * by show_bloque over 500 ms; when that ends, TurnDianas runs.
     */
    private void ShowRewards() {
        iDailyBonus.getReward(onEnd);
        AnimatorSet set = new AnimatorSet();
        if (show_bloque) {
            bloque_recompensa.setVisibility(View.VISIBLE);
            set.playTogether(ObjectAnimator.ofFloat(bloque_recompensa, "Alpha", 0, 1)
            );
        } else {
            bloque_cash_coins.setVisibility(View.VISIBLE);
            set.playTogether(ObjectAnimator.ofFloat(bloque_cash_coins, "Alpha", 0, 1)
            );
        }
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                TurnDianas();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        set.setDuration(500).start();

        // The buttons fade in after 1400 ms. Their click listeners are attached only when that
        // fade ends, so taps during the fade do nothing.
        AlphaAnimation animContinuar = new AlphaAnimation(0, 1);
        animContinuar.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bloqueButtons.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btnContinue.setOnClickListener(v -> iDailyBonus.close());
                btnExtraBonus.setOnClickListener(v -> {
                    iDailyBonus.showLoading();
                    // Passes this instance as the VideoCallback, so the video result comes back to
                    // onReward or onError.
                    iDailyBonus.getExtraBonus(VideoLocation.DAILY_BONUS, DailyBonus.this);
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animContinuar.setDuration(200);
        animContinuar.setStartOffset(1400);
        bloqueButtons.startAnimation(animContinuar);
    }

    /**
     * For every index other than the hit one, next counts only the targets already filled.
     * bonus_not entries 0-4 therefore land on the five remaining targets in index order; with
     * index 2 hit, targets 0, 1, 3, 4 and 5 get entries 0 through 4.
     */
    private void TurnDianas() {
        for (int i = 0, next = 0; i < dianas_back.length; i++) {
            if (i != diana_seleccionada) {
                final Diana_Back diana_back = dianas_back[i];
                LoadNoRecompensas(diana_back, next++);
                dianas[i].setImageResource(R.drawable.animacion_diana_daily);
                final AnimationDrawable dianaAnim = (AnimationDrawable) dianas[i].getDrawable();
                // One-shot, so the flip animation stops on its last frame and does not loop.
                dianaAnim.setOneShot(true);
                dianaAnim.start();

                final AlphaAnimation animDianaBack = new AlphaAnimation(0, 1);
                animDianaBack.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        diana_back.root.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                animDianaBack.setDuration(300);
                animDianaBack.setStartOffset(100);
                diana_back.root.startAnimation(animDianaBack);
            }
        }
    }

    /**
     * Updates the shown amount to include the video extra, then registers the watched video with
     * the host together with its metrics.
     */
    @Override
    public void onReward(VideoLocation location, String securityToken, MetricData metricData) {
        calculateReward();
        iDailyBonus.registerOptionVideoReward(metricData, this);
    }

    /**
     * Once a video has loaded, the extra-bonus offer is hidden so it cannot be asked for again.
     */
    @Override
    public void onVideoLoaded() {
        bloqueExtraBonus.setVisibility(View.GONE);
    }

    /**
     * Hides the offer, notifies the host, clears the loading state and tells the user that no
     * videos are available.
     */
    @Override
    public void onError() {
        bloqueExtraBonus.setVisibility(View.GONE);
        iDailyBonus.onVideoRewardError(this);
        iDailyBonus.hideLoading();
        iDailyBonus.showInfoDialog(Lang.get("shieldcash", "videos_no_disponibles"));
    }

    /**
     * Adds the video extra to today's shown reward. For tipo 1, 100 shields plus an extra of 50
     * shows "+150". In the default case, 10 matches at a pct of 0.5 gives round(10 + 5) = 15 in
     * the footer. It reads the same config path that LoadVista checked before showing the offer.
     */
    private void calculateReward() {
        JSONObject current_bonus = bonus.optJSONObject(day_row);
        int tipo = current_bonus.optInt("tipo");
        com.fennenex.ads.model.network.videorewardssections.DailyBonus dailyBonusExtraReward = AdsManagerSingleton.getInstance().getVideoRewards().getSections().getDailyBonus();
        switch (tipo) {
            case 1:
                int reward = current_bonus.optInt("cantidad");
                int calculatedReward = reward + dailyBonusExtraReward.getExtraCoins();
                tv_cash_coins.setText("+" + Functions.formatNumber(calculatedReward) + "\n" + Lang.get("comun", "escudos"));
                break;
            case 2:
                reward = current_bonus.optInt("cantidad");
                calculatedReward = reward + dailyBonusExtraReward.getExtraCash();
                tv_cash_coins.setText("+" + Functions.formatNumber(calculatedReward) + "\n" + Lang.get("comun", "cash"));
                break;
            default:
                reward = Data.getInstance(current_bonus).getJSONObject("datos").getInt("partidos_valido").toInt();
                calculatedReward =  Math.round(reward + (reward * dailyBonusExtraReward.getExtraBonusPct()));
                tvRecompensaPie.setText(Functions.formatNumber(calculatedReward) + " " + Lang.get("comun", "partidos"));
        }
    }

    /**
     * Holds the bonus view of one target together with its image and text children, looked up once
     * at construction.
     */
    public class Diana_Back {
        public View root;
        public ImageView icono;
        public TextView texto;

        public Diana_Back(View vroot) {
            root = vroot;
            icono = (ImageView) root.findViewById(R.id.image);
            texto = (TextView) root.findViewById(R.id.text);
        }
    }
}
