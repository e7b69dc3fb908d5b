/*
 * A Metric carrying only an event name, stored for AD_SHOWN.
 */
package com.fennenex.metrics.model.metricmodel;

public class InterstitialShown extends Metric {
    public InterstitialShown(String eventName) {
        super(eventName);
    }
}
