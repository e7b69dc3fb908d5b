/*
 * Models the signed-in user as a Gson-mapped object whose fields are filled from server keys named
 * in @SerializedName. Most accessors return the stored value, but a few derive results. Energy
 * regenerates from the time the object was constructed, team names fall back to a configured
 * template, and integer flags read true only when equal to 1. OldUserValues keeps a snapshot of
 * earlier figures. setTeamValue and resetOldValues write to it so callers can compare old values
 * with new ones.
 */
package com.fennenex.data.user;

import android.text.TextUtils;

import com.facebook.AccessToken;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.data.Config;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.model.OldUserValues;
import com.fennenex.data.user.model.Reputation;
import com.fennenex.data.user.model.sections.Sections;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class User implements Serializable{

    private static final long serialVersionUID = -987557992600311653L;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("botones")
    private Sections sections;

    @Expose
    @SerializedName("pais")
    private String country;

    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    @SerializedName("presupuesto")
    private long cash;

    @Expose
    @SerializedName("id_franquicia")
    private int franchiseId;

    @Expose
    @SerializedName("nombre_equipo")
    private String teamName;

    @Expose
    @SerializedName("pagador")
    private boolean isPayer;

    @Expose
    @SerializedName("reputacion")
    private Reputation reputation;

    @Expose
    @SerializedName("email_fb")
    private String facebookEmail;

    @Expose
    @SerializedName("id_fb")
    private String facebookId;

    @Expose
    @SerializedName("nombre_fb")
    private String facebookName;

    @Expose
    @SerializedName("mail")
    private String email;

    @Expose
    @SerializedName("fan_code")
    private String fanCode;

    @Expose
    @SerializedName("experiencia")
    private int experience;

    @Expose
    @SerializedName("current_progress_planet")
    private int currentProgressPlanet;
    
    @Expose
    @SerializedName("oferta_principiante")
    private int isStarterPackAvailable;

    @Expose
    @SerializedName("idioma")
    private String language;

    @Expose
    @SerializedName("connect")
    private UserConnectionInfo connectionInfo;

    @Expose
    @SerializedName("countdown")
    private int energyCountdown;

    @Expose
    @SerializedName("time_to_enter1")
    private int firstTimeToEnter;

    @Expose
    @SerializedName("time_to_enter2")
    private int secondTimeToEnter;

    @Expose
    @SerializedName("time_to_enter3")
    private int thirdTimeToEnter;

    @Expose
    @SerializedName("escudos")
    private int coins;

    @Expose
    @SerializedName("banco")
    private long cashBank;

    @Expose
    @SerializedName("socios")
    private int fansCount;

    @Expose
    @SerializedName("num_mensajes_no_leidos")
    private int unreadMessagesCount;

    @Expose
    @SerializedName("team_value")
    private int teamValue;

    @Expose
    @SerializedName("nivel")
    private int level;

    @Expose
    @SerializedName("min_nivel")
    private int minLevelExperience;

    @Expose
    @SerializedName("max_nivel")
    private int maxLevelExperience;

    @Expose
    @SerializedName("energia")
    private int energy;

    @Expose
    @SerializedName("num_market_sell_player_finished")
    private int finishedPlayerMarketSellNumber;

    @Expose
    @SerializedName("num_market_buy_player_finished")
    private int finishedPlayerMarketBuyNumber;

    @Expose
    @SerializedName("max_jugadores_plantilla")
    private int maxRosterFootballers;

    @Expose
    @SerializedName("energia_maxima")
    private int maxEnergy;

    @Expose
    @SerializedName("plantilla")
    private Roster roster;

    @Expose
    @SerializedName("categoria")
    private int leagueCategory;

    @Expose
    @SerializedName("franquicia_gratis")
    private int isFreeFranchise;

    @Expose
    @SerializedName("last_update")
    private long lastUpdate;

    @Expose
    @SerializedName("manten_ef")
    private int bottlesCount;

    @Expose
    @SerializedName("daily_tasks")
    private DailyTasks dailyTasks;

    @Expose
    @SerializedName("num_solicitudes_socios")
    private int fansRequestsNumber;

    @Expose
    @SerializedName("forzar_escritorio")
    private int isForceRefreshHome;

    @Expose
    @SerializedName("id_planet")
    private int planetId;

    @Expose
    @SerializedName("sube_nivel")
    private JSONObject levelUp;

    @Expose
    @SerializedName("sube_nivel_planeta")
    private PlanetLevelUp planetLevelUp;

    @Expose
    @SerializedName("user_has_been_spied")
    private boolean hasBeenSpied;

    private long lastUpdateTimestamp;
    private OldUserValues oldUserValues;

    public User()
    {
        // Marks the moment the energy figure was received; getEnergy counts regeneration from
        // here.
        lastUpdateTimestamp = System.currentTimeMillis();
        oldUserValues = new OldUserValues();
    }

    public int getId() {
        return id;
    }

    /**
     * Prefers the email from the anonymous connection info. If connectionInfo or its anonymous
     * part is null, the resulting exception is caught and the top-level email field is returned
     * instead.
     */
    public String getEmail() {
        String result;
        try
        {
            result = connectionInfo.getAnonymousConnectionInfo().getEmail() + "";
        }
        catch(Exception e)
        {
            e.printStackTrace();
            result = email;
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFranchiseId() {
        return franchiseId;
    }

    /**
     * Caps the id used for images at 10000, so 12345 gives 10000 and 42 gives 42.
     */
    public int getFranchiseIdForImage() {
        return franchiseId <= 10000 ? franchiseId : 10000;
    }

    public void setFranchiseId(int franchiseId) {
        this.franchiseId = franchiseId;
    }

    public String getTeamName() {
        // A null or empty team name yields the default built from the user id.
        return TextUtils.isEmpty(teamName) ? obtainDefaultTeamName(): teamName;
    }

    public String obtainDefaultTeamName(){
        // Substitutes the user id for the [USERID] placeholder in the configured template.
        return Config.config_default_teamname.replace("[USERID]", id + "");
    }

    public boolean hasDefaultTeamName(){
        // Compares against the raw field, so a null teamName gives false even though getTeamName
        // would show the default.
        return obtainDefaultTeamName().equals(teamName);
    }

    public String getFanCode() {
        return fanCode;
    }

    public int getPlanetId() { return planetId; }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public int getLevel() {
        return level;
    }

    public long getCash() {
        return cash;
    }

    /**
     * Takes an int although the field is a long; the value is widened on assignment.
     */
    public void setCash(int cash) {
        this.cash = cash;
    }

    public long getCashBank() {
        return cashBank;
    }

    public int getCoins() {
        return coins;
    }

    public int getLeagueCategory() {
        return leagueCategory;
    }

    public long getFansCount() {
        return fansCount;
    }

    public int getEnergy() {
        // Whole minutes since construction each add Config.config_energia_recarga. For example,
        // with a recharge of 2, 150 seconds gives 2 periods and adds 4, so stored energy 10 with
        // max 12 returns 12, not 14.
        long lastUpdateSeconds = (System.currentTimeMillis() - lastUpdateTimestamp) / 1000;
        int increaseByPeriod = (int) lastUpdateSeconds/60;
        int amountToIncrement = increaseByPeriod*Config.config_energia_recarga;
        int totalEnergy = (energy + amountToIncrement);
        int maxEnergy = getMaxEnergy();
        return totalEnergy <= maxEnergy ? totalEnergy : maxEnergy;
    }

    public int getMaxEnergy(){
        return maxEnergy;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public int getExperience() {
        return experience;
    }

    public int getTeamValue() {
        return teamValue;
    }

    public void setTeamValue(int teamValue)
    {
        // Records the previous value before overwriting it, so OldUserValues always holds the
        // value just replaced.
        oldUserValues.setOldTeamValue(this.teamValue);
        this.teamValue = teamValue;
    }

    public String getFacebookName() { return facebookName; }

    public String getFacebookEmail()
    {
        return facebookEmail;
    }

    public int getEnergyCountdown() {
        return energyCountdown;
    }

    public int getBottlesCount()
    {
        return bottlesCount;
    }

    public boolean isStarterPackAvailable() {
        // The server sends this flag as a number; only 1 counts as available.
        return isStarterPackAvailable == 1;
    }

    public int getMinLevelExperience() {
        return minLevelExperience;
    }

    public int getMaxLevelExperience() {
        return maxLevelExperience;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public void setUnreadMessagesCount(int unreadMessagesCount)
    {
        this.unreadMessagesCount = unreadMessagesCount;
    }

    public int getMaxRosterFootballers() {
        return maxRosterFootballers;
    }

    public int getFinishedPlayerMarketBuyNumber() {
        return finishedPlayerMarketBuyNumber;
    }

    public int getFinishedPlayerMarketSellNumber() {
        return finishedPlayerMarketSellNumber;
    }

    public Roster getRoster()
    {
        return roster;
    }

    public DailyTasks getDailyTasks() {
        return dailyTasks;
    }

    public OldUserValues getOldUserValues() {
        return oldUserValues;
    }

    public void setOldUserValues(OldUserValues oldUserValues) {
        this.oldUserValues = oldUserValues;
    }

    public Reputation getReputation() {
        return reputation;
    }

    public boolean isForceRefreshHome()
    {
        return isForceRefreshHome == 1;
    }

    public void setforceRefreshHome(boolean forceRefreshHome) {
        // Stored back as 1 or 0 to match the numeric form the getter checks.
        isForceRefreshHome = forceRefreshHome ? 1 : 0;
    }

    public int getFansRequestsNumber() {
        return fansRequestsNumber;
    }

    public Sections getSections() {
        return sections;
    }

    public void setSections(Sections sections) {
        this.sections = sections;
    }

    public long getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    public String getFullNameCountry()
    {
        // Returns "-" when the country code is empty or has no entry in Config.paises; otherwise
        // it returns that entry's nombre.
        return TextUtils.isEmpty(country) ?
            "-":
            Config.paises.get(country) != null ?
                Config.paises.get(country).nombre :
                "-";
    }

    public JSONObject getLevelUp() {
        return levelUp;
    }

    public void clearLevelUp() {
        levelUp = null;
    }

    public void clearReputation() {
        reputation = null;
    }

    public boolean isFreeFranchise() {
        return isFreeFranchise == 1;
    }

    public void setFreeFranchise(boolean freeFranchise) {
        isFreeFranchise = freeFranchise ? 1 : 0;
    }

    /**
     * Snapshots the current figures as the new baseline. Energy uses getEnergy, so the snapshot
     * includes regeneration up to now, not the raw stored energy.
     */
    public void resetOldValues()
    {
        oldUserValues.setOldTeamValue(teamValue);
        oldUserValues.setOldExperience(experience);
        oldUserValues.setOldLevel(level);
        oldUserValues.setOldEnergy(getEnergy());
        oldUserValues.setOldCoins(coins);
        oldUserValues.setOldCash(cash);
    }

    public UserConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }

    public void setConnectionInfo(UserConnectionInfo connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    /**
     * Only 1, 2 and 3 select a distinct field; any other number, including 0, returns the first
     * time.
     */
    public int getTimeToEnter(int number) {
        switch (number){
            case 1:
                return firstTimeToEnter;
            case 2:
                return secondTimeToEnter;
            case 3:
                return thirdTimeToEnter;
            default:
                return firstTimeToEnter;
        }
    }

    public PlanetLevelUp getPlanetLevelUp() {
        return planetLevelUp;
    }

    public void setPlanetLevelUp(PlanetLevelUp planetLevelUp) {
        this.planetLevelUp = planetLevelUp;
    }

    public boolean isPayer() {
        return isPayer;
    }

    public boolean isFacebookConnected() {
        // Needs a stored Facebook id longer than one character and a current, unexpired Facebook
        // SDK access token; either missing gives false.
        boolean userHasFacebookAccount = facebookId != null && facebookId.length()>1;

        boolean hasFacebookSession;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        hasFacebookSession = accessToken != null && !accessToken.isExpired();

        return userHasFacebookAccount && hasFacebookSession;
    }

    public boolean hasBeenSpied() {
        return hasBeenSpied;
    }

    public int getCurrentProgressPlanet() {
        return currentProgressPlanet;
    }

    public void setCurrentProgressPlanet(int currentProgressPlanet) {
        this.currentProgressPlanet = currentProgressPlanet;
    }
}
