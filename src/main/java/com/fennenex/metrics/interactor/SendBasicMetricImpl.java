/*
 * Posts a metric's event name to "Metrics/storeMetric", adding any non-empty extra JSON as a
 * "data" string. execute stores the metric and extra in fields and then hands this object to
 * threadExecutor, which calls run to do the send. The fields must be set before that hand-off.
 */
package com.fennenex.metrics.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.metrics.model.metricmodel.Metric;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendBasicMetricImpl extends InteractorImpl implements SendBasicMetric {
    private Metric metric;
    private JSONObject extra;

    @Override
    public void run() {
        sendMetric();
    }

    @Override
    public void execute(Metric metric) {
        // The one-argument form is the same as passing no extra data.
        execute(metric, null);
    }

    @Override
    public void execute(Metric metric, JSONObject extra) {
        this.metric = metric;
        this.extra = extra;
        threadExecutor.run(this);
    }

    private void sendMetric() {
        Map<String, String> params = new HashMap<>();
        params.put("eventName", metric.getEventName());

        // A null extra and an empty object both leave "data" out of the request.
        if (extra != null && extra.length() > 0) {
            params.put("data", extra.toString());
        }

        try {
            Connect.getInstance().execute("Metrics/storeMetric", params);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
