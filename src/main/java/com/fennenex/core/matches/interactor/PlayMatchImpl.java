/*
 * Sends a play-match request for a challenge on a background thread and returns the outcome on the
 * main thread. execute stores its arguments in fields and hands this object to threadExecutor. run
 * then posts the form to the "Matches/playMatch" endpoint and passes the raw reply to udpateData.
 * Only a reply without an error triggers analytics and the success callback. Any exception becomes
 * a connection-error notification.
 */
package com.fennenex.core.matches.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.core.matches.model.PlayMatchType;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.gameanalytics.android.GameAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlayMatchImpl extends InteractorImpl implements PlayMatch {
    private PlayMatch.Callback callback;
    private PlayMatchType playMatchType;
    private Challenge challenge;
    private int position;

    public PlayMatchImpl() {
        super();
    }

    @Override
    public void execute(int position, PlayMatchType playMatchType, Challenge challenge, PlayMatch.Callback callback) {
        // Both callback fields get the same listener: the inherited one and the one
        // notifyOnPlayMatchSuccess reads.
        super.callback = callback;
        this.callback = callback;
        this.playMatchType = playMatchType;
        this.challenge = challenge;
        this.position = position;
        // run reads the fields set above, so they must be assigned before handing off; calling
        // execute again before run starts would overwrite them.
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        post.put("op", playMatchType.getId());
        post.put("rival", "" + challenge.getId());
        post.put("servidor", challenge.getServer());

        // Facebook in-game friends get an extra "no_checks" flag of "1".
        if (challenge.isFacebookInGameFriend()) {
            post.put("no_checks", "1");
        }

        try {
            String raw = Connect.getInstance().execute("Matches/playMatch", post);
            udpateData(raw);
            JSONObject jData = new JSONObject(raw);
            // The server-status check runs on every parsed reply, before the error test.
            notifyStatusServerError(jData);

            if (!ErrorManager.isError(jData)) {
                notifyGameAnalytics();
                notifyOnPlayMatchSuccess(jData);
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyGameAnalytics() {
        if (Config.config_game_analytics_abierto) {
            GameAnalytics.newDesignEvent("EnergiaGastada:Retos", Config.config_reto_coste_energia * 1f);

            // The difference is cast to int. For example, cash falling from 500 to 450 gives -50,
            // which is logged as spent cash.
            int diff_cash = (int) (UserManager.getInstance().getUser().getCash() - UserManager.getInstance().getUser().getOldUserValues().getOldCash());

            if(diff_cash < 0) {
                GameAnalytics.newDesignEvent("CashGastado:Retos", diff_cash * 1f);
            }

            int diff_exp = UserManager.getInstance().getUser().getExperience() - UserManager.getInstance().getUser().getOldUserValues().getOldExperience();

            if(diff_exp > 0) {
                GameAnalytics.newDesignEvent("Exp:Retos", diff_exp * 1f);
            }
        }
    }

    private void notifyOnPlayMatchSuccess(final JSONObject jData) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onPlayMatchSuccess(jData, position);
            }
        });
    }
}
