/*
 * Fetches league data on a background thread, refreshes the shared LeaguesInfo singleton,
 * schedules local reminder notifications and reports the outcome to a callback. execute stores the
 * callback and hands this task to threadExecutor, which calls run. On a non-error response, run
 * parses the JSON with Gson into LeaguesInfo. The notification methods then read that singleton
 * and post UpdateUserNotifications events on the default EventBus. Success and refresh errors
 * reach the callback through mainThread.post.
 */
package com.fennenex.view.leaguebanner.interactor;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.busevents.leagues.OnUpdateLeagueInfo;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.connect.Connect;
import com.fennenex.core.league.league.model.leaguedata.LeagueEntity;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.league.model.leaguedata.UserRank;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLeagueInfoImpl extends InteractorImpl implements UpdateLeagueInfo {

    private UpdateLeagueInfoCallback callback;

    @Override
    public void run() {
        // Posts an empty parameter map to League/getData through the shared Connect instance.
        final String url = "League/getData";
        Map<String, String> post = new HashMap<>();

        try {
            Connect connect = Connect.getInstance();
            String netResponse = connect.execute(url, post);
            udpateData(netResponse);

            // Only JSONException is caught here; any other exception, such as one from Gson or
            // from a non-numeric season id while scheduling reminders, falls to the outer catch
            // and is reported as a connection error.
            try {
                JSONObject jLeagueInfo = new JSONObject(netResponse);
                boolean isError = ErrorManager.isError(jLeagueInfo);

                if (!isError) {
                    LeagueEntity leagueEntity = gson.fromJson(netResponse, LeagueEntity.class);
                    // LeaguesInfo must be refreshed before loadNotifcations, because every
                    // reminder reads its values from that singleton.
                    LeaguesInfo.getInstance().refreshInfo(leagueEntity.getLeagueData());
                    loadNotifcations();
                    notifyOnLeagueInfoRefreshed(jLeagueInfo);
                } else notifyOnRefreshError();
            } catch (JSONException e) {
                e.printStackTrace();
                notifyOnRefreshError();
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    /**
     * Each reminder id joins a kind number to the user id with #, using 4, 9, 10, 11 and 12 for
     * different reminders, so one kind never replaces another for the same user.
     */
    private void loadNotifcations() {
        loadSetTacticNotification();
        loadTacticInNextSeasonNotification();
        loadNextSeasonNotification();
        loadNextRoundNotification();
    }

    private void loadNextRoundNotification() {
        boolean isTakingPart = LeaguesInfo.getInstance().isUserTakingPart();
        boolean isLive = LeaguesInfo.getInstance().isLive();
        boolean isFinished = LeaguesInfo.getInstance().isFinished();
        // Reduces to taking part and either live or not finished; a finished league that is not
        // live schedules nothing.
        boolean shouldLoadNotification = isTakingPart && (!isLive && !isFinished || isLive);

        if (shouldLoadNotification) {
            int countdown = LeaguesInfo.getInstance().getCountdown();
            // Proceeds only when the round starts later than the Config push lead time: a
            // countdown of 3600 s with a lead of 900 s passes and fires 2700 s from now.
            if (!(countdown == 0 || countdown <= Config.config_ligas_jornada_tiempo_push)) {
                int nextRound = LeaguesInfo.getInstance().getNextRound();
                boolean isDecisiveRound = nextRound >=  Config.config_ligas_jornada_partido_decisivo;
                LeagueMatch nextMatch = LeaguesInfo.getInstance().getNextMatch();
                Calendar triggerTime = Calendar.getInstance();
                triggerTime.setTimeInMillis(System.currentTimeMillis());
                triggerTime.add(Calendar.SECOND, countdown);
                triggerTime.add(Calendar.SECOND, -Config.config_ligas_jornada_tiempo_push);

                if (triggerTime.getTimeInMillis() >= System.currentTimeMillis()) {
                    List<UserRank> ranking = LeaguesInfo.getInstance().getRanking();
                    boolean isDecisiveMatch = false;
                    int homePos = -1;
                    int awayPos = -1;

                    // Looks up both players' ranking positions and stops once both are found; the
                    // match counts as decisive when they sit in adjacent places, such as 2 and 3.
                    for (int i = 0; i < ranking.size(); i++) {
                        UserRank userRank = ranking.get(i);
                        if (userRank.getId() == nextMatch.getHomeUser().getId()) homePos = i;
                        else if (userRank.getId() == nextMatch.getAwayUser().getId()) awayPos = i;

                        if (homePos >= 0 && awayPos >= 0) {
                            isDecisiveMatch = Math.abs(homePos - awayPos) == 1;
                            break;
                        }
                    }

                    // The rival is the away player's name when LeaguesInfo reports isLocalUser,
                    // otherwise the home player's.
                    String rival = LeaguesInfo.getInstance().isLocalUser() ? nextMatch.getAwayUser().getName() : nextMatch.getHomeUser().getName();
                    // The decisive text needs both a late enough round and adjacent ranking
                    // places.
                    String langId = isDecisiveRound && isDecisiveMatch ? "jornada_inminente_decisiva" : "jornada_inminente";
                    String message = Functions.replaceText(Lang.get("notif_push", langId), rival);

                    String id = String.format("%s#%s", 4, UserManager.getInstance().getUser().getId());
                    UpdateUserNotifications update = new UpdateUserNotifications(id, triggerTime, message);
                    EventBus.getDefault().post(update);
                }
            }
        }
    }

    private void loadSetTacticNotification() {
        boolean isTakingPart = LeaguesInfo.getInstance().isUserTakingPart();
        boolean isLive = LeaguesInfo.getInstance().isLive();
        boolean isFinished = LeaguesInfo.getInstance().isFinished();
        boolean shouldLoadNotification = isTakingPart && (!isLive && !isFinished || isLive);

        if (!shouldLoadNotification) return;

        int nextRound = LeaguesInfo.getInstance().getNextRound();
        // Tactic reminders apply only to rounds 1 and 2.
        if (!(nextRound > 0 && nextRound <= 2)) return;

        // Needs the callback set by execute, which supplies the Context for reading the stored
        // tactic flag.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(callback.getCustomContext());
        boolean hasUserSelectedTactic = sharedPreferences.getBoolean("has_user_selected_tactic", false);

        if (!hasUserSelectedTactic) {
            LeagueMatch nextMatch = LeaguesInfo.getInstance().getNextMatch();
            long leagueTimestamp = nextMatch.getTimestamp();
            Calendar triggerTime = Calendar.getInstance();
            // The match timestamp is in seconds, and the reminder is set two hours before it:
            // timestamp 1,000,000 gives 1,000,000,000 ms minus 7,200,000 ms.
            triggerTime.setTimeInMillis(leagueTimestamp *1000l);
            triggerTime.add(Calendar.HOUR, -2);
            boolean shouldShowNotification = triggerTime.getTimeInMillis() >= System.currentTimeMillis();

            if (shouldShowNotification) {
                String message = Lang.get("league", "next_season_2hour_tactic");
                String id = String.format("%s#%s", 11, UserManager.getInstance().getUser().getId());
                UpdateUserNotifications update = new UpdateUserNotifications(id, triggerTime, message);
                EventBus.getDefault().post(update);

                // The same Calendar, moved 24 hours later, serves a second reminder under id 12.
                triggerTime.add(Calendar.HOUR, 24);
                id = String.format("%s#%s", 12, UserManager.getInstance().getUser().getId());
                EventBus.getDefault().post(new UpdateUserNotifications(id, triggerTime, message));
            }
        }
    }

    private void loadTacticInNextSeasonNotification() {
        int countdown = LeaguesInfo.getInstance().getNextSeasonCountdown();
        Calendar triggerTime = Calendar.getInstance();
        // The trigger is now plus the next-season countdown plus 6 hours, so the reminder is
        // skipped only when the countdown lies more than 6 hours in the past.
        triggerTime.add(Calendar.SECOND, countdown);
        triggerTime.add(Calendar.HOUR, 6);
        boolean shouldShowNotification = triggerTime.getTimeInMillis() >= System.currentTimeMillis();
        if (shouldShowNotification) {
            int seasonId = Integer.parseInt(LeaguesInfo.getInstance().getSeasonId());
            // The parity of the season id picks the text: season 7 selects next_season_2hour_1 and
            // season 8 selects next_season_2hour_0.
            String message = Lang.get("league", String.format("next_season_2hour_%s", seasonId % 2));
            String id = String.format("%s#%s", 10, UserManager.getInstance().getUser().getId());
            UpdateUserNotifications update = new UpdateUserNotifications(id, triggerTime, message);
            EventBus.getDefault().post(update);
        }
    }

    private void loadNextSeasonNotification() {
        int countdown = LeaguesInfo.getInstance().getNextSeasonCountdown();
        Calendar triggerTime = Calendar.getInstance();
        triggerTime.add(Calendar.SECOND, countdown);
        // Uses the same countdown base as the tactic reminder, but fires 7 hours 50 minutes after
        // it.
        triggerTime.add(Calendar.HOUR, 7);
        triggerTime.add(Calendar.MINUTE, 50);

        boolean shouldShowNotification = triggerTime.getTimeInMillis() >= System.currentTimeMillis();
        if (shouldShowNotification) {
            String message = Lang.get("liga", "next_season");
            String id = String.format("%s#%s", 9, UserManager.getInstance().getUser().getId());
            UpdateUserNotifications update = new UpdateUserNotifications(id, triggerTime, message);
            EventBus.getDefault().post(update);
        }
    }

    @Override
    public void execute(UpdateLeagueInfoCallback callback) {
        // The callback must be stored before the task reaches threadExecutor, since run and the
        // reminder code read it.
        this.callback = callback;
        threadExecutor.run(this);
    }

    private void notifyOnRefreshError() {
        // Posting to mainThread moves the callback off the worker thread that executes run.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onRefreshError();
            }
        });
    }

    private void notifyOnLeagueInfoRefreshed(final JSONObject jLeagueInfo) {
        // The bus event is posted from the worker thread before the callback is queued on
        // mainThread.
        EventBus.getDefault().post(new OnUpdateLeagueInfo());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onLeagueInfoRefreshed(jLeagueInfo);
            }
        });
    }
}
