package com.fennenex.di;

import com.fennenex.executor.Executor;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.executor.ThreadExecutor;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Modulo que provee el executor de los interactors y el hilo principal.
 */
@Module(library = true)
public class ExecutorModule {

    @Provides @Singleton
    Executor provideExecutor() {
        return ThreadExecutor.getInstance();
    }

    @Provides @Singleton
    MainThread provideMainThread() {
        return new MainThreadImpl();
    }
}
