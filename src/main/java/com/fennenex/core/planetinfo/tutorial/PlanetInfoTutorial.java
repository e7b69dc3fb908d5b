/*
 * Shows a tutorial overlay that highlights a button. obtainViewInfo snapshots the real button and
 * its screen position, and newInstance carries that snapshot in the arguments. onActivityCreated
 * redraws the snapshot on a new layer at the same spot. The presenter then sets the tip text and
 * calls animateFinger, which places the finger and tip below the snapshot and loops a tap
 * animation. Tapping the snapshot closes the tutorial and opens PlanetInfo; destroying the view
 * clears the show flag, stops the loop and removes the layer.
 */
package com.fennenex.core.planetinfo.tutorial;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.planetinfo.PlanetInfo;
import com.fennenex.core.planetinfo.tutorial.model.ViewInfo;
import com.fennenex.core.planetinfo.tutorial.presenter.PlanetInfoTutorialPresenter;
import com.fennenex.core.planetinfo.tutorial.presenter.PlanetInfoTutorialPresenterImpl;
import com.fennenex.core.planetinfo.tutorial.presenter.PlanetInfoTutorialView;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

public class PlanetInfoTutorial extends CommonFragment implements PlanetInfoTutorialView {
    private static final String PARAM_VIEW_INFO = "param_view_info";
    /**
     * Key in the default preferences; while it is absent the tutorial should still be shown, and
     * onDestroyView writes false to it.
     */
    private static final String PREF_HAS_TO_SHOW = "preferences_has_to_show";

    private ViewInfo viewInfo;
    private Bitmap buttonBitmap;

    private Views views;
    private PlanetInfoTutorialPresenter presenter;
    /**
     * Id given to the root of the inflated layer, used to recognise it as the top layer and to
     * remove it later.
     */
    private int safeLayoutId;
    /**
     * Looping finger animation, kept so onDestroyView can detach its restart listener and stop it.
     */
    private AnimatorSet animatorSet;

    /**
     * Captures where the button sits on screen and what it looks like. If the view has not been
     * laid out yet, it is measured with UNSPECIFIED specs to get its natural size; a size that is
     * still zero makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public static ViewInfo obtainViewInfo(View vButton){
        ViewInfo viewInfo = new ViewInfo();

        vButton.getLocationOnScreen(viewInfo.getLocation());

        int width, height;
        if(vButton.getWidth() == 0 || vButton.getHeight() == 0){
            vButton.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = vButton.getMeasuredWidth();
            height = vButton.getMeasuredHeight();
        }else{
            width = vButton.getWidth();
            height = vButton.getHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the view as it currently looks into the bitmap, so the overlay can show an
        // identical copy.
        vButton.draw(canvas);

        viewInfo.setBitmap(bitmap);

        return viewInfo;
    }

    /**
     * The ViewInfo goes into the arguments as a Serializable so it is restored with the fragment;
     * onActivityCreated reads it back.
     */
    public static PlanetInfoTutorial newInstance(ViewInfo viewInfo){
        PlanetInfoTutorial planetInfoTutorial = new PlanetInfoTutorial();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_VIEW_INFO, viewInfo);
        planetInfoTutorial.setArguments(args);

        return planetInfoTutorial;
    }

    public static boolean hasToShowPlanetInfoTutorial(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns true when the key has never been written.
        return sp.getBoolean(PREF_HAS_TO_SHOW, true);
    }

    @Override
    public boolean isFullScreenFragment() {
        // Counts as full screen only while this tutorial's layer is the topmost one, or when there
        // is no layer at all.
        View vLayer = miInterfaz.getLastLayer();
        return vLayer == null || vLayer.getId() == safeLayoutId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns an empty placeholder; the visible content is built as a separate layer by
        // inflateView.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewInfo = (ViewInfo) getArguments().getSerializable(PARAM_VIEW_INFO);

        // Without a ViewInfo there is nothing to highlight, so the fragment ends itself at once.
        if(viewInfo == null){
            miInterfaz.finishFragment();
        }else {
            buttonBitmap = viewInfo.obtainBitmap();

            // The layer must be inflated before the presenter is initialised, because initialize
            // calls setTipText and animateFinger, which look up views in it.
            inflateView();

            presenter = new PlanetInfoTutorialPresenterImpl();
            presenter.setView(this);
            presenter.initialize();

            hookListeners();
        }
    }

    private void hookListeners() {
        hookPlanetInfoListener();
    }

    private void hookPlanetInfoListener() {
        View vButton = views.get(R.id.planet_info_tutorial_iv_button);

        // 20dp converted to pixels and passed for all four arguments to
        // Functions.getTouchDelegateRun; posting it delays the call until the button has been
        // attached and laid out.
        int delta = (int) Functions.convertDpToPixel(20f);
        vButton.post(
                Functions.getTouchDelegateRun((View)vButton.getParent(),
                                              vButton,
                                              delta,
                                              delta,
                                              delta,
                                              delta)
        );

        // Taps go to the presenter, which closes this fragment and then opens PlanetInfo.
        vButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPlanetInfoButtonClick();
            }
        });
    }

    private void inflateView() {
        int layoutId = R.layout.planet_info_tutorial;
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);

        // Inflated against the shared parent container without attaching it, then tagged with the
        // safe id and handed to setLayer.
        View v = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
        v.setId(safeLayoutId);
        views = new Views(v);

        miInterfaz.setLayer(v);

        loadButtonImage();
    }

    private void loadButtonImage() {
        ImageView ivButton = (ImageView) views.get(R.id.planet_info_tutorial_iv_button);
        ivButton.setImageBitmap(buttonBitmap);

        // Offsets the snapshot by the captured screen coordinates so it covers the original
        // button, e.g. a button at (100, 400) gets leftMargin 100 and topMargin 400.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivButton.getLayoutParams();
        layoutParams.leftMargin = viewInfo.getLocation()[0];
        layoutParams.topMargin = viewInfo.getLocation()[1];
        ivButton.invalidate();
    }

    @Override
    public boolean hasTransparencies() {
        return true;
    }

    @Override
    public void setTipText(String text) {
        ((TextView)views.get(R.id.planet_info_tutorial_tv_tip)).setText(text);
    }

    @Override
    public void animateFinger() {
        final LinearLayout llContainer = (LinearLayout) views.get(R.id.planet_info_tutorial_ll_container);
        final View vFinger = views.get(R.id.planet_info_tutorial_iv_finger);
        final View vTip = views.get(R.id.planet_info_tutorial_tv_tip);

        // Posted so llContainer has been measured before its width is used to centre it.
        vFinger.post(new Runnable() {
            @Override
            public void run() {
                if(llContainer != null) {
                    // Centres the container under the button and puts its top at the button's
                    // bottom edge, e.g. a button at x 100, y 400 that is 80x50 px, with a
                    // container 60 px wide, gives leftMargin 100+40-30=110 and topMargin 450.
                    int newLeftMargin = viewInfo.getLocation()[0] + buttonBitmap.getWidth() / 2 - llContainer.getWidth() / 2;
                    int newTopMargin = viewInfo.getLocation()[1] + buttonBitmap.getHeight();

                    RelativeLayout.LayoutParams rlLayoutParams = (RelativeLayout.LayoutParams) llContainer.getLayoutParams();
                    rlLayoutParams.leftMargin = newLeftMargin;
                    rlLayoutParams.topMargin = newTopMargin;
                    llContainer.invalidate();
                    llContainer.requestLayout();

                    animateFingerAndPlaceTip(vFinger, vTip);
                }
            }
        });
    }

    private void animateFingerAndPlaceTip(View vFinger, View vTip) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vTip.getLayoutParams();

        final int ANIMATION_DURATION = 750;
        final int CLICK_DURATION = 300;
        final float INITIAL_ALPHA = 0f;
        final float FINAL_ALPHA = 1f;
        final float INTERMEDIATE_ALPHA = 0.4f;

        // The finger starts shifted down by the tip's top margin and slides up to its laid-out
        // position at translationY 0.
        int initialPositionY = layoutParams.topMargin;
        int finalPositionY = 0;
        // All delays count from the start of the set, not from one another: the fade-in runs
        // 1000-1750 ms, the alpha dip 1050-1350 ms and the fade-out 2100-2850 ms.
        int startDelay1 = 1000;
        int startDelay2 = ANIMATION_DURATION + CLICK_DURATION;
        int startDelay3 = startDelay2 + ANIMATION_DURATION + CLICK_DURATION;

        // Hidden before the set starts so it does not show at full opacity during the first 1000
        // ms delay.
        vFinger.setAlpha(INITIAL_ALPHA);

        ObjectAnimator objectAnimatorFadeInPositionUp = ObjectAnimator.ofPropertyValuesHolder(vFinger,
                                                                                        PropertyValuesHolder.ofFloat("alpha", INITIAL_ALPHA, FINAL_ALPHA),
                                                                                        PropertyValuesHolder.ofFloat("translationY", initialPositionY, finalPositionY));
        objectAnimatorFadeInPositionUp.setDuration(ANIMATION_DURATION);
        objectAnimatorFadeInPositionUp.setStartDelay(startDelay1);

        // The tap effect: alpha drops to 0.4 and returns to 1.
        ObjectAnimator objectAnimatorClick = ObjectAnimator.ofFloat(vFinger, "alpha", FINAL_ALPHA, INTERMEDIATE_ALPHA, FINAL_ALPHA);
        objectAnimatorClick.setDuration(CLICK_DURATION);
        objectAnimatorClick.setStartDelay(startDelay2);

        ObjectAnimator objectAnimatorFadeOutPositionDown = ObjectAnimator.ofPropertyValuesHolder(vFinger,
                                                                                        PropertyValuesHolder.ofFloat("alpha", FINAL_ALPHA, INITIAL_ALPHA),
                                                                                        PropertyValuesHolder.ofFloat("translationY", finalPositionY, initialPositionY));
        objectAnimatorFadeOutPositionDown.setDuration(ANIMATION_DURATION);
        objectAnimatorFadeOutPositionDown.setStartDelay(startDelay3);


        animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorFadeInPositionUp, objectAnimatorClick, objectAnimatorFadeOutPositionDown);
        // Restart the set when it ends so the finger animation loops
        animatorSet.addListener(new AnimListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet.start();
            }
        });
        animatorSet.start();
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared whenever the view is destroyed, including when the fragment finished
        // early for lack of a ViewInfo.
        PreferenceManager.getDefaultSharedPreferences(getCustomContext())
                .edit()
                .putBoolean(PREF_HAS_TO_SHOW, false)
                .apply();

        if(animatorSet != null){
            // Listeners are removed first, because end() would otherwise fire onAnimationEnd and
            // restart the loop.
            animatorSet.removeAllListeners();
            animatorSet.end();
        }
        miInterfaz.removeLayerById(safeLayoutId);

        super.onDestroyView();
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void launchPlanetInfo() {
        miInterfaz.cambiarDeFragment(PlanetInfo.newInstance());
    }

    @Override
    public boolean isBackLocked() {
        // Back presses are blocked, so back does not dismiss the tutorial.
        return true;
    }
}
