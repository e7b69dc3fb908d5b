/*
 * Presenter contract for the help-reward view: load a GiftItem to display, then handle the close
 * and continue clicks.
 */
package com.fennenex.core.friends.customviews.helpreward.presenter;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.presenter.BasePresenter;

public interface HelpRewardPresenter extends BasePresenter {
    void loadGiftItem(GiftItem giftItem);

    void onCloseButtonClick();

    void onContinueButtonClick();
}
