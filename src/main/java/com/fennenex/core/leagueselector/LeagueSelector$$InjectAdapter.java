/*
 * Dagger binding that creates LeagueSelector instances and fills their injected fields. attach
 * must run first, because it resolves the presenter binding and the CommonActivity members binding
 * that both get and injectMembers later use. get builds a new instance and passes it to
 * injectMembers. injectMembers sets presenter and then delegates to the supertype binding, so
 * CommonActivity's own injected fields are filled too.
 */
package com.fennenex.core.leagueselector;

import com.fennenex.commons.CommonActivity;
import com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LeagueSelector$$InjectAdapter extends Binding<LeagueSelector> implements Provider<LeagueSelector>, MembersInjector<LeagueSelector> {
  private Binding<LeagueSelectorPresenter> presenter;
  private Binding<CommonActivity> supertype;

  public LeagueSelector$$InjectAdapter() {
    // The keys name the provided type and its members-injection entry; false marks the binding as
    // not a singleton.
    super("com.fennenex.core.leagueselector.LeagueSelector", "members/com.fennenex.core.leagueselector.LeagueSelector", false, LeagueSelector.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<LeagueSelectorPresenter>) linker.requestBinding("com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenter", LeagueSelector.class, getClass().getClassLoader());
    supertype = (Binding<CommonActivity>) linker.requestBinding("members/com.fennenex.commons.CommonActivity", LeagueSelector.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported as members-injection dependencies, because the instance is
    // created with a no-argument constructor.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LeagueSelector get() {
    LeagueSelector result = new LeagueSelector();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LeagueSelector object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
