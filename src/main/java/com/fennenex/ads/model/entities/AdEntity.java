/*
 * Holds the top-level ad settings that Gson reads from JSON. Each field maps the JSON key named by
 * its SerializedName to a per-network entity, a banner map or a list of reward items. Getters
 * return the stored fields themselves, so callers get the entity's own list and map instances.
 * Per-network config classes such as AdmobConfig each take one of these entities in their
 * newInstance.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdEntity {

    /**
     * Keyed by the strings under the "banners" JSON key, each with a float value. It has no
     * initializer, so it stays null when the key is absent.
     */
    @Expose
    @SerializedName("banners")
    private Map<String, Float> bannersOcurrency;
    @Expose
    @SerializedName("admob")
    private AdmobEntity admobEntity;
    /**
     * The JSON key here is spelled "charboost", and input must use that exact spelling for this
     * field to be filled.
     */
    @Expose
    @SerializedName("charboost")
    private ChartboostEntity chartboostEntity;
    @Expose
    @SerializedName("supersonic")
    private SupersonicEntity supersonicEntity;
    /**
     * Starts as an empty list, so a payload without "coins_gratis" still yields a non-null list.
     * The order follows the JSON array, not each item's "orden", until the list is sorted with
     * ItemPositionComparator.
     */
    @Expose
    @SerializedName("coins_gratis")
    private List<FreeCoinsItemEntity> freeCoins = new ArrayList<>();
    /**
     * Has the same empty-list default as freeCoins, here for the "energia_gratis" array.
     */
    @Expose
    @SerializedName("energia_gratis")
    private List<FreeEnergyItemEntity> freeEnergy = new ArrayList<>();
    @Expose
    @SerializedName("tapjoy")
    private TapjoyEntity tapjoyEntity;
    @Expose
    @SerializedName("desktop_free_coins_button")
    private DesktopFreeCoinsButtonEntity desktopFreeCoinsButtonEntity;
    @Expose
    @SerializedName("mobusi")
    private MobusiEntity mobusiEntity;
    @Expose
    @SerializedName("appodeal")
    private AppodealEntity appodealEntity;
    @Expose
    @SerializedName("video_rewards")
    private VideoRewardsEntity videoRewardsEntity;

    public Map<String, Float> getBannersOcurrency() {
        return bannersOcurrency;
    }

    public AdmobEntity getAdmobEntity() {
        return admobEntity;
    }

    public ChartboostEntity getChartboostEntity() {
        return chartboostEntity;
    }

    public SupersonicEntity getSupersonicEntity() {
        return supersonicEntity;
    }

    public List<FreeCoinsItemEntity> getFreeCoins() {
        return freeCoins;
    }

    public List<FreeEnergyItemEntity> getFreeEnergy() {
        return freeEnergy;
    }

    public TapjoyEntity getTapjoyEntity() {
        return tapjoyEntity;
    }

    public DesktopFreeCoinsButtonEntity getDesktopFreeCoinsButtonEntity() {
        return desktopFreeCoinsButtonEntity;
    }

    public MobusiEntity getMobusiEntity() {
        return mobusiEntity;
    }

    public AppodealEntity getAppodealEntity() {
        return appodealEntity;
    }

    public VideoRewardsEntity getVideoRewardsEntity() {
        return videoRewardsEntity;
    }
    
}
