/*
 * Actions the league selector screen forwards to its presenter: row taps, back presses, the Change
 * and Confirm buttons, and the current-mode query.
 */
package com.fennenex.core.leagueselector.presenter;

import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.presenter.BasePresenter;

public interface LeagueSelectorPresenter extends BasePresenter {
    void onItemSelected(LeagueSelectorItem item);
    /**
     * Returns whether the press was consumed.
     */
    boolean onBackPressed();
    boolean isSelectingLeague();
    void onChangeClick();
    void onConfirmClick();
}
