/*
 * Dagger 1 binding that builds LoginPresenterImpl through its five-argument injected constructor.
 * The linker calls attach first to resolve one binding per interactor and the members binding of
 * BasePresenterImpl. getDependencies reports those bindings, and get then constructs the presenter
 * and injects the superclass members.
 */
package com.fennenex.core.login.login.presenter;

import com.fennenex.core.login.login.interactor.DoAnonymousSignUp;
import com.fennenex.core.login.login.interactor.DoFTBAccountSignUp;
import com.fennenex.core.login.login.interactor.DoFacebookSignUp;
import com.fennenex.core.login.login.interactor.LoadGameConfiguration;
import com.fennenex.core.login.login.interactor.SetManagerName;
import com.fennenex.presenter.BasePresenterImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginPresenterImpl$$InjectAdapter extends Binding<LoginPresenterImpl> implements Provider<LoginPresenterImpl>, MembersInjector<LoginPresenterImpl> {
  private Binding<DoAnonymousSignUp> anonymousSignUpInteractor;
  private Binding<DoFacebookSignUp> facebookSignUpInteractor;
  private Binding<DoFTBAccountSignUp> ftbSignUpInteractor;
  private Binding<LoadGameConfiguration> loadGameConfiguration;
  private Binding<SetManagerName> setManagerNameInteractor;
  private Binding<BasePresenterImpl> supertype;

  public LoginPresenterImpl$$InjectAdapter() {
    // Passes the provide key, the members-injection key, false so each get builds a new instance,
    // and the class this binding serves.
    super("com.fennenex.core.login.login.presenter.LoginPresenterImpl", "members/com.fennenex.core.login.login.presenter.LoginPresenterImpl", false, LoginPresenterImpl.class);
  }

  /**
   * Must run before get or injectMembers, because every binding field stays null until the linker
   * fills it here. Each key is the class name of a constructor parameter type.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    anonymousSignUpInteractor = (Binding<DoAnonymousSignUp>) linker.requestBinding("com.fennenex.core.login.login.interactor.DoAnonymousSignUp", LoginPresenterImpl.class, getClass().getClassLoader());
    facebookSignUpInteractor = (Binding<DoFacebookSignUp>) linker.requestBinding("com.fennenex.core.login.login.interactor.DoFacebookSignUp", LoginPresenterImpl.class, getClass().getClassLoader());
    ftbSignUpInteractor = (Binding<DoFTBAccountSignUp>) linker.requestBinding("com.fennenex.core.login.login.interactor.DoFTBAccountSignUp", LoginPresenterImpl.class, getClass().getClassLoader());
    loadGameConfiguration = (Binding<LoadGameConfiguration>) linker.requestBinding("com.fennenex.core.login.login.interactor.LoadGameConfiguration", LoginPresenterImpl.class, getClass().getClassLoader());
    setManagerNameInteractor = (Binding<SetManagerName>) linker.requestBinding("com.fennenex.core.login.login.interactor.SetManagerName", LoginPresenterImpl.class, getClass().getClassLoader());
    // The superclass is requested under its members key, so only field injection is asked of it,
    // not construction. The trailing flags are false for must-have-injections and true for
    // library.
    supertype = (Binding<BasePresenterImpl>) linker.requestBinding("members/com.fennenex.presenter.BasePresenterImpl", LoginPresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor dependencies go into getBindings and the superclass binding into
   * injectMembersBindings, which lets the linker validate and order the graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(anonymousSignUpInteractor);
    getBindings.add(facebookSignUpInteractor);
    getBindings.add(ftbSignUpInteractor);
    getBindings.add(loadGameConfiguration);
    getBindings.add(setManagerNameInteractor);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginPresenterImpl get() {
    // The argument order must match the injected constructor: anonymous, Facebook, FTB,
    // configuration, manager name.
    LoginPresenterImpl result = new LoginPresenterImpl(anonymousSignUpInteractor.get(), facebookSignUpInteractor.get(), ftbSignUpInteractor.get(), loadGameConfiguration.get(), setManagerNameInteractor.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginPresenterImpl object) {
    // The presenter declares no injected fields of its own, so member injection goes entirely
    // through BasePresenterImpl's binding.
    supertype.injectMembers(object);
  }

}
