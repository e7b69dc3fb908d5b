/*
 * Opponent entry for a league challenge, filled by Gson from JSON keys in Spanish and mapped onto
 * English field names. The Facebook friend fields are outside that JSON mapping and are set
 * through their setters.
 */
package com.fennenex.core.matches.model;

import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Challenge {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("server")
    private String server;

    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    @SerializedName("id_franquicia")
    private int franchiseId;

    @Expose
    @SerializedName("nivel")
    private int level;

    @Expose
    @SerializedName("division")
    private int division;

    /**
     * Parsed from "recompensa" as a long.
     */
    @Expose
    @SerializedName("recompensa")
    private long cash;

    @Expose
    @SerializedName("jugador")
    private Footballer footballer;

    /**
     * Parsed from "retado"; setHasBeenChallenged lets the app change it locally without a new
     * server reply.
     */
    @Expose
    @SerializedName("retado")
    private boolean challenged;

    private boolean isFacebookInGameFriend;
    private FacebookFriend facebookInGameFriend;

    public int getId() {
        return id;
    }

    public String getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public int getFranchiseId() {
        return franchiseId;
    }

    public int getLevel() {
        return level;
    }

    public int getDivision() {
        return division;
    }

    public long getCash() {
        return cash;
    }

    public Footballer getFootballer() {
        return footballer;
    }

    public boolean hasBeenChallenged() {
        return challenged;
    }

    public void setHasBeenChallenged(boolean challenged) {
        this.challenged = challenged;
    }

    public boolean isFacebookInGameFriend() {
        return isFacebookInGameFriend;
    }

    public void setIsFacebookInGameFriend(boolean isFacebookInGameFriend) {
        this.isFacebookInGameFriend = isFacebookInGameFriend;
    }

    public FacebookFriend getFacebookInGameFriend() {
        return facebookInGameFriend;
    }

    public void setFacebookInGameFriend(FacebookFriend facebookInGameFriend) {
        this.facebookInGameFriend = facebookInGameFriend;
    }
}
