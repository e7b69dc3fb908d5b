/*
 * A Metric that adds an integer timeout to its name. MetricsConfig builds one for both
 * moment-in-game types.
 */
package com.fennenex.metrics.model.metricmodel;

public class FirstMomentInGame extends Metric{

    private int timeout;

    public FirstMomentInGame(String name, int timeout) {
        super(name);
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}
