/*
 * Runs one scripted reveal over the views of a FootballerPlanetUpViewHolder, and takes the start
 * and end pairs for the number counters from AnimationValues. startAnimations launches every
 * animator at once and staggers them only through start delays taken from a running millisecond
 * offset, so no animator waits on another's callbacks. The sequence shows the sky and name, then
 * the old and normal rows, then counts the numbers while two planet images scale. It then slides
 * both footballer panels to the centre, flashes vShine while frame A is swapped for frame B,
 * reveals the new rows and fades in the buttons. Each helper skips its step when its view is null,
 * and most helpers read screen positions or sizes when called, so the views must already be laid
 * out.
 */
package com.fennenex.core.footballerplanetup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.core.footballerplanetup.model.AnimationValues;
import com.fennenex.tools.Functions;

/**
 * Keeps no reference to the animators it starts. Each helper builds, configures and starts its
 * own, and the only shared state is the two fields set by the constructor.
 */
public class FootballerPlanetUpAnimator {
    /**
     * Source of every animated view. Each helper reads one field from it and does nothing when
     * that field is null.
     */
    private FootballerPlanetUpViewHolder viewHolder;
    /**
     * Supplies the two-element start and end arrays read by the four counter helpers; no other
     * helper uses it.
     */
    private AnimationValues animationValues;

    /**
     * Only stores both references. Nothing is measured or read until startAnimations, so the views
     * need not be laid out yet when this runs.
     */
    public FootballerPlanetUpAnimator(FootballerPlanetUpViewHolder viewHolder,
                                      AnimationValues animationValues) {
        this.viewHolder = viewHolder;
        this.animationValues = animationValues;
    }

    /**
     * Schedules every step in one pass and returns at once. startOfChain is the delay in
     * milliseconds of the next step and grows by each step's duration, so a step begins as the
     * previous one ends, while calls that share one startOfChain run in parallel. With the values
     * shown, the first step starts at 500 ms and the buttons finish at 12300 ms.
     */
    public void startAnimations(){
        // Length in milliseconds of the current step. It stays 400 except in the counter stage,
        // which raises it to 2000, and the mix and shine stages, which halve it from there.
        int defaultDuration = 400;

        int startOfChain;

        //Fondo y nombre
        startOfChain = 500;
        // Sky runs from 500 to 900 ms, then the name drops in from 900 to 1300 ms. During the
        // first 500 ms the views zeroed by these helpers show nothing.
        animSky(defaultDuration, startOfChain);
        startOfChain += defaultDuration;
        defaultDuration = 400;
        animName(defaultDuration, startOfChain);
        //Primera parte antigua
        startOfChain += defaultDuration;
        defaultDuration = 400;
        // Old rows follow one per 400 ms step: category at 1300 ms, footballer panel at 1700,
        // player value row at 2100 and level row at 2500.
        animOldPlanetCategory(defaultDuration, startOfChain);
        startOfChain += defaultDuration;
        defaultDuration = 400;
        animOldFootballer(defaultDuration, startOfChain);
        startOfChain += defaultDuration;
        defaultDuration = 400;
        animOldPlayerValue(defaultDuration, startOfChain);
        startOfChain += defaultDuration;
        defaultDuration = 400;
        animOldLevel(defaultDuration, startOfChain);
        startOfChain += defaultDuration;
        defaultDuration = 400;
        // Old planet image and old anchor share the 2900 ms slot and fade in together.
        animOldFootballerPlanet(defaultDuration, startOfChain);
        animOldAnchor(defaultDuration, startOfChain);
        startOfChain += defaultDuration;
        defaultDuration = 400;
        // Old player value text pops in at 3300 ms.
        animOldTeamValueValue(defaultDuration, startOfChain);
        startOfChain += defaultDuration;
        defaultDuration = 400;
        // Four steps start together at 3700 ms: the old level value, the new player label, the
        // normal planet category and the normal player value row, so the normal column begins as
        // the old one finishes.
        animOldLevelValue(defaultDuration, startOfChain);
        animNewPlayerLabel(defaultDuration, startOfChain);
        //Primera parte nueva
        animNormalPlanetCategory(defaultDuration, startOfChain);
        animNormalPlayerValue(defaultDuration, startOfChain);
        startOfChain += defaultDuration;
        defaultDuration = 400;
        // Normal level row comes at 4100 ms, then the normal footballer panel, its planet and the
        // normal anchor appear together at 4500 ms.
        animNormalLevel(defaultDuration, startOfChain);
        startOfChain += defaultDuration;
        defaultDuration = 400;
        animNormalFootballer(defaultDuration, startOfChain);
        animNormalFootballerPlanet(defaultDuration, startOfChain);
        animNormalAnchor(defaultDuration, startOfChain);
        startOfChain += defaultDuration;
        defaultDuration = 400;
        // Normal player value text comes at 4900 ms and the normal level value at 5300 ms, the
        // last 400 ms step before the counters.
        animNormalTeamValueValue(defaultDuration, startOfChain);
        startOfChain += defaultDuration;
        defaultDuration = 400;
        animNormalLevelValue(defaultDuration, startOfChain);
        //Contadores
        startOfChain += defaultDuration;
        // All six counter-stage animations start at 5700 ms and run 2000 ms, ending at 7700 ms:
        // four text counters and two planet scalings.
        defaultDuration = 2000;
        animOldTeamValueValueCounter(defaultDuration, startOfChain);
        animOldLevelValueCounter(defaultDuration, startOfChain);
        animNormalTeamValueValueCounter(defaultDuration, startOfChain);
        animNormalLevelValueCounter(defaultDuration, startOfChain);
        animOldFootballerPlanetCounter(defaultDuration, startOfChain);
        animNormalFootballerPlanetCounter(defaultDuration, startOfChain);
        //Mix
        startOfChain += 1000;
        defaultDuration /= 2;
        animMixFootballerA(defaultDuration, startOfChain);
        animMixFootballerB(defaultDuration, startOfChain);
        //ShineFade
        startOfChain += 500;
        // Halved again to 500 ms. The shine fades in from 7200 to 7700 ms, overlapping the end of
        // the mix, and stays at full alpha for 100 ms. It then fades out from 7800 to 8300 ms, and
        // the frame swap happens as that fade starts.
        defaultDuration /= 2;
        animShineFadeIn(defaultDuration, startOfChain);
        startOfChain += 600;
        animShineFadeOut(defaultDuration, startOfChain);
        //Segunda parte
        startOfChain += 500;
        // Second part starts at 8300 ms, as the shine ends. New planet category and player value
        // row come first, then the level row at 8700 and the anchor at 9100. The player value text
        // and footballer level image follow at 9500, and the level value at 9900 ms.
        defaultDuration = 400;
        animNewPlanetCategory(defaultDuration, startOfChain);
        animNewPlayerValue(defaultDuration, startOfChain);
        startOfChain += defaultDuration;
        defaultDuration = 400;
        animNewLevel(defaultDuration, startOfChain);
        startOfChain += defaultDuration;
        defaultDuration = 400;
        animNewAnchor(defaultDuration, startOfChain);
        startOfChain += defaultDuration;
        defaultDuration = 400;
        animNewTeamValueValue(defaultDuration, startOfChain);
        animNewFootballerLevel(defaultDuration, startOfChain);
        startOfChain += defaultDuration;
        defaultDuration = 400;
        animNewLevelValue(defaultDuration, startOfChain);
        //Botón
        startOfChain += defaultDuration + 1000;
        defaultDuration = 1000;
        animNewContinueButton(defaultDuration, startOfChain);
        animNewCloseButton(defaultDuration, startOfChain);
    }

    /**
     * Fades the close image in alongside the line-up button. It is made INVISIBLE as well as
     * transparent at scheduling time, so it takes no touches during its 11300 ms delay, and the
     * listener makes it VISIBLE only when the fade begins.
     */
    private void animNewCloseButton(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.ivClose;
        if(view != null) {
            view.setVisibility(View.INVISIBLE);
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            anim.addListener(new AnimListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                }
            });
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Same as animNewCloseButton but for btLineUp, so the two controls appear in step. It also
     * stays INVISIBLE, and so cannot be tapped, until its fade starts.
     */
    private void animNewContinueButton(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.btLineUp;
        if(view != null) {
            view.setVisibility(View.INVISIBLE);
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            anim.addListener(new AnimListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                }
            });
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Keeps the image at alpha 0 until its delay passes, then shows it at full opacity and moves
     * it back to its laid-out place. The X start is minus its screen X, which puts its left edge
     * at the screen's left edge. For a view at x = 250 it starts at translationX -250 and travels
     * 250 px right.
     */
    private void animNewFootballerLevel(final int defaultDuration,
                                        final int startOfChain) {
        final View view = viewHolder.ivNewFootballerLevel;
        if(view != null) {
            view.setAlpha(0);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            final float translationXIni = -location[0];
            final float translationXEnd = 0;
            final float translationYIni = -location[0];
            final float translationYEnd = 0;
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("translationX", translationXIni, translationXEnd),
                    PropertyValuesHolder.ofFloat("translationY", translationYIni, translationYEnd));
            // Alpha jumps to 1 here instead of animating, so the image appears already at its
            // offset start point.
            anim.addListener(new AnimListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setAlpha(1);
                }
            });
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Fades and grows the new level value text from zero size to full size about its pivot, which
     * defaults to the view centre. Zeroing alpha first keeps it hidden from scheduling time until
     * 9900 ms.
     */
    private void animNewLevelValue(final int defaultDuration,
                                   final int startOfChain) {
        final View view = viewHolder.tvNewLevelValue;
        if(view != null) {
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Reveals the new player value text with the same fade and grow as the other value texts,
     * starting at 9500 ms.
     */
    private void animNewTeamValueValue(final int defaultDuration,
                                       final int startOfChain) {
        final View view = viewHolder.tvNewPlayerValueValue;
        if(view != null) {
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Fades in the new anchor over 400 ms at 9100 ms. Zeroing alpha first hides it from the moment
     * startAnimations runs.
     */
    private void animNewAnchor(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.newAnchor;
        if(view != null) {
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Slides the parent of ivNewLevel, so the whole row containing the icon moves. The parent must
     * be a View or the cast throws. The start offset is minus the row's screen X, so a row at x =
     * 40 starts at translationX -40 with its left edge on the screen's left edge.
     */
    private void animNewLevel(final int defaultDuration, final int startOfChain) {
        if(viewHolder.ivNewLevel != null) {
            final View view = (View) viewHolder.ivNewLevel.getParent();
            view.setAlpha(0);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            final float translationXIni = -location[0];
            final float translationXEnd = 0;
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", translationXIni, translationXEnd);
            anim.addListener(new AnimListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setAlpha(1);
                }
            });
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Same row slide as animNewLevel, applied to the parent of ivNewPlayerValue at 8300 ms,
     * together with the new planet category.
     */
    private void animNewPlayerValue(final int defaultDuration, final int startOfChain) {
        if(viewHolder.ivNewPlayerValue != null) {
            final View view = (View) viewHolder.ivNewPlayerValue.getParent();
            view.setAlpha(0);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            final float translationXIni = -location[0];
            final float translationXEnd = 0;
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", translationXIni, translationXEnd);
            anim.addListener(new AnimListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setAlpha(1);
                }
            });
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Plain 400 ms fade of the new planet text, marking the start of the second part.
     */
    private void animNewPlanetCategory(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.tvNewPlanet;
        if(view != null) {
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Fades vShine out from an explicit 1, so it does not depend on the alpha left by the fade-in.
     * When this fade starts, rlFrameA leaves the layout and rlFrameB is shown, which puts the swap
     * at the moment the shine is fully opaque. The swap lives only in this listener, so it happens
     * only when vShine is non-null.
     */
    private void animShineFadeOut(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.vShine;
        if(view != null){
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            anim.addListener(new AnimListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                    viewHolder.rlFrameA.setVisibility(View.GONE);
                    viewHolder.rlFrameB.setVisibility(View.VISIBLE);
                }
            });
            anim.setStartDelay(startOfChain);
            anim.setDuration(defaultDuration);
            anim.start();
        }
    }

    /**
     * Zeroes vShine at scheduling time, so it stays hidden from the start of the sequence until
     * this fade begins at 7200 ms, and reaches full alpha by 7700 ms.
     */
    private void animShineFadeIn(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.vShine;
        if(view != null){
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            anim.setStartDelay(startOfChain);
            anim.setDuration(defaultDuration);
            anim.start();
        }
    }

    /**
     * Slides panel B from where it sits so that its centre lands at half the width of
     * ivBackground, counted from the screen's left edge. Example: a view at x = 600 with width 300
     * and a background 1080 wide gives end = -600 + 540 - 150 = -210, so its left edge moves to
     * 390 and its centre to 540. Integer division drops the half pixel of odd widths. The start of
     * 0 matches where animNormalFootballer's slide ends.
     */
    private void animMixFootballerB(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.rlFootballerB;
        if(view != null) {
            float translationXIni = 0, translationXEnd;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int ivBackgroundWidth = viewHolder.ivBackground.getWidth();
            translationXEnd = -location[0] + ivBackgroundWidth/2 - view.getWidth()/2;

            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", translationXIni, translationXEnd);
            anim.setStartDelay(startOfChain);
            anim.setDuration(defaultDuration);
            anim.start();
        }
    }

    /**
     * Moves panel A to the same centred end point, using the same formula as panel B. Example: x =
     * 100, width 300 and background 1080 give -100 + 540 - 150 = 290. The alpha keyframes 1, 1, 0
     * are spread evenly, so the panel stays opaque for the first half of its progress and fades
     * over the second. Both panels meet at 7700 ms with A gone.
     */
    private void animMixFootballerA(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.rlFootballerA;
        if(view != null) {
            float translationXIni = 0, translationXEnd;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int ivBackgroundWidth = viewHolder.ivBackground.getWidth();
            translationXEnd = -location[0] + ivBackgroundWidth/2 - view.getWidth()/2;

            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("translationX", translationXIni, translationXEnd),
                    PropertyValuesHolder.ofFloat("alpha", 1f, 1f, 0f));
            anim.setStartDelay(startOfChain);
            anim.setDuration(defaultDuration);
            anim.start();
        }
    }

    /**
     * Grows planet B from full size to 1.6 times its size over the 2000 ms counter stage.
     */
    private void animNormalFootballerPlanetCounter(final int defaultDuration, final int startOfChain) {
        animFootballerPlanetScale(defaultDuration, startOfChain, 1f, 1.6f, viewHolder.ivFootballerBPlanet);
    }

    /**
     * Shrinks planet A to 0.2 of its size over the same 2000 ms, the opposite of planet B.
     */
    private void animOldFootballerPlanetCounter(final int defaultDuration, final int startOfChain) {
        animFootballerPlanetScale(defaultDuration, startOfChain, 1f, .2f, viewHolder.ivFootballerAPlanet);
    }

    /**
     * Scales both axes together from scaleIni to scaleEnd about the default centre pivot. It
     * leaves alpha alone, so the image keeps the full alpha reached by its earlier fade-in.
     */
    private void animFootballerPlanetScale(final int defaultDuration, final int startOfChain, final float scaleIni, final float scaleEnd, final ImageView ivPlanet) {
        if(ivPlanet != null) {
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(ivPlanet,
                    PropertyValuesHolder.ofFloat("scaleX", scaleIni, scaleEnd),
                    PropertyValuesHolder.ofFloat("scaleY", scaleIni, scaleEnd));
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Counts the old level text through the pair from getOldLevel. The text was revealed from 3700
     * ms, well before this count starts at 5700 ms.
     */
    private void animOldLevelValueCounter(final int defaultDuration, final int startOfChain) {
        int []values = animationValues.getOldLevel();

        counterAnimation(defaultDuration, startOfChain,values, viewHolder.tvOldLevelValue);
    }

    /**
     * Counts the old player value text through the getOldPlayerValue pair at 5700 ms, alongside
     * the other three counters.
     */
    private void animOldTeamValueValueCounter(final int defaultDuration, final int startOfChain) {
        int []values = animationValues.getOldPlayerValue();

        counterAnimation(defaultDuration, startOfChain,values, viewHolder.tvOldPlayerValueValue);
    }

    /**
     * Counts the normal level text through the getNormalLevel pair in the shared counter slot.
     */
    private void animNormalLevelValueCounter(final int defaultDuration, final int startOfChain) {
        int []values = animationValues.getNormalLevel();

        counterAnimation(defaultDuration, startOfChain,values, viewHolder.tvNormalLevelValue);
    }

    /**
     * Counts the normal player value text through the getNormalPlayerValue pair in the shared
     * counter slot.
     */
    private void animNormalTeamValueValueCounter(final int defaultDuration, final int startOfChain) {
        int []values = animationValues.getNormalPlayerValue();

        counterAnimation(defaultDuration, startOfChain,values, viewHolder.tvNormalPlayerValueValue);
    }

    /**
     * Animates an integer from values[0] to values[1] and writes each intermediate value into
     * tvDisplay on every frame, formatted by Functions.formatNumber. values needs at least two
     * entries: a null or shorter array throws as soon as the animator is built, before any delay,
     * and extra entries are ignored. Example: {1200, 1500} over 2000 ms shows 1200 first and ends
     * on 1500. A descending pair counts down, and before the delay the view keeps whatever text it
     * already held.
     */
    private void counterAnimation(int duration, int startOfChain,
                                  final int[] values, final TextView tvDisplay){
        if(tvDisplay != null) {
            ValueAnimator oldPlayerValue = ValueAnimator.ofInt(values[0], values[1]);
            oldPlayerValue.setDuration(duration);
            oldPlayerValue.setStartDelay(startOfChain);
            oldPlayerValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ValueAnimator.ofInt yields boxed Integer values, so this cast unboxes
                    // without loss.
                    int value = (int)animation.getAnimatedValue();
                    tvDisplay.setText(Functions.formatNumber(value));
                }
            });
            oldPlayerValue.start();
        }
    }

    /**
     * Reveals panel B by sliding it left from an offset equal to its own screen X, so it starts
     * twice as far from the screen's left edge. At x = 560 it starts at translationX 560, with its
     * left edge at 1120, and travels back 560 px. Alpha stays 0 until the slide begins at 4500 ms.
     */
    private void animNormalFootballer(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.rlFootballerB;
        if(view != null) {
            view.setAlpha(0);
            float translationXIni, translationXEnd = 0;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            translationXIni = location[0];
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", translationXIni, translationXEnd);
            anim.addListener(new AnimListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setAlpha(1);
                }
            });
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * 400 ms fade of the normal planet text at 3700 ms, in step with the normal player value row.
     */
    private void animNormalPlanetCategory(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.tvNormalPlanet;
        if(view != null) {
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Slides the new player label in from fully off the left of the screen while fading it. The
     * start offset is minus its screen X minus its width, so its right edge starts at the screen's
     * left edge. Example: x = 300 and width 200 give -500. Unlike the listener-based slides, alpha
     * is animated here, so the label moves and fades together.
     */
    private void animNewPlayerLabel(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.tvNewPlayer;
        if(view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            final float translationXIni = -location[0] - view.getWidth();
            final float translationXEnd = 0;
            view.setAlpha(0);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                    PropertyValuesHolder.ofFloat("translationX", translationXIni, translationXEnd));
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Fades and grows the old level value text from zero size at 3700 ms. Its counter only starts
     * changing the number at 5700 ms.
     */
    private void animOldLevelValue(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.tvOldLevelValue;
        if(view != null) {
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Fades and grows the normal level value text at 5300 ms, just before the counters start.
     */
    private void animNormalLevelValue(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.tvNormalLevelValue;
        if(view != null) {
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Fades and grows the old player value text at 3300 ms. It is zeroed first so that it stays
     * hidden until then.
     */
    private void animOldTeamValueValue(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.tvOldPlayerValueValue;
        if(view != null) {
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Fades and grows the normal player value text at 4900 ms.
     */
    private void animNormalTeamValueValue(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.tvNormalPlayerValueValue;
        if(view != null) {
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Fades the old anchor in at 2900 ms, alongside the old planet image.
     */
    private void animOldAnchor(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.oldAnchor;
        if(view != null) {
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Fades the normal anchor in at 4500 ms, alongside the normal footballer panel and planet.
     */
    private void animNormalAnchor(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.normalAnchor;
        if(view != null) {
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Fades planet A in at 2900 ms. The counter stage later shrinks this same image.
     */
    private void animOldFootballerPlanet(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.ivFootballerAPlanet;
        if(view != null) {
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Fades planet B in at 4500 ms. The counter stage later enlarges this same image.
     */
    private void animNormalFootballerPlanet(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.ivFootballerBPlanet;
        if(view != null) {
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Slides the row holding ivOldLevel in from the left edge at 2500 ms, moving the parent as in
     * animNewLevel.
     */
    private void animOldLevel(final int defaultDuration, final int startOfChain) {
        if(viewHolder.ivOldLevel != null) {
            final View view = (View) viewHolder.ivOldLevel.getParent();
            view.setAlpha(0);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            final float translationXIni = -location[0];
            final float translationXEnd = 0;

            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", translationXIni, translationXEnd);
            anim.addListener(new AnimListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setAlpha(1);
                }
            });
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Slides the row holding ivNormalLevel in from the left edge at 4100 ms, with alpha held at 0
     * until then.
     */
    private void animNormalLevel(final int defaultDuration, final int startOfChain) {
        if(viewHolder.ivNormalLevel != null) {
            final View view = (View) viewHolder.ivNormalLevel.getParent();
            view.setAlpha(0);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            final float translationXIni = -location[0];
            final float translationXEnd = 0;

            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", translationXIni, translationXEnd);
            anim.addListener(new AnimListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setAlpha(1);
                }
            });
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Slides the row holding ivOldPlayerValue in from the left edge at 2100 ms.
     */
    private void animOldPlayerValue(final int defaultDuration, final int startOfChain) {
        if(viewHolder.ivOldPlayerValue != null) {
            final View view = (View) viewHolder.ivOldPlayerValue.getParent();
            view.setAlpha(0);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            final float translationXIni = -location[0];
            final float translationXEnd = 0;

            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", translationXIni, translationXEnd);
            anim.addListener(new AnimListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setAlpha(1);
                }
            });
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Slides the row holding ivNormalPlayerValue in from the left edge at 3700 ms.
     */
    private void animNormalPlayerValue(final int defaultDuration, final int startOfChain) {
        if(viewHolder.ivNormalPlayerValue != null) {
            final View view = (View) viewHolder.ivNormalPlayerValue.getParent();
            view.setAlpha(0);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            final float translationXIni = -location[0];
            final float translationXEnd = 0;

            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", translationXIni, translationXEnd);
            anim.addListener(new AnimListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setAlpha(1);
                }
            });
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Same rightward-offset slide as animNormalFootballer, but for panel A at 1700 ms. It ends at
     * translationX 0, which is the start value the later mix assumes.
     */
    private void animOldFootballer(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.rlFootballerA;
        if(view != null) {
            view.setAlpha(0);
            float translationXIni, translationXEnd = 0;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            translationXIni = location[0];
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", translationXIni, translationXEnd);
            anim.addListener(new AnimListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setAlpha(1);
                }
            });
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Fades the old planet text in at 1300 ms, the first step after the name.
     */
    private void animOldPlanetCategory(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.tvOldPlanet;
        if(view != null) {
            view.setAlpha(0f);
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Drops the name in from above. The start offset is minus its screen Y, so its top edge starts
     * at the screen's top edge: a name at y = 180 starts at translationY -180. It appears only
     * when the slide begins at 900 ms.
     */
    private void animName(final int defaultDuration, final int startOfChain) {
        final View view = viewHolder.tvName;
        if(view != null) {
            view.setAlpha(0f);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            final float translationYIni = -location[1];
            final float translationYEnd = 0;
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", translationYIni, translationYEnd);
            anim.addListener(new AnimListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setAlpha(1);
                }
            });
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }

    /**
     * Fades the sky in while moving it from one full width left and one full height up back to its
     * place, a diagonal entry. getWidth and getHeight read zero before layout, and in that case
     * the sky only fades.
     */
    private void animSky(final int defaultDuration, final int startOfChain) {
        if(viewHolder.ivSky != null) {
            final View view = viewHolder.ivSky;
            view.setAlpha(0);
            float translationXIni, translationYIni, translationXEnd = 0, translationYEnd = 0;
            int width = view.getWidth();
            int height = view.getHeight();
            translationXIni = -width;
            translationYIni = -height;
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                    PropertyValuesHolder.ofFloat("translationX", translationXIni, translationXEnd),
                    PropertyValuesHolder.ofFloat("translationY", translationYIni, translationYEnd));
            anim.setDuration(defaultDuration);
            anim.setStartDelay(startOfChain);
            anim.start();
        }
    }
}
