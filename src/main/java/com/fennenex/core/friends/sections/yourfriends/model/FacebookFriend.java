/*
 * Holds one friend's data as Gson reads it from JSON, using the Spanish-keyed serialized names,
 * and is Serializable so instances can be passed whole between components. There are no setters
 * and only a no-argument constructor, so the fields are filled by Gson through reflection and then
 * only read through getters. toJSONObject writes back a reduced record of id, Facebook id, server,
 * pack and tournament, and toString returns that same reduced JSON text.
 */
package com.fennenex.core.friends.sections.yourfriends.model;

import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookFriend implements Serializable {

    /**
     * A fixed serial version keeps stored or passed instances readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -7747663387346462406L;

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("id_fb")
    @Expose
    private String facebookId;

    @SerializedName("id_franquicia")
    @Expose
    private int franchiseId;

    @SerializedName("nombre")
    @Expose
    private String name;

    @SerializedName("nivel")
    @Expose
    private int level;

    /**
     * The nested "transferPlayer" JSON object is parsed into a Footballer.
     */
    @SerializedName("transferPlayer")
    @Expose
    private Footballer footballer;

    @SerializedName("server")
    @Expose
    private String serverRaw;

    @SerializedName("wins")
    @Expose
    private int wins;

    @SerializedName("losses")
    @Expose
    private int losses;

    @SerializedName("pack")
    @Expose
    private int pack;

    @SerializedName("torneo")
    @Expose
    private int tournamentId;

    @SerializedName("id_planet")
    @Expose
    private int planetId;

    /**
     * Gson uses this empty constructor to create the instance before it sets the annotated fields.
     */
    public FacebookFriend() {

    }

    public String getServerRaw() {
        return serverRaw;
    }

    public int getPlanetId() {
        return planetId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public int getId() {
        return id;
    }

    public int getPack() {
        return pack;
    }

    public int getFranchiseId() {
        return franchiseId;
    }

    public int getWins() {
        return wins;
    }

    public int getLosses() {
        return losses;
    }

    public String getName() {
        return name;
    }

    public Footballer getFootballer() {
        return footballer;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        // Only the reduced JSON is printed, so name, level, wins, losses and the other fields are
        // missing from logs.
        return toJSONObject().toString();
    }

    public JSONObject toJSONObject() {

        JSONObject j = new JSONObject();

        // The keys are literals and the values are ints or strings, so a JSONException is unlikely
        // here; if one occurs, the partly filled object is still returned.
        try {

            j.put("id", id);
            // With org.json, putting a null string value removes the key, so a friend with no
            // Facebook id or server has those keys left out.
            j.put("id_fb", facebookId);
            j.put("server", serverRaw);
            j.put("pack", pack);
            j.put("torneo", tournamentId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return j;

    }

    public int getTournamentId() {
        return tournamentId;
    }

}
