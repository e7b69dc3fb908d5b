/*
 * Holds the user's login links: an anonymous one, a Facebook one and an account one, plus a
 * data-sharing opt-in flag. The JSON constructor reads the sub-objects under keys "1", "2" and "3"
 * through the Data wrapper and converts each one to its model class with Gson. The no-argument
 * constructor leaves every link null and the flag false.
 */
package com.fennenex.data.user;

import com.fennenex.data.Data;
import com.fennenex.data.user.model.AnonymousConnectionInfo;
import com.fennenex.data.user.model.FacebookConnectionInfo;
import com.fennenex.data.user.model.FtbAccountConnectionInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class UserConnectionInfo implements Serializable{

    private static final long serialVersionUID = -7948795935173315463L;

    /**
     * These three fields carry no Gson annotations; only the JSON constructor fills them.
     */
    private AnonymousConnectionInfo anonymousConnectionInfo;
    private FtbAccountConnectionInfo ftbAccountConnectionInfo;
    private FacebookConnectionInfo facebookConnectionInfo;

    @Expose
    @SerializedName("optin_cesion_datos")
    private boolean isOptinChecked;

    public UserConnectionInfo() {
    }

    public UserConnectionInfo(JSONObject jConnectionInfo) {
        Gson gson = new GsonBuilder().create();

        // Each sub-object is turned back into a string so Gson can map it onto its own model
        // class.
        this.anonymousConnectionInfo = gson.fromJson(Data.getInstance(jConnectionInfo).getJSONObject("1").toJSONObject().toString(), AnonymousConnectionInfo.class);
        this.facebookConnectionInfo = gson.fromJson(Data.getInstance(jConnectionInfo).getJSONObject("2").toJSONObject().toString(), FacebookConnectionInfo.class);
        this.ftbAccountConnectionInfo = gson.fromJson(Data.getInstance(jConnectionInfo).getJSONObject("3").toJSONObject().toString(), FtbAccountConnectionInfo.class);
        // The opt-in is read with true passed as the fallback argument to getBoolean.
        this.isOptinChecked = Data.getInstance(jConnectionInfo).getBoolean("optin_cesion_datos", true).toBoolean();
    }

    public AnonymousConnectionInfo getAnonymousConnectionInfo() {
        return anonymousConnectionInfo;
    }

    public FtbAccountConnectionInfo getFtbAccountConnectionInfo() {
        return ftbAccountConnectionInfo;
    }

    public FacebookConnectionInfo getFacebookConnectionInfo() {
        return facebookConnectionInfo;
    }

    public boolean isOptinChecked() {
        return isOptinChecked;
    }
}
