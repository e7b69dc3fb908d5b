package com.fennenex.view.jobsbackground;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennenex.commons.AnimListener;
import com.fennenex.core.R;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.view.jobsbackground.presenter.JobsBackgroundPresenter;
import com.fennenex.view.jobsbackground.presenter.JobsBackgroundPresenterImpl;
import com.fennenex.view.jobsbackground.presenter.JobsBackgroundView;

public class JobsBackground extends FrameLayout implements JobsBackgroundView {

    private JobsBackgroundPresenter presenter;

    public JobsBackground(Context context) {
        super(context);
        init();
    }

    public JobsBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JobsBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Outside edit mode the presenter shows the first frame; the layout editor only gets the final
     * background resource.
     */
    private void init() {
        presenter = new JobsBackgroundPresenterImpl();
        presenter.setView(this);
        if (!isInEditMode())
            presenter.initialize();
        else
            setBackgroundResource(R.drawable.bg_jobs_home_final);
    }

    @Override
    public void createImageViewHolders(int[] frames, int frameAnimationDuration, int frameAnimationDelay) {
        // Clearing first keeps repeated runs from stacking frames. Frame i waits i times the delay
        // after its image loads: with a delay of 100, frame 1 waits 100 ms and frame 5 waits 500
        // ms. With a single frame no animator runs, so the end callback never fires.
        removeAllViews();
        int currentFrameId, currentFrameDelay = frameAnimationDelay;
        for (int i = 0; i < frames.length; i++) {
            currentFrameId = frames[i];
            ImageView imageView = getNewImageView();
            addView(imageView);
            // Frame 0 is the base and shows at once. Later frames stay invisible until their
            // animator starts, so they don't appear in place before sliding.
            if (i > 0) {
                boolean isLastFrame = i == frames.length - 1;
                imageView.setVisibility(View.INVISIBLE);
                startSingleFrameAnimation(imageView, currentFrameId, frameAnimationDuration, currentFrameDelay, isLastFrame);
                currentFrameDelay += frameAnimationDelay;
            } else
                ImageDownloaderProvider.get().setImageCache("drawable://"
                        + currentFrameId, imageView);
        }
    }

    private ImageView getNewImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    private void startSingleFrameAnimation(final ImageView imageView,
                                           int currentFrameId,
                                           final int duration,
                                           final int delay,
                                           final boolean isLastFrame) {
        ImageDownloaderProvider.get().setImageCacheWithCallback("drawable://"
                + currentFrameId, imageView, new Runnable() {
            @Override
            public void run() {
                onFrameLoaded(imageView, duration, delay, isLastFrame);
            }
        });
    }

    private void onFrameLoaded(ImageView imageView,
                               int duration,
                               int delay,
                               boolean isLastFrame) {
        // Measuring with unspecified specs gives a height before layout. Starting translationY at
        // minus that height puts the frame above the view before it drops to 0.
        measure(0, 0);
        int height = getMeasuredHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationY", -height, 0);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addListener(getFrameAnimationListener(imageView, isLastFrame));
        animator.start();
    }

    private AnimListener getFrameAnimationListener(final ImageView imageView,
                                                   final boolean isLastFrame) {
        return new AnimListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility flips only after the start delay, keeping the frame hidden while it
                // waits.
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the last frame reports the end. It starts latest with the same duration, so
                // it finishes last.
                if (isLastFrame)
                    presenter.onJobsBackgroundAnimationEnd();
            }
        };
    }

    public void setJobsBackgroundCallback(JobsBackgroundCallback callback) {
        presenter.setCallback(callback);
    }

    @Override
    public void deleteFrames() {
        // Walks backwards down to index 1, so removals don't shift the indexes still to visit and
        // child 0, the base image, survives.
        for (int i = getChildCount() - 1; i > 0; i--)
            removeViewAt(i);
    }

    @Override
    public void setFirstFrameFinalImage(int resourceId) {
        // Reuses child 0 when present, so the base image is replaced in place below any overlays;
        // otherwise a new holder is added.
        ImageView imageView = (ImageView)getChildAt(0);
        if (imageView == null) {
            imageView = getNewImageView();
            addView(imageView);
        }
        ImageDownloaderProvider.get().setImageCache("drawable://"
                + resourceId, imageView);
    }

    public void startAnimation() {
        presenter.startAnimation();
    }
}
