/*
 * Supplies FMEmployeeManager instances to a Dagger object graph by constructor injection. attach
 * must run first: it asks the Linker for the EmployeeParser binding, which getDependencies then
 * reports and get() uses to build each manager.
 */
package com.fennenex.controllers.employees;

import com.fennenex.data.employees.validator.EmployeeParser;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FMEmployeeManager$$InjectAdapter extends Binding<FMEmployeeManager> implements Provider<FMEmployeeManager> {
  private Binding<EmployeeParser> employeeParser;

  public FMEmployeeManager$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every get() call builds a new
    // manager.
    super("com.fennenex.controllers.employees.FMEmployeeManager", "members/com.fennenex.controllers.employees.FMEmployeeManager", false, FMEmployeeManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    employeeParser = (Binding<EmployeeParser>) linker.requestBinding("com.fennenex.data.employees.validator.EmployeeParser", FMEmployeeManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(employeeParser);
  }

  @Override
  public FMEmployeeManager get() {
    FMEmployeeManager result = new FMEmployeeManager(employeeParser.get());
    return result;
  }

}
