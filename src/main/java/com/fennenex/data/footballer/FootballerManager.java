package com.fennenex.data.footballer;

import com.fennenex.data.Config;

public class FootballerManager {

    private static final float LEVEL_MULTIPLIER_STEP = 0.1f;

    private Footballer footballer;

    public FootballerManager(Footballer footballer) {
        this.footballer = footballer;
    }

    // Segundos que tarda la mejora al siguiente nivel (config_player_level_up_countdown, en minutos)
    public int obtainImproveTime() {
        if (Config.configImproveFootballer == null)
            return 0;
        return Config.configImproveFootballer.get(footballer.getLevel() + 1) * 60;
    }

    // Bonus sobre el valor base que da un nivel (nivel 1 sin bonus)
    public float obtainLevelMultiplier(int level) {
        return level > 1 ? (level - 1) * LEVEL_MULTIPLIER_STEP : 0f;
    }

    // Valor del jugador tras subir al siguiente nivel
    public int obtainImprovingPoints() {
        int basePoints = footballer.getPlayerValue() - footballer.getLevelPoints()
                - footballer.getMatchPoints() - footballer.getBoosterPoints();
        int newLevelPoints = Math.round(basePoints * obtainLevelMultiplier(footballer.getLevel() + 1));
        return basePoints + newLevelPoints + footballer.getMatchPoints() + footballer.getBoosterPoints();
    }

    public int obtainMinSellRange(int minRangePercent) {
        return (int) ((long) footballer.getPlayerValue() * minRangePercent / 100);
    }

    public int obtainMaxSellRange(int maxRangePercent) {
        return (int) ((long) footballer.getPlayerValue() * maxRangePercent / 100);
    }
}
