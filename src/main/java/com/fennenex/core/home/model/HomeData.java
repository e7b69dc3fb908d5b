/*
 * Holds home-screen data: the login response, players' points, the daily bonus, news and a support
 * alert message. The constructor gives every field an empty value, so each getter returns an empty
 * object, array or string rather than null until a setter replaces it.
 */
package com.fennenex.core.home.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeData {
    private String supportAlert;
    private JSONObject jLoginResponse;
    private JSONArray jPlayersPoints;

    public JSONObject getDailyBonus() {
        return jDailyBonus;
    }

    public void setDailyBonus(JSONObject jDailyBonus) {
        this.jDailyBonus = jDailyBonus;
    }

    /**
     * Kept as an empty object rather than null by both the constructor and clearDailyBonus.
     */
    private JSONObject jDailyBonus;
    private JSONArray jNews;

    public HomeData() {
        supportAlert = "";
        jLoginResponse = new JSONObject();
        jPlayersPoints = new JSONArray();
        jDailyBonus = new JSONObject();
        jNews = new JSONArray();
    }

    public JSONArray getPlayersPoints() {
        return jPlayersPoints;
    }

    public void setPlayersPoints(JSONArray jPlayersPoints) {
        this.jPlayersPoints = jPlayersPoints;
    }

    public JSONObject getLoginResponse() {
        return jLoginResponse;
    }

    public void setLoginResponse(JSONObject jLoginResponse) {
        this.jLoginResponse = jLoginResponse;
    }

    /**
     * An alert counts as present only when the message is non-empty, so the initial "" means no
     * alert.
     */
    public boolean hasSupportAlert(){
        return supportAlert.length() > 0;
    }

    public String getSupportAlertMessage(){
        return supportAlert;
    }

    public void setSupportAlert(String supportAlert){
        this.supportAlert = supportAlert;
    }

    /**
     * Replacing the bonus with an empty object keeps getDailyBonus callers from receiving null
     * after the bonus has been consumed.
     */
    public void clearDailyBonus(){
        jDailyBonus = new JSONObject();
    }

    public JSONArray getNews() {
        return jNews;
    }

    public void setNews(JSONArray jNews) {
        this.jNews = jNews;
    }

    /**
     * Unlike hasSupportAlert, this check also guards against a null array stored through
     * setPlayersPoints.
     */
    public boolean hasPointsUpdate(){
        return jPlayersPoints != null && jPlayersPoints.length() > 0;
    }
}
