/*
 * Background interactor that fetches league data from the server. execute stores the callback and
 * hands this object to threadExecutor. run posts "League/getData" with no parameters, passes the
 * raw text to udpateData, parses a LeagueEntity and reports any server status. If there is no
 * error, it posts up to three scheduled user notifications through EventBus, then delivers the
 * LeagueData on the main thread. Any exception ends in notifyOnConnectionError.
 */
package com.fennenex.core.league.league.interactor;

import com.fennenex.busevents.leagues.OnUpdateLeagueInfo;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.connect.Connect;
import com.fennenex.core.league.league.model.leaguedata.LeagueData;
import com.fennenex.core.league.league.model.leaguedata.LeagueEntity;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class GetDataImpl extends InteractorImpl implements GetData 
{
    private GetData.Callback callback;

    @Override
    public void execute(GetData.Callback callback) 
    {
        // The inherited field is set as well as this typed field, which is the one
        // notifyOnGetDataSuccess calls.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() 
    {
        Map<String, String> post = new HashMap<>();

        try
        {
            String rawInfo = Connect.getInstance().execute("League/getData", post);

            // The raw response goes to udpateData before it is parsed.
            udpateData(rawInfo);

            LeagueEntity leagueEntity = gson.fromJson(rawInfo, LeagueEntity.class);

            // Status errors are reported first; when ErrorManager flags the entity, no
            // notifications or success callback follow.
            notifyStatusServerError(leagueEntity);
            
            if (!ErrorManager.isError(leagueEntity))
            {
                loadNotifcations();

                notifyOnGetDataSuccess(leagueEntity.getLeagueData());
            }
        } 
        catch (Exception e)
        {
            // This also catches exceptions from the notification helpers, such as a
            // NumberFormatException from parsing the season id; the success callback is then never
            // delivered.
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void loadNotifcations()
    {
        loadSetTacticNotification();
        loadTacticInNextSeasonNotification();
        loadNextSeasonNotification();
    }

    private void loadSetTacticNotification()
    {
        // This reduces to taking part and (live or not finished); for example, not live and
        // finished gives false.
        boolean isNormalLeague = LeaguesInfo.getInstance().isUserTakingPart() && ((!LeaguesInfo.getInstance().isLive() && !LeaguesInfo.getInstance().isFinished()) || LeaguesInfo.getInstance().isLive());

        if (isNormalLeague)
        {
            int secsToNextSeason = LeaguesInfo.getInstance().getNextSeasonCountdown();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.SECOND, secsToNextSeason);    //Time at end of season
            // With a countdown of 3600 s, the time is now + 1 h + 6 h = 7 h ahead.
            calendar.add(Calendar.HOUR, 6);

            // This is false only when the countdown is more negative than -6 h; for example,
            // -30000 s (about -8.3 h) gives a time 2.3 h in the past, and nothing is posted.
            boolean setTacticNeeded = calendar.getTimeInMillis() >= System.currentTimeMillis();
            if (setTacticNeeded)
            {
                final String message = Lang.get("league", "next_season_2hour_tactic");
                // Id "10#<userId>"; loadTacticInNextSeasonNotification posts under the same id,
                // after this one.
                final String globalId = String.format("%s#%s", 10, UserManager.getInstance().getUser().getId());
                final UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(globalId, calendar, message);
                EventBus.getDefault().post(updateUserNotifications);
            }
        }
    }

    private void loadTacticInNextSeasonNotification()
    {
        boolean isNormalLeague = LeaguesInfo.getInstance().isUserTakingPart() && ((!LeaguesInfo.getInstance().isLive() && !LeaguesInfo.getInstance().isFinished()) || LeaguesInfo.getInstance().isLive());

        if (isNormalLeague)
        {
            int secsToNextSeason = LeaguesInfo.getInstance().getNextSeasonCountdown();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.SECOND, secsToNextSeason);    //Time at end of season
            calendar.add(Calendar.HOUR, 6);

            boolean nextSeasonTacticNeeded = calendar.getTimeInMillis() >= System.currentTimeMillis();
            if (nextSeasonTacticNeeded)
            {
                int seasonId = Integer.parseInt(LeaguesInfo.getInstance().getSeasonId());
                // The key suffix alternates with season parity: season 7 gives
                // "next_season_2hour_1" and season 8 gives "next_season_2hour_0".
                final String message = Lang.get("league", String.format("next_season_2hour_%s", seasonId % 2));
                final String globalId = String.format("%s#%s", 10, UserManager.getInstance().getUser().getId());
                final UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(globalId, calendar, message);
                EventBus.getDefault().post(updateUserNotifications);
            }
        }
    }

    private void loadNextSeasonNotification()
    {
        // Unlike the two helpers above, this one runs whether or not the user takes part.
        int secsToNextSeason = LeaguesInfo.getInstance().getNextSeasonCountdown();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, secsToNextSeason);    //Time at end of season
        calendar.add(Calendar.HOUR, 6);

        calendar.add(Calendar.HOUR, 1);
        // The total offset past the countdown is 7 h 50 min; a countdown of 0 schedules now + 7 h
        // 50 min.
        calendar.add(Calendar.MINUTE, 50);

        boolean nextSeasonTicketNeeded = calendar.getTimeInMillis() >= System.currentTimeMillis();
        if (nextSeasonTicketNeeded)
        {
            final String message = Lang.get("liga", "next_season");
            // Id "9#<userId>" keeps this notification apart from the two posted under 10.
            final String globalId = String.format("%s#%s", 9, UserManager.getInstance().getUser().getId());
            final UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(globalId, calendar, message);
            EventBus.getDefault().post(updateUserNotifications);
        }
    }

    private void notifyOnGetDataSuccess(final LeagueData leagueData)
    {
        // The bus event is posted from the worker thread before the callback is queued on the main
        // thread.
        EventBus.getDefault().post(new OnUpdateLeagueInfo());

        mainThread.post(new Runnable() {
            @Override
            public void run() 
            {
                callback.onGetDataSuccess(leagueData);
            }
        });
    }

}
