/*
 * Builds a lookup from MetricType to Metric out of a JSON object whose sub-objects are keyed by
 * each type's value as a string. The constructor runs five parse methods. Each reads one
 * sub-object through Data and adds an entry only when that sub-object is non-empty. Typed getters
 * cast entries back to their concrete class and, like getMetric, return null for a type that got
 * no entry. Callers should check the matching has method first.
 */
package com.fennenex.metrics.model;

import com.fennenex.data.Data;
import com.fennenex.metrics.model.metricmodel.AdRequest;
import com.fennenex.metrics.model.metricmodel.BeginsTutorial;
import com.fennenex.metrics.model.metricmodel.FirstMomentInGame;
import com.fennenex.metrics.model.metricmodel.InterstitialShown;
import com.fennenex.metrics.model.metricmodel.Metric;
import com.fennenex.metrics.model.metricmodel.MetricType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MetricsConfig {
    /**
     * Holds at most one entry per type, and only for types whose config sub-object was non-empty.
     */
    private Map<MetricType, Metric> metricsList;
    /**
     * The parse order does not matter, since each method writes a different key.
     */
    public MetricsConfig(JSONObject jMetrics) {
        metricsList = new HashMap<>();
        parseStMomentInGame(jMetrics);
        parseNdMomentInGame(jMetrics);
        parseBeginsTutorial(jMetrics);
        parseInterstitalShown(jMetrics);
        parseAdRequest(jMetrics);

    }

    private void parseAdRequest(JSONObject jMetrics) {
        // Appending "" turns the type's value into the string key the config JSON is looked up by.
        JSONObject jMetricData = Data
                .getInstance(jMetrics)
                .getJSONObject(MetricType.AD_REQUEST.getValue() + "")
                .toJSONObject();
        // An empty sub-object adds no entry, so hasMetric(AD_REQUEST) then returns false.
        if (jMetricData.length() != 0) {
            String name = Data
                    .getInstance(jMetricData)
                    .getString("name")
                    .toString();
            AdRequest adRequest = new AdRequest(name);
            metricsList.put(MetricType.AD_REQUEST, adRequest);
        }
    }

    /**
     * Same pattern as AD_REQUEST, but the AD_SHOWN entry is stored as an InterstitialShown.
     */
    private void parseInterstitalShown(JSONObject jMetrics) {
        JSONObject jMetricData = Data
                .getInstance(jMetrics)
                .getJSONObject(MetricType.AD_SHOWN.getValue() + "")
                .toJSONObject();
        if (jMetricData.length() != 0) {
            String name = Data
                    .getInstance(jMetricData)
                    .getString("name")
                    .toString();
            InterstitialShown interstitialShown = new InterstitialShown(name);
            metricsList.put(MetricType.AD_SHOWN, interstitialShown);
        }
    }

    private void parseBeginsTutorial(JSONObject jMetrics) {
        JSONObject jMetricData = Data
                .getInstance(jMetrics)
                .getJSONObject(MetricType.BEGINS_TUTORIAL.getValue() + "")
                .toJSONObject();
        if (jMetricData.length() != 0) {
            String name = Data
                    .getInstance(jMetricData)
                    .getString("name")
                    .toString();
            BeginsTutorial beginsTutorial = new BeginsTutorial(name);
            metricsList.put(MetricType.BEGINS_TUTORIAL, beginsTutorial);
        }
    }

    /**
     * Unlike the name-only metrics, this one also reads an integer "timeout" and keeps it on the
     * FirstMomentInGame.
     */
    private void parseStMomentInGame(JSONObject jMetrics) {
        JSONObject jMetricData = Data
                .getInstance(jMetrics)
                .getJSONObject(MetricType.ST_MOMENT_IN_GAME.getValue() + "")
                .toJSONObject();
        if (jMetricData.length() != 0) {
            String name = Data
                    .getInstance(jMetricData)
                    .getString("name")
                    .toString();
            int timeout = Data
                    .getInstance(jMetricData)
                    .getInt("timeout")
                    .toInt();
            FirstMomentInGame firstMomentInGame = new FirstMomentInGame(name, timeout);
            metricsList.put(MetricType.ST_MOMENT_IN_GAME, firstMomentInGame);
        }
    }

    /**
     * Reuses FirstMomentInGame and differs from the first-moment parse only in the MetricType key.
     */
    private void parseNdMomentInGame(JSONObject jMetrics) {
        JSONObject jMetricData = Data
                .getInstance(jMetrics)
                .getJSONObject(MetricType.ND_MOMENT_IN_GAME.getValue() + "")
                .toJSONObject();
        if (jMetricData.length() != 0) {
            String name = Data
                    .getInstance(jMetricData)
                    .getString("name")
                    .toString();
            int timeout = Data
                    .getInstance(jMetricData)
                    .getInt("timeout")
                    .toInt();
            FirstMomentInGame firstMomentInGame = new FirstMomentInGame(name, timeout);
            metricsList.put(MetricType.ND_MOMENT_IN_GAME, firstMomentInGame);
        }
    }

    public FirstMomentInGame getStMomentInGameMetric() {
        // The cast holds because only parseStMomentInGame writes this key, always with a
        // FirstMomentInGame.
        return (FirstMomentInGame)metricsList.get(MetricType.ST_MOMENT_IN_GAME);
    }

    public boolean hasStMomentInGameMetric() {
        return metricsList.containsKey(MetricType.ST_MOMENT_IN_GAME);
    }

    public boolean hasNdMomentInGameMetric() {
        return metricsList.containsKey(MetricType.ND_MOMENT_IN_GAME);
    }

    public boolean hasBeginsTutorialMetric() {
        return metricsList.containsKey(MetricType.BEGINS_TUTORIAL);
    }

    public FirstMomentInGame getNdMomentInGameMetric() {
        // The cast holds because only parseNdMomentInGame writes this key.
        return (FirstMomentInGame)metricsList.get(MetricType.ND_MOMENT_IN_GAME);
    }

    public BeginsTutorial getBeginsTutorialMetric() {
        return (BeginsTutorial)metricsList.get(MetricType.BEGINS_TUTORIAL);
    }

    /**
     * AD_REQUEST and AD_SHOWN have no typed accessors, so they are reached only through this
     * method and getMetric.
     */
    public boolean hasMetric(MetricType type) {
        return metricsList.containsKey(type);
    }

    public Metric getMetric(MetricType type) {
        return metricsList.get(type);
    }
}
