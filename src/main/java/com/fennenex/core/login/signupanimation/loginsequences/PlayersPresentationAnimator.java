/*
 * Sequences an intro of logos, batches of up to three silhouetted player cards and the field lines
 * behind them. showLogos plays the intro, loadPlayers shows a batch, revealPlayersHidden unveils
 * it, and hidePlayers or finishScene clears it. Views come from the listener, which is notified
 * through logosReady, playersHiddenReady, playersRevealed, playersGone and finished as steps
 * conclude. A chainDelay cursor lays the intro animations on one timeline, with each step adding
 * its share. Three PlayerPortrait slots are built lazily on the first load and placed using the
 * field-line gaps.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.AnimationPool;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.lib.animations.SimpleAnimation;

import java.util.LinkedList;
import java.util.Queue;

public class PlayersPresentationAnimator {
    /**
     * Scales durations and delays across these classes; for example, a 300 ms step becomes 225 ms.
     */
    public static final float ANIM_FACTOR = 0.75f;

    private LoginPlayersPresentationListener listener;
    private PlayerPortrait[] playerSlots;
    /**
     * Timeline cursor in ms. Each intro step starts at its current value and then advances it.
     */
    private int chainDelay = 0;
    /**
     * Highest slot index that received a player in the last batch; the reveal callback is attached
     * to that slot.
     */
    private int nLastSlotUsed = 0;
    private Queue<Footballer> currentBatch = new LinkedList<>();
    /**
     * Countdown of slot callbacks still pending during hidePlayers.
     */
    private int playersToHide = 0;
    /**
     * Compared with slot indices when choosing which card gets the best-player treatment.
     */
    private int currentBatchBestPlayerId;

    private FieldLinesAnimator linesAnimator;
    private AnimationPool animationPool;

    public PlayersPresentationAnimator(LoginPlayersPresentationListener listener, View fieldLines) {
        this.listener = listener;
        animationPool = new AnimationPool();
        linesAnimator = new FieldLinesAnimator(fieldLines);
    }

    /**
     * Timeline from 0: the background fades in at 0 and the texts slide in at 150, 375 and 600 ms.
     * The logos rise at 825 ms, and the glow fades in at 1200 ms with the listener that calls
     * logosReady.
     */
    public void showLogos(){
        chainDelay = 0;

        showWhiteBackground();
        animateLogosEntrance();
        riseLogos();
        showResplandor();
    }

    private void showWhiteBackground(){
        final View logosBackground = listener.getViewById(R.id.team_presentation_v_logos_background);
        SimpleAnimation simpleAnimation = new SimpleAnimation()
                .newAnimation(logosBackground, "alpha", 0f, 1f).setDuration((long)(ANIM_FACTOR * 300))
                .setVisibilityInitial(View.INVISIBLE);

        simpleAnimation.start();
        animationPool.add(simpleAnimation);

        chainDelay += 200 * ANIM_FACTOR;
    }

    private void animateLogosEntrance(){
        View logosTexts = listener.getViewById(R.id.team_presentation_ll_players_logo);
        TextView text01 = (TextView) listener.getViewById(R.id.team_presentation_tv_player_pack01);
        TextView text02 = (TextView) listener.getViewById(R.id.team_presentation_tv_player_pack02);
        TextView text03 = (TextView) listener.getViewById(R.id.team_presentation_tv_player_pack03);

        int timeEachText = (int)(300 * ANIM_FACTOR);

        animateTeamPresentationLogoText(text01, true, chainDelay + 0,timeEachText);
        animateTeamPresentationLogoText(text02, false, chainDelay + timeEachText, timeEachText);
        animateTeamPresentationLogoText(text03, true, chainDelay + 2 * timeEachText, timeEachText);

        //reseteamos para evitar fallo por arrastre
        logosTexts.setVisibility(View.VISIBLE);
        // finishScene fades this container to zero alpha, so full opacity is restored here before
        // a new intro.
        logosTexts.setAlpha(1);

        chainDelay += 3 * timeEachText;
    }

    private void animateTeamPresentationLogoText(View texto, boolean derecha, int delay, int duration){
        int[] loc = new int[2];
        texto.getLocationOnScreen(loc);
        // Off-screen start: with derecha true, a text at x 40 that is 300 px wide starts at -340,
        // which puts its right edge at the screen's left edge. false uses the same offset with a
        // positive sign.
        int origin = (derecha ? -1 : 1) * (loc[0] + texto.getWidth());

        SimpleAnimation simpleAnimation = new SimpleAnimation()
                .newAnimation(texto, "translationX", origin, 0).setDuration(duration)
                .setStartDelay(delay).setVisibilityInitial(View.INVISIBLE);
        simpleAnimation.start();
        animationPool.add(simpleAnimation);
    }

    private void riseLogos(){
        View logosTexts = listener.getViewById(R.id.team_presentation_ll_players_logo);
        View logosBackground = listener.getViewById(R.id.team_presentation_v_logos_background);

        int[] loc = new int[2];
        logosTexts.getLocationOnScreen(loc);

        // Rises by the container's on-screen y so its top meets the screen top, for example -600
        // px for y 600, while shrinking to 0.8. The white background fades out starting 150 ms
        // later.
        SimpleAnimation simpleAnimation = new SimpleAnimation()
                .newAnimation(logosTexts, "translationY", 0, -loc[1]).setStartDelay(chainDelay).setDuration((long)(ANIM_FACTOR * 500))
                .newAnimation(logosTexts, "scaleXY", 1, 0.8f).setDuration((long)(ANIM_FACTOR * 500)).playWithLast()
                .newAnimation(logosBackground, "alpha", 1, 0).setDuration((long)(ANIM_FACTOR * 500)).setStartDelay((long)(ANIM_FACTOR * 200)).playWithLast();
        simpleAnimation.start();
        animationPool.add(simpleAnimation);

        chainDelay += 500 * ANIM_FACTOR;
    }

    private void showResplandor(){
        View logosBackground = listener.getViewById(R.id.team_presentation_iv_bgresplandor);

        SimpleAnimation simpleAnimation = new SimpleAnimation()
                .newAnimation(logosBackground, "alpha", 0f, 1f).setDuration((long)(ANIM_FACTOR * 300))
                .setStartDelay(chainDelay).setVisibilityInitial(View.INVISIBLE)
                .addListener(new Runnable() {
                    @Override
                    public void run() {
                        listener.logosReady();
                    }
                }, false);
        simpleAnimation.start();
        animationPool.add(simpleAnimation);
        chainDelay += 200 * ANIM_FACTOR;
    }

    public void showPositionLabel(final String text, final int color){
        final TextView tvPosition = (TextView) listener.getViewById(R.id.team_presentation_tv_players_position);
        // When the current text equals "", an exit step (slide down by the label height and fade
        // out over 225 ms) plays first, and its false-flagged listener updates the label before
        // the entrance.
        boolean hiddenText = tvPosition.getText().equals("");

        SimpleAnimation simpleAnimation = new SimpleAnimation();
        if(hiddenText) {
            simpleAnimation
                .newAnimation(tvPosition, "translationY", 0, tvPosition.getHeight()).setDuration((long)(ANIM_FACTOR * 300))
                .addListener(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update once the scene is no longer running, so a late listener
                        // leaves a stopped scene's label untouched.
                        if (listener.isRunning()){
                            //mantenemos pivoteo superior y fijamos en ese punto
                            tvPosition.setPivotY(0);
                            //actualizamos y ajustamos contenido
                            tvPosition.setText(Lang.get("comun", text));
                            tvPosition.setBackgroundColor(color);

                            //nos ajustamos al tamaño de la imagen
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tvPosition.getLayoutParams();
                            // The top margin equals the logo container's height so the label sits
                            // under the logos, and the zero pivot keeps its top edge fixed there.
                            params.topMargin = listener.getViewById(R.id.team_presentation_ll_players_logo).getHeight();
                            tvPosition.setLayoutParams(params);
                        }
                    }
                }, false)
                .newAnimation(tvPosition, "alpha", 1, 0).setDuration((long) (ANIM_FACTOR * 300)).playWithLast();
        }
        // Entrance: moves from one label height above its spot down to 0 while fading in, and
        // plays after the exit step when there is one.
        simpleAnimation
            .newAnimation(tvPosition, "translationY", -tvPosition.getHeight(), 0)
                .setDuration((long)(ANIM_FACTOR * 300)).playAfterLast()
            .newAnimation(tvPosition, "alpha", 0, 1).setDuration((long) (ANIM_FACTOR * 300)).playWithLast()
            .addListener(new Runnable() {
                @Override
                public void run() {
                    //reseteamos el texto justo cuando empieza su entrada, en ese momento no aparece
                    tvPosition.setText(Lang.get("comun", text));
                }
            }, true);

        simpleAnimation.start();
        animationPool.add(simpleAnimation);
    }

    public Queue<Footballer> loadPlayers(Queue<Footballer> playersToLoad, int idBestPlayer){
        // Player timing starts fresh for each batch. Nothing in the batch path advances
        // chainDelay, so all cards and lines start with no delay.
        chainDelay = 0;

        preloadReferences();
        return showPlayers(playersToLoad, idBestPlayer);
    }

    private Queue<Footballer> showPlayers(Queue<Footballer> playersToLoad, int idBestPlayer){
        // Takes up to three players off the given queue and returns that same, now shorter, queue
        // for the next call.
        Queue<Footballer> remainingPlayers = extractCurrentBatch(playersToLoad);

        currentBatchBestPlayerId = idBestPlayer;
        showCurrentBatch();

        return remainingPlayers;
    }

    private void preloadReferences(){
        //si ya tenemos instanciados los wrappers no repetimos
        if (playerSlots == null) {
            playerSlots = new PlayerPortrait[3];
            // Slots are built only once. For a 1000 px field the gaps are 380 and 1000, and the
            // third slot is shifted by 320 to 700 and 1320.
            int first = linesAnimator.getFirstLineTranslation();
            int second = linesAnimator.getSecondLineTranslation();
            int thirdPlayerOffset = linesAnimator.getFirstLineHeight();

            playerSlots[0] = new PlayerPortrait(listener.getViewById(R.id.team_presentation_rl_player_01), first, second);
            playerSlots[1] = new PlayerPortrait(listener.getViewById(R.id.team_presentation_rl_player_02), first, second);
            playerSlots[2] = new PlayerPortrait(listener.getViewById(R.id.team_presentation_rl_player_03), first + thirdPlayerOffset, second + thirdPlayerOffset);
        }
    }

    private Queue<Footballer> extractCurrentBatch(Queue<Footballer> playersToLoad) {
        currentBatch.clear();
        Footballer footballer;

        // One poll per slot gives at most three players; nulls from a short queue are skipped,
        // leaving a smaller batch.
        for(@SuppressWarnings("unused") PlayerPortrait ignored : playerSlots){
            footballer = playersToLoad.poll();

            if (footballer != null){
                currentBatch.add(footballer);
            }
        }

        //quitamos los jugadores del batch al conjunto ya procesado
        return playersToLoad;
    }

    private void showCurrentBatch(){
        PlayerPortrait.resetChainDelay();

        boolean lastSlot;
        boolean lastPlayer;
        Footballer footballer;

        for (int nSlot = 0; nSlot < playerSlots.length; nSlot++){
            // Every slot's best flag is rewritten, including slots that receive no player.
            playerSlots[nSlot].setBestPlayer(currentBatchBestPlayerId == nSlot);

            footballer = currentBatch.poll();
            if (footballer != null){
                // Exactly one loaded card gets playersHiddenReady. With two players, slot 1 has
                // lastPlayer true; with three, slot 2 has both flags; an empty batch attaches
                // none.
                lastSlot = nSlot == (playerSlots.length - 1);
                lastPlayer = (currentBatch.size() == 0);

                // Clears this card's earlier animations and pending shine before it is reused.
                playerSlots[nSlot].stopAllAnimations();
                playerSlots[nSlot]
                    .loadPlayer(footballer, (int)chainDelay, (lastSlot || lastPlayer) ?  new Runnable() {
                        @Override
                        public void run() {
                            listener.playersHiddenReady();
                        }
                    } : null);

                nLastSlotUsed = nSlot;
            }
        }

        // The field lines step one slot down along with the card entrances.
        linesAnimator.animate(chainDelay);
    }

    private int getPlayersToHide(){
        int nHidden = 0;
        // Counts the cards still marked as shown.
        for (PlayerPortrait player : playerSlots){
            if (!player.isHidden()){
                nHidden++;
            }
        }

        return nHidden;
    }

    public void revealPlayersHidden(){
        PlayerPortrait.resetChainDelay();

        for (int nSlot = 0; nSlot < playerSlots.length; nSlot++){
            // Only slots up to the last used one are stopped, yet every slot runs revealPlayer,
            // and only the last used one carries playersRevealed.
            if (nSlot <= nLastSlotUsed){
                playerSlots[nSlot].stopAllAnimations();
            }

            playerSlots[nSlot].revealPlayer((nSlot == nLastSlotUsed) ?
                new Runnable() {
                    @Override
                    public void run() {
                        listener.playersRevealed();
                    }
                } : null
            );
        }
    }

    public void finishScene(){
        View logosTexts = listener.getViewById(R.id.team_presentation_ll_players_logo);

        SimpleAnimation simpleAnimation = new SimpleAnimation()
                .newAnimation(logosTexts, "alpha", 1, 0).setDuration((long)(ANIM_FACTOR * 500))
                .addListener(new Runnable() {
                    @Override
                    public void run() {
                        listener.finished();
                    }
                }, false);

        simpleAnimation.start();
        animationPool.add(simpleAnimation);

        // Players leave without a playersGone callback; the end of the scene is reported by the
        // fade above.
        hidePlayers(false);
    }

    public void hidePlayers(final boolean withcallback){
        boolean nothingToHide = (getPlayersToHide() == 0);

        if (nothingToHide) {
            if (withcallback) {
                listener.playersGone();
            }
        }else {
            // Counts every slot, not only the shown ones, because tryHidePlayer runs the callback
            // at once for hidden cards. With two shown cards, the hidden card's callback brings
            // the count to 2 immediately, and playersGone fires after both exit listeners.
            playersToHide = playerSlots.length;

            Runnable cb = new Runnable() {
                @Override
                public void run() {
                    playersToHide--;

                    if (playersToHide == 0 && withcallback) {
                        listener.playersGone();
                    }
                }
            };

            for (PlayerPortrait playerSlot : playerSlots) {
                playerSlot.stopAllAnimations();
                playerSlot.tryHidePlayer(cb);
            }

            // The lines advance one slot as the cards leave.
            linesAnimator.animate(0);
        }
    }

    public void hideAllSkipping(View root){//accion a llevar a cabo al pulsar OMITIR
        // Not scaled by ANIM_FACTOR. finished is called through the true-flagged listener, unlike
        // the false-flagged one in finishScene.
        SimpleAnimation simpleAnimation = new SimpleAnimation()
                .newAnimation(root, "alpha", 1, 0).setDuration(150)
                .addListener(new Runnable() {
                    @Override
                    public void run() {
                        listener.finished();
                    }
                }, true)
                .playWithLast();

        simpleAnimation.start();
        animationPool.add(simpleAnimation);
    }

    public void stopAllAnimations(){
        animationPool.release();

        // Slots exist only after the first loadPlayers call.
        if (playerSlots != null){
            for (PlayerPortrait playerSlot : playerSlots){
                playerSlot.stopAllAnimations();
            }
        }

        linesAnimator.stopAllAnimations();
    }

    /**
     * Supplies views by id and receives one notification per scene step; isRunning gates the
     * position-label update.
     */
    public interface LoginPlayersPresentationListener{
        View getViewById(int id);
        boolean isRunning();
        void logosReady();
        void playersHiddenReady();
        void playersRevealed();
        void playersGone();
        void finished();
    }
}
