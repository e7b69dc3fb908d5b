/*
 * Asks the collect-prize endpoint to grant a prize, identified by a fan amount, and follows the
 * same background-then-main-thread flow as the other fan interactors. execute stores the amount
 * and callback before scheduling run. run sends the request, updates shared data from the raw
 * response, and parses it. Only a non-error response delivers its social entity to
 * onCollectReward. Exceptions are routed to the connection-error notification.
 */
package com.fennenex.core.fans.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.fans.model.FansEntity;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class CollectRewardImpl extends InteractorImpl implements CollectReward
{
    private CollectReward.Callback callback;
    private int fansSize;

    @Override
    public void execute(int fansSize, CollectReward.Callback callback)
    {
        this.callback = callback;
        // This mirrors the field on the base class so its error paths report to the same caller.
        super.callback = callback;
        this.fansSize = fansSize;
        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        Map<String, String> post      = new HashMap<>();
        // The integer is sent as its decimal string, for example 25 becomes "25".
        post.put("fans_prize_amount", fansSize+"");
        try
        {
            String result      = Connect.getInstance().execute("Social/collectPrize", post);
            udpateData(result);
            FansEntity fansEntity = gson.fromJson(result, FansEntity.class);
            notifyStatusServerError(fansEntity);
            if (!ErrorManager.isError(fansEntity))
                notifyOnCollectReward(fansEntity.getSocialEntity());
        }
        catch (Exception e)
        {
            notifyOnConnectionError(e.getMessage());
        }
    }


    private void notifyOnCollectReward(final SocialEntity socialEntity)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onCollectReward(socialEntity);
            }
        });
    }
}
