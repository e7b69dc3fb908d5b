/*
 * Builds a timeline of view property animations on one AnimatorSet through chained calls. Each
 * newAnimation or addAnimation call creates a pending animator in lastValueAnimator. The next
 * creation, or start(), commits it to the set on its own, unless playAfterLast or playWithLast
 * already placed it relative to the animator before it. Every committed animator is recorded in
 * listValueAnimator. Setters such as setDuration act on the pending animator, and also on its X
 * twin when it came from an XY property; start() commits what is pending and runs the set.
 */
package com.fennenex.lib.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class SimpleAnimation
{
    // STATIC PROPERTIES
    // ANIMATIONS

    public static final String ANIM_HEIGHT = "height";
    public static final String ANIM_WIDTH = "width";
    // MOVES
    public static final String ANIM_TRANSLATION_X = "translationX";
    public static final String ANIM_TRANSLATION_Y = "translationY";
    /**
     * Not a real View property: newAnimation and addAnimation split it into a translationX and a
     * translationY animator that play together.
     */
    public static final String ANIM_TRANSLATION_XY = "translationXY";
    // ROTATIONS
    public static final String ANIM_ROTATION = "rotation";
    // SCALES
    public static final String ANIM_SCALE_X = "scaleX";
    public static final String ANIM_SCALE_Y = "scaleY";
    /**
     * Also split in two, into scaleX and scaleY, and both halves get the same pair of values.
     */
    public static final String ANIM_SCALE_XY = "scaleXY";
    // ALPHA
    public static final String ANIM_ALPHA = "alpha";
    // DURATION
    public static final int DURATION_500_MSEC = 500;
    // DELAY
    public static final int DELAY_500_MSEC = 500;
    // REPEAT COUNT
    public static final int REPEAT_COUNT_INFINITE = ValueAnimator.INFINITE;
    // REPEAT MODE
    public static final int REPEAT_MODE_RESTART = ValueAnimator.RESTART;
    public static final int REPEAT_MODE_REVERSE = ValueAnimator.REVERSE;
    // INTERPOLATORS
    public static final Interpolator INTERPOLATOR_ACCCELERATE = new AccelerateInterpolator();
    public static final Interpolator INTERPOLATOR_DECELERATE = new DecelerateInterpolator();
    public static final Interpolator INTERPOLATOR_BOUNCE = new BounceInterpolator();
    public static final Interpolator INTERPOLATOR_LINEAR = new LinearInterpolator();
    public static final Interpolator INTERPOLATOR_ACCELERATE_DECELERATE = new AccelerateDecelerateInterpolator();

    /**
     * Static, so every instance shares it; when set, newAnimation applies it to each animator it
     * creates, and a later setInterpolator call can still replace it.
     */
    private static Interpolator defaultInterpolator = null;


    // NON STATIC
    private long defaultDuration = DURATION_500_MSEC;
    private AnimatorSet animatorSet = null;
    /**
     * Committed animators in the order they were placed; the entry at size-1 is the reference for
     * playAfterLast, playWithLast and copyAnimator.
     */
    private List<ValueAnimator> listValueAnimator = null;
    /**
     * The animator still being configured; it is null before the first animation and after each
     * commit in playLastValueAnimator.
     */
    private ValueAnimator lastValueAnimator = null;
    /**
     * Views given to newAnimation; the last entry is the target of addAnimation and of the
     * visibility setters. An XY call adds its view twice.
     */
    private List<View> listView = null;
    /**
     * Set once playAfterLast or playWithLast has placed and recorded lastValueAnimator, so the
     * next commit does not add it again as a standalone entry.
     */
    private boolean isPlayed = false;
    /**
     * True while the pending animator is the Y half of an XY pair; the setters then also update
     * the X half at size-2.
     */
    private boolean isCompoundAnimation = false;


    public SimpleAnimation() {
        animatorSet = new AnimatorSet();
        listValueAnimator = new ArrayList<ValueAnimator>();
        lastValueAnimator = null;
        listView = new ArrayList<View>();
        isPlayed = false;
        isCompoundAnimation = false;
    }

    public static void setDefaultInterpolator(Interpolator _interpolator) { defaultInterpolator = _interpolator; }

    /**
     * The pending animator is committed first; otherwise the last animation configured would never
     * reach the set.
     */
    public void start() {
        playLastValueAnimator();

        // Empties both lists when the whole set ends; the AnimatorSet itself keeps its animators.
        animatorSet.addListener(getAnimationListener(new Runnable() {
            @Override
            public void run() {
                listValueAnimator.clear();
                listView.clear();
            }
        }, false));

        animatorSet.start();

    }

    /**
     * Android calls onAnimationEnd after a cancel, so runnables registered for the end, including
     * the list clearing, still run.
     */
    public void stop() { animatorSet.cancel(); }

    /**
     * For XY properties the same start and end values go to both axes, e.g. translationXY from 0
     * to 50 moves the view 50 along X and 50 along Y.
     */
    public SimpleAnimation newAnimation(View view, String property, float value1, float value2) {
        newAnimation(view, property, value1, value2, value1, value2);
        return this;
    }

    /**
     * For XY properties valueX1/valueX2 drive the X animator and valueY1/valueY2 the Y animator;
     * other properties ignore the Y values. Each new animator starts with defaultDuration instead
     * of copying the previous one.
     */
    public SimpleAnimation newAnimation(View view, String property, float valueX1, float valueX2, float valueY1, float valueY2) {
        if(property.equals(ANIM_SCALE_XY))
            newCompoundAnimationScaleXY(view, valueX1, valueX2);
        else if(property.equals(ANIM_TRANSLATION_XY))
            newCompoundAnimationTranslationXY(view, valueX1, valueX2, valueY1, valueY2);
        else
        {
            listView.add(view);
            createAnimation(true, view, property, valueX1, valueX2);
        }

        // This runs after the pair is built and isCompoundAnimation is set, so both halves of an
        // XY pair get the interpolator.
        if(defaultInterpolator != null)
            setInterpolator(defaultInterpolator);

        return this;
    }

    public SimpleAnimation addAnimation(String property, float value1, float value2) {
        addAnimation(property, value1, value2, value1, value2);
        return this;
    }

    /**
     * Animates the view from the most recent newAnimation with another property. Duration,
     * interpolator, delay, repeat settings and listeners are taken from the last committed
     * animator. Nothing happens when no view has been registered.
     */
    public SimpleAnimation addAnimation(String property, float valueX1, float valueX2, float valueY1, float valueY2) {
        int size = listView.size();
        if(size > 0)
        {
            View view = listView.get(size - 1);
            if(property.equals(ANIM_SCALE_XY))
                addCompoundAnimationScaleXY(valueX1, valueX2);
            else if(property.equals(ANIM_TRANSLATION_XY))
                addCompoundAnimationTranslationXY(valueX1, valueX2, valueY1, valueY2);
            else
                createAnimation(false, view, property, valueX1, valueX2);
        }

        return this;
    }

    private void createAnimation(boolean isNewAnimation, View view, String property, float value1, float value2)
    {
        // Commits the previous pending animator before lastValueAnimator is replaced; this also
        // puts into listValueAnimator the animator that copyAnimator reads from.
        playLastValueAnimator();

        ValueAnimator anim = null;
        // Height and width are not float properties of View, so they use int evaluators that write
        // layout params. The floats are truncated, e.g. 120.9 becomes 120.
        if(property.equals(ANIM_HEIGHT))
            anim = ValueAnimator.ofObject(new HeightEvaluator(view), (int) value1, (int) value2);
        else if(property.equals(ANIM_WIDTH))
            anim = ValueAnimator.ofObject(new WidthEvaluator(view), (int) value1, (int) value2);
        else
            anim = ObjectAnimator.ofFloat(view, property, value1, value2);

        if(isNewAnimation)
        {
            lastValueAnimator = anim;
            lastValueAnimator.setDuration(defaultDuration);
        }
        else
            lastValueAnimator = copyAnimator(anim);

        // Each animation makes its view VISIBLE when it starts, so a hidden view appears as soon
        // as it begins to animate.
        setVisibility(view, View.VISIBLE, true);

        if( property.equals(ANIM_ALPHA) )
        {
            // A rising fade, e.g. 0.3 to 1, snaps alpha to 0 at start; a falling or equal pair
            // snaps it to 1.
            float value = (value1 < value2) ? 0 : 1;
            setAlphaOnStart(view, value);
        }
    }


    /**
     * Trace: the first call leaves translationX pending. The second commits X to the list and
     * makes translationY pending. playWithLast then ties X with Y and appends Y, leaving the list
     * as ..., X, Y. The flag is set afterwards because the second commit cleared it.
     */
    private SimpleAnimation newCompoundAnimationTranslationXY(View view, float value1, float value2, float value3, float value4) {
        newAnimation(view, ANIM_TRANSLATION_X, value1, value2).newAnimation(view, ANIM_TRANSLATION_Y, value3, value4).playWithLast();
        isCompoundAnimation = true;
        return this;
    }

    /**
     * Same sequence as the new variant, except that both halves copy their settings through
     * addAnimation.
     */
    private SimpleAnimation addCompoundAnimationTranslationXY(float value1, float value2, float value3, float value4) {
        addAnimation(ANIM_TRANSLATION_X, value1, value2).addAnimation(ANIM_TRANSLATION_Y, value3, value4).playWithLast();
        isCompoundAnimation = true;
        return this;
    }

    private SimpleAnimation newCompoundAnimationScaleXY(View view, float value1, float value2) {
        newAnimation(view, ANIM_SCALE_X, value1, value2).newAnimation(view, ANIM_SCALE_Y, value1, value2).playWithLast();
        isCompoundAnimation = true;
        return this;
    }

    private SimpleAnimation addCompoundAnimationScaleXY(float value1, float value2) {
        addAnimation(ANIM_SCALE_X, value1, value2).addAnimation(ANIM_SCALE_Y, value1, value2).playWithLast();
        isCompoundAnimation = true;
        return this;
    }

    /**
     * Attaches to the pending animator only, which for an XY pair is the Y half. lastValueAnimator
     * must be non-null, so this needs a prior newAnimation or addAnimation since the last start().
     */
    public SimpleAnimation addListener(Runnable runnable, boolean onStart) {
        if(runnable != null)
            lastValueAnimator.addListener( getAnimationListener(runnable, onStart) );

        return this;
    }

    /**
     * Runs when the whole set starts or ends, not when one animator does.
     */
    public SimpleAnimation addListenerGeneral(Runnable runnable, boolean onStart) {
        if(runnable != null)
            animatorSet.addListener( getAnimationListener(runnable, onStart) );

        return this;
    }

    /**
     * Replaces the duration taken from defaultDuration or copied from the previous animator; both
     * halves of an XY pair change.
     */
    public SimpleAnimation setDuration(long value) {
        if(isCompoundAnimation)
            getBeforeLastValueAnimator().setDuration(value);
        lastValueAnimator.setDuration(value);
        return this;
    }

    /**
     * AnimatorSet.setDuration gives every child animator this duration, overriding the
     * per-animation values.
     */
    public SimpleAnimation setDurationGeneral(long value) {
        animatorSet.setDuration(value);
        return this;
    }

    public SimpleAnimation setDurationDefault(long value) {
        defaultDuration = value;
        return this;
    }

    public SimpleAnimation setInterpolator(Interpolator value) {
        if(isCompoundAnimation)
            getBeforeLastValueAnimator().setInterpolator(value);
        lastValueAnimator.setInterpolator(value);
        return this;
    }

    public SimpleAnimation setInterpolatorGeneral(Interpolator value) {
        animatorSet.setInterpolator(value);
        return this;
    }

    public SimpleAnimation setStartDelay(long value) {
        if(isCompoundAnimation)
            getBeforeLastValueAnimator().setStartDelay(value);
        lastValueAnimator.setStartDelay(value);

        return this;
    }

    public SimpleAnimation setStartDelayGeneral(long value) {
        animatorSet.setStartDelay(value);
        return this;
    }

    /**
     * REPEAT_COUNT_INFINITE repeats without end; the repeat mode only matters when the count is
     * not zero.
     */
    public SimpleAnimation setRepeatCount(int value) {
        if(isCompoundAnimation)
            getBeforeLastValueAnimator().setRepeatCount(value);
        lastValueAnimator.setRepeatCount(value);
        return this;
    }

    public SimpleAnimation setRepeatMode(int value) {
        if(isCompoundAnimation)
            getBeforeLastValueAnimator().setRepeatMode(value);
        lastValueAnimator.setRepeatMode(value);
        return this;
    }

    /**
     * Takes effect at once, not through a listener, e.g. to hide a view before a later fade-in.
     */
    public SimpleAnimation setVisibilityInitial(int value) {
        int size = listView.size();
        if(size > 0)
        {
            View view = listView.get(size - 1);
            view.setVisibility(value);
        }

        return this;
    }

    /**
     * Deferred form: the change runs when the pending animator starts or ends, e.g. GONE at the
     * end of a fade-out.
     */
    public SimpleAnimation setVisibility(int value, boolean onStart) {
        int size = listView.size();
        if(size > 0)
        {
            View view = listView.get(size - 1);
            setVisibility(view, value, onStart);
        }

        return this;
    }

    /**
     * For an XY pair, both halves are already recorded. The animator at size-3, the one before the
     * pair, is played before the X half at size-2, and Y follows through its with-link. Otherwise
     * the animator at size-1 goes before the pending one, which is then recorded. With nothing
     * earlier to chain to, nothing is placed, and the later commit plays the animator when the set
     * starts.
     */
    public SimpleAnimation playAfterLast()
    {
        int size = listValueAnimator.size();
        if(isCompoundAnimation && size > 2) {
            animatorSet.play( listValueAnimator.get(size - 3) ).before( getBeforeLastValueAnimator() );
            isPlayed = true;
        } else if( !isCompoundAnimation && size > 0 ) {
            animatorSet.play( listValueAnimator.get(size - 1) ).before( lastValueAnimator );
            listValueAnimator.add(lastValueAnimator);
            isPlayed = true;
        }
        return this;
    }

    /**
     * Same indexing as playAfterLast, but the two start together. An XY pair with nothing before
     * it (size 2) is left unchanged.
     */
    public SimpleAnimation playWithLast()
    {
        int size = listValueAnimator.size();
        if(isCompoundAnimation && size > 2) {
            animatorSet.play( listValueAnimator.get(size - 3) ).with( getBeforeLastValueAnimator() );
            isPlayed = true;
        } else if( !isCompoundAnimation && size > 0 ) {
            animatorSet.play( listValueAnimator.get(size - 1) ).with( lastValueAnimator );
            listValueAnimator.add(lastValueAnimator);
            isPlayed = true;
        }
        return this;
    }

    /**
     * An animator not yet placed by playAfterLast or playWithLast is played standalone, from the
     * start of the set. Resetting the flags afterwards makes the next animator start as a plain,
     * unplaced one.
     */
    private void playLastValueAnimator()
    {
        if(lastValueAnimator != null && !isPlayed) {
            animatorSet.play(lastValueAnimator);
            listValueAnimator.add(lastValueAnimator);
        }

        lastValueAnimator = null;
        isPlayed = false;
        isCompoundAnimation = false;
    }

    /**
     * While isCompoundAnimation is set, this is the X half, because the Y half is the last entry.
     */
    private ValueAnimator getBeforeLastValueAnimator()
    {
        int size = listValueAnimator.size();
        ValueAnimator anim = listValueAnimator.get(size - 2);
        return anim;
    }

    /**
     * Goes through addListener, so it attaches to the pending animator.
     */
    private void setVisibility(final View view, final int value, boolean onStart) {
        addListener(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(value);
            }
        }, onStart);
    }

    private void setAlphaOnStart(final View view, final float value)  {
        addListener(new Runnable() {
            @Override
            public void run() {
                view.setAlpha(value);
            }
        }, true);
    }

    // CUSTOM EVALUATORS

    private class HeightEvaluator extends IntEvaluator {
        private View v;
        public HeightEvaluator(View _v) { v = _v; }
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            // IntEvaluator interpolates linearly, e.g. fraction 0.5 between 100 and 300 gives 200.
            // That height is written into the layout params and set again, so the view re-lays out
            // on every frame.
            Integer num = super.evaluate(fraction, startValue, endValue);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = num;
            v.setLayoutParams(params);
            return num;
        }
    }

    private class WidthEvaluator extends IntEvaluator {
        private View v;
        public WidthEvaluator(View _v) { v = _v; }
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            // Width counterpart of HeightEvaluator, with the same per-frame layout update.
            Integer num = super.evaluate(fraction, startValue, endValue);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = num;
            v.setLayoutParams(params);
            return num;
        }
    }

    // COPY AND ANIM LISTENER

    private ValueAnimator copyAnimator(ValueAnimator newAnim)
    {
        // Reads the last committed animator; after createAnimation's commit, this is the animator
        // just before the new one.
        ValueAnimator lastAnim = listValueAnimator.get( listValueAnimator.size() - 1);

        newAnim.setDuration( lastAnim.getDuration() );
        newAnim.setInterpolator( lastAnim.getInterpolator() );
        newAnim.setStartDelay( lastAnim.getStartDelay() );
        newAnim.setRepeatCount( lastAnim.getRepeatCount() );
        newAnim.setRepeatMode( lastAnim.getRepeatMode() );

        // Listener objects are shared, so the previous animation's visibility and alpha runnables
        // also run at this animator's start or end.
        for(Animator.AnimatorListener listener :lastAnim.getListeners())
            newAnim.addListener( listener );

        return newAnim;
    }

    /**
     * Runs the runnable on each start or end event of the animator it is attached to, as onStart
     * selects; repeat and cancel events do nothing.
     */
    private Animator.AnimatorListener getAnimationListener(final Runnable runnable, final boolean onStart)
    {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(runnable != null && onStart)
                    runnable.run();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(runnable != null && !onStart)
                    runnable.run();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        };
    }
}
