/*
 * A FrameLayout that inflates the job area layout and acts as the view half of a presenter pair.
 * setArea stores the callback and hands the JobArea to AreaPresenterImpl, which then drives the
 * show, hide and set methods here. Showing and hiding are 200 ms alpha fades; the child views keep
 * their visibility and layout space. launchAreaAnimation plays the frame animation on the
 * AreaAnimationRenderer child, and when it ends the presenter is told first and the callback
 * second. setArea must run before startAreaAnimation or launchHireEmployee, which use the callback
 * without a null check.
 */
package com.fennenex.view.area;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobselector.model.JobArea;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.area.presenter.AreaPresenter;
import com.fennenex.view.area.presenter.AreaPresenterImpl;
import com.fennenex.view.area.presenter.AreaView;

public class Area extends FrameLayout implements AreaView {

    /**
     * Length in milliseconds of every fade in showView and hideView.
     */
    private static final int FADE_DURATION = 200;

    /**
     * Looks up child views by id once the layout has been inflated into this frame; every show,
     * hide and set method reads its children through it.
     */
    private Views vw;
    /**
     * Only setArea assigns this.
     */
    private AreaCallback callback;
    private AreaPresenter presenter;

    public Area(Context context) {
        super(context);
        init();
    }

    public Area(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Area(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated before the presenter is created and given this view, so any view
     * method the presenter calls can already find its children.
     */
    private void init() {
        inflateViews();
        presenter = new AreaPresenterImpl();
        presenter.setView(this);
    }

    private void inflateViews() {
        // The attach flag is true, so the layout's views become direct children of this frame.
        Layer.inflar(getContext(), R.layout.item_job_area, this, true);
        vw = new Views(this);
    }

    /**
     * The callback is stored before initialize runs, so any view call the presenter makes during
     * setup can already reach it.
     */
    public void setArea(AreaCallback callback,  JobArea jobArea) {
        this.callback = callback;
        presenter.initialize(jobArea);
    }

    @Override
    public void hideLockImage() {
        hideView(vw.get(R.id.item_job_area_iv_lock));
    }

    @Override
    public void hideGrayLayer() {
        hideView(vw.get(R.id.item_job_area_iv_gray_layer));
    }

    @Override
    public void hideAnimationLayer() {
        hideView(vw.get(R.id.item_job_area_txv_animation));
    }

    @Override
    public void setName(String text) {
        if (vw != null && vw.get(R.id.item_job_area_tv_name) != null) {
            ((TextView) vw.get(R.id.item_job_area_tv_name)).setText(text);
        }
    }

    @Override
    public void setImage(String uri) {
        ImageView ivArea = (ImageView) vw.get(R.id.item_job_area_iv_area);
        ImageDownloaderProvider.get().setImageCache(uri, ivArea);
    }

    /**
     * The presenter updates its state first, and only then does the callback hear that the
     * animation started.
     */
    public void startAreaAnimation(){
        presenter.startAreaAnimation();
        callback.onAreaAnimationStart();
    }

    @Override
    public void showAnimationLayer() {
        showView(vw.get(R.id.item_job_area_txv_animation));
    }

    @Override
    public void launchAreaAnimation() {
        // The animation layer must be an AreaAnimationRenderer, or this cast throws.
        AreaAnimationRenderer areaAnimation = (AreaAnimationRenderer) vw.get(R.id.item_job_area_txv_animation);
        // The renderer keeps one listener, so this replaces whatever an earlier launch registered.
        areaAnimation.addAnimatorListener(new AnimListener(){
            @Override
            public void onAnimationEnd( Animator animation) {
                super.onAnimationEnd(animation);
                // End handling is skipped when getContext returns null. The callback is
                // null-checked here, unlike in startAreaAnimation.
                if(getContext() != null) {
                    presenter.onAreaAnimationEnd();
                    if(callback != null) callback.onAreaAnimationEnd();
                }
            }
        });
        areaAnimation.startAnimation();
    }

    @Override
    public void setNameAllCaps() {
        ((TextView) vw.get(R.id.item_job_area_tv_name)).setAllCaps(true);
    }

    @Override
    public void unsetNameAllCaps() {
        if (vw.get(R.id.item_job_area_tv_name) != null) {
            ((TextView) vw.get(R.id.item_job_area_tv_name)).setAllCaps(false);
        }
    }

    @Override
    public void hideGiftImage() {
        hideView(vw.get(R.id.item_job_area_iv_gift));
    }

    @Override
    public void showGiftImage() {
        showView(vw.get(R.id.item_job_area_iv_gift));
    }

    @Override
    public void setGiftImage(String uri) {
        ImageView ivArea = (ImageView) vw.get(R.id.item_job_area_iv_gift);
        ImageDownloaderProvider.get().setImageCacheTagged(uri, ivArea);
    }

    @Override
    public void hideShine() {
        hideView(vw.get(R.id.item_job_area_iv_shine));
    }

    @Override
    public void showShine() {
        showView(vw.get(R.id.item_job_area_iv_shine));
    }

    public void lock() {
        presenter.onLock();
    }

    @Override
    public void showGrayLayer() {
        showView(vw.get(R.id.item_job_area_iv_gray_layer));
    }

    @Override
    public void showLockImage() {
        showView(vw.get(R.id.item_job_area_iv_lock));
    }

    /**
     * The fade starts from the current alpha rather than from 1, so a hide begun during a show
     * continues from where that fade stopped.
     */
    private void hideView(View view){
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0);
        alpha.setDuration(FADE_DURATION);
        alpha.start();
    }

    /**
     * A null view is skipped. Otherwise the view fades to fully opaque over FADE_DURATION.
     */
    private void showView(View view){
        if (view != null){
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1);
            alpha.setDuration(FADE_DURATION);
            alpha.start();
        }
    }

    /**
     * Outside listener for this area: the start and end of the area animation, plus the hire
     * employee request the presenter sends through launchHireEmployee.
     */
    public interface AreaCallback {
        void onAreaAnimationStart();
        void onAreaAnimationEnd();
        void launchHireEmployee();
    }

    /**
     * Forwards the presenter's request to the callback with no null check, so setArea must have
     * run first.
     */
    @Override
    public void launchHireEmployee() {
        callback.launchHireEmployee();
    }

    public void revealHiddenGift() {
        presenter.revealHiddenGift();
    }
}
