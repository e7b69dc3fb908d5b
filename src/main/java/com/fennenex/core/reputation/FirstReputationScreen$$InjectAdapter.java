package com.fennenex.core.reputation;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.reputation.presenter.FirstReputationScreenPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that builds a FirstReputationScreen and fills in its presenter, then runs the
 * CommonFragment member injection. attach has to run first, because get and injectMembers use the
 * bindings it stores. getDependencies reports both bindings as member-injection dependencies so
 * the linker can check them.
 */
public final class FirstReputationScreen$$InjectAdapter extends Binding<FirstReputationScreen> implements Provider<FirstReputationScreen>, MembersInjector<FirstReputationScreen> {
  private Binding<FirstReputationScreenPresenter> presenter;
  private Binding<CommonFragment> supertype;

  public FirstReputationScreen$$InjectAdapter() {
    super("com.fennenex.core.reputation.FirstReputationScreen", "members/com.fennenex.core.reputation.FirstReputationScreen", false, FirstReputationScreen.class);
  }
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<FirstReputationScreenPresenter>)linker.requestBinding("com.fennenex.core.reputation.presenter.FirstReputationScreenPresenter", FirstReputationScreen.class, getClass().getClassLoader());
    // The "members/" key asks for the binding that injects CommonFragment's own fields into an
    // existing object rather than creating one.
    supertype = (Binding<CommonFragment>)linker.requestBinding("members/com.fennenex.commons.commonfragment.CommonFragment", FirstReputationScreen.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }
  @Override
  public FirstReputationScreen get() {
    FirstReputationScreen result = new FirstReputationScreen();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(FirstReputationScreen object) {
    // The presenter is set before the superclass members are injected. Both come from bindings
    // stored by attach.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
