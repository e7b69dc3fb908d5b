/*
 * Holds one job built from a JSON object, with its reward, duration, player ids, bonuses, stretch
 * values, status, divisor and area data. The constructor parses every field once and stamps the
 * creation time, which getTimeToFinish uses to count down the remaining seconds. Player
 * substitutions are collected at runtime in a sparse map from original player to substitute and
 * are never read from JSON. All state, including the substitutions and the timestamp, is written
 * to a Parcel in a fixed order that the private Parcel constructor must read back in exactly the
 * same sequence.
 */
package com.fennenex.core.jobs.jobselector.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.fennenex.data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Job implements Parcelable{
    private int coins;
    private int duration;
    private List<Integer> players;
    private List<BonusData> bonusList;
    private String name;
    private JobType type;
    private List<Integer> stretch;
    private int timeToFinish;
    private long lastUpdate;
    private int idNameImage;
    private boolean isLocked;
    private JobStatus status;
    private SparseArray<Integer> changes;
    private int divisor;
    private JobAreaManager jobAreaManager;

    public Job(JSONObject jJob){
        // The timestamp is taken before parsing and serves as the zero point for the countdown in
        // getTimeToFinish.
        this.lastUpdate = System.currentTimeMillis();
        parseJob(jJob);
        // Substitutions always start empty for a job built from JSON.
        this.changes = new SparseArray<>();
    }

    private void parseJob(JSONObject jJob) {
        duration = Data.getInstance(jJob).getInt("duration").toInt();
        coins = Data.getInstance(jJob).getInt("coins").toInt();
        parseBonusList(Data.getInstance(jJob).getJSONArray("bonus").toJSONArray());
        parsePlayers(Data.getInstance(jJob).getJSONArray("players").toJSONArray());
        name = Data.getInstance(jJob).getString("name").toString();
        type = JobType.getJobType(Data.getInstance(jJob).getInt("type").toInt());
        parseStretch(Data.getInstance(jJob).getJSONArray("stretch").toJSONArray());
        timeToFinish = Data.getInstance(jJob).getInt("timeToFinish").toInt();
        idNameImage = Data.getInstance(jJob).getInt("id_name_img").toInt();
        status = JobStatus.getJobStatus(Data.getInstance(jJob).getInt("status").toInt());
        // The lock flag is not taken from JSON; it is set only through setLock or restored from a
        // Parcel.
        isLocked = false;
        divisor = Data.getInstance(jJob).getInt("divisor").toInt();
        jobAreaManager = new JobAreaManager(Data.getInstance(jJob).getJSONArray("areas").toJSONArray());
    }

    private void parseBonusList(JSONArray jBonus) {
        // A new list is created on every call, so items are inserted at index i in JSON order.
        bonusList = new ArrayList<>();
        for(int i = 0; i < Data.getInstance(jBonus).toJSONArray().length(); i++){
            JSONObject jBonusItem = Data.getInstance(jBonus).getJSONObject(i).toJSONObject();
            bonusList.add(i, BonusData.newInstance(jBonusItem));
        }
    }

    private void parseStretch(JSONArray jStretch) {
        // The null check only creates the list; because parseJob runs once from the constructor,
        // each JSON value is appended exactly once.
        if(stretch == null)
            stretch = new ArrayList<>();

        for(int i = 0; i < jStretch.length(); i++){
            int singleStretch = Data.getInstance(jStretch).getInt(i).toInt();
            stretch.add(singleStretch);
        }
    }

    private void parsePlayers(JSONArray jPlayers) {
        if(players == null)
            players = new ArrayList<>();

        for(int i = 0; i < jPlayers.length(); i++){
            int playerId = Data.getInstance(jPlayers).getInt(i).toInt();
            players.add(playerId);
        }

    }

    public int getCoins() {
        return coins;
    }

    public int getDuration() {
        return duration;
    }

    public int getIdNameImage() {
        return idNameImage;
    }

    public List<BonusData> getBonus() {
        return bonusList;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getPlayers() {
        return players;
    }

    public JobStatus getStatus(){
        return this.status;
    }

    public void setStatus(JobStatus status) {
        this.status = status;
    }

    public List<Integer> getStretch() {
        return stretch;
    }

    public int getTimeToFinish() {
        // Elapsed milliseconds are truncated to whole seconds, so timeToFinish 120 with 45 900 ms
        // elapsed gives 45 and a result of 75. The value keeps falling below zero once the time
        // has run out.
        int timeElapsedInSeconds = (int) ((System.currentTimeMillis() - lastUpdate) / 1000);
        return timeToFinish - timeElapsedInSeconds;
    }

    public JobType getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.duration);
        dest.writeInt(this.coins);
        dest.writeList(this.players);
        dest.writeString(this.name);
        dest.writeParcelable(this.type, flags);
        dest.writeList(this.stretch);
        dest.writeInt(this.timeToFinish);
        dest.writeInt(this.idNameImage);
        dest.writeParcelable(this.status, flags);
        dest.writeLong(this.lastUpdate);
        dest.writeList(this.bonusList);
        dest.writeInt(isLocked ? 1 : 0);
        dest.writeInt(divisor);
        dest.writeParcelable(jobAreaManager, flags);
        // Substitutions are written as a count followed by key and value pairs, because the Parcel
        // has no direct writer for a SparseArray.
        dest.writeInt(changes.size());
        for(int i = 0; i < changes.size(); i++){
            dest.writeInt(changes.keyAt(i));
            dest.writeInt(changes.valueAt(i));
        }
    }

    /**
     * Each list is created empty before readList fills it, and the fields are read in the same
     * order writeToParcel wrote them.
     */
    private Job(Parcel in) {
        this.duration = in.readInt();
        this.coins = in.readInt();
        this.players = new ArrayList<>();
        in.readList(this.players, Integer.class.getClassLoader());
        this.name = in.readString();
        this.type = in.readParcelable(JobType.class.getClassLoader());
        this.stretch = new ArrayList<>();
        in.readList(this.stretch, Integer.class.getClassLoader());
        this.timeToFinish = in.readInt();
        this.idNameImage = in.readInt();
        this.status = in.readParcelable(JobStatus.class.getClassLoader());
        // Restoring the original timestamp lets the countdown continue across parceling instead of
        // restarting.
        this.lastUpdate = in.readLong();
        this.bonusList = new ArrayList<>();
        in.readList(this.bonusList, BonusData.class.getClassLoader());
        // The lock travels as 1 or 0, so any other value reads back as unlocked.
        isLocked = in.readInt() == 1;
        divisor = in.readInt();
        jobAreaManager = in.readParcelable(JobAreaManager.class.getClassLoader());
        changes = new SparseArray<>();
        int changesSize = in.readInt();
        // Rebuilds the map from the count and the key and value pairs written at the end of
        // writeToParcel.
        for(int i = 0; i < changesSize; i++){
            int key = in.readInt();
            changes.put(key, in.readInt());
        }
    }

    public static final Parcelable.Creator<Job> CREATOR = new Parcelable.Creator<Job>() {
        @Override
        public Job createFromParcel(Parcel source) {
            return new Job(source);
        }

        @Override
        public Job[] newArray(int size) {
            return new Job[size];
        }
    };

    public boolean isLocked() {
        return isLocked;
    }

    public void setLock(boolean isLocked) {
        this.isLocked = isLocked;
    }

    /**
     * Keyed by the original player, so a second call for the same player replaces the earlier
     * substitute.
     */
    public void addChange(int originalPlayer, int sustitutePlayerId) {
        changes.put(originalPlayer, sustitutePlayerId);
    }

    public List<Integer> getPlayersToBeSustituted() {
        // SparseArray walks its keys in ascending order, so changes {3→9, 1→7} give substitutes
        // [7, 9].
        List<Integer> playersToBeSustituted = new ArrayList<>();
        for(int i = 0; i < changes.size(); i++){
            int key = changes.keyAt(i);
            int sustitutePlayerId = changes.get(key);
            playersToBeSustituted.add(sustitutePlayerId);
        }
        return playersToBeSustituted;
    }

    /**
     * Returns the live map, so changes made by the caller affect this job and what it parcels.
     */
    public SparseArray<Integer> getChanges() {
        return changes;
    }

    public int getDivisor() {
        return divisor;
    }

    public JobAreaManager getJobAreaManager(){
        return jobAreaManager;
    }
}
