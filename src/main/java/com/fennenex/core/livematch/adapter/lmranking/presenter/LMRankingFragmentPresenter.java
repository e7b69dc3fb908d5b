/*
 * Presenter for the ranking tab; adds nothing to BasePresenter.
 */
package com.fennenex.core.livematch.adapter.lmranking.presenter;

import com.fennenex.presenter.BasePresenter;

public interface LMRankingFragmentPresenter extends BasePresenter {

}
