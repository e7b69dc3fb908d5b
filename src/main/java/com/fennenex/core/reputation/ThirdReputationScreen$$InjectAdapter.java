package com.fennenex.core.reputation;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is an association between a key (a type label and optionally a binding annotation), and
 * a strategy for creating instances of that binding.
 */
public final class ThirdReputationScreen$$InjectAdapter extends Binding<ThirdReputationScreen>
    implements Provider<ThirdReputationScreen>, MembersInjector<ThirdReputationScreen> {
  private Binding<ThirdReputationScreenPresenter> presenter;
  private Binding<CommonFragment> supertype;

  public ThirdReputationScreen$$InjectAdapter() {
    super("com.fennenex.core.reputation.ThirdReputationScreen", "members/com.fennenex.core.reputation.ThirdReputationScreen", false, ThirdReputationScreen.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<ThirdReputationScreenPresenter>) linker.requestBinding("com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenter", ThirdReputationScreen.class, getClass().getClassLoader());
    supertype = (Binding<CommonFragment>) linker.requestBinding("members/com.fennenex.commons.commonfragment.CommonFragment", ThirdReputationScreen.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependencies for staging injectable types.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Uses the dependencies to construct the injected type.
   */
  @Override
  public ThirdReputationScreen get() {
    ThirdReputationScreen result = new ThirdReputationScreen();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields of {@code object}.
   */
  @Override
  public void injectMembers(ThirdReputationScreen object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
