/*
 * Holds one season snapshot parsed from JSON: division, ranking, rounds and rewards. It also turns
 * the two server countdowns into live values by subtracting the time passed since the object was
 * built. The raw and clamped round countdowns share the same elapsed-time base, lastUpdate.
 */
package com.fennenex.core.league.league.model.leaguedata;

import com.fennenex.view.leaguebanner.model.LastSeasonInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LeagueData implements Serializable {

    private static final long serialVersionUID = 5920706513465873629L;

    @SerializedName("temporada")
    @Expose
    private String seasonId;
    @SerializedName("division")
    @Expose
    private int division;
    @SerializedName("en_cola")
    @Expose
    private int queuePosition;
    @SerializedName("clasificacion")
    @Expose
    private List<UserRank> ranking;
    /**
     * Both the outer and the inner level are keyed by Integer; each inner entry is one
     * LeagueMatch.
     */
    @SerializedName("jornadas")
    @Expose
    private Map<Integer, Map<Integer, LeagueMatch>> rounds;
    @SerializedName("mi_posicion")
    @Expose
    private int position;
    @SerializedName("timer_jornada")
    @Expose
    private int secsToPlayRound;
    @SerializedName("timer_proxima_temporada")
    @Expose
    private int secsToNextSeason;
    @SerializedName("premios")
    @Expose
    private List<LeagueReward> rewards;
    @SerializedName("last_season_info")
    @Expose
    private LastSeasonInfo lastSeasonInfo;
    @SerializedName("proxima_jornada")
    @Expose
    private int nextRound;
    /**
     * Has no Gson annotation and is set when the object is built, so the countdowns run from
     * construction time and not from when the server sent the values.
     */
    private long lastUpdate = System.currentTimeMillis();

    public String getSeasonId() {
        return seasonId;
    }

    public int getDivision() {
        return division;
    }

    public int getQueuePosition() {
        return queuePosition;
    }

    public List<UserRank> getRanking() {
        return ranking;
    }

    public Map<Integer, Map<Integer, LeagueMatch>> getRounds() {
        return rounds;
    }

    public int getPosition() {
        return position;
    }

    public int getSecsToPlayRound() {
        // The cast binds before the division, so elapsed milliseconds are cut to int and then
        // divided: with 120 stored and 90500 ms elapsed, 120 - 90 = 30. The result is clamped to
        // zero once it would go negative.
        int secs = secsToPlayRound - (int)getElapsedTime()/1000;
        if (secs < 0) secs = 0;
        return secs;
    }

     public int getSecsToNextSeason() {
         // Same ageing and zero clamp as the round countdown, applied to the season timer.
         int secs = secsToNextSeason - (int)getElapsedTime()/1000;
         if (secs < 0) secs = 0;
         return secs;
     }

     private long getElapsedTime() {
        return System.currentTimeMillis() - lastUpdate;
    }

     public List<LeagueReward> getRewards() {
        return rewards;
    }

     public LastSeasonInfo getLastSeasonInfo() {
         return lastSeasonInfo;
     }

    public int getNextRound() {
        return nextRound;
    }

    /**
     * Same arithmetic as getSecsToPlayRound without the clamp, so it goes negative after the
     * deadline, e.g. -15 when fifteen seconds late.
     */
    public int getSecsToPlayRoundRaw() {
        return secsToPlayRound - (int)getElapsedTime()/1000;
    }
}
