/*
 * View contract for the prize list: show or hide the list, and redraw the prizes against the
 * current number of fans.
 */
package com.fennenex.core.fans.sections.fansprizesection.presenter;

import com.fennenex.core.fans.model.FansPrize;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface FansPrizesSectionView extends BaseView {
    void hideList();

    void showList();

    void refreshPrizes(List<FansPrize> prizes, int nFans);
}
