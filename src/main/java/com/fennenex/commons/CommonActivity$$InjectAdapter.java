/*
 * Builds CommonActivity instances for Dagger and fills their employeeManager field from a binding
 * the linker resolves. attach must run before get or injectMembers, because the employeeManager
 * binding is null until then. getDependencies reports that binding so the graph can link and
 * validate it.
 */
package com.fennenex.commons;

import com.fennenex.controllers.employees.EmployeeManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/** {@link dagger.internal.Binding} injector class. Auto-generated, Do not modify.
 */
public final class CommonActivity$$InjectAdapter extends Binding<CommonActivity> implements Provider<CommonActivity>, MembersInjector<CommonActivity> {
    private Binding<EmployeeManager> employeeManager;

    public CommonActivity$$InjectAdapter() {
        super("com.fennenex.commons.CommonActivity", "members/com.fennenex.commons.CommonActivity", false, CommonActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        // The binding is looked up by its key string; the class loader of this adapter is passed
        // for that lookup.
        employeeManager = (Binding<EmployeeManager>) linker.requestBinding("com.fennenex.controllers.employees.EmployeeManager", CommonActivity.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The binding goes into the members set, not the get set, because the value is assigned to
        // a field after construction rather than passed to the constructor.
        injectMembersBindings.add(employeeManager);
    }

    @Override
    public CommonActivity get() {
        CommonActivity result = new CommonActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CommonActivity object) {
        object.employeeManager = employeeManager.get();
    }

}
