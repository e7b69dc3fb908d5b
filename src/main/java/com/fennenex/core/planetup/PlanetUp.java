/*
 * Shows a full-screen celebration layer in two stages, both played by timed view animations.
 * onActivityCreated inflates the planet_up layout as a separate layer tagged with safeLayoutId. It
 * then builds the presenter, which feeds texts, images and the footballer back through the
 * PlanetUpView callbacks. startAnimations plays the first panel. After 5000 ms a cross-fade swaps
 * in the second panel, which starts its own sequence once visible, and the continue button passes
 * clicks to the presenter. onDestroyView cancels the endless flight animator and removes the layer
 * by the same id, so safeLayoutId ties inflation, the full-screen check and teardown together.
 */
package com.fennenex.core.planetup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobvariablerunning.FlightEvaluator;
import com.fennenex.core.planetup.presenter.PlanetUpPresenter;
import com.fennenex.core.planetup.presenter.PlanetUpPresenterImpl;
import com.fennenex.core.planetup.presenter.PlanetUpView;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.Button;

/**
 * The fragment's own root is an empty placeholder; everything visible lives in the layer handed to
 * miInterfaz and found again through safeLayoutId.
 */
public class PlanetUp extends CommonFragment implements PlanetUpView{
    /**
     * Null until onActivityCreated runs; the click listener and onDestroyView both call it, so
     * they depend on that method having completed.
     */
    private PlanetUpPresenter presenter;

    private Views vw;
    /**
     * Id written onto the inflated layer root; the same value later finds the layer for sizing,
     * tells whether it is on top, and removes it.
     */
    private int safeLayoutId;
    /**
     * The only animator kept in a field, because it repeats without end and has to be cancelled on
     * teardown; it is assigned inside a posted runnable, so it is still null if the view is
     * destroyed before that runnable runs.
     */
    private ValueAnimator flightValueAnimator;

    public static PlanetUp newInstance(){
        return new PlanetUp();
    }

    /**
     * Reports full screen while this fragment's layer is the last one added, or when there is no
     * layer at all; any other layer on top makes it false.
     */
    @Override
    public boolean isFullScreenFragment() {
        final View vLayer = miInterfaz.getLastLayer();
        return vLayer == null || vLayer.getId() == safeLayoutId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns an empty layout; the real UI is inflated in inflateView and shown as a layer,
        // not as this fragment's view.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view callbacks look up children of the inflated layer, so the layer is built before
        // the presenter is created and initialized; listeners are hooked last, once presenter is
        // non-null.
        inflateView();
        presenter = new PlanetUpPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
    }

    private void hookListeners() {
        hookContinueListener();
    }

    private void hookContinueListener() {
        // The click only forwards to the presenter, which decides whether to finish via
        // finishFragment.
        vw.get(
                R.id.planet_up_2_bt_continue
        ).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onContinueButtonClick();
                    }
                }
        );
    }

    private void inflateView() {
        final int layoutId = R.layout.planet_up;
        // Converts the layout resource into the id stored on the root view; every later lookup or
        // removal of this layer uses it.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
        // The last argument false leaves the view unattached here; setLayer puts it on screen
        // afterwards.
        final View view = Layer.inflar(
                getCustomContext(),
                layoutId,
                miInterfaz.getParentViewContainer(),
                false
        );

        view.setId(safeLayoutId);
        vw = new Views(view);
        miInterfaz.setLayer(view);
    }

    @Override
    public void onDestroyView() {
        // Cancels the looping flight first, then removes the layer, notifies the presenter, and
        // only then lets the superclass tear down the view.
        removeAnimataions();
        miInterfaz.removeLayerById(safeLayoutId);
        presenter.onDestroyView();
        super.onDestroyView();
    }

    private void removeAnimataions() {
        // Null when the second panel never reached the runnable that creates the flight animator.
        if(flightValueAnimator != null)
            flightValueAnimator.cancel();
    }

    @Override
    public void setCongratsText(String text) {
        ((TextView) vw.get(R.id.planet_up_tv_congrats)).setText(text);
    }

    @Override
    public void setPlanetText(String text) {
        ((TextView) vw.get(R.id.planet_up_tv_planet)).setText(text);
    }

    /**
     * The drawable name is turned into a resource id by the planet image cache before it is set on
     * the first panel's planet view.
     */
    @Override
    public void loadPlanetImage(String drawableName) {
        ((ImageView) vw.get(R.id.planet_up_iv_planet)).setImageResource(
                PlanetImageCacheSingleton.getInstance().get(drawableName)
        );
    }

    @Override
    public void startAnimations() {
        // Posting defers the start until after the pending layout pass, so the widths, heights and
        // screen positions the start methods read are measured; with no view, nothing is
        // scheduled.
        if(getView() != null)
            getView().post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the fragment's view may be gone by the time the posted
                    // runnable runs.
                    if(getView() == null) return;
                    final int screenWidth = miInterfaz.getLayerById(safeLayoutId).getWidth();
                    // Delays are milliseconds from this point. The footballer fades for 500 ms,
                    // drifts for 1000 ms, then drifts for 7000 ms, so it keeps moving until 8500
                    // ms. That is past the 5000 to 6000 ms cross-fade that hides its panel.
                    startFootballerAnimation(screenWidth, 0, 1000, 7000);
                    startCirclesAnimation(1000, 400);
                    startCongratsAnimation(1100, 300);
                    startShineAnimation(1400, 600);
                    startNameAnimation(1600, 700);
                    startLineAnimation(1900, 700);
                    startPlanetAnimation(2200, 700);
                    startSwitchLayersAnimation(5000, 1000);
                }
            });
    }

    /**
     * Both fades share delay and duration, so the first panel reaches alpha 0 as the second
     * reaches 1.
     */
    private void startSwitchLayersAnimation(int delay, int duration) {
        final View vFirst = vw.get(R.id.planet_up_rl_first);
        final ObjectAnimator alphaFirst = ObjectAnimator.ofFloat(vFirst, "alpha", 1, 0);
        alphaFirst.setDuration(duration);
        alphaFirst.setStartDelay(delay);
        alphaFirst.addListener(new AnimListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE after the fade so the hidden first panel takes no layout space and gets no
                // touches.
                vFirst.setVisibility(View.GONE);
            }
        });
        alphaFirst.start();

        final View vSecond = vw.get(R.id.planet_up_rl_second);
        final ObjectAnimator alphaSecond = ObjectAnimator.ofFloat(vSecond, "alpha", 0, 1);
        alphaSecond.setDuration(duration);
        alphaSecond.setStartDelay(delay);
        alphaSecond.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                // Shown at the start of the fade so it gets laid out; the second-stage methods
                // read positions and sizes, so they are posted to run after that layout.
                vSecond.setVisibility(View.VISIBLE);
                vSecond.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped if the fragment's view was destroyed between the fade starting
                        // and this runnable running.
                        if(getView() != null) {
                            startSecondAnimations();
                        }
                    }
                });
            }
        });
        alphaSecond.start();
    }

    private void startSecondAnimations() {
        // Height of the whole layer; grass and continue button start one full height below their
        // places.
        final int screenHeight = miInterfaz.getLayerById(safeLayoutId).getHeight();
        // These delays count from the moment the second panel appears, about 5000 ms after the
        // first stage started.
        startTwoCircleAnimation(500, 500);
        startTwoGrassAnimation(screenHeight, 500, 500);
        startTwoTipAnimation(800, 700);
        startTwoLineAnimation(1500, 300);
        startTwoGiftAnimation(1800, 300);
        startTwoShineAnimation(2200, 600);
        startTwoPlayerAnimation(2500, 600);
        startTwoPlayerPlanetAnimation(2500, 600);
        startTwoShadowAnimation(3100, 500);
        startTwoContinueAnimation(screenHeight, 3300, 500);
    }

    private void startTwoContinueAnimation(int screenHeight, int delay, int duration) {
        final View vContinue = vw.get(R.id.planet_up_2_bt_continue);
        // INVISIBLE views receive no clicks, so the button can't be pressed during its 3300 ms
        // wait; the start listener resets alpha to 0 before showing it, so no fully opaque frame
        // appears ahead of the fade.
        vContinue.setVisibility(View.INVISIBLE);
        // Slides up from one layer height below its layout position to 0 while fading in over the
        // same duration.
        final float fromY = screenHeight, toY = 0;
        final PropertyValuesHolder alphaValues = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        final PropertyValuesHolder translateYValues = PropertyValuesHolder.ofFloat("translationY", fromY, toY);
        final ObjectAnimator animations = ObjectAnimator.ofPropertyValuesHolder(vContinue, alphaValues, translateYValues);
        animations.setDuration(duration);
        animations.setStartDelay(delay);
        animations.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                vContinue.setAlpha(0);
                vContinue.setVisibility(View.VISIBLE);
            }
        });
        animations.start();
    }

    private void startTwoShadowAnimation(int delay, int duration) {
        final View vShadow = vw.get(R.id.planet_up_2_iv_shadow);
        // Hidden with alpha because the animated scale of 0 is only applied once the delayed
        // animator starts; without this the shadow would show at full size until 3100 ms.
        vShadow.setAlpha(0);
        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        final ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(vShadow, scaleX, scaleY);
        scale.setDuration(duration);
        scale.setStartDelay(delay);
        // OvershootInterpolator with tension 2 grows the shadow briefly past full size before
        // settling at scale 1.
        scale.setInterpolator(new OvershootInterpolator(2));
        scale.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                vShadow.setAlpha(1);
            }
        });
        scale.start();
    }

    private void startTwoPlayerAnimation(int delay, int duration) {
        final View vPlayer = vw.get(R.id.planet_up_2_pv_footballer);
        // Alpha hides the player during the delay; it becomes opaque the moment its scale from 0
        // begins.
        vPlayer.setAlpha(0);
        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        final ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(vPlayer, scaleX, scaleY);
        scale.setDuration(duration);
        scale.setStartDelay(delay);
        scale.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                vPlayer.setAlpha(1);
            }
        });
        scale.start();
    }

    private void startTwoPlayerPlanetAnimation(int delay, int duration) {
        final View vPlanet = vw.get(R.id.planet_up_2_iv_footballer_planet);
        // Same hide-then-scale pattern as the player, with the same 2500 ms delay, so player and
        // planet appear together.
        vPlanet.setAlpha(0);
        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        final ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(vPlanet, scaleX, scaleY);
        scale.setDuration(duration);
        scale.setStartDelay(delay);
        scale.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                vPlanet.setAlpha(1);
            }
        });
        scale.start();
        // Posted to the planet view's queue, so the endless flight is set up after the current
        // frame rather than inside this call.
        vPlanet.post(new Runnable() {
            @Override
            public void run() {
                // This local duration shadows the parameter; one full loop of the path takes 4000
                // ms. The delay still comes from the method argument, so the flight starts
                // together with the scale-in.
                final int duration = 4000;
                // Endless loop over one full turn (0 to 2*PI) of the flight path
                flightValueAnimator = ValueAnimator.ofObject(new FlightEvaluator(vPlanet), 0f, 2*Math.PI);
                flightValueAnimator.setDuration(duration);
                // Linear interpolation keeps the speed even, so the restart between repeats shows
                // no slowdown; the loop runs until onDestroyView cancels it.
                flightValueAnimator.setInterpolator(new LinearInterpolator());
                flightValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                flightValueAnimator.setStartDelay(delay);
                flightValueAnimator.start();
            }
        });
    }

    private void startTwoShineAnimation(int delay, int duration) {
        final View vShine = vw.get(R.id.planet_up_shine);
        // The values 0, 1, 0 give one flash within a single animator; this is the same shine view
        // that flashes in the first stage.
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(vShine, "alpha", 0, 1, 0);
        alpha.setDuration(duration);
        alpha.setStartDelay(delay);
        alpha.start();
    }

    private void startTwoGiftAnimation(int delay, int duration) {
        final View vGift = vw.get(R.id.planet_up_2_tv_gift);
        vGift.setAlpha(0);
        final int[] location = new int[2];
        vGift.getLocationOnScreen(location);
        // Starts a quarter of its on-screen top distance above its place, e.g. a top at 800 px
        // gives translationY -200, then moves to 0 while fading in.
        final float fromY = -location[1] * .25f, toY = 0;
        final PropertyValuesHolder alphaValues = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        final PropertyValuesHolder translateYValues = PropertyValuesHolder.ofFloat("translationY", fromY, toY);
        final ObjectAnimator animations = ObjectAnimator.ofPropertyValuesHolder(vGift, alphaValues, translateYValues);
        animations.setDuration(duration);
        animations.setStartDelay(delay);
        animations.start();
    }

    private void startTwoLineAnimation(int delay, int duration) {
        final View vLine = vw.get(R.id.planet_up_2_line);
        vLine.setAlpha(0);
        final int[] location = new int[2];
        vLine.getLocationOnScreen(location);
        // Same quarter-distance drop as the gift text, e.g. a top at 400 px starts at -100; it
        // runs 300 ms earlier than the gift.
        final float fromY = -location[1] * .25f, toY = 0;
        final PropertyValuesHolder alphaValues = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        final PropertyValuesHolder translateYValues = PropertyValuesHolder.ofFloat("translationY", fromY, toY);
        final ObjectAnimator animations = ObjectAnimator.ofPropertyValuesHolder(vLine, alphaValues, translateYValues);
        animations.setDuration(duration);
        animations.setStartDelay(delay);
        animations.start();
    }

    private void startTwoTipAnimation(int delay, int duration) {
        final View vTip = vw.get(R.id.planet_up_2_tv_tip);
        vTip.setAlpha(0);
        final int[] location = new int[2];
        vTip.getLocationOnScreen(location);
        // Starting offset is minus its screen x minus its width, which puts its right edge at the
        // left screen edge; e.g. x 40 and width 300 give -340.
        final float fromX = -location[0] - vTip.getWidth(), toX = 0;
        final ObjectAnimator tx = ObjectAnimator.ofFloat(vTip, "translationX", fromX, toX);
        tx.setDuration(duration);
        tx.setStartDelay(delay);
        tx.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                vTip.setAlpha(1);
            }
        });
        tx.start();
    }

    private void startTwoGrassAnimation(int screenHeight, int delay, int duration) {
        final View vGrass = vw.get(R.id.planet_up_2_iv_grass);
        vGrass.setAlpha(0);
        // Starts a full layer height below its place; alpha turns on only when the slide begins,
        // so it isn't seen during the delay.
        final float fromY = screenHeight, toY = 0;
        final ObjectAnimator ty = ObjectAnimator.ofFloat(vGrass, "translationY", fromY, toY);
        ty.setDuration(duration);
        ty.setStartDelay(delay);
        ty.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                vGrass.setAlpha(1);
            }
        });
        ty.start();
    }

    private void startTwoCircleAnimation(int delay, int duration) {
        final View vCircle = vw.get(R.id.planet_up_2_circle);
        vCircle.setAlpha(0);
        // Pivot at the top-left corner, so the circle grows out of that corner rather than from
        // its centre.
        vCircle.setPivotX(0);
        vCircle.setPivotY(0);
        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        final ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(vCircle, scaleX, scaleY);
        scale.setDuration(duration);
        scale.setStartDelay(delay);
        scale.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                vCircle.setAlpha(1);
            }
        });
        scale.start();
    }

    private void startPlanetAnimation(int delay, int duration) {
        final View vPlanet = vw.get(R.id.planet_up_iv_planet);
        vPlanet.setAlpha(0);
        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        final ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(vPlanet, scaleX, scaleY);
        scale.setDuration(duration);
        scale.setStartDelay(delay);
        // Tension 2 overshoot makes the planet pop past full size before settling at scale 1.
        scale.setInterpolator(new OvershootInterpolator(2));
        scale.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                vPlanet.setAlpha(1);
            }
        });
        scale.start();
    }

    private void startLineAnimation(int delay, int duration) {
        final View vLine = vw.get(R.id.planet_up_line);
        vLine.setAlpha(0);
        final int[] location = new int[2];
        vLine.getLocationOnScreen(location);
        // Same off-left start as the tip text: minus screen x minus width, sliding in to its
        // layout position.
        final float fromX = -location[0] - vLine.getWidth(), toX = 0;
        final ObjectAnimator tx = ObjectAnimator.ofFloat(vLine, "translationX", fromX, toX);
        tx.setDuration(duration);
        tx.setStartDelay(delay);
        tx.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                vLine.setAlpha(1);
            }
        });
        tx.start();
    }

    private void startNameAnimation(int delay, int duration) {
        final View vName = vw.get(R.id.planet_up_tv_planet);
        vName.setAlpha(0);
        final int[] location = new int[2];
        vName.getLocationOnScreen(location);
        // The planet name enters from the left edge the same way, 300 ms before the line beneath
        // it.
        final float fromX = -location[0] - vName.getWidth(), toX = 0;
        final ObjectAnimator tx = ObjectAnimator.ofFloat(vName, "translationX", fromX, toX);
        tx.setDuration(duration);
        tx.setStartDelay(delay);
        tx.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                vName.setAlpha(1);
            }
        });
        tx.start();
    }

    private void startCongratsAnimation(int delay, int duration) {
        final View vCongrats = vw.get(R.id.planet_up_tv_congrats);
        vCongrats.setAlpha(0);
        final int[] location = new int[2];
        vCongrats.getLocationOnScreen(location);
        // Offset of minus top minus height places its bottom edge at the top of the screen; e.g.
        // top 300 and height 80 start it at -380.
        final float fromY = -location[1] - vCongrats.getHeight(), toY = 0;
        final ObjectAnimator ty = ObjectAnimator.ofFloat(vCongrats, "translationY", fromY, toY);
        ty.setDuration(duration);
        ty.setStartDelay(delay);
        ty.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                vCongrats.setAlpha(1);
            }
        });
        ty.start();
    }

    private void startShineAnimation(int delay, int duration) {
        final View vShine = vw.get(R.id.planet_up_shine);
        // Single flash from 0 to 1 and back to 0, timed between the congratulations text and the
        // name.
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(vShine, "alpha", 0, 1, 0);
        alpha.setDuration(duration);
        alpha.setStartDelay(delay);
        alpha.start();
    }

    private void startCirclesAnimation(int delay, int duration) {
        final View vLeftCircle = vw.get(R.id.planet_up_circle_left);
        final View vRightCircle = vw.get(R.id.planet_up_circle_right);
        vLeftCircle.setAlpha(0);
        vRightCircle.setAlpha(0);
        // The left circle starts up and to the left by its own width and height; the right one
        // starts down and to the right by its own size, and both end at their layout position.
        float fromX = -vLeftCircle.getWidth(), toX = 0;
        float fromY = -vLeftCircle.getHeight(), toY = 0;
        final PropertyValuesHolder tx = PropertyValuesHolder.ofFloat("translationX", fromX, toX);
        final PropertyValuesHolder ty = PropertyValuesHolder.ofFloat("translationY", fromY, toY);
        final ObjectAnimator leftTranslations = ObjectAnimator.ofPropertyValuesHolder(vLeftCircle, tx, ty);
        leftTranslations.setStartDelay(delay);
        leftTranslations.setDuration(duration);
        leftTranslations.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                vLeftCircle.setAlpha(1);
            }
        });
        leftTranslations.start();
        // toX and toY stay 0; only the start offsets change, taken from the right circle's own
        // size.
        fromX = vRightCircle.getWidth();
        fromY = vRightCircle.getHeight();
        final PropertyValuesHolder tx2 = PropertyValuesHolder.ofFloat("translationX", fromX, toX);
        final PropertyValuesHolder ty2 = PropertyValuesHolder.ofFloat("translationY", fromY, toY);
        final ObjectAnimator rightTranslations = ObjectAnimator.ofPropertyValuesHolder(vRightCircle, tx2, ty2);
        rightTranslations.setStartDelay(delay);
        rightTranslations.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                vRightCircle.setAlpha(1);
            }
        });
        rightTranslations.setDuration(duration);
        rightTranslations.start();
    }

    private void startFootballerAnimation(int screenWidth, int delay, int firstDuration, int secondDuration) {
        final View vFootballer = vw.get(R.id.planet_up_iv_player);
        // First target is 20% of the layer width to the left, e.g. width 1080 gives -216.
        float fromX = 0, toX = -screenWidth * .2f;
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(vFootballer, "alpha", 0, 1);
        // The fade always lasts 500 ms, regardless of the duration parameters.
        alpha.setDuration(500);
        alpha.setStartDelay(delay);
        alpha.start();
        // The first slide waits for the fade to end, so with delay 0 it runs from 500 to 1500 ms.
        delay += 500;
        final ObjectAnimator tx = ObjectAnimator.ofFloat(vFootballer, "translationX", fromX, toX);
        tx.setDuration(firstDuration);
        tx.setStartDelay(delay);
        tx.setInterpolator(new LinearInterpolator());
        tx.start();
        // The second slide starts where the first ends, so there is no jump between them.
        fromX = toX;
        // Target is 40% of the width left after the footballer's own width, e.g. (1080 - 200) *
        // 0.4 = 352, so it drifts from -216 to 352 over 7000 ms.
        toX = (-vFootballer.getWidth() + screenWidth) * .4f;
        final ObjectAnimator tx2 = ObjectAnimator.ofFloat(vFootballer, "translationX", fromX, toX);
        tx2.setDuration(secondDuration);
        tx2.setStartDelay(delay + firstDuration);
        tx2.setInterpolator(new LinearInterpolator());
        tx2.start();
    }

    @Override
    public void setContinueButtonText(String text) {
        ((Button)
                vw.get(R.id.planet_up_2_bt_continue)
        ).setText(text);
    }

    @Override
    public void setTipText(String text) {
        ((TextView)
                vw.get(R.id.planet_up_2_tv_tip)
        ).setText(text);
    }

    @Override
    public void setGiftText(String text) {
        ((TextView)
                vw.get(R.id.planet_up_2_tv_gift)
        ).setText(text);
    }

    @Override
    public void loadPlayerView(Footballer footballer) {
        final PlayerView playerView = (PlayerView) vw.get(
                R.id.planet_up_2_pv_footballer
        );
        playerView.drawPlayer(
                footballer
        );
    }

    @Override
    public void finishFragment() {
        // Closing is delegated to the interface when the presenter asks for it.
        miInterfaz.finishFragment();
    }

    @Override
    public boolean isBackLocked() {
        // Reports back as locked in every case; the continue button is the path out of this
        // screen.
        return true;
    }

    @Override
    public void loadFootballerPlanetImage(String drawableName) {
        // Same cache lookup as loadPlanetImage, but the image goes to the planet shown beside the
        // footballer on the second panel.
        final int imageResource = PlanetImageCacheSingleton.getInstance().get(drawableName);
        ((ImageView) vw.get(R.id.planet_up_2_iv_footballer_planet)).setImageResource(
                imageResource
        );
    }
}
