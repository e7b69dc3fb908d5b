/*
 * Dagger binding that builds a new MyDataPresenterImpl through its constructor. attach looks up
 * the UpdateCountry binding, and get() reads that binding. Linking must therefore finish before
 * get() is called. getDependencies reports that binding so the graph can check and link it.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.core.myaccount.interactor.UpdateCountry;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dependency injector for {@link MyDataPresenterImpl}.
 */
public final class MyDataPresenterImpl$$InjectAdapter extends Binding<MyDataPresenterImpl> implements Provider<MyDataPresenterImpl> {

    /**
     * Stays null until attach runs, so calling get() before linking throws NullPointerException.
     */
    private Binding<UpdateCountry> updateCountry;

    public MyDataPresenterImpl$$InjectAdapter() {
        // The false argument marks the binding as not singleton, so every get() call builds a
        // separate presenter.
        super("com.fennenex.core.myaccount.presenter.MyDataPresenterImpl", "members/com.fennenex.core.myaccount.presenter.MyDataPresenterImpl", false, MyDataPresenterImpl.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        updateCountry = (Binding<UpdateCountry>) linker.requestBinding("com.fennenex.core.myaccount.interactor.UpdateCountry", MyDataPresenterImpl.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // This is listed as a get-binding because the constructor needs it, not a
        // members-injection step.
        getBindings.add(updateCountry);
    }

    @Override
    public MyDataPresenterImpl get() {
        MyDataPresenterImpl result = new MyDataPresenterImpl(updateCountry.get());
        return result;
    }

}
