/*
 * Display contract for the my-offers screen: section text, redrawing the offer list, starting and
 * stopping its timer, showing or hiding it, and an offer's reward dialog.
 */
package com.fennenex.core.buymarket.myoffers.presenter;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface MyOffersView extends BaseView {
	void setSectionText(String text);

	void refreshMyOfferes(List<Offer> offers);

	void startListTimer();

	void stopListTimer();

	void showOfferRewardDialog(Offer offer);

	void showList();

	void hideList();
}
