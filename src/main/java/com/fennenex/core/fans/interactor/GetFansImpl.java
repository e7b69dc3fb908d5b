/*
 * Fetches the current fan state from the get-fans endpoint on a background thread. It shares the
 * execute/run/notify pattern of the other fan interactors: store the callback, run the request,
 * update data from the raw response, parse it and check for errors. The social entity is delivered
 * on the main thread only when no error is detected.
 */
package com.fennenex.core.fans.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.fans.model.FansEntity;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class GetFansImpl extends InteractorImpl implements GetFans
{
    private GetFans.Callback callback;

    @Override
    public void execute(GetFans.Callback callback)
    {
        this.callback = callback;
        super.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        // This request takes no parameters, but an empty map is still passed as the post body.
        Map<String, String> post = new HashMap<>();
        try
        {
            String result = Connect.getInstance().execute("Social/getFans", post);
            udpateData(result);
            FansEntity fansEntity = gson.fromJson(result, FansEntity.class);
            notifyStatusServerError(fansEntity);
            if (!ErrorManager.isError(fansEntity))
                notifyOnGetFans(fansEntity.getSocialEntity());
        }
        catch (Exception e)
        {
            notifyOnConnectionError(e.getMessage());
        }
    }


    private void notifyOnGetFans(final SocialEntity socialEntity)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onGetFans(socialEntity);
            }
        });
    }
}
