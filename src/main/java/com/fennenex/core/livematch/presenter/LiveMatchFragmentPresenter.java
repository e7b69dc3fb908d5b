/*
 * Presenter for the live match screen; adds nothing to BasePresenter.
 */
package com.fennenex.core.livematch.presenter;

import com.fennenex.presenter.BasePresenter;

public interface LiveMatchFragmentPresenter extends BasePresenter {

}
