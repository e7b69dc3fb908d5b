/*
 * Adapts ExecutorModule to Dagger's runtime graph: newModule builds the module, and getBindings
 * registers one binding per provides method under its type name. Each binding keeps that module
 * instance and calls back into it whenever the graph needs an Executor or a MainThread.
 */
package com.fennenex.di;

import com.fennenex.executor.Executor;
import com.fennenex.executor.MainThread;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ExecutorModule$$ModuleAdapter extends ModuleAdapter<ExecutorModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ExecutorModule$$ModuleAdapter() {
    // Arguments in order: no entry points, no static injections, no overriding of other modules,
    // no includes, complete, and library. The graph therefore checks that every dependency
    // resolves, without flagging bindings nobody uses.
    super(ExecutorModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true
    );
  }

  @Override
  public ExecutorModule newModule() {
    return new ExecutorModule();
  }

  @Override
  public void getBindings(BindingsGroup map, ExecutorModule module) {
    // Keys are fully qualified type names that injection sites are matched against, and they
    // repeat the key each binding passes to its superclass.
    map.contributeProvidesBinding("com.fennenex.executor.Executor", new ProvideExecutorProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.executor.MainThread", new ProvideMainThreadProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Executor>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ExecutorModule#provideExecutor()}.
   */
  public static final class ProvideExecutorProvidesAdapter extends ProvidesBinding<Executor>
      implements Provider<Executor> {
    private final ExecutorModule module;

    public ProvideExecutorProvidesAdapter(ExecutorModule module) {
      // The true flag marks the binding as a singleton, so the graph reuses the first Executor
      // instead of calling provideExecutor for every injection. The last two strings name the
      // source method for diagnostics.
      super("com.fennenex.executor.Executor", true, "com.fennenex.di.ExecutorModule", "provideExecutor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Executor get() {
      return module.provideExecutor();
    }
  }

  /**
   * A {@code Binding<MainThread>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ExecutorModule#provideMainThread()}.
   */
  public static final class ProvideMainThreadProvidesAdapter extends ProvidesBinding<MainThread>
      implements Provider<MainThread> {
    private final ExecutorModule module;

    public ProvideMainThreadProvidesAdapter(ExecutorModule module) {
      super("com.fennenex.executor.MainThread", true, "com.fennenex.di.ExecutorModule", "provideMainThread");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MainThread get() {
      return module.provideMainThread();
    }
  }
}
