/*
 * Fragment that lists the user's own offers in a recycler view and acts as the view for a
 * MyOffersPresenterImpl. onCreateView inflates the layout and wraps it in a Views lookup.
 * onActivityCreated builds the recycler view and adapter, then creates, attaches and initializes
 * the presenter. Update requests from the recycler view and collect clicks from the adapter are
 * passed on to the presenter. The presenter calls back through the MyOffersView methods to redraw
 * the list, run its timer, toggle its visibility or show the reward dialog.
 */
package com.fennenex.core.buymarket.myoffers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.myoffers.adapter.MyOffersAdapter;
import com.fennenex.core.buymarket.myoffers.adapter.MyOffersRecyclerView;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.myoffers.presenter.MyOffersPresenter;
import com.fennenex.core.buymarket.myoffers.presenter.MyOffersPresenterImpl;
import com.fennenex.core.buymarket.myoffers.presenter.MyOffersView;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.OfferRewardBuilder;
import com.fennenex.data.Lang;
import com.fennenex.lib.core.Views;

import java.util.List;

public class MyOffers extends CommonFragment implements MyOffersView, MyOffersRecyclerView.MyOffersRecyclerViewCallback
, MyOffersAdapter.MyOffersAdapterCallback {

	private Views vw;
	private MyOffersAdapter adapter;
	private MyOffersPresenter presenter;
	private MyOffersRecyclerView recyclerView;
	
	public MyOffers() {
		
	}
	
	public static MyOffers newInstance() {
		final MyOffers fragment = new MyOffers();
		return fragment;
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.myoffers, container, false);
		
		/*CREO L'INTERFAZ DE ACCESO A LOS ELEMENTOS DE LA VISTA*/
		this.vw = new Views(rootView);
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This must run before the presenter is initialized, because initialize may call
		// refreshMyOfferes or the timer methods, which use adapter and recyclerView.
		initRecyclerView();

		presenter = new MyOffersPresenterImpl();
		presenter.setView(this);
		presenter.initialize();
	}

	private void initRecyclerView(){
		// The generic lookup returns the view already typed as MyOffersRecyclerView, so no cast is
		// needed here.
		recyclerView = vw.get(R.id.myoffers_rv);
		recyclerView.setCallback(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(getCustomContext()));
		// The fragment serves as the adapter's callback, so collect-button clicks on any row come
		// back to onFootballerCollectButtonClick.
		adapter = new MyOffersAdapter(this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void setSectionText(String text) {
		vw.<TextView>get(R.id.cabecera_02_tv_seccion).setText(text);
	}

	@Override
	public void refreshMyOfferes(List<Offer> offers) {
		// The adapter keeps the given list itself and redraws every row.
		adapter.refreshMyOffers(offers);
	}

	@Override
	public void startListTimer() {
		recyclerView.startTimer();
	}

	@Override
	public void stopListTimer() {
		recyclerView.stopTimer();
	}

	/**
	 * Called by the recycler view through MyOffersRecyclerViewCallback; the presenter decides what
	 * to reload.
	 */
	@Override
	public void onUpdateRequest() {
		presenter.onUpdateRequest();
	}

	@Override
	public void onFootballerCollectButtonClick(final Offer offer){
		presenter.onFootballerCollectButtonClick(offer);
	}

	@Override
	public void showOfferRewardDialog(final Offer offer) {
		//Dialog
		DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
		// The cast assumes the builder returned for OFFER_REWARD is an OfferRewardBuilder; any
		// other type would throw ClassCastException.
		final OfferRewardBuilder offerRewardBuilder = (OfferRewardBuilder) dialogBuilder.getBuilder(DialogType.OFFER_REWARD);
		offerRewardBuilder.setOffer(offer);
		offerRewardBuilder.setOKButton(Lang.get("comun", "recoger"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the presenter is told, so the presenter's
				// follow-up runs with the dialog already gone.
				offerRewardBuilder.dismiss();
				presenter.onOfferRewardDialogConfirm(offer);
			}
		});
		// employeeManager and miInterfaz are inherited from CommonFragment.
		offerRewardBuilder.setEmployeeImage(employeeManager.getRosterEmployee());
		offerRewardBuilder.show();
	}

	@Override
	public void showList() {
		// showList and hideList toggle between VISIBLE and GONE, so a hidden list also takes up no
		// layout space.
		recyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideList(){
		recyclerView.setVisibility(View.GONE);
	}
}
