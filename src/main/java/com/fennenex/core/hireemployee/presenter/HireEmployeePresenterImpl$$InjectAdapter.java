/*
 * Dependency-injection binding that builds HireEmployeePresenterImpl for a Dagger object graph.
 * attach asks the Linker for the LoadEmployeesToHire and Hire bindings plus the members binding of
 * BasePresenterImpl, and getDependencies reports them. get calls the constructor with the two
 * interactors, then injectMembers lets the superclass binding fill BasePresenterImpl's injected
 * fields. attach has to run before get, since the binding fields stay null until then.
 */
package com.fennenex.core.hireemployee.presenter;

import com.fennenex.core.hireemployee.interactor.Hire;
import com.fennenex.core.hireemployee.interactor.LoadEmployeesToHire;
import com.fennenex.presenter.BasePresenterImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects dependencies in a HireEmployeePresenterImpl.
 */
public final class HireEmployeePresenterImpl$$InjectAdapter extends Binding<HireEmployeePresenterImpl>
        implements Provider<HireEmployeePresenterImpl>, MembersInjector<HireEmployeePresenterImpl> {

    private Binding<LoadEmployeesToHire> loadEmployeesToHire;
    private Binding<Hire> hire;
    private Binding<BasePresenterImpl> supertype;

    public HireEmployeePresenterImpl$$InjectAdapter() {
        // The first key is used for constructor lookups and the members/ key for field injection;
        // false marks the binding as not a singleton.
        super("com.fennenex.core.hireemployee.presenter.HireEmployeePresenterImpl",
                "members/com.fennenex.core.hireemployee.presenter.HireEmployeePresenterImpl",
                false,
                HireEmployeePresenterImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        loadEmployeesToHire = (Binding<LoadEmployeesToHire>) linker.requestBinding(
                "com.fennenex.core.hireemployee.interactor.LoadEmployeesToHire",
                HireEmployeePresenterImpl.class,
                getClass().getClassLoader());
        hire = (Binding<Hire>) linker.requestBinding(
                "com.fennenex.core.hireemployee.interactor.Hire",
                HireEmployeePresenterImpl.class,
                getClass().getClassLoader());
        // Requested with mustHaveInjections false and library true, so the base class is not
        // required to declare injectable fields of its own.
        supertype = (Binding<BasePresenterImpl>) linker.requestBinding(
                "members/com.fennenex.presenter.BasePresenterImpl",
                HireEmployeePresenterImpl.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(loadEmployeesToHire);
        getBindings.add(hire);
        injectMembersBindings.add(supertype);
    }

    @Override
    public HireEmployeePresenterImpl get() {
        HireEmployeePresenterImpl result = new HireEmployeePresenterImpl(loadEmployeesToHire.get(), hire.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HireEmployeePresenterImpl object) {
        supertype.injectMembers(object);
    }
}
