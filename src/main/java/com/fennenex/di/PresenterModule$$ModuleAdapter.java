/*
 * Registers each presenter interface of PresenterModule with a Dagger 1 object graph, keyed by
 * strings that hold fully qualified type names. getBindings hands the graph one nested
 * ProvidesBinding per interface. The linker then calls attach on each binding to look up the
 * binding of its concrete Impl class, and getDependencies to report that lookup for graph checks.
 * When a presenter is requested, get fetches an Impl instance and passes it through the matching
 * module method. attach must run before get, because each Impl binding field stays null until
 * then.
 */
package com.fennenex.di;

import com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenter;
import com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenterImpl;
import com.fennenex.core.hireemployee.presenter.HireEmployeePresenter;
import com.fennenex.core.hireemployee.presenter.HireEmployeePresenterImpl;
import com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenter;
import com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenterImpl;
import com.fennenex.core.login.login.presenter.LoginPresenter;
import com.fennenex.core.login.login.presenter.LoginPresenterImpl;
import com.fennenex.core.myaccount.presenter.ConnectPresenter;
import com.fennenex.core.myaccount.presenter.ConnectPresenterImpl;
import com.fennenex.core.myaccount.presenter.MorePresenter;
import com.fennenex.core.myaccount.presenter.MorePresenterImpl;
import com.fennenex.core.myaccount.presenter.MyAccountPresenter;
import com.fennenex.core.myaccount.presenter.MyAccountPresenterImpl;
import com.fennenex.core.myaccount.presenter.MyDataPresenter;
import com.fennenex.core.myaccount.presenter.MyDataPresenterImpl;
import com.fennenex.core.reputation.presenter.FirstReputationScreenPresenter;
import com.fennenex.core.reputation.presenter.FirstReputationScreenPresenterImpl;
import com.fennenex.core.reputation.presenter.SecondReputationScreenPresenter;
import com.fennenex.core.reputation.presenter.SecondReputationScreenPresenterImpl;
import com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenter;
import com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenterImpl;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link PresenterModule}.
 *
 * <p>This code is generated. Please modify the {@code @Provides} methods
 * in that class to change the contents of this adapter.
 */
@SuppressWarnings("ALL")
public final class PresenterModule$$ModuleAdapter extends ModuleAdapter<PresenterModule> {
  /**
   * Empty, so this module adds no entry-point types to the graph.
   */
  private static final String[] INJECTS = {

  };

  /**
   * Empty, so no class has static fields injected through this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  /**
   * Empty, so no other module is pulled in along with this one.
   */
  private static final Class<?>[] INCLUDES = {

  };

  public PresenterModule$$ModuleAdapter() {
    // overrides=false means these bindings do not replace existing ones. complete=false allows
    // dependencies that this module does not bind, and every Impl class is one of them.
    // library=true stops unused bindings from being reported, matching the attributes on
    // @dagger.Module in PresenterModule.
    super(PresenterModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public PresenterModule newModule() {
    // The graph calls this when no module instance is supplied; every adapter built in getBindings
    // holds this one instance and calls its methods.
    return new PresenterModule();
  }

  @Override
  public void getBindings(BindingsGroup map, PresenterModule module) {
    // Each key is the interface's fully qualified name and must equal, character for character,
    // the key a requester looks up. Moving or renaming an interface therefore means changing this
    // string and the key passed to the adapter's super call together.
    map.contributeProvidesBinding("com.fennenex.core.hireemployee.presenter.HireEmployeePresenter", new ProvideHireEmployeePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.myaccount.presenter.MyAccountPresenter", new ProvideMyAccountPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.myaccount.presenter.ConnectPresenter", new ProvideConnectPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.myaccount.presenter.MyDataPresenter", new ProvideMyDataPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.myaccount.presenter.MorePresenter", new ProvideMorePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.reputation.presenter.FirstReputationScreenPresenter", new ProvideFirstReputationScreenPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.reputation.presenter.SecondReputationScreenPresenter", new ProvideSecondReputationScreenPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenter", new ProvideThirdReputationScreenPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.login.login.presenter.LoginPresenter", new ProvideLoginPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenter", new ProvideFreeAgentsPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenter", new ProvideLeagueSelectorPresenterProvidesAdapter(module));
  }

  /**
   * Supplies HireEmployeePresenter by passing an instance from the HireEmployeePresenterImpl
   * binding to provideHireEmployeePresenter. The other ten adapters below follow this exact shape
   * and differ only in types, keys, method names and the singleton flag.
   */
  public static final class ProvideHireEmployeePresenterProvidesAdapter extends ProvidesBinding<HireEmployeePresenter> implements Provider<HireEmployeePresenter> {
    private final PresenterModule module;

    /**
     * Null until attach runs; afterwards it is the linker's binding for the concrete class whose
     * instance get hands to the module method.
     */
    private Binding<HireEmployeePresenterImpl> presenter;

    public ProvideHireEmployeePresenterProvidesAdapter(PresenterModule module) {
      // The arguments are the provided key, the singleton flag, the module class name and the
      // provider method name. Because the flag is true, the linker caches the first result and
      // returns that same object to later requesters.
      super("com.fennenex.core.hireemployee.presenter.HireEmployeePresenter", true, "com.fennenex.di.PresenterModule", "provideHireEmployeePresenter");
      this.module = module;
      // Marks the binding as coming from a library module, so the graph does not flag it when
      // nothing injects HireEmployeePresenter.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Looks up the Impl binding by its key string, naming PresenterModule as the requester in
      // any error and loading the class through this class's loader. The unchecked cast holds only
      // while the key names exactly HireEmployeePresenterImpl.
      presenter = (Binding<HireEmployeePresenterImpl>) linker.requestBinding("com.fennenex.core.hireemployee.presenter.HireEmployeePresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the single dependency so the graph can validate and link it; injectMembersBindings
      // is left untouched because this adapter has no injected fields.
      getBindings.add(presenter);
    }

    @Override
    public HireEmployeePresenter get() {
      // The module method returns its argument unchanged, so the result is the object the Impl
      // binding yields, typed as the interface.
      return module.provideHireEmployeePresenter(presenter.get());
    }
  }

  /**
   * Same pattern for MyAccountPresenter backed by MyAccountPresenterImpl, also flagged as a
   * singleton.
   */
  public static final class ProvideMyAccountPresenterProvidesAdapter extends ProvidesBinding<MyAccountPresenter> implements Provider<MyAccountPresenter> {
    private final PresenterModule module;

    private Binding<MyAccountPresenterImpl> presenter;

    public ProvideMyAccountPresenterProvidesAdapter(PresenterModule module) {
      // true matches @Singleton on provideMyAccountPresenter, so one MyAccountPresenter is kept
      // and shared.
      super("com.fennenex.core.myaccount.presenter.MyAccountPresenter", true, "com.fennenex.di.PresenterModule", "provideMyAccountPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key string must match MyAccountPresenterImpl's fully qualified name, or the cast and
      // the later get call receive the wrong type.
      presenter = (Binding<MyAccountPresenterImpl>) linker.requestBinding("com.fennenex.core.myaccount.presenter.MyAccountPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override
    public MyAccountPresenter get() {
      return module.provideMyAccountPresenter(presenter.get());
    }
  }

  /**
   * Same pattern for ConnectPresenter backed by ConnectPresenterImpl, flagged as a singleton.
   */
  public static final class ProvideConnectPresenterProvidesAdapter extends ProvidesBinding<ConnectPresenter> implements Provider<ConnectPresenter> {
    private final PresenterModule module;

    private Binding<ConnectPresenterImpl> presenter;

    public ProvideConnectPresenterProvidesAdapter(PresenterModule module) {
      super("com.fennenex.core.myaccount.presenter.ConnectPresenter", true, "com.fennenex.di.PresenterModule", "provideConnectPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Throws no error here if the key is unknown; problems with the Impl binding surface when
      // the linker links the graph.
      presenter = (Binding<ConnectPresenterImpl>) linker.requestBinding("com.fennenex.core.myaccount.presenter.ConnectPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override
    public ConnectPresenter get() {
      // Calling get before attach would dereference the still-null presenter field.
      return module.provideConnectPresenter(presenter.get());
    }
  }

  /**
   * Same pattern for MyDataPresenter backed by MyDataPresenterImpl, flagged as a singleton.
   */
  public static final class ProvideMyDataPresenterProvidesAdapter extends ProvidesBinding<MyDataPresenter> implements Provider<MyDataPresenter> {
    private final PresenterModule module;

    private Binding<MyDataPresenterImpl> presenter;

    public ProvideMyDataPresenterProvidesAdapter(PresenterModule module) {
      super("com.fennenex.core.myaccount.presenter.MyDataPresenter", true, "com.fennenex.di.PresenterModule", "provideMyDataPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The linker resolves MyDataPresenterImpl from this key; its constructor dependencies are
      // handled by that binding, not here.
      presenter = (Binding<MyDataPresenterImpl>) linker.requestBinding("com.fennenex.core.myaccount.presenter.MyDataPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override
    public MyDataPresenter get() {
      return module.provideMyDataPresenter(presenter.get());
    }
  }

  /**
   * Same pattern for MorePresenter backed by MorePresenterImpl; this is the last adapter flagged
   * as a singleton.
   */
  public static final class ProvideMorePresenterProvidesAdapter extends ProvidesBinding<MorePresenter> implements Provider<MorePresenter> {
    private final PresenterModule module;

    private Binding<MorePresenterImpl> presenter;

    public ProvideMorePresenterProvidesAdapter(PresenterModule module) {
      super("com.fennenex.core.myaccount.presenter.MorePresenter", true, "com.fennenex.di.PresenterModule", "provideMorePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The requester argument PresenterModule.class only identifies the source in linker error
      // messages.
      presenter = (Binding<MorePresenterImpl>) linker.requestBinding("com.fennenex.core.myaccount.presenter.MorePresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override
    public MorePresenter get() {
      return module.provideMorePresenter(presenter.get());
    }
  }

  public static final class ProvideFirstReputationScreenPresenterProvidesAdapter extends ProvidesBinding<FirstReputationScreenPresenter> implements Provider<FirstReputationScreenPresenter> {
    private final PresenterModule module;

    private Binding<FirstReputationScreenPresenterImpl> presenter;

    public ProvideFirstReputationScreenPresenterProvidesAdapter(PresenterModule module) {
      // false, so the linker does not cache this result and each request reaches get.
      super("com.fennenex.core.reputation.presenter.FirstReputationScreenPresenter", false, "com.fennenex.di.PresenterModule", "provideFirstReputationScreenPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      presenter = (Binding<FirstReputationScreenPresenterImpl>) linker.requestBinding("com.fennenex.core.reputation.presenter.FirstReputationScreenPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override
    public FirstReputationScreenPresenter get() {
      // Runs on every request, because the binding is not cached.
      return module.provideFirstReputationScreenPresenter(presenter.get());
    }
  }

  /**
   * Same unscoped pattern for SecondReputationScreenPresenter backed by
   * SecondReputationScreenPresenterImpl.
   */
  public static final class ProvideSecondReputationScreenPresenterProvidesAdapter extends ProvidesBinding<SecondReputationScreenPresenter> implements Provider<SecondReputationScreenPresenter> {
    private final PresenterModule module;

    private Binding<SecondReputationScreenPresenterImpl> presenter;

    public ProvideSecondReputationScreenPresenterProvidesAdapter(PresenterModule module) {
      super("com.fennenex.core.reputation.presenter.SecondReputationScreenPresenter", false, "com.fennenex.di.PresenterModule", "provideSecondReputationScreenPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key names the second screen's Impl class; it must not be confused with the first or
      // third, because all three casts are unchecked.
      presenter = (Binding<SecondReputationScreenPresenterImpl>) linker.requestBinding("com.fennenex.core.reputation.presenter.SecondReputationScreenPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override
    public SecondReputationScreenPresenter get() {
      return module.provideSecondReputationScreenPresenter(presenter.get());
    }
  }

  /**
   * Same unscoped pattern for ThirdReputationScreenPresenter backed by
   * ThirdReputationScreenPresenterImpl.
   */
  public static final class ProvideThirdReputationScreenPresenterProvidesAdapter extends ProvidesBinding<ThirdReputationScreenPresenter> implements Provider<ThirdReputationScreenPresenter> {
    private final PresenterModule module;

    private Binding<ThirdReputationScreenPresenterImpl> presenter;

    public ProvideThirdReputationScreenPresenterProvidesAdapter(PresenterModule module) {
      super("com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenter", false, "com.fennenex.di.PresenterModule", "provideThirdReputationScreenPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      presenter = (Binding<ThirdReputationScreenPresenterImpl>) linker.requestBinding("com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override
    public ThirdReputationScreenPresenter get() {
      return module.provideThirdReputationScreenPresenter(presenter.get());
    }
  }

  /**
   * Same unscoped pattern for LoginPresenter backed by LoginPresenterImpl.
   */
  public static final class ProvideLoginPresenterProvidesAdapter extends ProvidesBinding<LoginPresenter> implements Provider<LoginPresenter> {
    private final PresenterModule module;

    private Binding<LoginPresenterImpl> presenter;

    public ProvideLoginPresenterProvidesAdapter(PresenterModule module) {
      // The key contains the doubled login.login package segment exactly as the interface is
      // declared; lookups fail if the two differ.
      super("com.fennenex.core.login.login.presenter.LoginPresenter", false, "com.fennenex.di.PresenterModule", "provideLoginPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      presenter = (Binding<LoginPresenterImpl>) linker.requestBinding("com.fennenex.core.login.login.presenter.LoginPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override
    public LoginPresenter get() {
      return module.provideLoginPresenter(presenter.get());
    }
  }

  /**
   * Same unscoped pattern for FreeAgentsPresenter backed by FreeAgentsPresenterImpl.
   */
  public static final class ProvideFreeAgentsPresenterProvidesAdapter extends ProvidesBinding<FreeAgentsPresenter> implements Provider<FreeAgentsPresenter> {
    private final PresenterModule module;

    private Binding<FreeAgentsPresenterImpl> presenter;

    public ProvideFreeAgentsPresenterProvidesAdapter(PresenterModule module) {
      super("com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenter", false, "com.fennenex.di.PresenterModule", "provideFreeAgentsPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      presenter = (Binding<FreeAgentsPresenterImpl>) linker.requestBinding("com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override
    public FreeAgentsPresenter get() {
      return module.provideFreeAgentsPresenter(presenter.get());
    }
  }

  /**
   * Same unscoped pattern for LeagueSelectorPresenter backed by LeagueSelectorPresenterImpl; it is
   * the last of the eleven bindings contributed in getBindings.
   */
  public static final class ProvideLeagueSelectorPresenterProvidesAdapter extends ProvidesBinding<LeagueSelectorPresenter> implements Provider<LeagueSelectorPresenter> {
    private final PresenterModule module;

    private Binding<LeagueSelectorPresenterImpl> presenter;

    public ProvideLeagueSelectorPresenterProvidesAdapter(PresenterModule module) {
      super("com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenter", false, "com.fennenex.di.PresenterModule", "provideLeagueSelectorPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      presenter = (Binding<LeagueSelectorPresenterImpl>) linker.requestBinding("com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override
    public LeagueSelectorPresenter get() {
      // Each call yields whatever LeagueSelectorPresenterImpl's binding returns, typed as the
      // interface.
      return module.provideLeagueSelectorPresenter(presenter.get());
    }
  }
}
