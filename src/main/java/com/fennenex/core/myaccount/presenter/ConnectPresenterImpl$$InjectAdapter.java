/*
 * Dagger binding that builds a ConnectPresenterImpl through its constructor. The linker first
 * calls attach to resolve bindings for the three interactors, and getDependencies reports them so
 * the graph can be checked. get then takes one instance from each binding and passes them to the
 * constructor, so attach must run before get or the fields are still null.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.core.myaccount.interactor.DoFtbAccountLogin;
import com.fennenex.core.myaccount.interactor.UpdateFtbGraph;
import com.fennenex.core.myaccount.interactor.ValidateMail;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConnectPresenterImpl$$InjectAdapter extends Binding<ConnectPresenterImpl> implements Provider<ConnectPresenterImpl> {
  private Binding<UpdateFtbGraph> updateFtbGraph;
  private Binding<DoFtbAccountLogin> doFtbAccountLogin;
  private Binding<ValidateMail> validateMail;

  public ConnectPresenterImpl$$InjectAdapter() {
    // NOT_SINGLETON makes every get() build a new presenter instead of reusing one; the last
    // argument records the class the binding is for.
    super("com.fennenex.core.myaccount.presenter.ConnectPresenterImpl", "members/com.fennenex.core.myaccount.presenter.ConnectPresenterImpl", NOT_SINGLETON, ConnectPresenterImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each dependency is looked up by its fully qualified type name, and ConnectPresenterImpl is
    // given as the class that requires it.
    updateFtbGraph = (Binding<UpdateFtbGraph>) linker.requestBinding("com.fennenex.core.myaccount.interactor.UpdateFtbGraph", ConnectPresenterImpl.class, getClass().getClassLoader());
    doFtbAccountLogin = (Binding<DoFtbAccountLogin>) linker.requestBinding("com.fennenex.core.myaccount.interactor.DoFtbAccountLogin", ConnectPresenterImpl.class, getClass().getClassLoader());
    validateMail = (Binding<ValidateMail>) linker.requestBinding("com.fennenex.core.myaccount.interactor.ValidateMail", ConnectPresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the provide set is filled, because the presenter takes everything through its
    // constructor and has no injected members.
    getBindings.add(updateFtbGraph);
    getBindings.add(doFtbAccountLogin);
    getBindings.add(validateMail);
  }

  @Override
  public ConnectPresenterImpl get() {
    ConnectPresenterImpl result = new ConnectPresenterImpl(updateFtbGraph.get(), doFtbAccountLogin.get(), validateMail.get());
    return result;
  }

}
