/*
 * Runs one player card through a cycle of three steps. loadPlayer scales and slides the card in
 * showing only a silhouette, revealPlayer flashes a shine and swaps in the real drawing and name,
 * and tryHidePlayer slides and fades the card out. A static chainDelay, shared by every instance
 * and zeroed through resetChainDelay, staggers shine and reveal timing across cards in the order
 * their methods are called. Each started animation goes into a per-card pool, which
 * stopAllAnimations releases along with any pending shine. playerShown changes when a load or hide
 * is requested, not when the motion ends.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.AnimationPool;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.view.PlayerView;

public class PlayerPortrait {
    private View jugadorView;
    /**
     * Static, so successive cards offset each other. It only grows until resetChainDelay is
     * called.
     */
    private static int chainDelay = 0;
    private boolean playerShown = false;
    /**
     * Posted once per load. It checks playerShown when it runs, so a card hidden in the meantime
     * gets no flash.
     */
    private Runnable shineEffect;
    private View scaleRoot;
    private View hiddenPlayerFront;
    private AnimationPool animationPool;
    private boolean isBestPlayer = false;

    /**
     * Y offsets for jugadorView: firstTrans is where the card rests after loading, and secondTrans
     * is where it exits to.
     */
    private final int firstTrans;
    private final int secondTrans;

    public PlayerPortrait(View _root, int _firsttrans, int _secondtrans){
        shineEffect = new Runnable() {
            @Override
            public void run() {
                if (playerShown){//solo si el jugador sigue en pantalla
                    SimpleAnimation simpleAnimation = new SimpleAnimation()
                            .newAnimation(hiddenPlayerFront, "alpha", 1, 0).setDuration((long) (PlayersPresentationAnimator.ANIM_FACTOR * 150))
                            .newAnimation(hiddenPlayerFront, "alpha", 0, 1).setDuration((long) (PlayersPresentationAnimator.ANIM_FACTOR * 200))
                            .playAfterLast();

                    simpleAnimation.start();
                    animationPool.add(simpleAnimation);
                }
            }
        };

        jugadorView = _root;

        scaleRoot = jugadorView.findViewById(R.id.player_with_name_layout_rl_scaleroot);
        hiddenPlayerFront = jugadorView.findViewById(R.id.player_with_name_layout_hiddenjugador_front);

        animationPool = new AnimationPool();

        firstTrans = _firsttrans;
        secondTrans = _secondtrans;
    }

    public static void resetChainDelay(){
        chainDelay = 0;
    }

    public void setBestPlayer(boolean _isBestPlayer) {
        isBestPlayer = _isBestPlayer;
    }

    public void loadPlayer(final Footballer footballer, final int delay, final Runnable callback){
        // Deferred through the view's message queue, so playerShown only becomes true when this
        // runnable runs, not when loadPlayer returns.
        jugadorView.post(new Runnable() {
            @Override
            public void run() {
                // Scales from near zero to full size over 225 ms (300 × 0.75) after delay. The
                // true-flagged listener draws the footballer into the card and the false-flagged
                // one runs the caller's callback. The 150 ms fade-in and the slide to firstTrans
                // play together with the scale.
                SimpleAnimation simpleAnimation = new SimpleAnimation()
                        .newAnimation(scaleRoot, "scaleXY", 0.001f, 1).setVisibilityInitial(View.INVISIBLE)
                        .setStartDelay(delay).setDuration((long)(PlayersPresentationAnimator.ANIM_FACTOR * 300))
                        .addListener(new Runnable() {
                            @Override
                            public void run() {
                                configPlayerView(footballer);
                            }
                        }, true)
                        .addListener(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null){
                                    callback.run();
                                }
                            }
                        }, false)
                        .newAnimation(jugadorView, "alpha", 0, 1).setDuration((long) (PlayersPresentationAnimator.ANIM_FACTOR * 200)).playWithLast()
                        .newAnimation(jugadorView, "translationY", 0, firstTrans).setDuration((long) (PlayersPresentationAnimator.ANIM_FACTOR * 300)).playWithLast();
                simpleAnimation.start();
                animationPool.add(simpleAnimation);

                // The shine is scheduled when the entrance is started, not after it, using the
                // shared chainDelay.
                startHiddenShine();
                playerShown = true;
            }
        });

    }

    private void configPlayerView(Footballer footballer){
        //ocultamos jugador real
        PlayerView playerView = jugadorView.findViewById(R.id.player_with_name_layout_jugadorview);
        //mostramos silueta oculto
        View playerHiddenView = jugadorView.findViewById(R.id.player_with_name_layout_hiddenjugador);

        // The real drawing is prepared now but kept invisible; only the silhouette shows, with no
        // name, until revealPlayer swaps them.
        playerView.drawPlayer(footballer, false);
        playerView.setVisibility(View.INVISIBLE);
        playerHiddenView.setVisibility(View.VISIBLE);
        //info jugador
        TextView playerName = jugadorView.findViewById(R.id.player_with_name_layout_tv_name);
        playerName.setText(footballer.getNickname());
        playerName.setVisibility(View.INVISIBLE);
        //main
        jugadorView.setVisibility(View.VISIBLE);
    }

    private void startHiddenShine(){
        // Timing example after resetChainDelay: three loads post their shines at 1500, 1650 and
        // 1800 ms, because each call adds 150 ms (200 × 0.75).
        jugadorView.postDelayed(shineEffect, (long)(chainDelay + 2000 * PlayersPresentationAnimator.ANIM_FACTOR));
        chainDelay += 200 * PlayersPresentationAnimator.ANIM_FACTOR;
    }

    public void revealPlayer(final Runnable callback){
        final View revealShine = jugadorView.findViewById(R.id.player_with_name_layout_revealdestello);
        final View playerName = jugadorView.findViewById(R.id.player_with_name_layout_tv_name);

        // The shine fades in over 300 ms and then out over 375 ms, or 525 ms for the best player,
        // whose start is also pushed back by 375 ms. The true-flagged listener on the fade-out
        // swaps the silhouette for the real drawing. The name then fades in 150 ms later while
        // rising 75 px into place.
        SimpleAnimation simpleAnimation = new SimpleAnimation()
                .newAnimation(revealShine, "alpha", 0f, 1f).setDuration((long)(PlayersPresentationAnimator.ANIM_FACTOR * 400))
                .setStartDelay(isBestPlayer ? (long)(chainDelay + 500 * PlayersPresentationAnimator.ANIM_FACTOR) : chainDelay)
                .newAnimation(revealShine, "alpha", 1f, 0f).setDuration((long)((isBestPlayer ? 700 : 500) * PlayersPresentationAnimator.ANIM_FACTOR))
                .addListener(new Runnable() {
                    @Override
                    public void run() {
                        jugadorView.findViewById(R.id.player_with_name_layout_jugadorview).setVisibility(View.VISIBLE);
                        jugadorView.findViewById(R.id.player_with_name_layout_hiddenjugador).setVisibility(View.GONE);
                    }
                }, true)
                .playAfterLast()
                .newAnimation(playerName, "alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).setDuration((long)(PlayersPresentationAnimator.ANIM_FACTOR * 200))
                .setStartDelay((long)(PlayersPresentationAnimator.ANIM_FACTOR * 200))
                .playAfterLast()
                .newAnimation(playerName, "translationY", 100 * PlayersPresentationAnimator.ANIM_FACTOR, 0).setDuration((long)(PlayersPresentationAnimator.ANIM_FACTOR * 200)).playWithLast();

        if (callback != null) {
            simpleAnimation.addListener(new Runnable() {
                @Override
                public void run() {
                    callback.run();
                }
            }, false);
        }

        simpleAnimation.start();
        animationPool.add(simpleAnimation);

        // Runs before chainDelay is advanced, so the best-player label uses the same base delay as
        // this card's shine.
        revealBestPlayer();

        // The int field truncates each 262.5 ms step: after a reset, three reveals start at 0, 262
        // and 524 ms.
        chainDelay += 350 * PlayersPresentationAnimator.ANIM_FACTOR;
    }

    private void revealBestPlayer(){
        View bestPlayerLabel = jugadorView.findViewById(R.id.player_with_name_layout_best_player);
        ImageView revealDestello = jugadorView.findViewById(R.id.player_with_name_layout_revealdestello);
        // The label's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable bestPlayerAnimation = (AnimationDrawable)bestPlayerLabel.getBackground();

        if (isBestPlayer){
            // The label fades in and slides up 20 px over 150 ms, starting 750 ms after this
            // card's base delay, while its frame animation starts at once.
            SimpleAnimation simpleAnimation = new SimpleAnimation()
                    .newAnimation(bestPlayerLabel, "alpha", 0f, 1f).setVisibilityInitial(View.INVISIBLE).setDuration((long)(PlayersPresentationAnimator.ANIM_FACTOR * 200))
                    .setStartDelay((long)(chainDelay + 1000 * PlayersPresentationAnimator.ANIM_FACTOR))
                    .newAnimation(bestPlayerLabel, "translationY", 20, 0).setDuration((long)(PlayersPresentationAnimator.ANIM_FACTOR * 200)).playWithLast();

            simpleAnimation.start();
            animationPool.add(simpleAnimation);

            bestPlayerAnimation.start();

            revealDestello.setImageResource(R.drawable.portrait_destello_allo);
        }else {
            // Cards that are not the best stop and hide the label, so a reused card drops a
            // best-player state from an earlier batch.
            bestPlayerAnimation.stop();
            bestPlayerLabel.setVisibility(View.GONE);

            revealDestello.setImageResource(R.drawable.portrait_destello_blanco);
        }
    }

    private void hideBestPlayer(){
        View bestPlayerLabel = jugadorView.findViewById(R.id.player_with_name_layout_best_player);
        AnimationDrawable bestPlayerAnimation = (AnimationDrawable)bestPlayerLabel.getBackground();

        bestPlayerAnimation.stop();
        bestPlayerLabel.setVisibility(View.GONE);
    }

    /**
     * Returns true only when an exit animation was started. For a card that is not shown the
     * callback runs at once instead, so a caller counting one callback per card still receives it.
     */
    public boolean tryHidePlayer(final Runnable callback){
        boolean hidePerformed = false;

        if (playerShown){
            animatePlayerExit(callback);
            hideBestPlayer();
            hidePerformed = true;
            playerShown = false;
        }else {
            if (callback != null){
                callback.run();
            }
        }

        return hidePerformed;
    }

    private void animatePlayerExit(final Runnable callback){
        // Slides from firstTrans to secondTrans, grows to 1.4 and fades out, all together over 225
        // ms. The false-flagged listener hides the view and then runs the callback.
        SimpleAnimation simpleAnimation = new SimpleAnimation()
                .newAnimation(jugadorView, "translationY", firstTrans, secondTrans).setDuration((long) (PlayersPresentationAnimator.ANIM_FACTOR * 300)).addListener(new Runnable() {
                    @Override
                    public void run() {
                        jugadorView.setVisibility(View.INVISIBLE);

                        if (callback != null){
                            callback.run();
                        }
                    }
                }, false)
                .newAnimation(scaleRoot, "scaleXY", 1, 1.4f).setDuration((long) (PlayersPresentationAnimator.ANIM_FACTOR * 300)).playWithLast()
                .newAnimation(jugadorView, "alpha", 1, 0).setDuration((long) (PlayersPresentationAnimator.ANIM_FACTOR * 300)).playWithLast();

        simpleAnimation.start();
        animationPool.add(simpleAnimation);
    }

    public void stopAllAnimations(){
        animationPool.release();
        jugadorView.removeCallbacks(shineEffect);

        // Restores the silhouette overlay that the shine runnable fades, in case that fade was cut
        // off while transparent.
        hiddenPlayerFront.setVisibility(View.VISIBLE);
        hiddenPlayerFront.setAlpha(1);
    }

    public boolean isHidden(){
        return !playerShown;
    }
}
