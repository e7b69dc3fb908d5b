/*
 * Holds one help request read from the server by Gson, plus a selection flag the presenter sets
 * through setChecked. The raw request text is parsed into a JSONObject only when
 * getFacebookFriendId is first called, and the result is cached in requestInfo so later calls
 * reuse it. The other getters hand back the deserialized values unchanged.
 */
package com.fennenex.core.friends.sections.helps.model;

import com.fennenex.data.Data;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpEntity implements Serializable
{
    private static final long serialVersionUID = 9007557717063531405L;

    @SerializedName("id")           @Expose private int id;
    @SerializedName("tipo")         @Expose private HelpType helpType;
    @SerializedName("id_usuario")   @Expose private int userId;
    @SerializedName("id_usuario_solicitante")   @Expose private int friendId;
    @SerializedName("tipo_peticion") @Expose    private HelpEntityType helpEntityType;
    @SerializedName("tiempo")   @Expose         private String dateStr;

    /* Raw requestInfo */
    @SerializedName("peticion") @Expose private String requestInfoRaw;
    @SerializedName("extra") @Expose private String facebookRequestId;
    /**
     * Parsed form of requestInfoRaw. It stays null until getFacebookFriendId parses the raw text
     * successfully.
     */
    private JSONObject requestInfo;
    
    private boolean isChecked;

    public int getUserId() {
        return userId;
    }

    public int getFriendId() {
        return friendId;
    }

    public HelpType getHelpType() {
        return helpType;
    }

    public String getFacebookRequestId() {
        return facebookRequestId;
    }

    public String getDateStr() {
        return dateStr;
    }

    public HelpEntityType getHelpEntityType() {
        return helpEntityType;
    }

    /**
     * Reads amigo.id_fb from the parsed request. If parsing fails it returns "0" and leaves
     * requestInfo null, so the next call tries to parse again.
     */
    public String getFacebookFriendId() {

        // Create JSONObject
        if (requestInfo == null) {
            try {
                requestInfo = new JSONObject(requestInfoRaw);
            } catch (JSONException e) {
                e.printStackTrace();
                return "0";
            }
        }

        return Data.getInstance(requestInfo).getJSONObject("amigo").getString("id_fb").toString();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getId() {
        return id;
    }

    public String getRequestInfoRaw() {
        return requestInfoRaw;
    }
}
