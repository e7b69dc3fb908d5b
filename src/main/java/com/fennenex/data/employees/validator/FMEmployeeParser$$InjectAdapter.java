/*
 * Tells Dagger how to build FMEmployeeParser: it has a no-argument constructor and nothing else to
 * inject.
 */
package com.fennenex.data.employees.validator;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * Dagger binding that provides {@link FMEmployeeParser} instances.
 */
public final class FMEmployeeParser$$InjectAdapter extends Binding<FMEmployeeParser> implements Provider<FMEmployeeParser> {
  public FMEmployeeParser$$InjectAdapter() {
    // The keys name the provided type and its members binding, and false marks the binding as not
    // a singleton.
    super("com.fennenex.data.employees.validator.FMEmployeeParser", "members/com.fennenex.data.employees.validator.FMEmployeeParser", false, FMEmployeeParser.class);
  }

  @Override
  public FMEmployeeParser get() {
    // Every get() call returns a new parser.
    FMEmployeeParser result = new FMEmployeeParser();
    return result;
  }
}
