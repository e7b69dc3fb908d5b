/*
 * Fetches the player's current offers from "PlayersMarket/getMyOffersData" on a background thread.
 * Its flow matches CollectBuyImpl: the raw reply goes through udpateData, is parsed into a
 * MyOffersEntity and checked with notifyStatusServerError and ErrorManager. Only a non-error reply
 * reaches onGetMyOffersSuccess, posted to the main thread. Each failing stage reports
 * notifyOnConnectionError and returns.
 */
package com.fennenex.core.buymarket.myoffers.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.buymarket.myoffers.model.MyOffers;
import com.fennenex.core.buymarket.myoffers.model.MyOffersEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class GetMyOffersImpl extends InteractorImpl implements GetMyOffers {


	private GetMyOffersCallback callback;

	@Override
	public void run() {
		String json = null;
		MyOffersEntity entity = null;
		// The request carries no parameters, so the map stays empty.
		Map<String,String> post = new HashMap<>();

		try {
			json = Connect.getInstance().execute("PlayersMarket/getMyOffersData", post);
		} catch (IOException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		try {
			udpateData(json);
		} catch (JSONException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		try{
			entity = gson.fromJson(json, MyOffersEntity.class);
		}catch (Exception e){
			notifyOnConnectionError(e.getMessage());
			return;
		}

		try{
			notifyStatusServerError(entity);
			if(!ErrorManager.isError(entity)) {
				notifyGetMyOffersSuccess(entity.getMyOffers());
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyOnConnectionError(e.getMessage());
		}
	}

	private void notifyGetMyOffersSuccess(final MyOffers myOffers) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onGetMyOffersSuccess(myOffers);
			}
		});
	}

	@Override
	public void execute(GetMyOffersCallback callback) {
		this.callback = callback;
		// Sets the inherited callback too, so the base class's notifications reach the same
		// listener.
		super.callback = callback;
		threadExecutor.run(this);
	}
}
