package com.fennenex.executor;

/**
 * Ejecuta los Interactor fuera del hilo principal.
 */
public interface Executor {
    void run(Interactor interactor);
}
