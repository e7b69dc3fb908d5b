/*
 * Abstract base for metrics; each one carries an event name fixed when it is constructed.
 */
package com.fennenex.metrics.model.metricmodel;

public abstract class Metric {

    private String eventName;

    public Metric(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
