/*
 * Generic factory that builds a CommonFragment from varargs of type T and supplies a title for it.
 */
package com.fennenex.core.livematch;

import com.fennenex.commons.commonfragment.CommonFragment;

public interface BaseFragmentFactory<T> {

    CommonFragment create(T... args);

    String getTitle();
}
