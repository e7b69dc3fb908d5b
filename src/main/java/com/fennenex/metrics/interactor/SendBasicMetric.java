/*
 * Sends a Metric, with or without an extra JSONObject attached.
 */
package com.fennenex.metrics.interactor;

import com.fennenex.metrics.model.metricmodel.Metric;

import org.json.JSONObject;

public interface SendBasicMetric {
    void execute(Metric metric);

    void execute(Metric metric, JSONObject extra);
}
