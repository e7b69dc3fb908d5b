/*
 * Lazily creates one process-wide executor that hands each Interactor to a cached thread pool.
 * Runs proceed at the same time on new or reused threads, and an Exception thrown by run is passed
 * back to that interactor.
 */
package com.fennenex.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executor que lanza cada Interactor en un pool de hilos de fondo.
 */
public class ThreadExecutor implements Executor {
    private static ThreadExecutor instance;

    private final ExecutorService threadPool;

    private ThreadExecutor() {
        threadPool = Executors.newCachedThreadPool();
    }

    /**
     * synchronized so that threads calling this for the first time at once still get the same
     * single instance.
     */
    public static synchronized ThreadExecutor getInstance() {
        if (instance == null) {
            instance = new ThreadExecutor();
        }
        return instance;
    }

    @Override
    public void run(final Interactor interactor) {
        threadPool.execute(() -> {
            try {
                interactor.run();
            } catch (Exception ex) {
                interactor.onInteractorException(ex);
            }
        });
    }
}
