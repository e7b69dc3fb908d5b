/*
 * Dagger binding that builds FMAudioController: attach looks up the Context bound with the
 * ActivityContext qualifier, getDependencies reports it to the graph, and get passes it to the
 * constructor. The false passed to the superclass marks the binding as not a singleton.
 */
package com.fennenex.controllers.audio;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger generated binding for FMAudioController
 */
public final class FMAudioController$$InjectAdapter extends Binding<FMAudioController> implements Provider<FMAudioController> {
  private Binding<Context> context;

  public FMAudioController$$InjectAdapter() {
    super("com.fennenex.controllers.audio.FMAudioController", "members/com.fennenex.controllers.audio.FMAudioController", false, FMAudioController.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key must match how the qualified Context is bound, or the lookup finds nothing.
    context = (Binding<Context>) linker.requestBinding("@com.fennenex.di.qualifiers.ActivityContext()/android.content.Context", FMAudioController.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public FMAudioController get() {
    // A new controller is built on every call.
    FMAudioController result = new FMAudioController(context.get());
    return result;
  }

}
