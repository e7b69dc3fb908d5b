/*
 * Posts work to Android's main thread through one Handler bound to the main Looper.
 */
package com.fennenex.executor;

import android.os.Handler;
import android.os.Looper;

public class MainThreadImpl implements MainThread {
    private final Handler handler;

    public MainThreadImpl() {
        // The main Looper is used rather than the calling thread's, so this can be built on a
        // background thread and still run callbacks on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        // Cancels only pending posts of this same Runnable instance.
        handler.removeCallbacks(runnable);
    }
}
