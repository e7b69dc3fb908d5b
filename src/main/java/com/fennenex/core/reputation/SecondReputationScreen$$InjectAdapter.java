package com.fennenex.core.reputation;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.reputation.presenter.SecondReputationScreenPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is an association between a key (a type label and optionally a binding annotation), and
 * a strategy for creating instances of that binding.
 */
public final class SecondReputationScreen$$InjectAdapter extends Binding<SecondReputationScreen>
    implements Provider<SecondReputationScreen>, MembersInjector<SecondReputationScreen> {
  private Binding<SecondReputationScreenPresenter> presenter;
  private Binding<CommonFragment> supertype;

  public SecondReputationScreen$$InjectAdapter() {
    super("com.fennenex.core.reputation.SecondReputationScreen", "members/com.fennenex.core.reputation.SecondReputationScreen", false, SecondReputationScreen.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<SecondReputationScreenPresenter>) linker.requestBinding("com.fennenex.core.reputation.presenter.SecondReputationScreenPresenter", SecondReputationScreen.class, getClass().getClassLoader());
    supertype = (Binding<CommonFragment>) linker.requestBinding("members/com.fennenex.commons.commonfragment.CommonFragment", SecondReputationScreen.class, getClass().getClassLoader(), false, true);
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
  public SecondReputationScreen get() {
    SecondReputationScreen result = new SecondReputationScreen();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields of {@code object}.
   */
  @Override
  public void injectMembers(SecondReputationScreen object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
