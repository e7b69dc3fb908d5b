/*
 * A Metric carrying only an event name, stored for AD_REQUEST.
 */
package com.fennenex.metrics.model.metricmodel;

public class AdRequest extends Metric {
    public AdRequest(String eventName) {
        super(eventName);
    }
}
