/*
 * Builds the app's advertising settings from an AdEntity: one config object per ad network plus
 * the free-coins and free-energy offer lists. newInstance is the only way to get an instance; it
 * passes each sub-entity, or null when no entity is given, to that config's own newInstance, and
 * filters and orders the two offer lists. The getters then hand out the stored objects and lists
 * themselves, so changes a caller makes to them show up in this manager.
 */
package com.fennenex.ads;

import com.fennenex.ads.model.BannerConfig;
import com.fennenex.ads.model.entities.AdEntity;
import com.fennenex.ads.model.entities.FreeCoinsItemEntity;
import com.fennenex.ads.model.entities.FreeCoinsType;
import com.fennenex.ads.model.entities.FreeEnergyItemEntity;
import com.fennenex.ads.model.entities.FreeEnergyType;
import com.fennenex.ads.model.network.AdmobConfig;
import com.fennenex.ads.model.network.AppodealConfig;
import com.fennenex.ads.model.network.ChartboostConfig;
import com.fennenex.ads.model.network.DesktopFreeCoinsButton;
import com.fennenex.ads.model.network.MobusiConfig;
import com.fennenex.ads.model.network.SupersonicConfig;
import com.fennenex.ads.model.network.TapjoyConfig;
import com.fennenex.ads.model.network.VideoRewards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdsManager {
    private BannerConfig bannerConfig;
    private AdmobConfig admobConfig;
    private ChartboostConfig chartboostConfig;
    private SupersonicConfig supersonicConfig;
    private TapjoyConfig tapjoyConfig;
    private List<FreeCoinsItemEntity> freeCoins;
    private List<FreeEnergyItemEntity> freeEnergy;
    private DesktopFreeCoinsButton desktopFreeCoinsButton;
    private MobusiConfig mobusiConfig;
    private VideoRewards videoRewards;
    private AppodealConfig appodealConfig;

    /**
     * Gives every field a starting value, each config built from null and both lists empty, before
     * newInstance assigns its own.
     */
    private AdsManager(){
        bannerConfig = BannerConfig.newInstance(null);
        admobConfig = AdmobConfig.newInstance(null);
        chartboostConfig = ChartboostConfig.newInstance(null);
        supersonicConfig = SupersonicConfig.newInstance(null);
        tapjoyConfig = TapjoyConfig.newInstance(null);
        freeCoins = new ArrayList<FreeCoinsItemEntity>();
        freeEnergy = new ArrayList<FreeEnergyItemEntity>();
        desktopFreeCoinsButton = DesktopFreeCoinsButton.newInstance(null);
        mobusiConfig = MobusiConfig.newInstance(null);
        appodealConfig = AppodealConfig.newInstance(null);
        videoRewards = VideoRewards.newInstance(null);
    }

    public static AdsManager newInstance(final AdEntity adEntity){
        final AdsManager adsManager = new AdsManager();

        // A null adEntity hands null to every config factory rather than skipping it, so how a
        // missing entity is handled is left to each config class.
        adsManager.admobConfig = AdmobConfig.newInstance(adEntity == null ? null : adEntity.getAdmobEntity());
        adsManager.bannerConfig = BannerConfig.newInstance(adEntity == null ? null : adEntity.getBannersOcurrency());
        adsManager.chartboostConfig = ChartboostConfig.newInstance(adEntity == null ? null : adEntity.getChartboostEntity());
        adsManager.supersonicConfig = SupersonicConfig.newInstance(adEntity == null ? null : adEntity.getSupersonicEntity());
        adsManager.tapjoyConfig = TapjoyConfig.newInstance(adEntity == null ? null : adEntity.getTapjoyEntity());
        adsManager.desktopFreeCoinsButton = DesktopFreeCoinsButton.newInstance(adEntity == null ? null : adEntity.getDesktopFreeCoinsButtonEntity());
        adsManager.mobusiConfig = MobusiConfig.newInstance(adEntity == null ? null : adEntity.getMobusiEntity());
        adsManager.appodealConfig = AppodealConfig.newInstance(adEntity == null ? null : adEntity.getAppodealEntity());
        adsManager.videoRewards = VideoRewards.newInstance(adEntity == null ? null : adEntity.getVideoRewardsEntity());

        // Offers of type UNKNOWN are dropped and a null entity leaves the list empty; the rest are
        // sorted with ItemPositionComparator, so getFreeCoins returns them in that order.
        List<FreeCoinsItemEntity> freeCoins = new ArrayList<FreeCoinsItemEntity>();
        if(adEntity != null)
            for (final FreeCoinsItemEntity freeCoinsItemEntity : adEntity.getFreeCoins())
                if(freeCoinsItemEntity.getType() != FreeCoinsType.UNKNOWN)
                    freeCoins.add(freeCoinsItemEntity);
        adsManager.freeCoins = freeCoins;
        Collections.sort(adsManager.freeCoins, new FreeCoinsItemEntity.ItemPositionComparator());

        // Same filter and sort for energy offers, using FreeEnergyType.UNKNOWN and the energy
        // comparator.
        List<FreeEnergyItemEntity> freeEnergy = new ArrayList<FreeEnergyItemEntity>();
        if(adEntity != null)
            for (final FreeEnergyItemEntity freeEnergyItemEntity : adEntity.getFreeEnergy())
                if(freeEnergyItemEntity.getType() != FreeEnergyType.UNKNOWN)
                    freeEnergy.add(freeEnergyItemEntity);
        adsManager.freeEnergy = freeEnergy;
        Collections.sort(adsManager.freeEnergy, new FreeEnergyItemEntity.ItemPositionComparator());

        return adsManager;
    }

    public BannerConfig getBannerConfig(){
        return bannerConfig;
    }

    public AdmobConfig getAdmobConfig(){
        return admobConfig;
    }

    public ChartboostConfig getChartboostConfig(){
        return chartboostConfig;
    }

    public SupersonicConfig getSupersonicConfig(){
        return supersonicConfig;
    }

    /**
     * Returns the stored list, already filtered and sorted; it is not copied, so adding or
     * removing items through it changes the manager's own list.
     */
    public List<FreeCoinsItemEntity> getFreeCoins(){
        return freeCoins;
    }

    /**
     * Like getFreeCoins, this hands out the stored, already filtered and sorted energy list rather
     * than a copy.
     */
    public List<FreeEnergyItemEntity> getFreeEnergy() {
        return freeEnergy;
    }

    public TapjoyConfig getTapjoyConfig() {
        return tapjoyConfig;
    }

    public DesktopFreeCoinsButton getDesktopFreeCoinsButton() {
        return desktopFreeCoinsButton;
    }

    public MobusiConfig getMobusiConfig() {
        return mobusiConfig;
    }

    public VideoRewards getVideoRewards() {
        return videoRewards;
    }

    public AppodealConfig getAppodealConfig() {
        return appodealConfig;
    }
}
