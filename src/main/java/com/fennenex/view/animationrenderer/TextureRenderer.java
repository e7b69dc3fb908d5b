package com.fennenex.view.animationrenderer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.TextureView;

import com.fennenex.core.R;

public abstract class TextureRenderer extends TextureView implements TextureView.SurfaceTextureListener {

    public static final int FRAME_DURATION = 16; // Every frame is 16ms (1000ms/60fps = 16ms/frame)
    private static final int MIN_FRAMES_PER_SECOND = 60;

    private boolean hasToAutoStart;
    private RenderThread renderThread;

    public TextureRenderer(Context context) {
        super(context);
        hasToAutoStart = false;
        init();
    }

    public TextureRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasToAutoStart = obtainAutoStartValue(attrs);
        init();
    }

    public TextureRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hasToAutoStart = obtainAutoStartValue(attrs);
        init();
    }

    private boolean obtainAutoStartValue(AttributeSet attrs) {
        final int atributoAutoStart[] = {R.attr.autostart};
        TypedArray ta = getContext().obtainStyledAttributes(attrs, atributoAutoStart);
        boolean hasToAutoStart = ta.getBoolean(0, true);
        ta.recycle();
        return hasToAutoStart;
    }

    protected void init() {
        setSurfaceTextureListener(this);
        setOpaque(false); // Draw with transparency
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        renderThread = new RenderThread(this);
        renderThread.start(); // The thread will get all the updates needed to let the texture update

        if (!hasToAutoStart)
            renderThread.onPause(); // Stays paused until resumeRendering is called
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Nothing to place here
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Kill the render thread to prevent it from making further textures.
        if (renderThread != null) {
            renderThread.stopRendering();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Nothing to place here
    }

    protected abstract void updateState(double interpolator);

    protected abstract void renderDrawing(Canvas canvas);

    protected void resumeRendering() {
        if (renderThread != null) {
            renderThread.onResume();
        }
    }

    protected void pauseRendering() {
        if (renderThread != null) {
            renderThread.onPause();
        }
    }

    private class RenderThread extends Thread {

        private final TextureView textureView;
        private boolean running = true;
        private long startTime = 0;
        private long currentDuration = 0;
        private double interpolator = 1.0;

        private boolean isPaused;
        private final Object pauseLock;

        public RenderThread(TextureView textureView) {
            this.textureView = textureView;
            this.running = true;
            isPaused = false;
            pauseLock = new Object();
        }

        @Override
        public void run() {
            while (running && !isInterrupted()) {
                // We'll use the current time stamp to calculate how much time we can sleep before update the drawing again.
                startTime = SystemClock.uptimeMillis();

                // Update the current state of the view
                updateState(interpolator);

                // Draw the view on a new surface.
                Canvas canvas = textureView.lockCanvas();
                try {
                    renderDrawing(canvas);
                } finally {
                    textureView.unlockCanvasAndPost(canvas);
                }

                // Measure how long this frame took so far.
                currentDuration = SystemClock.uptimeMillis() - startTime;

                if (currentDuration < FRAME_DURATION) {
                    // Sleep rest of the time.
                    try {
                        long sleepDuration = FRAME_DURATION - currentDuration;
                        Thread.sleep(sleepDuration);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Update the interpolator so it can indicate how much of the frame should be displayed.
                currentDuration = SystemClock.uptimeMillis() - startTime;
                interpolator = (double)currentDuration / (double)FRAME_DURATION;

                synchronized (pauseLock) {
                    while (running && !isInterrupted() && isPaused) { // Pausing
                        try {
                            pauseLock.wait();
                        } catch (InterruptedException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
        }

        private void stopRendering() {
            interrupt();
            running = false;
        }

        public void onPause() {
            synchronized (pauseLock) {
                isPaused = true;
            }
        }

        public void onResume() {
            synchronized (pauseLock) {
                isPaused = false;
                pauseLock.notifyAll();
            }
        }
    }
}
