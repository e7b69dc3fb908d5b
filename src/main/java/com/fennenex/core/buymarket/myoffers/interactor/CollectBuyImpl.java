/*
 * Asks the server to collect one offer and returns the refreshed offer list. execute stores the
 * offer id and callback and queues run on the thread executor. run posts the id to
 * "PlayersMarket/collectBuy", passes the raw reply to udpateData, parses it into a MyOffersEntity
 * and hands it to notifyStatusServerError. Only a non-error entity reaches the success callback,
 * which is posted to the main thread. A failure at any stage is reported through
 * notifyOnConnectionError and ends the run.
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

public class CollectBuyImpl extends InteractorImpl implements CollectBuy {

	private int offerId;
	private CollectBuyCallback callback;

	@Override
	public void execute(int offerId, CollectBuyCallback callback) {
		this.callback = callback;
		// The inherited callback field is set as well as this class's own, so both the base class
		// and notifyOnCollectBuySuccess have a target.
		super.callback = callback;
		this.offerId = offerId;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		String json = null;
		MyOffersEntity entity = null;
		Map<String,String> post = new HashMap<>();
		// The id is sent as a decimal string; offer 42 becomes "42".
		post.put("id",offerId+"");


		try {
			json = Connect.getInstance().execute("PlayersMarket/collectBuy", post);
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
				notifyOnCollectBuySuccess(entity.getMyOffers());
			}
		} catch (Exception e) {
			// An exception from status handling or the error check is printed and then reported as
			// a connection error.
			e.printStackTrace();
			notifyOnConnectionError(e.getMessage());
		}
	}

	private void notifyOnCollectBuySuccess(final MyOffers myOffers) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onCollectBuySuccess(myOffers);
			}
		});
	}
}
