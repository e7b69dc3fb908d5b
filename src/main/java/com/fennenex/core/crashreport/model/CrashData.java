/*
 * Holds everything a crash report needs: the thrown exception, a raw JSON text string, user and
 * session details, server addresses and a debug flag. The constructor gives every field a non-null
 * default, so a getter returns null only after a setter has stored one. The class is Serializable,
 * so each field's value must be serializable as well; Throwable and String both are.
 */
package com.fennenex.core.crashreport.model;

import java.io.Serializable;

import org.json.JSONObject;

public class CrashData implements Serializable {

    /**
     * A fixed id keeps serialized instances readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -4706031210821758618L;

    private Throwable exception;
    private String rawTexts;

    private String userLanguage;
    private int userId;
    private String versionName;
    private String username;
    private int license;

    private String gameUrl;
    private String ticket;
    private String configPHPBaseUrl;

    /**
     * When false, the crash presenter never builds or shows the stack trace report.
     */
    private boolean isDebuggable;

    /**
     * The default Throwable records its stack trace at creation, so it points at this constructor
     * rather than at a real crash.
     */
    public CrashData(){
        exception = new Throwable();
        // An empty JSON object serializes to "{}", so rawTexts starts as valid JSON rather than an
        // empty string.
        rawTexts = new JSONObject().toString();
        userLanguage = "";
        userId = 0;
        versionName = "";
        username = "";
        // The license defaults to -1 while userId defaults to 0, so the two fields do not share a
        // default.
        license = -1;
        gameUrl = "";
        ticket = "";
        configPHPBaseUrl = "";
        isDebuggable = false;
    }

    public Throwable getThrowable() {
        return exception;
    }
    public void setThrowable(Throwable exception) {
        this.exception = exception;
    }
    public String getRawTexts() {
        return rawTexts;
    }
    public void setRawTexts(String rawTexts) {
        this.rawTexts = rawTexts;
    }
    public String getUserLanguage() {
        return userLanguage;
    }
    public void setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
    }
    public int getUserId() {
        return userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
    public String getVersionName() {
        return versionName;
    }
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public int getLicense() {
        return license;
    }
    public void setLicense(int license) {
        this.license = license;
    }
    public String getGameUrl() {
        return gameUrl;
    }
    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }
    public String getTicket() {
        return ticket;
    }
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
    public String getConfigPHPBaseUrl() {
        return configPHPBaseUrl;
    }
    public void setConfigPHPBaseUrl(String configPHPBaseUrl) {
        this.configPHPBaseUrl = configPHPBaseUrl;
    }
    public boolean isDebuggable() {
        return isDebuggable;
    }
    public void setDebuggable(boolean isDebuggable) {
        this.isDebuggable = isDebuggable;
    }
}
