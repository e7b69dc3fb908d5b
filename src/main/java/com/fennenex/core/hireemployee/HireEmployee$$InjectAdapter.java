/*
 * Dagger 1 binding that creates and field-injects the hire-employee fragment. The linker calls
 * attach to resolve the presenter, audio controller and CommonFragment member bindings by key, and
 * getDependencies reports them for graph validation. get and injectMembers then fill the two
 * fields and pass the object to the supertype binding. attach must run before get or
 * injectMembers, because the three binding fields stay null until it does.
 */
package com.fennenex.core.hireemployee;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.controllers.audio.AudioController;
import com.fennenex.core.hireemployee.presenter.HireEmployeePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding for {@code com.fennenex.core.hireemployee.HireEmployee}.
 */
@SuppressWarnings("unused")
public final class HireEmployee$$InjectAdapter extends Binding<HireEmployee>
    implements Provider<HireEmployee>, MembersInjector<HireEmployee> {
  private Binding<HireEmployeePresenter> presenter;
  private Binding<AudioController> audioController;

  private Binding<CommonFragment> supertype;

  public HireEmployee$$InjectAdapter() {
    // NOT_SINGLETON makes each get call build a new fragment, and the members key lets the same
    // adapter serve injectMembers requests.
    super("com.fennenex.core.hireemployee.HireEmployee", "members/com.fennenex.core.hireemployee.HireEmployee", NOT_SINGLETON, HireEmployee.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<HireEmployeePresenter>) linker.requestBinding("com.fennenex.core.hireemployee.presenter.HireEmployeePresenter", HireEmployee.class, getClass().getClassLoader());
    audioController = (Binding<AudioController>) linker.requestBinding("com.fennenex.controllers.audio.AudioController", HireEmployee.class, getClass().getClassLoader());
    // Requested under the members key so that only CommonFragment's field injections run, with no
    // construction.
    supertype = (Binding<CommonFragment>) linker.requestBinding("members/com.fennenex.commons.commonfragment.CommonFragment", HireEmployee.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(audioController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HireEmployee get() {
    HireEmployee result = new HireEmployee();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HireEmployee object) {
    object.presenter = presenter.get();
    object.audioController = audioController.get();
    supertype.injectMembers(object);
  }

}
