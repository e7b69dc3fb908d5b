/*
 * Starts a challenge against an opponent on the given server by posting to Matches/playMatch. run
 * builds the request, passes the raw reply to udpateData, parses it as JSON and calls
 * notifyStatusServerError. When ErrorManager finds no error, it logs GameAnalytics design events
 * and then posts the JSON to the callback through mainThread. Exceptions from the request or the
 * parsing go to notifyOnConnectionError.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import com.fennenex.connect.Connect;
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
    private int opponentId;
    private String opponentServer;
    /**
     * When true, the request carries no_checks=1.
     */
    private boolean hasToSkipLevelCheck;

    @Override
    public void execute(int opponentId, String opponentServer, boolean hasToSkipLevelCheck, PlayMatch.Callback callback) {
        this.callback = callback;
        super.callback = callback;
        this.opponentId = opponentId;
        this.opponentServer = opponentServer;
        this.hasToSkipLevelCheck = hasToSkipLevelCheck;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        post.put("op", "lanzar_reto");
        // The opponent id is sent as its decimal string.
        post.put("rival", "" + opponentId);
        post.put("servidor", opponentServer);

        if (hasToSkipLevelCheck) {
            post.put("no_checks", "1");
        }

        try {
            String raw = Connect.getInstance().execute("Matches/playMatch", post);
            udpateData(raw);
            JSONObject jData = new JSONObject(raw);
            notifyStatusServerError(jData);

            if (!ErrorManager.isError(jData)) {
                // Analytics run after udpateData(raw), so the user values compared below already
                // reflect this reply.
                notifyGameAnalytics();
                notifyOnPlayMatch(jData);
            }
        } catch (Exception e){
			notifyOnConnectionError(e.getMessage());
		}
    }

    private void notifyOnPlayMatch(final JSONObject jData) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onPlayMatch(jData);
            }
        });
    }
    
    /**
     * Reports nothing unless config_game_analytics_abierto is set. The energy cost event is always
     * sent as a float. The cash and experience events are sent only when the change from the old
     * user values has the expected sign.
     */
    private void notifyGameAnalytics() {
        if (Config.config_game_analytics_abierto) {
            GameAnalytics.newDesignEvent("EnergiaGastada:Retos", Config.config_reto_coste_energia * 1f);
            // The change is current cash minus old cash, cast to int. For example, 500 now and 800
            // before gives -300, which is logged as a negative value.
            int diff_cash = (int) (UserManager.getInstance().getUser().getCash() - UserManager.getInstance().getUser().getOldUserValues().getOldCash());
            if (diff_cash < 0) {
                GameAnalytics.newDesignEvent("CashGastado:Retos", diff_cash * 1f);
            }
            int diff_exp = UserManager.getInstance().getUser().getExperience() - UserManager.getInstance().getUser().getOldUserValues().getOldExperience();
            // Experience is logged only when it rose: 120 now and 100 before logs 20, and no
            // change logs nothing.
            if (diff_exp > 0) {
                GameAnalytics.newDesignEvent("Exp:Retos", diff_exp * 1f);
            }
        }	
    }    
}
