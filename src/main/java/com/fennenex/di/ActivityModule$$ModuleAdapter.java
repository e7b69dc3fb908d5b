/*
 * Registers ActivityModule's four provider methods with Dagger's object graph under string keys,
 * wrapping each in a ProvidesBinding that calls back into one shared ActivityModule instance. The
 * graph first calls getBindings to collect the adapters. It then calls attach on each adapter so
 * it can resolve the bindings it needs through the Linker, and getDependencies so the graph can be
 * checked before use. For the three adapters with a dependency field, get only works after attach,
 * because that field stays null until then. Those three take a concrete type from the graph and
 * pass it to the module, which returns it under an interface or qualified key.
 */
package com.fennenex.di;

import android.content.Context;

import com.fennenex.commons.commonfragment.animators.HeaderAnimator;
import com.fennenex.commons.commonfragment.animators.MainHeaderAnimator;
import com.fennenex.commons.commonfragment.animators.SecondaryHeaderAnimator;
import com.fennenex.controllers.audio.AudioController;
import com.fennenex.controllers.audio.FMAudioController;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and provides a mechanism for binding and accessing the object
 * graph they describe.
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * Empty, so this module names no types of its own for members injection.
   */
  private static final String[] INJECTS = {

  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  /**
   * Including CommonFragmentDescendantInjects brings its bindings and entry points into the graph
   * whenever this module is loaded.
   */
  private static final Class<?>[] INCLUDES = {
      CommonFragmentDescendantInjects.class,
  };

  public ActivityModule$$ModuleAdapter() {
    // Arguments in order: module class, entry points, static injections, overrides=false (may not
    // replace existing bindings), includes, complete=false (may depend on bindings it does not
    // provide, so missing ones are not reported here), library=true (unused bindings are not
    // reported).
    super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(BindingsGroup bindings, ActivityModule module) {
    // Each adapter receives the same module instance, so all four provider calls run against that
    // one ActivityModule.
    bindings.contributeProvidesBinding("@com.fennenex.di.qualifiers.ActivityContext()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
    // Qualified keys take the form "@Qualifier()/type", so the MainHeader and SecondaryHeader
    // bindings are distinct keys for the same HeaderAnimator type and can coexist; an unqualified
    // HeaderAnimator request would match neither.
    bindings.contributeProvidesBinding("@com.fennenex.di.qualifiers.MainHeader()/com.fennenex.commons.commonfragment.animators.HeaderAnimator", new ProvideMainHeaderAnimatorProvidesAdapter(module));
    bindings.contributeProvidesBinding("@com.fennenex.di.qualifiers.SecondaryHeader()/com.fennenex.commons.commonfragment.animators.HeaderAnimator", new ProvideSecondaryHeaderAnimatorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.controllers.audio.AudioController", new ProvideAudioControllerProvidesAdapter(module));
  }

  /**
   * A {@link dagger.internal.ProvidesBinding} of {@link Context}.
   * This binding can construct instances and satisfy members injection requests of {@link Context}.
   */
  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ActivityModule module;

    public ProvideActivityContextProvidesAdapter(ActivityModule module) {
      // The second argument false means not a singleton, so the graph does not cache the result
      // and each request calls provideActivityContext again.
      super("@com.fennenex.di.qualifiers.ActivityContext()/android.content.Context", false, "com.fennenex.di.ActivityModule", "provideActivityContext");

      this.module = module;
      // Marks the binding as library so graph validation does not flag it when nothing injects it.
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideActivityContext();
    }
  }

  /**
   * A {@link dagger.internal.ProvidesBinding} of {@link HeaderAnimator}.
   * This binding can construct instances and satisfy members injection requests of {@link HeaderAnimator}.
   */
  public static final class ProvideMainHeaderAnimatorProvidesAdapter extends ProvidesBinding<HeaderAnimator> implements Provider<HeaderAnimator> {
    private final ActivityModule module;
    /**
     * Null until attach runs; get dereferences it.
     */
    private Binding<MainHeaderAnimator> headerAnimator;

    public ProvideMainHeaderAnimatorProvidesAdapter(ActivityModule module) {
      // true marks this binding as a singleton, so the graph caches the first result and calls
      // provideMainHeaderAnimator at most once.
      super("@com.fennenex.di.qualifiers.MainHeader()/com.fennenex.commons.commonfragment.animators.HeaderAnimator", true, "com.fennenex.di.ActivityModule", "provideMainHeaderAnimator");

      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the unqualified MainHeaderAnimator key; ActivityModule.class names the requester
      // in error messages, and the class loader lets the linker load the class if it has to build
      // a binding for it from its own constructor.
      headerAnimator = (Binding<MainHeaderAnimator>) linker.requestBinding("com.fennenex.commons.commonfragment.animators.MainHeaderAnimator", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the dependency lets the graph confirm MainHeaderAnimator can be built before get
      // is ever called.
      getBindings.add(headerAnimator);
    }

    @Override
    public HeaderAnimator get() {
      // The concrete animator is obtained first and then handed to the module, which decides what
      // is exposed under the MainHeader key.
      return module.provideMainHeaderAnimator(headerAnimator.get());
    }
  }

  /**
   * A {@link dagger.internal.ProvidesBinding} of {@link HeaderAnimator}.
   * This binding can construct instances and satisfy members injection requests of {@link HeaderAnimator}.
   */
  public static final class ProvideSecondaryHeaderAnimatorProvidesAdapter extends ProvidesBinding<HeaderAnimator> implements Provider<HeaderAnimator> {
    private final ActivityModule module;
    /**
     * Null until attach runs; get dereferences it.
     */
    private Binding<SecondaryHeaderAnimator> headerAnimator;

    public ProvideSecondaryHeaderAnimatorProvidesAdapter(ActivityModule module) {
      super("@com.fennenex.di.qualifiers.SecondaryHeader()/com.fennenex.commons.commonfragment.animators.HeaderAnimator", true, "com.fennenex.di.ActivityModule", "provideSecondaryHeaderAnimator");

      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same lookup as the MainHeader adapter but for SecondaryHeaderAnimator, so the two
      // qualified keys resolve to different concrete types.
      headerAnimator = (Binding<SecondaryHeaderAnimator>) linker.requestBinding("com.fennenex.commons.commonfragment.animators.SecondaryHeaderAnimator", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(headerAnimator);
    }

    @Override
    public HeaderAnimator get() {
      // Passes the SecondaryHeaderAnimator to the module, which returns what the SecondaryHeader
      // key exposes.
      return module.provideSecondaryHeaderAnimator(headerAnimator.get());
    }
  }

  /**
   * A {@link dagger.internal.ProvidesBinding} of {@link AudioController}.
   * This binding can construct instances and satisfy members injection requests of {@link AudioController}.
   */
  public static final class ProvideAudioControllerProvidesAdapter extends ProvidesBinding<AudioController> implements Provider<AudioController> {
    private final ActivityModule module;
    /**
     * Null until attach runs; get dereferences it.
     */
    private Binding<FMAudioController> controller;

    public ProvideAudioControllerProvidesAdapter(ActivityModule module) {
      // Singleton, so the AudioController returned first is reused for every later request in this
      // graph.
      super("com.fennenex.controllers.audio.AudioController", true, "com.fennenex.di.ActivityModule", "provideAudioController");

      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // AudioController has no concrete provider here, so FMAudioController must be resolvable by
      // the linker from another module or from its own constructor.
      controller = (Binding<FMAudioController>) linker.requestBinding("com.fennenex.controllers.audio.FMAudioController", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(controller);
    }

    @Override
    public AudioController get() {
      // Hands the concrete FMAudioController to the module so injection points can ask for the
      // AudioController interface.
      return module.provideAudioController(controller.get());
    }
  }
}
