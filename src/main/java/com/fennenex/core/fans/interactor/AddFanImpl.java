/*
 * Sends a fan code to the add-fan endpoint on the background executor and delivers the result on
 * the main thread. execute stores the code and callback, then hands this object to the executor,
 * which calls run. run posts the request, passes the raw response to the base class, parses it and
 * reports any server error status. Only when no error is found is the parsed social entity
 * delivered. Any exception, including a parse failure, goes to the connection-error path.
 */
package com.fennenex.core.fans.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.fans.model.FansEntity;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class AddFanImpl extends InteractorImpl implements AddFan
{
    private AddFan.Callback callback;
    private String fanCode;

    @Override
    public void execute(String fanCode, AddFan.Callback callback)
    {
        this.callback = callback;
        // The callback is also set on the base class so the inherited error notifications can
        // reach the same listener.
        super.callback = callback;
        this.fanCode = fanCode;
        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        Map<String, String> post      = new HashMap<>();
        post.put("fan_code", fanCode);
        try
        {
            String result      = Connect.getInstance().execute("Social/addFan", post);
            udpateData(result);
            FansEntity fansEntity = gson.fromJson(result, FansEntity.class);
            notifyStatusServerError(fansEntity);
            if (!ErrorManager.isError(fansEntity))
                notifyOnAddFan(fansEntity.getSocialEntity());
        }
        catch (Exception e)
        {
            notifyOnConnectionError(e.getMessage());
        }
    }


    private void notifyOnAddFan(final SocialEntity socialEntity)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onAddFan(socialEntity);
            }
        });
    }
}
