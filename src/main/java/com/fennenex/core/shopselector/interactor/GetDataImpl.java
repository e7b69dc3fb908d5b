/*
 * Fetches the shop selector data from the Shop/getData endpoint on the executor's thread and posts
 * the parsed ShopSelectorEntity to the callback on the main thread. execute stores the callback
 * both here and in InteractorImpl, then hands this object to threadExecutor. Network and JSON
 * failures go to notifyOnConnectionError and end the run.
 */
package com.fennenex.core.shopselector.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.shopselector.model.shopselectorentity.ShopSelectorEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDataImpl extends InteractorImpl implements GetData {
    private GetDataCallback callback;

    @Override
    public void run() {
        final String url = "Shop/getData";
        final String data;

        try {
            data = Connect.getInstance().execute(url, null);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            // udpateData runs before the error check; a JSONException from it ends the run as a
            // connection error.
            udpateData(data);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            final JSONObject jData = new JSONObject(data);
            notifyStatusServerError(jData);

            // Success is posted only when ErrorManager finds no error in the response; otherwise
            // no success callback is made.
            if (!ErrorManager.isError(jData)) {
                final ShopSelectorEntity shopSelectorEntity = ShopSelectorEntity.newInstance(jData);
                notifyGetDataSuccess(shopSelectorEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyGetDataSuccess(final ShopSelectorEntity shopSelectorEntity) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetData(shopSelectorEntity);
            }
        });
    }

    @Override
    public void execute(GetDataCallback callback) {
        super.callback = callback;
        this.callback = callback;

        threadExecutor.run(this);
    }
}
