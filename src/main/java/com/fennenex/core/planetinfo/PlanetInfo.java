/*
 * Shows a planet's info screen as a passive view that a presenter drives. onActivityCreated
 * inflates the real content as a layer in the host's container, creates the presenter, passes
 * itself as the view, initializes the presenter and then hooks the click listeners. The presenter
 * calls the setters back to fill in texts and colors, planet items, requirement rows, the
 * countdown and the entrance animations. Planet items are children of a LinearLayout addressed by
 * position, so an item must be created with createPlanetItem before any position-based item setter
 * reaches it. onDestroyView cancels the countdown, removes the layer and posts a close event.
 */
package com.fennenex.core.planetinfo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.busevents.home.OnPlanetInfoClose;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.planetinfo.customviews.CircleImageView;
import com.fennenex.core.planetinfo.presenter.PlanetInfoPresenter;
import com.fennenex.core.planetinfo.presenter.PlanetInfoPresenterImpl;
import com.fennenex.core.planetinfo.presenter.PlanetInfoView;
import com.fennenex.core.worldcupplanetinfo.WorldCupPlanetInfo;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.TextFitTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class PlanetInfo extends CommonFragment implements PlanetInfoView {
    /**
     * Id given to the inflated layer's root view. isFullScreenFragment uses it to recognize the
     * layer on top, and onDestroyView uses it to remove that layer.
     */
    private int safeLayoutId;
    /**
     * View lookup over the inflated layer, through which every view access goes; it is null until
     * inflateView has run.
     */
    private Views vw;
    private PlanetInfoPresenter presenter;
    /**
     * Timer from the latest startCountdown call, kept so onDestroyView can cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Countdown label, looked up on the first startCountdown call and reused by the timer
     * callbacks.
     */
    private TextView tvCountdown;
    /**
     * Holders indexed by requirement position, sized by loadHoldersForPlanetRequirements.
     */
    private PlanetRequirementViewHolder[] planetsRequirementsViewHolder;

    public static PlanetInfo newInstance() {
        return new PlanetInfo();
    }

    @Override
    public boolean isFullScreenFragment() {
        // Counts as full screen when the host has no layer at all or when its topmost layer is
        // this fragment's own.
        final View vLayer = miInterfaz.getLastLayer();
        return vLayer == null || vLayer.getId() == safeLayoutId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only R.layout.vacio; the visible content is built by inflateView and added as a
        // separate layer.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // vw must exist before the presenter is set up, because every view method the presenter
        // may call reads views through vw.
        inflateView();
        presenter = new PlanetInfoPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
        // The listeners are hooked after the presenter is assigned because each one delegates to
        // it.
        hookListeners();
    }

    private void hookListeners(){
        hookCloseListener();
        hookWorldCupPlanetListener();
        hookMoreInfoListener();
    }

    private void hookCloseListener(){
        final View vClose = vw.get(R.id.iv_close);
        // 40 dp is converted to pixels and passed for all four sides of the close button. The
        // runnable is posted so that it runs after layout, when the button and its parent have
        // bounds.
        final int pixels = (int) Functions.convertDpToPixel(40);
        vClose.post(Functions.getTouchDelegateRun((View)vClose.getParent(), vClose, pixels, pixels, pixels, pixels));

        vw.get(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseButtonClick();
            }
        });
    }

    private void hookWorldCupPlanetListener(){
        // Tapping the label forwards to the presenter instead of navigating directly.
        vw.get(R.id.planet_info_tv_back).setOnClickListener(view -> {
            presenter.onWorldCupPlanetClick();
        });
    }

    private void hookMoreInfoListener(){
        vw.get(R.id.seeMoreInfo).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The URL is read from the special planet at tap time, so the value current at that
            // moment is opened.
            intent.setData(Uri.parse(SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetUrl()));
            startActivity(intent);
        });
    }

    private void inflateView(){
        final int layoutId = R.layout.planet_info_wrapper;
        // Gets a layout-safe id for this resource; the id is set on the root so the layer can be
        // recognized and removed later.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
        // Inflated without attaching to the container; miInterfaz.setLayer is what places the
        // view.
        final View view = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
        view.setId(safeLayoutId);
        vw = new Views(view);
        miInterfaz.setLayer(view);
    }

    @Override
    public void setPlanetName(String name) {
        ((TextView)vw.get(R.id.planet_info_tv_name)).setText(name);
    }

    @Override
    public void setBigCircleColor(int color) {
        ((CircleImageView)vw.get(R.id.planet_info_civ_big)).setPlanetColor(color);
    }

    @Override
    public void setSmallCircleColor(int color) {
        ((CircleImageView)vw.get(R.id.planet_info_civ_small)).setPlanetColor(color);
    }

    @Override
    public void showWorldCupPlanetImage() {
        vw.get(R.id.planet_info_iv_world_cup_planet).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWorldCupPlanetImage() {
        vw.get(R.id.planet_info_iv_world_cup_planet).setVisibility(View.GONE);
    }

    @Override
    public void createPlanetItem() {
        // Each call appends one item, so positions in the later methods are child indices in call
        // order; for example the third call creates position 2.
        final LinearLayout llPlanets = (LinearLayout) vw.get(R.id.planet_info_ll_planets);
        final View vPlanet = Layer.inflar(getCustomContext(), R.layout.item_planet, llPlanets, false);
        llPlanets.addView(vPlanet);
    }

    @Override
    public void loadPlanetItemImage(final int position, final String planetImageUrl) {
        final LinearLayout llPlanets = (LinearLayout) vw.get(R.id.planet_info_ll_planets);
        ((ImageView)llPlanets.getChildAt(position).findViewById(R.id.item_planet_iv_planet))
                .setImageResource(PlanetImageCacheSingleton.getInstance().get(planetImageUrl));
    }

    @Override
    public void loadArrowPlanetItemImage(int position, final String arrowUrl) {
        final LinearLayout llPlanets = (LinearLayout) vw.get(R.id.planet_info_ll_planets);
        // Loading an arrow also makes it visible; hideArrowPlanetItem uses INVISIBLE, so a hidden
        // arrow still keeps its space in the item.
        final ImageView ivWorldCupArrow = (ImageView) llPlanets.getChildAt(position).findViewById(R.id.item_planet_iv_world_cup_arrow);
        ivWorldCupArrow.setImageResource(PlanetImageCacheSingleton.getInstance().get(arrowUrl));
        ivWorldCupArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideArrowPlanetItem(int position) {
        final LinearLayout llPlanets = (LinearLayout) vw.get(R.id.planet_info_ll_planets);
        final ImageView ivWorldCupArrow = (ImageView) llPlanets.getChildAt(position).findViewById(R.id.item_planet_iv_world_cup_arrow);
        ivWorldCupArrow.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hidePlanetItemStatus(int position) {
        final LinearLayout llPlanets = (LinearLayout) vw.get(R.id.planet_info_ll_planets);
        final View vPlanet = llPlanets.getChildAt(position);
        // The status image uses GONE, so a hidden status takes no space, unlike the world cup
        // arrow.
        vPlanet.findViewById(R.id.item_planet_iv_next_status).setVisibility(View.GONE);
    }

    @Override
    public void showPlanetItemStatus(int position) {
        final LinearLayout llPlanets = (LinearLayout) vw.get(R.id.planet_info_ll_planets);
        final View vPlanet = llPlanets.getChildAt(position);
        vPlanet.findViewById(R.id.item_planet_iv_next_status).setVisibility(View.VISIBLE);
    }

    @Override
    public void setPlanetImageStatus(int position, int resourceId) {
        final LinearLayout llPlanets = (LinearLayout) vw.get(R.id.planet_info_ll_planets);
        final View vPlanet = llPlanets.getChildAt(position);
        final ImageView ivPlanetImageStatus = (ImageView) vPlanet.findViewById(R.id.item_planet_iv_next_status);
        ivPlanetImageStatus.setImageResource(resourceId);
    }

    @Override
    public void hidePlanetItemArrow(int position) {
        final LinearLayout llPlanets = (LinearLayout) vw.get(R.id.planet_info_ll_planets);
        final View vPlanet = llPlanets.getChildAt(position);
        vPlanet.findViewById(R.id.item_planet_iv_arrow).setVisibility(View.GONE);
    }

    @Override
    public void showPlanetItemArrow(int position) {
        final LinearLayout llPlanets = (LinearLayout) vw.get(R.id.planet_info_ll_planets);
        final View vPlanet = llPlanets.getChildAt(position);
        vPlanet.findViewById(R.id.item_planet_iv_arrow).setVisibility(View.VISIBLE);
    }

    @Override
    public void setTintPlanetItemArrow(int position, @ColorInt final int color) {
        final LinearLayout llPlanets = (LinearLayout) vw.get(R.id.planet_info_ll_planets);
        final View vPlanet = llPlanets.getChildAt(position);
        final ImageView ivArrow = (ImageView) vPlanet.findViewById(R.id.item_planet_iv_arrow);
        // The post-processor tints the loaded arrow. After the plain draw, the second draw uses
        // SRC mode with a SRC_IN color filter, so every pixel becomes the given color at the
        // source pixel's alpha and replaces the first pass. The result goes into a new ARGB_8888
        // bitmap of the same size.
        final DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        final Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        final Bitmap resultBitmap = Bitmap
                                .createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        final Canvas canvas = new Canvas();
                        canvas.setBitmap(resultBitmap);
                        final Paint paint = new Paint();
                        // Filtering is off because the bitmap is drawn at its own size into bounds
                        // of the same size.
                        paint.setFilterBitmap(false);
                        canvas.drawBitmap(bitmap, null, bounds, paint);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        final ColorFilter cf = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                        paint.setColorFilter(cf);
                        canvas.drawBitmap(bitmap, null, bounds, paint);
                        return resultBitmap;
                    }
                })
                .build();
        ImageLoader.getInstance().displayImage(String.format("drawable://%s", R.drawable.planet_arrow), ivArrow, displayImageOptions);
    }

    @Override
    public void setNextText(String text) {
        ((TextView)vw.get(R.id.planet_info_tv_next)).setText(text);
    }

    @Override
    public void setNextPlanetName(String name) {
        ((TextView)vw.get(R.id.planet_info_tv_next_planet_name)).setText(name);
    }
    @Override
    public void startInAnimation() {
        // The work is posted so the translation animations read measured heights. The view is
        // checked again inside the runnable because it may be gone by the time the runnable runs.
        if(getView() != null)
        getView().post(()->{
            if(getView() != null) {
                // A nonzero special planet id runs every animation with zero delay and duration,
                // so the content appears at once. Otherwise the parts are staggered; for example,
                // the big circle drops from 0 to 300 ms, the small one from 250 to 550 ms, and the
                // requirements fade in from 1300 to 1700 ms.
                if (SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetId() != 0) {
                    startBigCircleAnimation(0, 0);
                    startSmallCircleAnimation(0, 0);
                    startBackgroundAnimation(0, 0);
                    startPlayerBackgroundAnimation(0, 0);
                    startPlanetNameAnimation(0, 0);
                    startPlanetsAnimation(0, 0);
                    startNextPlanetInfoAnimation(0, 0);
                    startRequerimentsAnimation(0, 0);
                } else {
                    final int delay = 0;
                    startBigCircleAnimation(delay, 300);
                    startSmallCircleAnimation(250, 300);
                    startBackgroundAnimation(300, 500);
                    startPlayerBackgroundAnimation(500, 700);
                    startPlanetNameAnimation(400, 400);
                    startPlanetsAnimation(500, 400);
                    startNextPlanetInfoAnimation(900, 400);
                    startRequerimentsAnimation(1300, 400);
                }
            }
        });
    }

    @Override
    public void hideRequirements() {
        vw.get(R.id.planet_info_sv_requeriments).setVisibility(View.GONE);
    }

    @Override
    public void showRequirements() {
        vw.get(R.id.planet_info_sv_requeriments).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSpecialPlanetCountdown() {
        vw.get(R.id.planet_info_ll_special_planet_countdown).setVisibility(View.GONE);
    }

    @Override
    public void showSpecialPlanetCountdown() {
        vw.get(R.id.planet_info_ll_special_planet_countdown).setVisibility(View.VISIBLE);
    }

    @Override
    public void setCompetingText(String text) {
        ((TextView)vw.get(R.id.planet_info_competing_tv_subtitle)).setText(text);
    }

    @Override
    public void setCountdownTitleText(String text) {
        ((TextView)vw.get(R.id.planet_info_competing_tv_countdown_title)).setText(text);
    }

    @Override
    public void startCountdown(long totalMillis) {
        // The label is looked up only once, because the timer callbacks read the field on every
        // tick.
        if(tvCountdown == null)
            tvCountdown = ((TextView)vw.get(R.id.planet_info_competing_tv_countdown));

        // Ticks once per second (1000 ms) from totalMillis down to zero.
        countDownTimer = new CountDownTimer(totalMillis, 1000) {
            @Override
            public void onTick(long l) {
                // Splits the remaining milliseconds into days, hours, minutes and seconds. For
                // example, 90061000 gives 1 day, (90061000/3600000 = 25) % 24 = 1 hour, 1501 % 60
                // = 1 minute and 90061 % 60 = 1 second, shown as "01D 01H 01M 01S".
                final long d = l / 86400000;
                final long h = (l / 3600000) % 24;
                final long m = (l / 60000) % 60;
                final long s = (l / 1000) % 60;
                final String string = String.format(Locale.getDefault(), "%02dD %02dH %02dM %02dS", d, h, m, s);
                tvCountdown.setText(string);
            }

            @Override
            public void onFinish() {
                // Written explicitly because the last tick can still show time left before the
                // timer finishes.
                tvCountdown.setText("00D 00H 00M 00S");
            }
        }.start();
    }

    @Override
    public void setInfoButtonText(String text) {
        ((TextView)vw.get(R.id.world_cup_planet_info_competing_tv_info)).setText(text);
    }

    @Override
    public void setInfoButtonColor(@ColorInt int color) {
        vw.get(R.id.seeMoreInfo).setBackgroundColor(color);
    }

    private void startRequerimentsAnimation(int delay, int duration){
        final View vRequeriments = vw.get(R.id.planet_info_sv_requeriments);
        // Alpha is set to zero before starting so the view stays hidden during the start delay,
        // not only once the fade begins.
        vRequeriments.setAlpha(0.f);
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(vRequeriments, "alpha", 0f, 1f);
        alpha.setDuration(duration);
        alpha.setStartDelay(delay);
        alpha.start();
    }

    private void startNextPlanetInfoAnimation(int delay, int duration){
        final View vNext = vw.get(R.id.planet_info_tv_next);
        vNext.setAlpha(0.f);
        final ObjectAnimator nextAlpha = ObjectAnimator.ofFloat(vNext, "alpha", 0f, 1f);
        nextAlpha.setStartDelay(delay);
        nextAlpha.setDuration(duration);
        nextAlpha.start();

        final View vNextPlanetName = vw.get(R.id.planet_info_tv_next_planet_name);
        vNextPlanetName.setAlpha(0.f);
        final ObjectAnimator nameAlpha = ObjectAnimator.ofFloat(vNextPlanetName, "alpha", 0f, 1f);
        nameAlpha.setStartDelay(delay);
        nameAlpha.setDuration(duration);
        nameAlpha.start();
    }

    private void startPlanetsAnimation(int delay, int duration){
        final View vPlanets = vw.get(R.id.planet_info_ll_info);
        vPlanets.setAlpha(0);
        // The block starts one full measured height above its resting place and slides down to
        // zero while fading in.
        float cy = - vPlanets.getHeight();

        ObjectAnimator animations = ObjectAnimator.ofPropertyValuesHolder(
                vPlanets,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("translationY", cy, 0f)
        );
        animations.setStartDelay(delay);
        animations.setDuration(duration);
        animations.start();
    }

    private void startPlanetNameAnimation(int delay, int duration){
        final View vPlanetName = vw.get(R.id.planet_info_tv_name);
        vPlanetName.setAlpha(0.f);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(vPlanetName, "alpha", 0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.start();
    }

    private void startPlayerBackgroundAnimation(int delay, int duration){
        final View vPlayerBackground = vw.get(R.id.planet_info_iv_background);
        vPlayerBackground.setAlpha(0.f);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(vPlayerBackground, "alpha", 0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.start();
    }

    private void startBackgroundAnimation(int delay, int duration){
        final View vBackground = vw.get(R.id.planet_info_background);
        vBackground.setAlpha(0.f);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(vBackground, "alpha", 0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.start();
    }

    private void startSmallCircleAnimation(int delay, int duration){
        final View vSmallCircle = vw.get(R.id.planet_info_civ_small);
        // Kept GONE during the start delay; the listener shows the circle only when the animation
        // starts, so it enters from one height above its place.
        vSmallCircle.setVisibility(View.GONE);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(vSmallCircle, "translationY", -vSmallCircle.getHeight(), 0);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addListener(new AnimListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                vSmallCircle.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    private void startBigCircleAnimation(int delay, int duration){
        final View vBigCircle = vw.get(R.id.planet_info_civ_big);
        // Same scheme as the small circle: hidden until the animation starts, then dropped from
        // minus its height to zero.
        vBigCircle.setVisibility(View.GONE);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(vBigCircle, "translationY", -vBigCircle.getHeight(), 0);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                vBigCircle.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    @Override
    public void finishFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void onDestroyView() {
        // Cancelled so that no tick writes to tvCountdown after the view is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Removes the layer this fragment added, found by safeLayoutId, then posts
        // OnPlanetInfoClose on the default EventBus for its subscribers.
        miInterfaz.removeLayerById(safeLayoutId);
        EventBus.getDefault().post(new OnPlanetInfoClose());
        super.onDestroyView();
    }

    @Override
    public boolean hasTransparencies() {
        // Always reports transparent content to the host.
        return true;
    }

    @Override
    public void setPlayersMultiplierText(String text) {
        ((TextView)vw.get(R.id.planet_info_tv_player_multiplier)).setText(text);
    }

    @Override
    public void loadHoldersForPlanetRequirements(int count) {
        // A new array replaces the old one. Each slot holds a holder over a freshly inflated row
        // appended to the container, so valid positions run from 0 to count-1 and any other
        // position throws ArrayIndexOutOfBoundsException in the setters below.
        planetsRequirementsViewHolder = new PlanetRequirementViewHolder[count];
        final LinearLayout llRequeriments = (LinearLayout) vw.get(R.id.planet_info_ll_requeriments_container);

        for(int i = 0; i < count; i++){
            final LinearLayout llPlanetRequirement =
                    (LinearLayout) Layer.inflar(getCustomContext(), R.layout.planet_info_requirement, llRequeriments, false);
            final PlanetRequirementViewHolder planetRequirementViewHolder = new PlanetRequirementViewHolder(llPlanetRequirement);
            planetsRequirementsViewHolder[i] = planetRequirementViewHolder;
            llRequeriments.addView(llPlanetRequirement);
        }
        // The container and its scroll view are invalidated and re-laid out so the appended rows
        // get measured and drawn.
        llRequeriments.invalidate();
        llRequeriments.requestLayout();
        vw.get(R.id.planet_info_sv_requeriments).invalidate();
        vw.get(R.id.planet_info_sv_requeriments).requestLayout();
    }

    @Override
    public void setPlanetRequirementTitle(int position, String title) {
        // Needs loadHoldersForPlanetRequirements to have run with a count greater than position.
        planetsRequirementsViewHolder[position].tvTitle.setText(title);
    }

    @Override
    public void setPlanetRequirementProgress(int position, String progress) {
        final PlanetRequirementViewHolder pr = planetsRequirementsViewHolder[position];
        pr.tvProgress.setText(progress);
    }

    @Override
    public void setPlanetRequirementStatusImage(int position, int resourceId) {
        // Loads the drawable without a theme and places it left of the title at its intrinsic
        // size, clearing the other three sides.
        final Drawable drawable = ResourcesCompat.getDrawable(getResources(), resourceId, null);
        planetsRequirementsViewHolder[position].tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null,null,null);
    }

    @Override
    public void setPlanetRequirementProgressColor(int position, @ColorInt int color) {
        planetsRequirementsViewHolder[position].tvProgress.setTextColor(color);
    }

    @Override
    public void setGoToWorldCupPlanetText(String text) {
        ((TextFitTextView)vw.get(R.id.planet_info_tv_back)).setText(text);
    }

    @Override
    public void setGoToWorldCupPlanetColor(int color) {
        vw.get(R.id.seeWorldCupPlanet).setBackgroundColor(color);
    }

    @Override
    public void goToWorldCupPlanetFragment() {
        // Hands the host a new WorldCupPlanetInfo created with false, to switch to it in place of
        // this fragment.
        miInterfaz.cambiarDeFragment(WorldCupPlanetInfo.newInstance(false));
    }

    @Override
    public void showWorldCupPlanetButton() {
        // Visibility is toggled on the planet_info_fl_back container, while the button's text and
        // color are set on its own ids.
        vw.get(R.id.planet_info_fl_back).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWorldCupPlanetButton() {
        vw.get(R.id.planet_info_fl_back).setVisibility(View.GONE);
    }
}
