/*
 * Registers the single WizzoController binding of ThirdPartyApisModule with a Dagger 1 graph,
 * under its fully qualified name. Because provideWizzoController takes no arguments, the adapter
 * needs no attach or getDependencies, and get calls the module method directly.
 */
package com.fennenex.di;

import com.fennenex.controllers.eventtrackers.WizzoController;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ThirdPartyApisModule}.
 *
 * <p>This code is generated. Please modify the {@code @Provides} methods
 * in that class to change the contents of this adapter.
 */
@SuppressWarnings("ALL")
public final class ThirdPartyApisModule$$ModuleAdapter extends ModuleAdapter<ThirdPartyApisModule> {
  private static final String[] INJECTS = {

  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public ThirdPartyApisModule$$ModuleAdapter() {
    // No entry points, static injections or includes; the module is incomplete and a library, like
    // the presenter module.
    super(ThirdPartyApisModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public ThirdPartyApisModule newModule() {
    return new ThirdPartyApisModule();
  }

  @Override
  public void getBindings(BindingsGroup map, ThirdPartyApisModule module) {
    map.contributeProvidesBinding("com.fennenex.controllers.eventtrackers.WizzoController", new ProvideWizzoControllerProvidesAdapter(module));
  }

  public static final class ProvideWizzoControllerProvidesAdapter extends ProvidesBinding<WizzoController> implements Provider<WizzoController> {
    private final ThirdPartyApisModule module;

    public ProvideWizzoControllerProvidesAdapter(ThirdPartyApisModule module) {
      // true marks the binding as a singleton, so the linker keeps the first WizzoController
      // returned and hands that same object to later requesters.
      super("com.fennenex.controllers.eventtrackers.WizzoController", true, "com.fennenex.di.ThirdPartyApisModule", "provideWizzoController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public WizzoController get() {
      return module.provideWizzoController();
    }
  }
}
