/*
 * Runs the my-offers screen and acts as callback for both interactors. initialize sets the section
 * text and starts a fetch. Fetching and collecting both stop the view's list timer and show
 * loading first. Because a collect also returns MyOffers, its result goes through the same success
 * handling as a fetch. That handling posts OnMyOffersUpdate, sets a MarketAlarm for each offer,
 * and shows the list with its timer running, or hides the list and stops the timer when there are
 * no offers.
 */
package com.fennenex.core.buymarket.myoffers.presenter;

import com.fennenex.busevents.buymarket.OnMyOffersUpdate;
import com.fennenex.core.buymarket.myoffers.interactor.CollectBuy;
import com.fennenex.core.buymarket.myoffers.interactor.CollectBuyImpl;
import com.fennenex.core.buymarket.myoffers.interactor.GetMyOffers;
import com.fennenex.core.buymarket.myoffers.interactor.GetMyOffersImpl;
import com.fennenex.core.buymarket.myoffers.model.MyOffers;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.sellmarket.model.MarketAlarm;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;

import de.greenrobot.event.EventBus;

public class MyOffersPresenterImpl extends BasePresenterImpl implements MyOffersPresenter, GetMyOffers.GetMyOffersCallback, CollectBuy.CollectBuyCallback {

	private MyOffersView view;

	@Override
	public void initialize() {
		// The view supplied to the base presenter must be a MyOffersView, or this cast throws.
		view = (MyOffersView)super.view;
		loadTexts();
		obtainMyOffers();
	}

	private void obtainMyOffers() {
		view.stopListTimer();
		view.showLoading();
		GetMyOffers getMyOffers = new GetMyOffersImpl();
		getMyOffers.execute(this);
	}

	private void loadTexts() {
		view.setSectionText(Lang.get("seccion", "mis_ofertas"));
	}

	@Override
	public void onGetMyOffersSuccess(MyOffers myOffers) {
		view.hideLoading();
		// The event is posted before the size check, so listeners hear about an empty list as
		// well.
		EventBus.getDefault().post(new OnMyOffersUpdate(myOffers.getOffers()));
		if(myOffers.getOffers().size() > 0) {
			for(Offer oferta : myOffers.getOffers()){
				MarketAlarm marketAlarm = new MarketAlarm(oferta);
				marketAlarm.setAlarm();
			}
			view.refreshMyOfferes(myOffers.getOffers());
			view.showList();
			view.startListTimer();
		}else{
			view.hideList();
			view.stopListTimer();
		}
	}

	@Override
	public void onUpdateRequest() {
		obtainMyOffers();
	}

	@Override
	public void onFootballerCollectButtonClick(Offer myOffer) {
		// Collecting takes two steps: this click only opens the dialog, and the request is sent
		// from onOfferRewardDialogConfirm.
		view.showOfferRewardDialog(myOffer);
	}

	@Override
	public void onOfferRewardDialogConfirm(Offer myOffer) {
		view.stopListTimer();
		CollectBuy collectBuy = new CollectBuyImpl();
		// Sends the offer's sale id, which is read from "on_sale_id".
		collectBuy.execute(myOffer.getSaleId(),this);
		view.showLoading();
	}

	@Override
	public void onCollectBuySuccess(final MyOffers myOffers) {
		onGetMyOffersSuccess(myOffers);
	}

}
