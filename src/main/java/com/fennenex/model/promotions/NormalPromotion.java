/*
 * Promotion with a description, an overlay image, a league flag and a reward, filled in by
 * PromotionParser.obtainNormalPromotion. The reward is held only as its JSON string form and is
 * parsed again each time it is read.
 */
package com.fennenex.model.promotions;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalPromotion extends Promotion implements Serializable{
    private static final long serialVersionUID = 8547019209241097014L;
    private String description;
    private String rewardRaw;
    private String imageOverlayUri;
    private boolean isLeague;

    public static NormalPromotion newInstance(JSONObject jPromotion){
        PromotionParser promotionParser = new PromotionParser(jPromotion);
        return promotionParser.obtainNormalPromotion();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Each call builds a new JSONObject from the stored string, so changes to the returned object
     * are not kept. If parsing fails, the empty object created first is returned.
     */
    public JSONObject getReward(){
        JSONObject jReward = new JSONObject();
        try {
            jReward = new JSONObject(rewardRaw);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jReward;
    }

    /**
     * Stores only the string form. Later changes to the passed object do not reach this promotion.
     */
    public void setReward(JSONObject reward){
        rewardRaw = reward.toString();
    }

    public String getImageOverlayUri() {
        return imageOverlayUri;
    }

    public void setImageOverlayUri(String imageOverlayUri) {
        this.imageOverlayUri = imageOverlayUri;
    }

    public boolean isLeague() {
        return isLeague;
    }

    public void setIsLeague(boolean league) {
        isLeague = league;
    }
}
