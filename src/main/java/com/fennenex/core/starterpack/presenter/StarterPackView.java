/*
 * Declares what the starter-pack presenter drives on screen: text and image setters, the two price
 * labels, timer start, update and cancel, the purchase calls and the switch from the unpaid to the
 * paid container.
 */
package com.fennenex.core.starterpack.presenter;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface StarterPackView extends BaseView {

    void hideUnpaidContainer();

    void showPaidContainer();

    void markGiftItemsAsOwned();

    void loadGiftItems(List<GiftItem> giftItems);

    void cancelTimer();

    void close();

    /**
     * May return null; the presenter then leaves both price labels unset and ignores buy clicks.
     */
    SkuDetails obtainSkuDetails(String product);

    /**
     * Called with the store product id taken from the SkuDetails that obtainSkuDetails returned.
     */
    void launchPurchaseFlow(String productId);

    void updateChrono(long countdown);

    void setOfferFirstPrice(String text);

    void setOfferCurrentPrice(String text);

    void setOfferDeletionColor(int color);

    void setDiscountText(String text);

    void setOffText(String text);

    void setPercentText(String text);

    void setContinueText(String text);

    void setBuyText(String text);

    void setSubtitle(String text);

    void setTitle(String text);

    void loadOfferImage(int customColor);

    void loadHeaderImage(String url);

    void loadBackgroundImage(String url);

	void startTimer();

}
