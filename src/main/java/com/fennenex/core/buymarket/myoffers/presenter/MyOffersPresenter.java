/*
 * Presenter contract for the my-offers screen: refresh, a collect click on one offer, and
 * confirming that offer's reward dialog.
 */
package com.fennenex.core.buymarket.myoffers.presenter;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.presenter.BasePresenter;

public interface MyOffersPresenter extends BasePresenter {
	void onUpdateRequest();

	void onFootballerCollectButtonClick(Offer myOffer);

	void onOfferRewardDialogConfirm(Offer myOffer);
}
