/*
 * Registers ApplicationModule's four provider methods with Dagger's object graph and lists the
 * classes that may be members-injected through it. getBindings creates one adapter per provider
 * method, all sharing the same ApplicationModule instance. Only the EmployeeParser adapter has a
 * dependency: attach resolves FMEmployeeParser through the Linker, getDependencies reports it for
 * validation, and get forwards the resolved value to the module. The other three adapters call
 * their module method directly and declare no dependencies.
 */
package com.fennenex.di;

import android.content.Context;

import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.data.employees.validator.EmployeeParser;
import com.fennenex.data.employees.validator.FMEmployeeParser;
import com.fennenex.imagedownloader.ImageDownloader;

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
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Keys prefixed "members/" name members-injection entry points: each listed class can have its
   * fields filled in by the graph, and these are the roots checked during validation. The list
   * matches the injects array on ApplicationModule, entry for entry and in the same order.
   */
  private static final String[] INJECTS = {
      "members/com.fennenex.core.login.login.Login",
	  "members/com.fennenex.core.login.signupanimation.SignUpAnimationActivity",
	  "members/com.fennenex.core.dialogs.dialogbuilder.AbstractDialogBuilder",
	  "members/com.fennenex.core.dialogs.dialogbuilder.BuyBuilder",
	  "members/com.fennenex.core.dialogs.dialogbuilder.BasicBuilder",
	  "members/com.fennenex.core.dialogs.dialogbuilder.SimpleBuilder",
	  "members/com.fennenex.core.dialogs.dialogbuilder.ShareFancodeBuilder",
	  "members/com.fennenex.core.myaccount.ConnectFragment",
	  "members/com.fennenex.core.myaccount.MyDataFragment",
	  "members/com.fennenex.core.myaccount.MoreFragment",
	  "members/com.fennenex.core.LevelUp",
	  "members/com.fennenex.core.leagueselector.LeagueSelector",
	  "members/com.fennenex.core.dialogs.dialogbuilder.OfferRewardBuilder",
	  "members/com.fennenex.core.dialogs.dialogbuilder.SellRewardBuilder",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  /**
   * Empty, so this module pulls in no other modules.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public ApplicationModule$$ModuleAdapter() {
    // overrides=false, complete=false and library=true, matching the @Module annotation on
    // ApplicationModule, where overrides is left at its default.
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(BindingsGroup bindings, ApplicationModule module) {
    // This Context key is unqualified, so it is separate from any qualified Context key, and a
    // plain Context request resolves to the application.
    bindings.contributeProvidesBinding("android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.data.employees.validator.EmployeeParser", new ProvideEmployeePresenceValidatorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.controllers.employees.EmployeeManager", new ProvideEmployeeManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.imagedownloader.ImageDownloader", new ProvideImageDownloaderLibProvidesAdapter(module));
  }

  /**
   * A {@link dagger.internal.ProvidesBinding} of {@link Context}.
   * This binding can construct instances and satisfy members injection requests of {@link Context}.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideApplicationContextProvidesAdapter(ApplicationModule module) {
      // Singleton: the graph keeps the first Context returned, and the module returns the same
      // stored FMApplication on every call anyway.
      super("android.content.Context", true, "com.fennenex.di.ApplicationModule", "provideApplicationContext");

      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideApplicationContext();
    }
  }

  /**
   * A {@link dagger.internal.ProvidesBinding} of {@link EmployeeParser}.
   * This binding can construct instances and satisfy members injection requests of {@link EmployeeParser}.
   */
  public static final class ProvideEmployeePresenceValidatorProvidesAdapter extends ProvidesBinding<EmployeeParser> implements Provider<EmployeeParser> {
    private final ApplicationModule module;
    /**
     * Null until attach runs; get dereferences it.
     */
    private Binding<FMEmployeeParser> employeePresenceValidator;

    public ProvideEmployeePresenceValidatorProvidesAdapter(ApplicationModule module) {
      // Not a singleton, so each request asks the graph again for FMEmployeeParser; whether that
      // yields a new instance depends on FMEmployeeParser's own binding.
      super("com.fennenex.data.employees.validator.EmployeeParser", false, "com.fennenex.di.ApplicationModule", "provideEmployeePresenceValidator");

      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // No provider for FMEmployeeParser appears in this module, so the linker resolves it from
      // elsewhere, such as another module or the class's own constructor loaded through this class
      // loader.
      employeePresenceValidator = (Binding<FMEmployeeParser>) linker.requestBinding("com.fennenex.data.employees.validator.FMEmployeeParser", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(employeePresenceValidator);
    }

    @Override
    public EmployeeParser get() {
      // The concrete parser comes from the graph and is returned unchanged under the
      // EmployeeParser key.
      return module.provideEmployeePresenceValidator(employeePresenceValidator.get());
    }
  }

  /**
   * A {@link dagger.internal.ProvidesBinding} of {@link EmployeeManager}.
   * This binding can construct instances and satisfy members injection requests of {@link EmployeeManager}.
   */
  public static final class ProvideEmployeeManagerProvidesAdapter extends ProvidesBinding<EmployeeManager> implements Provider<EmployeeManager> {
    private final ApplicationModule module;

    public ProvideEmployeeManagerProvidesAdapter(ApplicationModule module) {
      // Not a singleton at graph level, but provideEmployeeManager returns
      // FMEmployeeManager.getInstance(), so the lifetime of the instance is whatever that method
      // keeps.
      super("com.fennenex.controllers.employees.EmployeeManager", false, "com.fennenex.di.ApplicationModule", "provideEmployeeManager");

      this.module = module;
      setLibrary(true);
    }

    @Override
    public EmployeeManager get() {
      return module.provideEmployeeManager();
    }
  }

  /**
   * A {@link dagger.internal.ProvidesBinding} of {@link ImageDownloader}.
   * This binding can construct instances and satisfy members injection requests of {@link ImageDownloader}.
   */
  public static final class ProvideImageDownloaderLibProvidesAdapter extends ProvidesBinding<ImageDownloader> implements Provider<ImageDownloader> {
    private final ApplicationModule module;

    public ProvideImageDownloaderLibProvidesAdapter(ApplicationModule module) {
      // Singleton flag set, matching @Singleton on provideImageDownloaderLib, so the graph caches
      // the first downloader it gets.
      super("com.fennenex.imagedownloader.ImageDownloader", true, "com.fennenex.di.ApplicationModule", "provideImageDownloaderLib");

      this.module = module;
      setLibrary(true);
    }

    @Override
    public ImageDownloader get() {
      // No dependencies are declared, so attach and getDependencies are not overridden in this
      // adapter.
      return module.provideImageDownloaderLib();
    }
  }
}
