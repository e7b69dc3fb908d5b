/*
 * Mutable record of one goal for the summary tab: which side scored, the home and away score, and
 * a text message.
 */
package com.fennenex.core.livematch.adapter.lmsummary.model;

public class GoalInfo {

    /**
     * True when the home side scored; its setter is named setIsHomeGoal.
     */
    private boolean isHomeGoal;
    /**
     * Scores are stored exactly as set; nothing here checks their range.
     */
    private int homeScore;
    private int awayScore;
    private String message;

    public boolean isHomeGoal() {
        return isHomeGoal;
    }

    public void setIsHomeGoal(boolean isHomeGoal) {
        this.isHomeGoal = isHomeGoal;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
