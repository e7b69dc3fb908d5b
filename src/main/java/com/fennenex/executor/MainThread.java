package com.fennenex.executor;

/**
 * Publica Runnables en el hilo principal de Android.
 */
public interface MainThread {
    void post(Runnable runnable);

    void postDelayed(Runnable runnable, long delayMillis);

    void removeCallbacks(Runnable runnable);
}
