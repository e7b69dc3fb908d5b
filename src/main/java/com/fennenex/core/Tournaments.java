/*
 * Shows the tournament screen as a fragment: it requests tournament data from the server, then
 * either shows a chooser between two worlds or builds one pager page per pack of the chosen world.
 * onActivityCreated reads the "mundo" argument and the tutorial state, then calls loadData, whose
 * response callback calls loadSelectorMundos or loadPacks. loadPacks fills the shared fields
 * currentMundo, packs, torneosActivos and trofeos_conseguidos, then registers a screen-switch
 * listener that updates friend counts and runs each pack's entrance animation. isFirstTime and
 * packsAlreadyVisited decide which parts of that animation play. Tapping an open pack or
 * tournament opens TournamentsMap, and a pack with "bloqueado" equal to 2 opens an unlock layer
 * whose callbacks this class implements.
 */
package com.fennenex.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.busevents.tournaments.UpdateTournaments;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.tasks.Tasks;
import com.fennenex.core.tasks.model.TasksType;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.IBoxPreview;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.playgames.GPSAchievements;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.FacebookSocialAvatar;
import com.fennenex.view.HorizontalPager;
import com.fennenex.view.ScrollHorizontalPager;
import com.fennenex.view.unlocktournaments.UnlockTournament;
import com.fennenex.view.unlocktournaments.model.TournamentPack;
import com.fennenex.view.unlocktournaments.parser.TournamentPackParser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tournaments extends TournamentsAbstract implements UnlockTournament.Callback
{
    /**
     * Start delay, in milliseconds, of the progress container's entrance animation.
     */
    public static final int DELAY_500_MSEC = 500;
    /**
     * Same 500 ms value, used as the fade duration of the unlock button.
     */
    public static final int DURATION_500_MSEC = DELAY_500_MSEC;
    private static int OrosContados = 0;
    // Variables
    private boolean showWorldSelection = true;
    /**
     * Width in pixels read from the torneos_packs_max_width_barra dimension in loadPacks.
     * moveLittleBox divides it by torneosActivos to size each pack's share of the scroll
     * indicator.
     */
    private int maxWidthBarra = 0;
    /**
     * Pixel width of the filled part of the progress bar, stored by the progress animation.
     */
    private int last_completed = 0;
    /**
     * Index into the server's "mundos" array. -1 means no world came in the arguments; with two
     * worlds loadData then uses 1. The world buttons set it to 0 or 1, and goToTorneosMap passes
     * it on to the map.
     */
    private int mundo = -1;
    /**
     * Number of progress-bar slots whose pack has tournaments, counted in loadPacks. It is the
     * divisor for the completion percentage, the bracket width and the scroll indicator offset,
     * and moveLittleBox returns early when it is 0.
     */
    private int torneosActivos = 0;
    /**
     * Trophies won in the current world, read from "trofeos_conseguidos" when "progreso" is 1 and
     * set to 0 otherwise.
     */
    private double trofeos_conseguidos = 0;
    /**
     * Pending server request, kept so onDestroyView can cancel it.
     */
    private CommonFragment.ConnectToServerAsyncTask dataAT = null;
    /**
     * JSON object of the selected world, set by loadJSONTorneosPack. It is read later for
     * "progreso", "ultimo_pack" and trophies.
     */
    private JSONObject currentMundo = null;
    /**
     * "packs" array of currentMundo. Pager pages, progress slots and screen-switch lookups all
     * index into it.
     */
    private JSONArray packs = null;
    /**
     * Value of "nombre_division" of the pack last switched to. It stays null until the first
     * screen switch and is passed to the map.
     */
    private String currentNombreDivision;
    /**
     * Set to true by loadPacks and consumed by the next loadAnimationTorneoPack call. Only that
     * first animated pack after a load animates the progress bar and the NEW badge.
     */
    private boolean isFirstTime = true;
    /**
     * Maps pack id to whether its full entrance animation has already played. Once a pack is
     * visited, only its bump and NEW animations run. loadData clears the map when fresh data
     * arrives, and cleanAlreadyVisitedPacks replaces it.
     */
    private HashMap<Integer, Boolean> packsAlreadyVisited = new HashMap<Integer, Boolean>();
    /**
     * Id strings of the first entry and the last entry of packs, set while pages are built. They
     * bound which friends count as "previous" or "future" in updateSocialFriendMarginValues.
     */
    private String firstTournFromThisPack;
    private String lastTournFromThisPack;

    /**
     * True while the tournament tutorial sequence is still undone. It suppresses the world chooser
     * and makes the pager untouchable.
     */
    private boolean isTutorialAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tournaments, container, false);
    }

    /**
     * Order matters here. isTutorialAction must be known before showWorldSelection is computed,
     * and loadData runs last because it needs the view and the resolved world. Example: with no
     * arguments and the tutorial done, mundo stays -1 and showWorldSelection is true.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.isTutorialAction = TutorialManager.getInstance().hasUndoneSequence(SequenceType.TOURNAMENT);

        if(getArguments() != null) {
            this.mundo = getArguments().getInt("mundo", -1);
        }

        this.showWorldSelection = this.mundo == -1 && !this.isTutorialAction;

        loadResources();
        loadTextos();
        setListeners();
        loadData();
    }

    /**
     * Builds a pack image URL from the CDN base for the img_cab string followed by ".". Example:
     * pack 7 blocked gives base + "torneos_packs.imagen_bloqueado.7.png", and pack 7 open gives
     * base + "torneos_packs.imagen.7.png".
     */
    private static String getUrlImagePack(Context ctx, int idPack, boolean blocked){
        final String cdnLocation = ctx.getString(R.string.img_cab);
        final String url = Config.cdn.getUrl(cdnLocation + ".");
        final String img;

        if(blocked) {
            img = "torneos_packs.imagen_bloqueado." + idPack + ".png";
        }else{
            img = "torneos_packs.imagen." + idPack + ".png";
        }

        return url + img;
    }

    /**
     * Same CDN base as the pack images. Example: tournament 42 gives "icono_torneo_mini_42.png"
     * when mini is true and "icono_torneo_42.png" otherwise.
     */
    private static String getUrlImageTournament(Context ctx, int idTournament, boolean mini){
        final String cdnLocation = ctx.getString(R.string.img_cab);
        final String url = Config.cdn.getUrl(cdnLocation + ".");
        final String img;

        if(mini) {
            img = "icono_torneo_mini_" + idTournament + ".png";
        }else{
            img = "icono_torneo_" + idTournament + ".png";
        }

        return url + img;
    }

    private void loadResources()
    {
        loadBackground();
    }

    /**
     * If the view is already gone, the fragment finishes instead of requesting. Otherwise it sends
     * op=dame_datos to torneos.php and runs rData with the response in receivedData.
     */
    @Override
    public void loadData()
    {
        if(getView() == null){
            miInterfaz.finishFragment();
            return;
        }

        Runnable rData = new Runnable(){
            public void run() {
                // Nothing is rebuilt when the response is an error, so the previous pages stay on
                // screen.
                if(!ErrorManager.isError(receivedData)) {
                    // Fresh data resets the visited map, so every pack plays its full entrance
                    // again.
                    packsAlreadyVisited.clear();
                    // sincroniza los logros de oro de Play Games con los datos de torneos recibidos
                    GPSAchievements.syncTornamentGoldAchievements(receivedData.optJSONObject("datos"));

                    // With exactly two worlds and selection still allowed, the chooser is shown
                    // once. Refreshes with two worlds load mundo, or world 1 when mundo is -1. Any
                    // other world count always loads index 0.
                    if(showWorldSelection && receivedData.optJSONObject("datos").optJSONArray("mundos").length() == 2)
                    {
                        showWorldSelection = false;
                        loadSelectorMundos();
                    }
                    else if(receivedData.optJSONObject("datos").optJSONArray("mundos").length() == 2)
                        loadPacks(mundo == -1 ? 1 : mundo);
                    else
                        loadPacks(0);
                }
            }
        };
        dataAT = new CommonFragment.ConnectToServerAsyncTask();
        dataAT.execute(new Connect_Holder("torneos.php", "op=dame_datos", 2, null, rData));
    }

    /**
     * Runs only when the world has "progreso" equal to 1 and hides the progress container
     * otherwise. The inner work is posted so that view widths are measured before they are used.
     */
    private void loadAnimationTorneoProgressBar()
    {
        final View vRaiz = getView().findViewById(R.id.torneos_rl_progreso_raiz);
        if(currentMundo.optInt("progreso") == 1)
        {
            //animamos pelota e imagen de progreso
            getView().findViewById(R.id.torneos_v_progreso).post(new Runnable()
            {
                @Override
                public void run()
                {
                    if(getView() != null)
                    {
                        final View vProgreso = getView().findViewById(R.id.torneos_v_progreso);
                        if(vProgreso == null)
                            return;
                        // Worked example: 2 trophies and 4 active slots give completed = 50. A
                        // track 800 px wide then gives width_dp = 400, the ball moves to 400 minus
                        // half its width, and the bracket becomes 800 / 4 = 200 px wide.
                        float completed = (float) (trofeos_conseguidos * 100 / torneosActivos);
                        int totalWidth = getView().findViewById(R.id.torneos_iv_white_progress_bg).getWidth();
                        float width_dp = (float) (totalWidth * completed / 100);
                        final int duration = 1250;
                        //animatemos pelota
                        final View ball = (View) getView().findViewById(R.id.torneos_iv_progreso_ball);
                        ball.setBackgroundResource(R.drawable.animacion_pelota);
                        final AnimationDrawable ballAnim = (AnimationDrawable) ball.getBackground();
                        ballAnim.start();

                        final ValueAnimator ballHorizontalTranslationAnim = ObjectAnimator.ofFloat(ball, "translationX", 0, width_dp - ball.getWidth()/2); // horizontal translation
                        ballHorizontalTranslationAnim.setDuration(duration).start();
                        last_completed = (int)width_dp;
                        // fondo completitud
                        vProgreso.setBackgroundColor(Functions.getPersonalizedColor(getActivity()));
                        // Pivot at 0 makes the scaleX animation grow the bar from its left edge.
                        // Without it the bar would grow from its centre.
                        vProgreso.setPivotX(0);
                        // The target scale is the filled width divided by the bar's own measured
                        // width, so the scaled bar ends exactly width_dp pixels wide.
                        final ValueAnimator progressBarWidthAnim = ObjectAnimator.ofFloat(vProgreso, "scaleX", 0, width_dp / vProgreso.getWidth());
                        progressBarWidthAnim.setDuration(duration).start();
                        // cuadrado
                        RelativeLayout.LayoutParams lp_square = (RelativeLayout.LayoutParams) getView().findViewById(R.id.torneos_iv_square).getLayoutParams();
                        lp_square.width = totalWidth/torneosActivos;
                        getView().findViewById(R.id.torneos_iv_square).setLayoutParams(lp_square);
                    }
                }
            });
            // The whole container slides up from one own height below its place and fades in. Both
            // start together after DELAY_500_MSEC, independent of the posted bar animation.
            final ValueAnimator translationYAnim = ObjectAnimator.ofFloat(vRaiz, "translationY", vRaiz.getHeight(), 0); // vertical translation
            final ValueAnimator fadeInAnim = ObjectAnimator.ofFloat(vRaiz, "alpha", 0f, 1f, 1f); // fade in
            AnimatorSet progressContainerAnimator = new AnimatorSet();
            progressContainerAnimator.playTogether(translationYAnim, fadeInAnim);
            progressContainerAnimator.setStartDelay(DELAY_500_MSEC);
            progressContainerAnimator.start();

            loadProgressBarSocialAvatars();
        }else{
            vRaiz.setVisibility(View.GONE);
        }
    }

    /**
     * Clears all nine pack containers on the progress bar, then stacks each in-game friend's
     * avatar in the container of the friend's pack. A friend is placed only if that container is
     * visible and the pack is not 0.
     */
    private void loadProgressBarSocialAvatars() {
        final int avatarWidthAndHeight = getResources().getDimensionPixelSize(R.dimen.avatar_size);
        SparseArray<FacebookFriend> facebookInGameFriends = UserManager.getInstance()
                .getFacebookInGameFriends();

        for (int p = 1; p <= 9; ++p) {
            getSocialAvatarContainerLayout(p).removeAllViews();
        }

        for (int i = 0; i < facebookInGameFriends.size(); ++i) {
            int key = facebookInGameFriends.keyAt(i);

            FacebookFriend facebookInGameFriend = facebookInGameFriends.get(key);
            FacebookSocialAvatar friendAvatar = new FacebookSocialAvatar(getActivity());

            RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarWidthAndHeight, avatarWidthAndHeight);
            avatarParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

            int tournamentPackId = facebookInGameFriend.getPack();

            RelativeLayout avatarContainer = getSocialAvatarContainerLayout(tournamentPackId);
            // Pack 0 is excluded even though getSocialAvatarContainerLayout would map it to
            // container 09.
            if (avatarContainer.getVisibility() == View.VISIBLE && tournamentPackId != 0) {
                int avatarTopMargin = 0;
                // The top margin grows by one avatar_top_margin per avatar already in the
                // container. Example: a third friend in the same pack gets a margin of 2 ×
                // avatar_top_margin.
                for(int j=0;j<avatarContainer.getChildCount();++j){
                    avatarTopMargin = (int) (avatarTopMargin + getResources().getDimension(R.dimen.avatar_top_margin));
                }
                avatarParams.setMargins(0, avatarTopMargin, 0, 0);
                avatarContainer.addView(friendAvatar, avatarParams);
                // The picture URL requests a square image of avatar_size pixels for the friend's
                // id.
                String url = "https://graph.facebook.com/" +
                        facebookInGameFriend.getFacebookId() + "/picture?width=" +
                        avatarWidthAndHeight + "&height=" +
                        avatarWidthAndHeight;
                ImageDownloaderProvider.get().setImageCache(url, friendAvatar);
                friendAvatar.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.avatar_border_width));
                friendAvatar.setShadow(2.5f,1);
            }
        }
    }

    /**
     * Maps pack numbers 1 to 8 to their containers. Every other value, including 0, 9 and larger
     * numbers, falls to container 09.
     */
    private RelativeLayout getSocialAvatarContainerLayout(int packNumber) {
        RelativeLayout layout;
        switch(packNumber){
            case 1:
                layout = (RelativeLayout)getView().findViewById(R.id.avatarProgressContainer01);
                break;
            case 2:
                layout = (RelativeLayout)getView().findViewById(R.id.avatarProgressContainer02);
                break;
            case 3:
                layout = (RelativeLayout)getView().findViewById(R.id.avatarProgressContainer03);
                break;
            case 4:
                layout = (RelativeLayout)getView().findViewById(R.id.avatarProgressContainer04);
                break;
            case 5:
                layout = (RelativeLayout)getView().findViewById(R.id.avatarProgressContainer05);
                break;
            case 6:
                layout = (RelativeLayout)getView().findViewById(R.id.avatarProgressContainer06);
                break;
            case 7:
                layout = (RelativeLayout)getView().findViewById(R.id.avatarProgressContainer07);
                break;
            case 8:
                layout = (RelativeLayout)getView().findViewById(R.id.avatarProgressContainer08);
                break;
            default:
                layout = (RelativeLayout)getView().findViewById(R.id.avatarProgressContainer09);
                break;
        }
        return layout;
    }

    // anima la entrada del pack: imagen, amigos, nombre, copas, flechas y botón desbloquear
    private void loadAnimationTorneoPack(final View view, final JSONObject pack){
        final ImageView imagenPack = (ImageView) view.findViewById(R.id.item_torneos_pack_iv_packimg);
        final ImageView imagenNew = (ImageView) view.findViewById(R.id.item_torneos_pack_iv_new);
        final View namePack = (View) view.findViewById(R.id.item_torneos_pack_tv_nombre);
        final LinearLayout trofeos = (LinearLayout) view.findViewById(R.id.item_torneos_pack_ll_mini_copas);
        final View btnDesbloquear = view.findViewById(R.id.item_torneos_pack_tv_desbloquear);
        view.findViewById(R.id.item_torneos_friends);
        final View flechaDer = view.findViewById(R.id.item_torneos_pack_flecha_der);
        final View flechaIzq = view.findViewById(R.id.item_torneos_pack_flecha_izq);
        final View socialAvatarContainer = view.findViewById(R.id.item_torneos_friends_external_container);
        final int nuevo = pack.optInt("nuevo");
        final int bloqueado = pack.optInt("bloqueado");
        final int idPack = pack.optInt("id");

        final String imgPackBloqueado = getUrlImagePack(imagenPack.getContext(), idPack, true);
        final String imgPackDesbloqueado = getUrlImagePack(imagenPack.getContext(), idPack, false);

        // The flag is copied before it is cleared because the posted runnable reads it later,
        // after isFirstTime is already false.
        final boolean isFirstTimeFinal = isFirstTime;
        isFirstTime = false;

        if(isFirstTimeFinal)
        {
            loadAnimationTorneoProgressBar();//la barra de progreso solo se anima con el primer pack mostrado
        }

        // Each displayed pack also posts a tutorial check.
        this.loadTutorial(imagenPack);

        //anadimos inmediatamente imagenes packs
        if(bloqueado > 0) {
            ImageDownloaderProvider.get().setImageCache(imgPackBloqueado, imagenPack);
        }else{
            ImageDownloaderProvider.get().setImageCache(imgPackDesbloqueado, imagenPack);
        }

        trofeos.post(new Runnable()
        {
            public void run()
            {
                // offsetDelay accumulates start times in milliseconds. Example for an unvisited
                // open pack with five cups: avatars start at 250, the name at 500, and the cups
                // occupy 500 to 1330 at 166 per cup. The bump then starts at 1330, the NEW badge
                // at 1413, the arrows at 1496 and the unlock fade at 1796.
                int offsetDelay = 0;

                if(!packsAlreadyVisited.containsKey(pack.optInt("id")) ||
                        packsAlreadyVisited.get(pack.optInt("id")) == false){
                    // FADE IN, TRANSLATION Y DE LA IMAGEN DEL PACK (en NO que ya se ha visitado)
                    final ValueAnimator imagePackVerticalTranslation = ObjectAnimator.ofFloat(imagenPack, "translationY", 200, -50); // vertical translation
                    final ValueAnimator imagePackFadeIn = ObjectAnimator.ofFloat(imagenPack, "alpha", 0f, 1f, 1f); // fade in
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(imagePackVerticalTranslation, imagePackFadeIn);
                    animatorSet.setDuration(250).start();

                    // TRANSLATION Y DE LA IMAGEN DEL PACK DESDE -50 HASTA = 0 PARA EFECTO MUELLE (en NO que ya se ha visitado)
                    final ValueAnimator imagePackVerticalTranslation2 = ObjectAnimator.ofFloat(imagenPack, "translationY", -50, 0); // vertical translation
                    imagePackVerticalTranslation2.setInterpolator(new DecelerateInterpolator()); //start fast, decelerate
                    imagePackVerticalTranslation2.setStartDelay(250);

                    imagePackVerticalTranslation2.start();

                    // FADE IN, TRANSLATION Y DE LA IMAGEN DEL SOCIAL AVATARS (en NO que ya se ha visitado)
                    offsetDelay += 250;
                    final ValueAnimator socialAvatarTranslationY = ObjectAnimator.ofFloat(socialAvatarContainer, "translationY", 200, 0); // vertical translation
                    final ValueAnimator socialAvatarFadeIn = ObjectAnimator.ofFloat(socialAvatarContainer, "alpha", 0f, 1f, 1f); // fade in
                    AnimatorSet socialAvatarAnimatorSet = new AnimatorSet();
                    socialAvatarAnimatorSet.playTogether(socialAvatarTranslationY, socialAvatarFadeIn);
                    socialAvatarAnimatorSet.setStartDelay(offsetDelay);
                    socialAvatarAnimatorSet.setDuration(250).start();

                    //el texto del nombre del pack
                    offsetDelay += 250;
                    final ValueAnimator packNameTranslationY = ObjectAnimator.ofFloat(namePack, "translationY", 100, 0); // vertical translation
                    final ValueAnimator packNameAlphaAnim = ObjectAnimator.ofFloat(namePack, "alpha", 0f, 1f, 1f); // fade in
                    AnimatorSet packNameSet = new AnimatorSet();
                    packNameSet.playTogether(packNameTranslationY, packNameAlphaAnim);
                    packNameSet.setDuration(83).setStartDelay(offsetDelay);
                    packNameSet.setInterpolator(new DecelerateInterpolator()); //start fast, decelerate
                    packNameSet.start();

                    // escudos y copas de cada torneo del pack
                    for(int k=0;k<trofeos.getChildCount();k++){
                        RelativeLayout rl = (RelativeLayout)trofeos.getChildAt(k);
                        View escudo = (View)rl.getChildAt(0);
                        View mask = (View) rl.getChildAt(1);
                        View start = (View)rl.getChildAt(2);

                        // RL COPA
                        // FADE IN, TRANSLATION X Y TRANSLATION Y ESCUDO DESDE LA IMAGEN DEL PACK
                        final ValueAnimator trofeoAlphaAnim = ObjectAnimator.ofFloat(rl, "alpha", 0f, 1f, 1f); // fade in
                        // The shield starts at the pack image's centre, as an offset from its own
                        // position, and slides to its place. It fades in with its whole cell.
                        final ValueAnimator escudoTranslationX = ObjectAnimator.ofFloat(escudo, "translationX", getPosXAbsolute(imagenPack, escudo), 0); // translation x
                        final ValueAnimator escudoTranslationY = ObjectAnimator.ofFloat(escudo, "translationY", getPosYAbsolute(imagenPack, escudo), 0); // translation y
                        AnimatorSet escudoSetXY = new AnimatorSet();
                        escudoSetXY.playTogether(escudoTranslationX, escudoTranslationY, trofeoAlphaAnim);
                        escudoSetXY.setDuration(83).setStartDelay(offsetDelay);
                        escudoSetXY.start();

                        // scalex, scaley COPA
                        offsetDelay += 83;
                        final ValueAnimator startScaleX = ObjectAnimator.ofFloat(start, "scaleX", 0, 1); // scale x
                        final ValueAnimator startScaleY = ObjectAnimator.ofFloat(start, "scaleY", 0, 1); // scale y
                        AnimatorSet scaleXY = new AnimatorSet();
                        scaleXY.playTogether(startScaleX, startScaleY);
                        scaleXY.setDuration(83).setStartDelay(offsetDelay);
                        scaleXY.start();
                        offsetDelay += 83;
                    }
                }

                // TITANEO PACK
                if(bloqueado <= 0) {
                    final ValueAnimator imagePackScaleX = ObjectAnimator.ofFloat(imagenPack, "scaleX", 1, 1.1f); // scale x
                    final ValueAnimator imagePackScaleY = ObjectAnimator.ofFloat(imagenPack, "scaleY", 1, 1.1f); // scale y
                    imagePackScaleX.setRepeatCount(1);
                    imagePackScaleX.setRepeatMode(ValueAnimator.REVERSE);
                    imagePackScaleY.setRepeatCount(1);
                    imagePackScaleY.setRepeatMode(ValueAnimator.REVERSE);
                    AnimatorSet imagePackBumpAnim = new AnimatorSet();
                    imagePackBumpAnim.playTogether(imagePackScaleX, imagePackScaleY);
                    imagePackBumpAnim.setDuration(83);
                    imagePackBumpAnim.setStartDelay(offsetDelay);
                    imagePackBumpAnim.start();
                    offsetDelay += 83;
                }

                // IMAGEN NEW
                if(isFirstTimeFinal && nuevo > 0) {
                    final ValueAnimator imagenNewScaleX = ObjectAnimator.ofFloat(imagenNew, "scaleX", 4f, 1f); // scale x
                    final ValueAnimator imagenNewScaleY = ObjectAnimator.ofFloat(imagenNew, "scaleY", 4f, 1f); // scale y
                    final ValueAnimator imagenNewAlpha = ObjectAnimator.ofFloat(imagenNew, "alpha", 0f, 1f, 1f); // fade in
                    AnimatorSet imageNewSet = new AnimatorSet();
                    imageNewSet.playTogether(imagenNewScaleX, imagenNewScaleY, imagenNewAlpha);
                    imageNewSet.setStartDelay(offsetDelay);
                    imageNewSet.start();
                    offsetDelay += 83;
                }

                // boton desbloquear y flechas der izq amigos
                if(!packsAlreadyVisited.containsKey(pack.optInt("id")) ||
                        packsAlreadyVisited.get(pack.optInt("id")) == false){
                    final ValueAnimator flechaDerTranslationY = ObjectAnimator.ofFloat(flechaDer, "translationY", 200, 0); // vertical translation
                    final ValueAnimator flechaIzqTranslationY = ObjectAnimator.ofFloat(flechaIzq, "translationY", 200, 0); // vertical translation
                    final ValueAnimator flechaDerAlphaAnim = ObjectAnimator.ofFloat(flechaDer, "alpha", 0f, 1f, 1f); // fade in
                    final ValueAnimator flechaIzqAlphaAnim = ObjectAnimator.ofFloat(flechaIzq, "alpha", 0f, 1f, 1f); // fade in
                    AnimatorSet flechasAnimatorSet = new AnimatorSet();
                    flechasAnimatorSet.playTogether(flechaDerTranslationY, flechaDerAlphaAnim, flechaIzqTranslationY, flechaIzqAlphaAnim);
                    flechasAnimatorSet.setStartDelay(offsetDelay);
                    flechasAnimatorSet.setDuration(83).start();
                    // Leaves a 300 ms gap after the 83 ms arrow animation before the unlock button
                    // starts fading in.
                    offsetDelay += 300;

                    // btn desbloquear.
                    final ValueAnimator unlockTournamentButtonAnim = ObjectAnimator.ofFloat(btnDesbloquear, "alpha", 0f, 1f, 1f);
                    unlockTournamentButtonAnim.setDuration(DURATION_500_MSEC);
                    unlockTournamentButtonAnim.setInterpolator(new DecelerateInterpolator());
                    unlockTournamentButtonAnim.setStartDelay(offsetDelay);
                    unlockTournamentButtonAnim.start();
                }
                // Marks the pack as visited after scheduling, so the next switch to it skips the
                // full entrance.
                packsAlreadyVisited.put(pack.optInt("id"), true);
            }
        });
    }

    /**
     * Posted so it runs after layout and only when no tutorial layer is already on screen. If the
     * general check reports no undone sequence, the tournament tutorial opens only when its own
     * sequence is still undone. Otherwise the generic tutorial fragment opens.
     */
    private void loadTutorial(View viewToPost)
    {

        viewToPost.post(new Runnable()
        {
            @Override
            public void run()
            {
                boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();

                if(!hasLayerOnScreen)
                {
                    if(!TutorialManager.getInstance().hasUndoneSequence())
                    {
                        boolean tournamentSequenceDone = !TutorialManager.getInstance().hasUndoneSequence(SequenceType.TOURNAMENT);

                        if(!tournamentSequenceDone)
                        {
                            miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.TOURNAMENT));
                        }
                    }
                    else
                    {
                        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
                    }
                }
            }
        });
    }

    /**
     * Returns the horizontal distance from viewDst's left edge to viewSrc's centre in screen
     * coordinates. Example: src at x=100 with width 200 has centre 200, and dst at x=350 gives
     * -150. Used as a starting translationX, this puts dst under src's centre.
     */
    private int getPosXAbsolute(View viewSrc, View viewDst)
    {
        int[] locationDst = {0, 0};
        int[] locationSrc = {0, 0};
        // Get the x, y location and store it in the location[] array
        viewSrc.getLocationOnScreen(locationSrc);
        viewDst.getLocationOnScreen(locationDst);
        int centerSrc = locationSrc[0]+(viewSrc.getWidth()/2);
        return centerSrc - locationDst[0];
    }

    /**
     * Vertical counterpart: distance from viewDst's top to viewSrc's vertical centre, in screen
     * pixels.
     */
    private int getPosYAbsolute(View viewSrc, View viewDst)
    {
        int[] locationDst = {0, 0};
        int[] locationSrc = {0, 0};
        // Get the x, y location and store it in the location[] array
        viewSrc.getLocationOnScreen(locationSrc);
        viewDst.getLocationOnScreen(locationDst);
        int centerSrc = locationSrc[1]+(viewSrc.getHeight()/2);
        return  centerSrc - locationDst[1];
    }

    /**
     * Returns false when the response has no "mundos" array or when idMundo does not point to an
     * object in it. In that case loadPacks builds nothing. packs can still be null if the world
     * lacks a "packs" key.
     */
    private boolean loadJSONTorneosPack(int idMundo)
    {
        boolean res = false;
        JSONArray mundos = receivedData.optJSONObject("datos").optJSONArray("mundos");
        if(mundos != null)
        {
            currentMundo = mundos.optJSONObject(idMundo);
            if(currentMundo != null)
            {
                packs = currentMundo.optJSONArray("packs");
                res = true;
            }
        }
        return res;
    }

    /**
     * Does nothing unless the fragment is attached and has a view. Resetting isFirstTime here
     * makes the first pack shown after every load animate the progress bar again.
     */
    private void loadPacks(final int idMundo)
    {
        if(isAdded() && getView() != null)
        {
            isFirstTime = true;
            maxWidthBarra = (int) getResources().getDimension(R.dimen.torneos_packs_max_width_barra);
            if(this.loadJSONTorneosPack(idMundo))
            {
                if(currentMundo.optInt("progreso") == 1)
                {
                    trofeos_conseguidos = currentMundo.optDouble("trofeos_conseguidos");
                    LinearLayout ll = (LinearLayout)getView().findViewById(R.id.torneos_progreso_ll_numbers);
                    LinearLayout progressBarSocialAvatarContainer = (LinearLayout)getView().findViewById(R.id.progressBarSocialAvatarContainer);
                    torneosActivos = 0;
                    // Each progress slot is labelled 1, 2, 3 and so on. A slot stays visible only
                    // if packs has an object at the same index whose "torneos" is not exactly "0".
                    // progressBarSocialAvatarContainer must have at least as many children as ll.
                    for(int i=0; i<ll.getChildCount(); i++)
                    {
                        ((TextView)ll.getChildAt(i)).setText(""+(i+1));

                        if(packs.optJSONObject(i) != null && !packs.optJSONObject(i).optString("torneos").equals("0"))
                        {
                            ll.getChildAt(i).setVisibility(View.VISIBLE);
                            progressBarSocialAvatarContainer.getChildAt(i).setVisibility(View.VISIBLE);
                            torneosActivos++;
                        }else{
                            ll.getChildAt(i).setVisibility(View.GONE);
                            progressBarSocialAvatarContainer.getChildAt(i).setVisibility(View.GONE);
                        }
                    }
                }
                else
                {
                    trofeos_conseguidos = 0;
                }
                final ScrollHorizontalPager hp = (ScrollHorizontalPager)getView().findViewById(R.id.torneos_hp);
                final ImageView iv_bracket = (ImageView) getView().findViewById(R.id.torneos_iv_square);

                if(this.isTutorialAction)
                {
                    hp.setTouchable(false);
                }

                hp.setInterface(new IBoxPreview()
                {
                    @Override
                    public void titleSeccion(String seccion) { }

                    @Override
                    public void moveLittleBox(int scrollX, int scrollY, int maxScrollX, int maxScrollY)
                    {
                        // Guard against dividing by zero when no slot is active.
                        if(torneosActivos == 0)
                            return;
                        // The integer division happens before conversion to float. Example:
                        // maxWidthBarra 700 with 3 active slots gives maxWidth 233. With scrollX
                        // 500 of maxScrollX 1000, the bracket's left margin becomes 116.
                        final float maxWidth = maxWidthBarra/torneosActivos;
                        final float left_margin = scrollX * maxWidth/maxScrollX;
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)iv_bracket.getLayoutParams();
                        lp.leftMargin = (int)left_margin;
                        iv_bracket.setLayoutParams(lp);
                    }
                });

                hp.setItemDivider(1);
                // Old pages are removed so a refresh from onEventMainThread does not append
                // duplicate pages.
                hp.removeAllViews();
                final int lastPack = currentMundo.optInt("ultimo_pack");
                // se detiene en el primer pack que no sea un objeto
                for(int i=0;i<packs.length() && packs.optJSONObject(i) != null;i++)
                {
                    // The first and last ids are taken from entries of packs whatever their
                    // "torneos" value. The last id is set only if the loop reaches the final
                    // index.
                    if(i == 0)
                        firstTournFromThisPack = packs.optJSONObject(i).optString("id");
                    if(i == packs.length()-1)
                        lastTournFromThisPack = packs.optJSONObject(i).optString("id");

                    // Packs whose "torneos" field is exactly "0" get no page.
                    if(!packs.optJSONObject(i).optString("torneos").equals("0"))
                    {
                        final JSONObject pack = packs.optJSONObject(i);
                        View item = createTorneoPack(i, pack);
                        if(item != null)
                        {
                            hp.addView(item);
                        }
                    }
                }

                hp.setOnScreenSwitchListener(new HorizontalPager.OnScreenSwitchListener() {
                    @Override
                    public void onScreenSwitched(int screen) {

                        // currentNombreDivision must be updated before the pack can be tapped,
                        // because goToTorneosMap reads it.
                        JSONObject currentPackJSON = packs.optJSONObject(screen);
                        currentNombreDivision = currentPackJSON.optString("nombre_division");
                        View currentPackView = hp.getChildAt(screen);

                        // updateamos los valores de amigos a la izquierda y a la derecha
                        updateSocialFriendMarginValues(currentPackView, currentPackJSON, firstTournFromThisPack, lastTournFromThisPack);

                        loadAnimationTorneoPack(currentPackView, currentPackJSON);
                    }
                });
                // Jumps to the world's "ultimo_pack" index.
                hp.setCurrentScreen(lastPack,true);

            }
        }
    }

    /**
     * Counts friends whose pack id lies between the first id and the current id (excluding pack 0)
     * as previous. Friends between the current id and the last id count as future. Example with
     * first 3, last 7 and current 5: packs 4 → previous, 6 → future, and 2, 5 or 0 → neither.
     * Integer.parseInt throws if either bound is not a numeric string.
     */
    private void updateSocialFriendMarginValues(View currentPackView, JSONObject currentPackJSON, String firstTournFromThisPack, String lastTournFromThisPack){
        int friendsInPreviousTournaments = 0;
        int friendsInFutureTournaments = 0;
        SparseArray<FacebookFriend> facebookInGameFriends = UserManager.getInstance().getFacebookInGameFriends();

        for(int i=0;i<facebookInGameFriends.size();i++){
            int key = facebookInGameFriends.keyAt(i);
            FacebookFriend facebookInGameFriend = facebookInGameFriends.get(key);
            int tournamentPackId = facebookInGameFriend.getPack();
            if(tournamentPackId < currentPackJSON.optInt("id") && tournamentPackId >= Integer.parseInt(firstTournFromThisPack) && tournamentPackId != 0){
                friendsInPreviousTournaments++;
            }else if(tournamentPackId > currentPackJSON.optInt("id") && tournamentPackId <= Integer.parseInt(lastTournFromThisPack)){
                friendsInFutureTournaments++;
            }

        }

        TextView textViewFriendsIzqda = (TextView)currentPackView.findViewById(R.id.leftArrowFriendsNum);
        TextView textViewFriendsDer = (TextView)currentPackView.findViewById(R.id.rightArrowFriendsNum);

        TextView friendsTextDer = (TextView)currentPackView.findViewById(R.id.item_torneos_pack_flecha_der_tv_friends);
        TextView friendsTextIzqda = (TextView)currentPackView.findViewById(R.id.item_torneos_pack_flecha_izq_tv_friends);
        // A count of zero hides the number and its label with INVISIBLE rather than GONE, so the
        // arrow layout keeps its space.
        if(friendsInPreviousTournaments > 0){
            textViewFriendsIzqda.setVisibility(View.VISIBLE);
            friendsTextIzqda.setVisibility(View.VISIBLE);
            textViewFriendsIzqda.setText("+" + friendsInPreviousTournaments);
        }else{
            textViewFriendsIzqda.setVisibility(View.INVISIBLE);
            friendsTextIzqda.setVisibility(View.INVISIBLE);
        }

        if(friendsInFutureTournaments > 0){
            textViewFriendsDer.setVisibility(View.VISIBLE);
            friendsTextDer.setVisibility(View.VISIBLE);
            textViewFriendsDer.setText("+" + friendsInFutureTournaments);
        }else{
            textViewFriendsDer.setVisibility(View.INVISIBLE);
            friendsTextDer.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Returns null when inflation fails, and loadPacks then skips the page. A "bloqueado" of 2
     * shows an unlock button that parses the pack and opens the unlock layer. Other positive
     * values show neither the button nor a tap action on the image. 0 or a missing key makes the
     * image open the map with no tournament preselected.
     */
    private View createTorneoPack(final int posPack, final JSONObject pack)
    {
        View item = Layer.inflar(getActivity(), R.layout.item_torneos_pack, null, false);
        if(item == null){
            return null;
        }



        final ImageView imgPack = (ImageView)item.findViewById(R.id.item_torneos_pack_iv_packimg);

        // los packs desbloqueados muestran la imagen por defecto y abren el mapa al pulsarlos
        if(pack.optInt("bloqueado") > 0)
        {
            if(pack.optInt("bloqueado") == 2)
            {
                item.findViewById(R.id.item_torneos_pack_tv_desbloquear).setVisibility(View.VISIBLE);
                ((TextView) item.findViewById(R.id.item_torneos_pack_tv_desbloquear)).setText(Lang.get("social", "desbloquear"));
                item.findViewById(R.id.item_torneos_pack_tv_desbloquear).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View view)
                    {
                        TournamentPackParser parser = new TournamentPackParser(pack);
                        TournamentPack tournamentPack = parser.obtainTournamentPack();
                        loadUnlockTournament(tournamentPack);
                    }
                });
            }
            else
            {
                item.findViewById(R.id.item_torneos_pack_tv_desbloquear).setVisibility(View.GONE);
            }
        }
        else
        {
            // The placeholder shown here is replaced by the downloaded image when
            // loadAnimationTorneoPack runs for this page.
            imgPack.setImageResource(R.drawable.img_pack_default);
            item.findViewById(R.id.item_torneos_pack_tv_desbloquear).setVisibility(View.GONE);
            imgPack.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    goToTorneosMap(-1,pack.optInt("id"), pack.optInt("conferencia"));
                }
            });
        }
        TextView namePack = (TextView)item.findViewById(R.id.item_torneos_pack_tv_nombre);
        // The label uses the position in packs plus one, for example "NIVEL 3" style text for
        // index 2, not the pack id.
        namePack.setText(Lang.get("comun","nivel").toUpperCase()+" "+(posPack+1));

        TextView tvNumFriendsDer = (TextView)item.findViewById(R.id.rightArrowFriendsNum);
        TextView tvNumFriendsIzq = (TextView)item.findViewById(R.id.leftArrowFriendsNum);
        TextView tvFriendsDer = (TextView)item.findViewById(R.id.item_torneos_pack_flecha_der_tv_friends);
        TextView tvFriendsIzq = (TextView)item.findViewById(R.id.item_torneos_pack_flecha_izq_tv_friends);
        tvFriendsDer.setText(Lang.get("comun", "amigos"));
        tvFriendsIzq.setText(Lang.get("comun", "amigos"));


        // The first and last indexes of packs hide their left and right friend arrows
        // respectively.
        if(posPack == 0){
            tvNumFriendsIzq.setVisibility(View.INVISIBLE);
            item.findViewById(R.id.item_torneos_pack_flecha_izq_tv_friends).setVisibility(View.INVISIBLE);
            item.findViewById(R.id.leftArrow).setVisibility(View.INVISIBLE);
        }
        if(posPack == packs.length()-1){
            tvNumFriendsDer.setVisibility(View.INVISIBLE);
            item.findViewById(R.id.item_torneos_pack_flecha_der_tv_friends).setVisibility(View.INVISIBLE);
            item.findViewById(R.id.rightArrow).setVisibility(View.INVISIBLE);
        }

        loadSocialFriendAvatarsForPack(item, pack.optInt("id"));
        String[] trofeos = pack.optString("trofeos").split(",");
        String[] torneos = pack.optString("torneos").split(",");
        // Cups are filled only when "trofeos" has exactly five comma-separated entries. "torneos"
        // must then hold five numeric entries too, or parseInt throws.
        if(trofeos.length == 5)
        {
            final LinearLayout ll = (LinearLayout)item.findViewById(R.id.item_torneos_pack_ll_mini_copas);
            int actual = -1;
            for(int k=0; k<trofeos.length; k++)
            {
                // actual is the first tournament with zero trophies in an open pack, meaning the
                // next one to play. Example: "2,1,0,0,0" in an open pack gives actual 2, so
                // entries 3 and 4 are masked and not clickable. In a locked pack actual stays -1,
                // so every zero entry is masked.
                if(actual == -1 && trofeos[k].equals("0") && pack.optInt("bloqueado") == 0)
                    actual = k;

                RelativeLayout rl = (RelativeLayout)ll.getChildAt(k);
                final boolean mask = trofeos[k].equals("0") && k != actual;
                final int idTorneo = Integer.parseInt(torneos[k]);
                final String imgTournament = getUrlImageTournament(imgPack.getContext(), idTorneo,true);

                ImageDownloaderProvider.get().setImageCache(imgTournament, (ImageView) rl.getChildAt(0));

                ImageView tournamentMask = (ImageView) rl.getChildAt(1);
                if(mask)
                {
                    // The mask is tinted and set to 60% opacity over tournaments that cannot be
                    // played yet.
                    ImageUtils.setTint(tournamentMask, R.drawable.frame_torneos_mask, Color.WHITE, Color.BLACK);
                    tournamentMask.setAlpha(0.6f);
                }
                ((ImageView)rl.getChildAt(2)).setImageResource(Functions.getIdImgCupTorneo(Integer.parseInt(trofeos[k])));

                final int finalK = k;
                if(trofeos[k].equals("0") && k != actual) {
                    //no clickable
                }else{
                    // A shared listener is attached to all three children of the cell, so a tap
                    // anywhere on the cup opens the map at that tournament index.
                    View.OnClickListener goToTorneosMapListener = new View.OnClickListener() {
                        public void onClick(View v) {
                            goToTorneosMap(finalK,pack.optInt("id"), pack.optInt("conferencia"));
                        }
                    };

                    rl.getChildAt(0).setOnClickListener(goToTorneosMapListener);
                    rl.getChildAt(1).setOnClickListener(goToTorneosMapListener);
                    rl.getChildAt(2).setOnClickListener(goToTorneosMapListener);
                }


            }
        }
        return item;
    }

    /**
     * The layer is placed before initialize so that its callbacks, which this fragment implements,
     * act on a layer already on screen.
     */
    private void loadUnlockTournament(TournamentPack tournamentPack) {
        UnlockTournament unlockTournament = new UnlockTournament(getActivity());
        miInterfaz.setLayer(unlockTournament);
        unlockTournament.initialize(this, tournamentPack);
    }

    /**
     * Fills up to three avatar slots, in order, with friends playing exactly this pack. A slot is
     * taken only while it is GONE. Further friends are just counted, so five matching friends show
     * three avatars and "(+2)".
     */
    private void loadSocialFriendAvatarsForPack(View item, int packId) {
        FacebookSocialAvatar avatarFriend1 = (FacebookSocialAvatar)item.findViewById(R.id.inc_avatar_image1);
        FacebookSocialAvatar avatarFriend2 = (FacebookSocialAvatar)item.findViewById(R.id.inc_avatar_image2);
        FacebookSocialAvatar avatarFriend3 = (FacebookSocialAvatar)item.findViewById(R.id.inc_avatar_image3);

        final int avatarWidthAndHeight = getResources().getDimensionPixelSize(R.dimen.avatar_pack_size);


        int aditionalFriendsPlayingThisPack = 0;

        SparseArray<FacebookFriend> facebookInGameFriends = UserManager.getInstance()
                .getFacebookInGameFriends();



        for(int i=0;i<facebookInGameFriends.size();++i){
            int key = facebookInGameFriends.keyAt(i);
            FacebookFriend facebookInGameFriend = facebookInGameFriends.get(key);
            if(friendIsPlayingTournamentFromThisPack(facebookInGameFriend.getPack(), packId)){
                FacebookSocialAvatar imageViewToUpdate;
                if(avatarFriend1.getVisibility() == View.GONE){
                    avatarFriend1.setVisibility(View.VISIBLE);
                    imageViewToUpdate = avatarFriend1;
                }else if(avatarFriend2.getVisibility() == View.GONE){
                    avatarFriend2.setVisibility(View.VISIBLE);
                    imageViewToUpdate = avatarFriend2;
                }else if(avatarFriend3.getVisibility() == View.GONE){
                    avatarFriend3.setVisibility(View.VISIBLE);
                    imageViewToUpdate = avatarFriend3;
                }else{
                    aditionalFriendsPlayingThisPack++;
                    continue;
                }
                String url = "https://graph.facebook.com/" + facebookInGameFriend.getFacebookId() + "/picture?width="+ avatarWidthAndHeight+"&height="+avatarWidthAndHeight;
                ImageDownloaderProvider.get().setImageCache(url, imageViewToUpdate);
                imageViewToUpdate.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.avatar_border_width));

            }

        }

        if(aditionalFriendsPlayingThisPack > 0){
            TextView aditionalFriendsOnThisPackTv = (TextView) item.findViewById(R.id.aditionalFriendsOnThisPack);
            aditionalFriendsOnThisPackTv.setVisibility(View.VISIBLE);
            aditionalFriendsOnThisPackTv.setText("(+" + aditionalFriendsPlayingThisPack +")");
        }


    }
    /**
     * A friend plays this pack only when the ids are equal.
     */
    private boolean friendIsPlayingTournamentFromThisPack(int currentPlayingPackNumber, int packToMatchId){
        return currentPlayingPackNumber == packToMatchId ? true:false;
    }

    /**
     * A non-negative posTorneo opens the map with that tournament preselected, and -1 opens the
     * plain map. The bundle carries the pack id, current world, conference, last pack and division
     * name.
     */
    private void goToTorneosMap(int posTorneo, int idPack, int conferenciaPack)
    {
        final TournamentsMap tm;
        if(posTorneo >= 0)
        {
            tm = TournamentsMap.newInstance(true, posTorneo);
        }
        else
        {
            tm = TournamentsMap.newInstance();
        }
        final Bundle b = new Bundle();
        b.putInt("id_pack", idPack);
        b.putInt("mundo", mundo);
        b.putInt("conferencia_pack", conferenciaPack);
        b.putInt("ultimo_pack", currentMundo.optInt("ultimo_pack"));
        b.putString("nombre_division", currentNombreDivision);
        tm.setArguments(b);

        miInterfaz.cambiarDeFragment(tm);
    }

    /**
     * Shows the two-world chooser as a layer with a fixed safe id, so the buttons can remove it by
     * that id. While it is shown, back removes all views and finishes the fragment. A world button
     * first clears that back handler, then loads world 0 (especiales) or world 1 (regulares).
     */
    private void loadSelectorMundos()
    {
        View v = Layer.inflar(getActivity(),R.layout.inc_torneos_selector_mundos,null,false);
        if(v != null)
        {
            v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_selector_mundos));
            final TextView tvRegulares = (TextView)v.findViewById(R.id.inc_torneos_selector_mundos_tv_comunes);
            final TextView ivRegulares = (TextView)v.findViewById(R.id.inc_torneos_selector_mundos_iv_comunes);
            final TextView tvEspeciales = (TextView)v.findViewById(R.id.inc_torneos_selector_mundos_tv_especiales);
            final TextView ivEspeciales = (TextView)v.findViewById(R.id.inc_torneos_selector_mundos_iv_especiales);
            tvRegulares.setText(Lang.get("torneos", "torneos_regulares"));
            tvEspeciales.setText(Lang.get("torneos", "torneos_especiales"));

            ivEspeciales.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Measured inside post so the height is known. Timeline: the especiales button
                    // rises over the default 300 ms to -20 and settles at 300. Regulares starts at
                    // 333 and settles at 633. The texts follow at 799 and 1132.
                    int height = ivEspeciales.getHeight();
                    int offsetDelay = 0;
                    // FADE IN, TRANSLATION Y DE ESPECIALES
                    final ValueAnimator ivEspecialesTranslationY = ObjectAnimator.ofFloat(ivEspeciales, "translationY", height, -20); // vertical translation
                    final ValueAnimator ivEspecialesFadeIn = ObjectAnimator.ofFloat(ivEspeciales, "alpha", 0f, 1f, 1f); // fade in
                    AnimatorSet ivEspecialesEnterAnim = new AnimatorSet();
                    ivEspecialesEnterAnim.playTogether(ivEspecialesTranslationY, ivEspecialesFadeIn);
                    ivEspecialesEnterAnim.setInterpolator(new DecelerateInterpolator());
                    ivEspecialesEnterAnim.start();
                    offsetDelay += 300;

                    // TRANSLATION Y DE ESPECIALES DESDE -20 HASTA = 0 PARA EFECTO MUELLE
                    final ValueAnimator ivEspecialesTranslationY2 = ObjectAnimator.ofFloat(ivEspeciales, "translationY", -20, 0); // vertical translation
                    ivEspecialesTranslationY2.setInterpolator(new DecelerateInterpolator());
                    ivEspecialesTranslationY2.setDuration(166);
                    ivEspecialesTranslationY2.setStartDelay(offsetDelay);
                    ivEspecialesTranslationY2.start();

                    // FADE IN, TRANSLATION Y DE REGULARES
                    final ValueAnimator ivRegularesTranslationY = ObjectAnimator.ofFloat(ivRegulares, "translationY", height, -20); // vertical translation
                    final ValueAnimator ivRegularesFadeIn = ObjectAnimator.ofFloat(ivRegulares, "alpha", 0f, 1f, 1f); // fade in
                    AnimatorSet ivRegularesEnterAnim = new AnimatorSet();
                    ivRegularesEnterAnim.playTogether(ivRegularesTranslationY, ivRegularesFadeIn);
                    ivRegularesEnterAnim.setInterpolator(new DecelerateInterpolator());
                    ivRegularesEnterAnim.setStartDelay(333);
                    ivRegularesEnterAnim.start();

                    // TRANSLATION Y DE REGULARES DESDE -20 HASTA = 0 PARA EFECTO MUELLE
                    final ValueAnimator ivRegularesTranslationY2 = ObjectAnimator.ofFloat(ivRegulares, "translationY", -20, 0); // vertical translation
                    ivRegularesTranslationY2.setInterpolator(new DecelerateInterpolator());
                    ivRegularesTranslationY2.setDuration(166);
                    ivRegularesTranslationY2.setStartDelay(633);
                    ivRegularesTranslationY2.start();
                    offsetDelay += 499;

                    // TEXTOS DE ESPECIALES Y REGULARES. FADE IN Y TRANSLATION Y
                    final ValueAnimator tvEspecialesFinalTranslationY = ObjectAnimator.ofFloat(tvEspeciales, "translationY", height, 0); // vertical translation
                    final ValueAnimator tvEspecialesFadeIn = ObjectAnimator.ofFloat(tvEspeciales, "alpha", 0f, 1f, 1f); // fade in
                    AnimatorSet tvEspecialesSet = new AnimatorSet();
                    tvEspecialesSet.playTogether(tvEspecialesFinalTranslationY, tvEspecialesFadeIn);
                    tvEspecialesSet.setInterpolator(new DecelerateInterpolator());
                    tvEspecialesSet.setStartDelay(offsetDelay);
                    tvEspecialesSet.start();
                    offsetDelay += 333;

                    final ValueAnimator tvRegularesFinalTranslationY = ObjectAnimator.ofFloat(tvRegulares, "translationY", height, 0); // vertical translation
                    final ValueAnimator tvRegularesFadeIn = ObjectAnimator.ofFloat(tvRegulares, "alpha", 0f, 1f, 1f); // fade in
                    AnimatorSet tvRegularesSet = new AnimatorSet();
                    tvRegularesSet.playTogether(tvRegularesFinalTranslationY, tvRegularesFadeIn);
                    tvRegularesSet.setInterpolator(new DecelerateInterpolator());
                    tvRegularesSet.setStartDelay(offsetDelay);
                    tvRegularesSet.start();
                }
            });

            ivEspeciales.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    miInterfaz.checkBackRunnable(false, null);
                    miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_selector_mundos));
                    mundo = 0;
                    loadPacks(mundo);
                }
            });
            ivRegulares.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    miInterfaz.checkBackRunnable(false, null);
                    miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_selector_mundos));
                    mundo = 1;
                    loadPacks(mundo);
                }
            });
            miInterfaz.checkBackRunnable(true, new Runnable() {
                @Override
                public void run() {
                    miInterfaz.removeAllViews();
                    miInterfaz.finishFragment();
                }
            });
            miInterfaz.setLayer(v);
        }
    }

    /**
     * No listeners are set up here. The tap actions are attached as pages are built.
     */
    private void setListeners() { }

    private void loadTextos()
    {
        setSectionText();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Método llamado en el onDestroyView. Se utiliza para ir limpiando los datos y vistas que vamos creando.
     */
    @Override
    public void onDestroyView()
    {
        if(dataAT != null)
        {
            dataAT.cancel(true);
        }
        removeHpViews();
        super.onDestroyView();
    }

    /*
        Sobreescribimos el método isFullScreenFragment (false)
     */
    @Override
    public boolean isFullScreenFragment()
    {
        return false;
    }

    /* remove de las vistas.
    * */
    private void removeHpViews()
    {
        if(getView() != null)
        {
            if(getView().findViewById(R.id.torneos_hp) != null)
            {
                ((ScrollHorizontalPager)getView().findViewById(R.id.torneos_hp)).removeAllViews();
            }
        }
    }

    /**
     * Reloads data only while attached and only when no tutorial sequence is pending, so a refresh
     * does not interrupt a tutorial.
     */
    public void onEventMainThread(UpdateTournaments updateTournaments)
    {
        if(this.isAdded())
        {
            boolean hasUndoneSequence = TutorialManager.getInstance().hasUndoneSequence();

            if(!hasUndoneSequence)
            {
                loadData();
            }
        }
    }

    /**
     * Unlock-layer callback: opens the tournament daily-tasks screen with the given tasks.
     */
    @Override
    public void launchTasks(DailyTasks tasks)
    {
        this.miInterfaz.cambiarDeFragment(Tasks.newInstance(TasksType.TOURNAMENT, tasks));
    }

    /**
     * Unlock-layer callback: removes the unlock layer using the same id it was registered under.
     */
    @Override
    public void closeUnlockTournament()
    {
        this.miInterfaz.removeLayerById(UnlockTournament.SAFE_LAYOUT_ID);
    }

    @Override
    public void finishFragment()
    {
        this.miInterfaz.finishFragment();
    }

    @Override
    public BaseBehavior getBaseBehaviour()
    {
        return this.miInterfaz;
    }

    /* Reinicia los packs visitados para que sus animaciones de entrada se repitan
    * */
    @Override
    public void cleanAlreadyVisitedPacks()
    {
        this.packsAlreadyVisited = new HashMap<Integer, Boolean>();
    }
}
